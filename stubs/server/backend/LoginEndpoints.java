/*
 * Part of the stand-in backend (see StubServer): logging in, checking the saved login and the app
 * version.
 */
package backend;

import java.util.Map;

class LoginEndpoints {

    static void register(StubServer server) {
        State state = server.state;
        server.on("/api/user/verify_login", req -> {
            req.user();
            return Resp.ok();
        });
        server.on("/api/user/verify_version", req -> {
            if (compareVersions(req.str("appversion"), state.currentVersion) < 0) {
                return Resp.obj("status", 102, "message", state.updateMessage, "download_link", state.downloadLink);
            }
            return Resp.ok("已是最新版本", null);
        });
        server.on("/api/user/login", req -> {
            String phone = req.need("username", "请输入手机号");
            String password = req.need("password", "请输入密码");
            User user = state.userByPhone(phone);
            if (user == null || !password.equals(user.password)) {
                throw Refusal.bad("手机号或密码错误");
            }
            return loginResp(state, user, "登录成功");
        });
        server.onUnsigned("/api/user/login_auth", req -> {
            String type = req.need("auth_type", "登录方式错误");
            String openId = req.need("open_id", "授权失败");
            if (!type.equals("wechat") && !type.equals("qq")) {
                throw Refusal.bad("登录方式错误");
            }
            User found = null;
            for (User user : state.users()) {
                if (type.equals(user.auth_type) && openId.equals(user.open_id)) {
                    found = user;
                }
            }
            if (found == null) {
                found = state.createUser(null, null);
                found.auth_type = type;
                found.open_id = openId;
                found.nick_name = req.str("nick_name") == null ? "" : req.str("nick_name");
                found.avatar = req.str("avatar") == null ? "" : req.str("avatar");
            }
            return loginResp(state, found, "登录成功");
        });
    }

    /** The flat LoginResp the app stores as "token_info": a new session for the user. */
    static Map<String, Object> loginResp(State state, User user, String message) {
        return Resp.obj("status", 200, "message", message,
                "user_token", state.newSession(user), "user_id", user.user_id,
                "has_profile", user.nick_name.isEmpty() ? "0" : "1",
                "lat", user.lat, "lon", user.lon, "avatar", user.avatar, "city", user.city,
                "message_token", user.message_token);
    }

    /** Compares dotted versions number by number; a missing version counts as the oldest. */
    static int compareVersions(String a, String b) {
        if (a == null) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseOrZero(x[i]) : 0;
            int q = i < y.length ? parseOrZero(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parseOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
