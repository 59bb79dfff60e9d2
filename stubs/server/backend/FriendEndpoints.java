/*
 * Part of the stand-in backend (see StubServer): friends, follows, friend requests and finding
 * users (by keyword, QR code or phone contacts).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ibm.icu.text.Transliterator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class FriendEndpoints {
    private static final Transliterator PINYIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    static void register(StubServer server) {
        State state = server.state;
        server.on("/api/friend/request_user", req -> {
            User me = req.user();
            String target = req.need("target_id", "请选择要添加的好友");
            String type = req.str("type") == null ? "user" : req.str("type");
            if (target.equals(me.user_id)) {
                throw Refusal.bad("不能添加自己为好友");
            }
            if (!type.equals("unregistered") && state.userById(target) == null) {
                throw Refusal.bad("用户不存在");
            }
            if (state.friendsOf(me.user_id).contains(target)) {
                throw Refusal.bad("你们已经是好友了");
            }
            for (FriendRequest request : state.friendRequests) {
                if (request.from.equals(me.user_id) && request.to.equals(target) && request.status.equals("request")) {
                    throw Refusal.bad("已发送过好友请求，请等待对方验证");
                }
            }
            state.friendRequests.add(new FriendRequest(state.newId(), me.user_id, target, type));
            if (type.equals("unregistered")) {
                System.out.println("[SMS] to " + target + ": " + me.nick_name + " 邀请你加入动动");
            } else {
                state.systemMessagesOf(target).add(0, state.systemMessage(target, Resp.obj(
                        "message", "好友请求", "desc", me.nick_name + " 请求添加你为好友", "link", "",
                        "link_type", "friend_request",
                        "publish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))));
            }
            return Resp.ok(type.equals("unregistered") ? "已发送邀请" : "好友请求已发送", null);
        });
        server.on("/api/friend/friend_request_list", req -> {
            User me = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (FriendRequest request : state.friendRequests) {
                boolean mine = request.from.equals(me.user_id);
                User other = state.userById(mine ? request.to : request.from);
                if ((mine || request.to.equals(me.user_id)) && other != null) {
                    list.add(0, Resp.obj("request_id", request.request_id, "relate_id", other.user_id,
                            "type", mine ? "self" : request.type, "status", request.status,
                            "name", other.nick_name, "avatar", other.avatar, "remark", ""));
                }
            }
            return Resp.ok(Resp.obj("list", list));
        });
        server.on("/api/friend/add_friend", req -> {
            User me = req.user();
            String id = req.need("request_id", "请选择好友请求");
            String status = req.need("status", "请选择同意或拒绝");
            if (!status.equals("apply") && !status.equals("reject")) {
                throw Refusal.bad("请选择同意或拒绝");
            }
            for (FriendRequest request : state.friendRequests) {
                if (request.request_id.equals(id) && request.to.equals(me.user_id)) {
                    if (!request.status.equals("request")) {
                        throw Refusal.bad("该请求已处理");
                    }
                    request.status = status;
                    if (status.equals("apply")) {
                        state.friendsOf(me.user_id).add(request.from);
                        state.friendsOf(request.from).add(me.user_id);
                    }
                    return Resp.ok(status.equals("apply") ? "已添加好友" : "已拒绝", null);
                }
            }
            throw Refusal.bad("好友请求不存在");
        });
        server.on("/api/friend/friend_list", req -> {
            User me = req.user();
            List<Map<String, Object>> friends = users(state, state.friendsOf(me.user_id), me);
            return Resp.ok(Resp.obj("friends", sections("user", friends, "nick_name")));
        });
        server.on("/api/friend/follow_friend_list", req -> {
            User me = req.user();
            List<Map<String, Object>> follows = users(state, state.followsOf(me.user_id), me);
            return Resp.ok(follows.isEmpty() ? null : Resp.obj("follow", sections("user", follows, "nick_name")));
        });
        server.on("/api/friend/search_user", req -> {
            User me = req.user();
            String keywords = req.need("keywords", "请输入手机号或昵称");
            List<Map<String, Object>> found = new ArrayList<>();
            for (User user : state.users()) {
                if (user != me && (keywords.equals(user.user_id) || keywords.equals(user.phone)
                        || !user.nick_name.isEmpty() && user.nick_name.contains(keywords))) {
                    Map<String, Object> row = state.userJson(user, me);
                    row.put("type", "user");
                    found.add(row);
                }
            }
            if (found.isEmpty()) {
                throw Refusal.bad("没有找到相关用户");
            }
            return Resp.ok(Resp.obj("result", sections("user", found, "nick_name")));
        });
        server.on("/api/friend/user_contact_list", req -> {
            User me = req.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            JsonElement contacts = JsonParser.parseString(req.need("contact", "没有读到通讯录"));
            for (JsonElement contact : contacts.getAsJsonArray()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> row = new Gson().fromJson(contact, Map.class);
                User user = state.userByPhone((String) row.get("phone"));
                if (user != null) {
                    row.put("user_id", user.user_id);
                    row.put("nick_name", user.nick_name);
                    row.put("is_friend", state.friendsOf(me.user_id).contains(user.user_id) ? "1" : "0");
                }
                rows.add(row);
            }
            return Resp.ok(sections("contact", rows, "username"));
        });
    }

    /** The users of these ids as the viewer sees them. */
    private static List<Map<String, Object>> users(State state, Iterable<String> ids, User viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(state.userJson(state.userById(id), viewer));
        }
        return rows;
    }

    /**
     * Rows in sections by the initial of their name (of its pinyin for Chinese), A to Z, then "#"
     * for other names, as the app's ContactGroup reads them: {title, key: rows}.
     */
    private static List<Map<String, Object>> sections(String key, List<Map<String, Object>> rows, String name) {
        Map<String, List<Map<String, Object>>> groups = new TreeMap<>(
                Comparator.comparing((String title) -> title.equals("#")).thenComparing(title -> title));
        Collections.sort(rows, Comparator.comparing(row -> latin(row.get(name))));
        for (Map<String, Object> row : rows) {
            String latin = latin(row.get(name));
            String title = latin.matches("[A-Z].*") ? latin.substring(0, 1) : "#";
            groups.computeIfAbsent(title, k -> new ArrayList<>()).add(row);
        }
        List<Map<String, Object>> sections = new ArrayList<>();
        groups.forEach((title, list) -> sections.add(Resp.obj("title", title, key, list)));
        return sections;
    }

    private static String latin(Object name) {
        return name == null ? "" : PINYIN.transliterate(name.toString().trim()).toUpperCase(Locale.ROOT);
    }
}
