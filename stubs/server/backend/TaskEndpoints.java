/*
 * Part of the stand-in backend (see StubServer): tasks (missions) and the information rows they
 * rest on, team progress, followed teams and the team photo uploads of the H5 pages.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TaskEndpoints {

    static void register(StubServer server) {
        State state = server.state;
        JsonObject missions = state.seed.getAsJsonObject("missions");
        server.on("/api/user/mission", req -> {
            User me = req.user();
            Map<String, Object> resp = Resp.ok(Resp.obj(
                    "once", tasks(state, me, missions.getAsJsonArray("once")),
                    "common", tasks(state, me, missions.getAsJsonArray("common"))));
            resp.put("share_app", missions.get("share_app"));
            return resp;
        });
        server.on("/api/user/mission_sign", req -> {
            User me = req.user();
            if (done(state, me, "daily_sign")) {
                throw Refusal.bad("今天已经签到过了");
            }
            me.signed_on = LocalDate.now().toString();
            return Resp.ok("签到成功", reward(state, me, missions, "daily_sign"));
        });
        server.on("/api/user/mission_share", req -> {
            User me = req.user();
            boolean first = !done(state, me, "once_share_app");
            boolean firstToday = !done(state, me, "daily_share");
            me.shared_on = LocalDate.now().toString();
            if (first) {
                reward(state, me, missions, "once_share_app");
            }
            if (firstToday) {
                reward(state, me, missions, "daily_share");
            }
            return Resp.ok("分享成功", null);
        });
        server.on("/api/user/improve_info", req -> Resp.ok(Resp.obj("info", infoRows(req.user()))));
        server.on("/api/corps/mission", req -> {
            req.user();
            Corps corps = state.corpsById(req.str("corps_id"));
            if (corps == null) {
                throw Refusal.bad("战队不存在");
            }
            // what the team's H5 pages (not rebuilt here) have marked done, from the seed
            JsonElement marked = missions.getAsJsonObject("corps_done").get(String.valueOf(corps.corps_id));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement item : missions.getAsJsonArray("corps")) {
                String key = item.getAsJsonObject().get("key").getAsString();
                boolean done = key.equals("corps_create")
                        || key.equals("corps_team_count") && corps.members.size() >= 10
                        || marked != null && marked.getAsJsonArray().contains(new JsonPrimitive(key));
                rows.add(Resp.obj("key", key, "title", item.getAsJsonObject().get("title").getAsString(),
                        "is_complate", done ? "1" : "0"));
            }
            return Resp.ok(Resp.obj("mission", rows));
        });
        server.on("/api/friend/follow_corps_list", req -> {
            User me = req.user();
            List<Corps> joined = new ArrayList<>();
            List<Corps> followed = new ArrayList<>();
            for (Corps corps : state.corps.values()) {
                if (corps.members.contains(me.user_id)) {
                    joined.add(corps);
                } else if (corps.followers.contains(me.user_id)) {
                    followed.add(corps);
                }
            }
            if (joined.isEmpty() && followed.isEmpty()) {
                throw Refusal.bad("还没有关注的战队");
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            if (!joined.isEmpty()) {
                groups.add(Resp.obj("title", "我的战队", "corps", joined));
            }
            if (!followed.isEmpty()) {
                groups.add(Resp.obj("title", "关注的战队", "corps", followed));
            }
            return Resp.ok(Resp.obj("follow", groups));
        });
        server.on("/api/corps/upload_badge", req -> {
            req.user();
            return Resp.ok("上传成功", req.saveFile("file"));
        });
        server.on("/api/corps/upload_album", req -> {
            req.user();
            Corps corps = state.corpsById(req.str("corps_id"));
            if (corps == null) {
                throw Refusal.bad("战队不存在");
            }
            String url = req.saveFile("file");
            Map<String, Object> photo = Resp.obj("album_id", state.newId(), "src", url, "thumb", url,
                    "corps_id", String.valueOf(corps.corps_id));
            corps.album.add(photo);
            return Resp.ok("上传成功", photo);
        });
    }

    /** The tasks of one list as TaskModel reads them, each done or not for the user. */
    private static List<Map<String, Object>> tasks(State state, User user, Iterable<JsonElement> list) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (JsonElement item : list) {
            JsonObject task = item.getAsJsonObject();
            String key = task.get("key").getAsString();
            tasks.add(Resp.obj("key", key, "title", task.get("title").getAsString(),
                    "exp", task.get("exp").getAsString(), "credit", task.get("credit").getAsString(),
                    "is_complate", done(state, user, key) ? "1" : "0"));
        }
        return tasks;
    }

    /** Adds the task's credit to the user and answers the task, now done. */
    private static Map<String, Object> reward(State state, User user, JsonObject missions, String key) {
        List<Map<String, Object>> all = tasks(state, user, missions.getAsJsonArray("once"));
        all.addAll(tasks(state, user, missions.getAsJsonArray("common")));
        for (Map<String, Object> task : all) {
            if (task.get("key").equals(key)) {
                user.credit += Integer.parseInt((String) task.get("credit"));
                return task;
            }
        }
        return null;
    }

    /** Whether the user's stored data shows the task done; tasks nothing records stay undone. */
    private static boolean done(State state, User user, String key) {
        String today = LocalDate.now().toString();
        switch (key) {
            case "once_register":
                return true;
            case "once_improve":
                for (Map<String, Object> row : infoRows(user)) {
                    if (row.get("is_complete").equals("0")) {
                        return false;
                    }
                }
                return true;
            case "once_real_name_auth":
                return "1".equals(user.real_name_auth);
            case "once_corps_create":
                // a team's first member is the one who made it
                for (Corps corps : state.corps.values()) {
                    if (!corps.members.isEmpty() && corps.members.iterator().next().equals(user.user_id)) {
                        return true;
                    }
                }
                return false;
            case "once_corps_reunit":
                for (Corps corps : state.corps.values()) {
                    if (corps.members.contains(user.user_id)) {
                        return true;
                    }
                }
                return false;
            case "once_share_app":
                return user.shared_on != null;
            case "once_recharge":
                return user.balance.signum() > 0;
            case "daily_sign":
                return today.equals(user.signed_on);
            case "daily_share":
                return today.equals(user.shared_on);
            default:
                return false;
        }
    }

    /** The profile's information rows: a label, the value shown, and "1" when it is filled. */
    private static List<Map<String, Object>> infoRows(User user) {
        String[][] fields = {
                {"头像", user.avatar.isEmpty() ? "" : "已上传"},
                {"昵称", user.nick_name},
                {"性别", user.gender == 1 ? "男" : user.gender == 2 ? "女" : ""},
                {"生日", user.birth},
                {"城市", user.city},
                {"身高", user.height.isEmpty() ? "" : user.height + "cm"},
                {"体重", user.weight.isEmpty() ? "" : user.weight + "kg"},
                {"职业", user.job},
                {"个性签名", user.motto}};
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] field : fields) {
            boolean filled = field[1] != null && !field[1].isEmpty();
            rows.add(Resp.obj("key", field[0], "value", filled ? field[1] : "", "is_complete", filled ? "1" : "0"));
        }
        return rows;
    }
}
