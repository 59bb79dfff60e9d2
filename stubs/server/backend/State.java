/*
 * Part of the stand-in backend (see StubServer): everything the server knows, kept in memory for its
 * life. Accounts, sessions, SMS codes and the relations between users are made by the endpoints; the
 * rest comes from the seed file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    /** The seed file: data that no endpoint creates. */
    public final JsonObject seed;
    /** The newest app version; an app older than it is told to update. */
    public String currentVersion;
    public String downloadLink;
    public String updateMessage;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** user_id to the user_ids that user follows. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** user_id to the user_ids of that user's friends (kept on both sides). */
    public final Map<String, Set<String>> friends = new HashMap<>();
    /** Friend requests, oldest first. */
    public final List<FriendRequest> friendRequests = new ArrayList<>();
    /** The feed, newest first. */
    public final List<Moment> moments = new ArrayList<>();
    /** user_id to that user's system messages, newest first (rows as the app's MessageModel reads them). */
    private final Map<String, List<Map<String, Object>>> systemMessages = new HashMap<>();
    /** The teams of the seed file, by corps_id. */
    public final Map<Integer, Corps> corps = new LinkedHashMap<>();
    /** Certifications as submitted, oldest first, and the referees' matches (see RefereeEndpoints). */
    public final List<RefereeEndpoints.Certification> certifications = new ArrayList<>();
    public final List<RefereeEndpoints.Match> matches = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextId = 1;

    State(InputStream seedFile) {
        seed = JsonParser.parseReader(new InputStreamReader(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject version = seed.getAsJsonObject("app_version");
        currentVersion = version.get("version").getAsString();
        downloadLink = version.get("download_link").getAsString();
        updateMessage = version.get("message").getAsString();
        if (seed.has("corps")) {
            for (com.google.gson.JsonElement item : seed.getAsJsonArray("corps")) {
                Corps team = new Gson().fromJson(item, Corps.class);
                team.balance = item.getAsJsonObject().get("balance").getAsBigDecimal();
                corps.put(team.corps_id, team);
            }
        }
    }

    /** A new id for a moment, comment or other record, unique for the server's life. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Posts a moment of the given type ("textimage", "share" or "text") at the top of the feed. */
    public synchronized Moment addMoment(User author, String type, String text) {
        Moment moment = new Moment(newId(), author.user_id);
        moment.type = type;
        moment.text = text;
        moments.add(0, moment);
        return moment;
    }

    public synchronized Moment momentById(String id) {
        for (Moment moment : moments) {
            if (moment.moment_id.equals(id)) {
                return moment;
            }
        }
        return null;
    }

    public synchronized Corps corpsById(String id) {
        try {
            return id == null ? null : corps.get(Integer.valueOf(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A moment as the app's MomentItem reads it, seen by the viewer: its author, counts from the
     * stored likes and comments, and the viewer's flags.
     */
    public synchronized Map<String, Object> momentJson(Moment moment, User viewer) {
        User author = userById(moment.user_id);
        Date time = new Date(moment.time);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("moment_id", moment.moment_id);
        json.put("user_id", moment.user_id);
        json.put("avatar", author.avatar);
        json.put("nick_name", author.nick_name);
        json.put("text", moment.text == null ? "" : moment.text);
        json.put("type", moment.type);
        json.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
        json.put("day", new SimpleDateFormat("dd").format(time));
        json.put("month", new SimpleDateFormat("M月").format(time));
        json.put("images", moment.images);
        json.put("share", moment.share);
        json.put("comment_count", String.valueOf(moment.comments.size()));
        json.put("praise_count", String.valueOf(moment.praises.size()));
        json.put("is_praise", viewer != null && moment.praises.contains(viewer.user_id) ? "1" : "0");
        json.put("is_collect", viewer != null && moment.collects.contains(viewer.user_id) ? "1" : "0");
        return json;
    }

    /** The user's system messages: at first those of the seed file, each with its own publish_id. */
    public synchronized List<Map<String, Object>> systemMessagesOf(String userId) {
        return systemMessages.computeIfAbsent(userId, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (com.google.gson.JsonElement item : seed.getAsJsonArray("system_messages")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> row = new Gson().fromJson(item, Map.class);
                list.add(systemMessage(userId, row));
            }
            return list;
        });
    }

    /** Adds to a row (message, desc, link, link_type, publish_time) its publish_id and user_id. */
    public synchronized Map<String, Object> systemMessage(String userId, Map<String, Object> row) {
        row.put("publish_id", Integer.parseInt(newId()));
        row.put("user_id", Integer.parseInt(userId));
        return row;
    }

    /** A new account with a phone and password (null for a third-party login). */
    public synchronized User createUser(String phone, String password) {
        User user = new User(String.valueOf(nextUserId++));
        user.phone = phone;
        user.password = password;
        user.nick_name = phone == null ? "" : "用户" + phone.substring(phone.length() - 4);
        users.put(user.user_id, user);
        return user;
    }

    public synchronized User userById(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Iterable<User> users() {
        return users.values();
    }

    /** Logs the user in: a new token, good for the server's life. */
    public synchronized String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.user_id);
        return token;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : userById(sessions.get(token));
    }

    /**
     * The SMS gateway: a new 6-digit code for this phone and purpose, written to the log as the
     * text message it stands for.
     */
    public synchronized String makeCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + phone, code);
        System.out.println("[SMS] to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** The last code sent to this phone for this purpose, or null. */
    public synchronized String code(String phone, String purpose) {
        return codes.get(purpose + ":" + phone);
    }

    /** The phone this code was last sent to for this purpose, or null. */
    public synchronized String phoneByCode(String purpose, String code) {
        for (Map.Entry<String, String> sent : codes.entrySet()) {
            if (sent.getValue().equals(code) && sent.getKey().startsWith(purpose + ":")) {
                return sent.getKey().substring(purpose.length() + 1);
            }
        }
        return null;
    }

    /** True, and the code is used up, when it is the one sent to this phone for this purpose. */
    public synchronized boolean takeCode(String phone, String purpose, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /**
     * A user as the app's UserModel reads it, seen by the viewer (null for nobody): the account's
     * fields plus age from birth, follow_count (followers), is_friend and the certification labels.
     */
    public synchronized Map<String, Object> userJson(User user, User viewer) {
        @SuppressWarnings("unchecked")
        Map<String, Object> json = new Gson().fromJson(new Gson().toJson(user), Map.class);
        json.put("gender", user.gender);
        json.put("credit", user.credit);
        json.put("age", age(user.birth));
        json.put("follow_count", String.valueOf(followersOf(user.user_id)));
        json.put("is_friend", viewer != null && friendsOf(viewer.user_id).contains(user.user_id) ? "1" : "0");
        return json;
    }

    /** Whole years since a "yyyy-MM-dd" birth date, or "" without one. */
    static String age(String birth) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(birth), LocalDate.now()).getYears());
        } catch (DateTimeParseException | NullPointerException e) {
            return "";
        }
    }

    public synchronized int followersOf(String userId) {
        int count = 0;
        for (Set<String> followed : follows.values()) {
            if (followed.contains(userId)) {
                count++;
            }
        }
        return count;
    }

    public synchronized Set<String> followsOf(String userId) {
        return follows.computeIfAbsent(userId, k -> new HashSet<>());
    }

    public synchronized Set<String> friendsOf(String userId) {
        return friends.computeIfAbsent(userId, k -> new HashSet<>());
    }
}
