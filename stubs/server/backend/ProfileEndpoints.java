/*
 * Part of the stand-in backend (see StubServer): my profile and its edits, the avatar and the city,
 * the city and sport lists, other users' profiles, following and a user's posts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileEndpoints {
    /** The fields profile_modify may change, by the app's param_name. */
    private static final List<String> EDITABLE = Arrays.asList("nick_name", "gender", "birth", "height",
            "weight", "wechat", "qq", "domain", "company", "job", "motto");
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        State state = server.state;
        server.on("/api/user/profile", req -> {
            User me = req.user();
            return Resp.ok(state.userJson(me, me));
        });
        server.on("/api/user/profile_modify", req -> {
            User me = req.user();
            String name = req.need("param_name", "请选择要修改的资料");
            String value = req.str("param_value") == null ? "" : req.str("param_value").trim();
            if (!EDITABLE.contains(name)) {
                throw Refusal.bad("该项资料不能修改");
            }
            if (name.equals("nick_name") && value.isEmpty()) {
                throw Refusal.bad("昵称不能为空");
            }
            if (name.equals("gender")) {
                if (!value.equals("1") && !value.equals("2")) {
                    throw Refusal.bad("请选择性别");
                }
                me.gender = Integer.parseInt(value);
                return Resp.ok("修改成功", Resp.obj(name, value));
            }
            if (name.equals("birth") && !isPastDate(value)) {
                throw Refusal.bad("请选择正确的生日");
            }
            if ((name.equals("height") || name.equals("weight")) && !value.matches("\\d{1,3}(\\.\\d+)?")) {
                throw Refusal.bad(name.equals("height") ? "请输入正确的身高" : "请输入正确的体重");
            }
            try {
                User.class.getField(name).set(me, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return Resp.ok("修改成功", Resp.obj(name, value, "age", State.age(me.birth)));
        });
        server.on("/api/user/upload_avatar", req -> {
            User me = req.user();
            me.avatar = req.saveFile("file");
            return Resp.ok("上传成功", me.avatar);
        });
        server.on("/api/user/upload_location", req -> {
            User me = req.user();
            me.city = req.need("city", "请选择城市");
            me.lat = req.need("lat", "缺少位置");
            me.lon = req.need("lon", "缺少位置");
            return Resp.ok("已切换到" + me.city, null);
        });
        server.on("/api/data/citys", req -> Resp.ok(state.seed.get("cities")));
        server.on("/api/data/sports", req -> {
            JsonObject sports = state.seed.getAsJsonObject("sports");
            String type = req.need("type", "请选择认证类型");
            if (!(sports.get(type) instanceof JsonArray)) {
                throw Refusal.bad("没有这种认证类型");
            }
            return Resp.ok(Resp.obj("content", sports.get(type), "version", sports.get("version")));
        });
        server.on("/api/user/user_info", req -> {
            User me = req.user();
            User target = state.userById(req.need("target_id", "请选择用户"));
            if (target == null) {
                throw Refusal.bad("用户不存在");
            }
            Map<String, Object> user = state.userJson(target, me);
            Map<String, Object> top = pick(user, "user_id", "nick_name", "avatar", "age", "city", "is_friend",
                    "real_name_auth", "follow_count");
            top.put("gender", String.valueOf(target.gender));
            top.put("is_follow", state.followsOf(me.user_id).contains(target.user_id) ? "1" : "0");
            top.put("is_self", target == me ? "1" : "0");
            return Resp.ok(Resp.obj("top", top,
                    "main", pick(user, "height", "weight", "birth", "job", "motto", "certification")));
        });
        server.on("/api/friend/follow", req -> {
            User me = req.user();
            String target = req.need("target_id", "请选择要关注的用户");
            if (target.equals(me.user_id)) {
                throw Refusal.bad("不能关注自己");
            }
            if (state.userById(target) == null) {
                throw Refusal.bad("用户不存在");
            }
            if (state.followsOf(me.user_id).remove(target)) {
                return Resp.ok("已取消关注", null);
            }
            state.followsOf(me.user_id).add(target);
            return Resp.ok("关注成功", null);
        });
        server.on("/api/moments/my_moments", req -> {
            User me = req.user();
            String targetId = req.str("target_id");
            User target = targetId == null || targetId.isEmpty() ? me : state.userById(targetId);
            if (target == null) {
                throw Refusal.bad("用户不存在");
            }
            List<Map<String, Object>> page = new ArrayList<>();
            int skip = req.integer("page", 0) * PAGE_SIZE;
            for (Moment moment : state.moments) {
                if (moment.user_id.equals(target.user_id) && skip-- <= 0 && page.size() < PAGE_SIZE) {
                    page.add(state.momentJson(moment, me));
                }
            }
            return Resp.ok(Resp.obj("user", state.userJson(target, me), "moment", page));
        });
    }

    /** True for a "yyyy-MM-dd" date that is not in the future. */
    private static boolean isPastDate(String value) {
        try {
            return !LocalDate.parse(value).isAfter(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.get(key));
        }
        return picked;
    }
}
