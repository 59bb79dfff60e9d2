/*
 * Part of the stand-in backend (see StubServer): SMS codes, registering, passwords, the bound phone
 * and real-name verification.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

class AccountEndpoints {

    static void register(StubServer server) {
        State state = server.state;
        // user_id to the addresses of the uploaded ID card photos: [front, back]
        Map<String, String[]> idPhotos = new HashMap<>();
        server.on("/api/user/sms_check_code", req -> {
            String phone = req.need("phone", "请输入手机号");
            String type = req.need("code_type", "验证码类型错误");
            // Only the three purposes that takeCode is later asked about are accepted; any other
            // type is refused before a code is made.
            if (!type.equals("register") && !type.equals("forget") && !type.equals("bind")) {
                throw Refusal.bad("验证码类型错误");
            }
            state.makeCode(phone, type);
            return Resp.ok("验证码已发送", null);
        });
        server.on("/api/user/register", req -> {
            String phone = req.need("username", "请输入手机号");
            String password = req.need("password", "请输入密码");
            // Checked before takeCode, so refusing an already registered phone does not use up its
            // code.
            if (state.userByPhone(phone) != null) {
                throw Refusal.bad("该手机号已注册");
            }
            takeCode(state, phone, "register", req.str("check_code"));
            state.createUser(phone, password).id_code = req.str("id_code");
            return Resp.ok("注册成功", null);
        });
        server.on("/api/user/forget", req -> {
            String phone = req.need("username", "请输入手机号");
            String password = req.need("password", "请输入新密码");
            // The passwords are compared before the user lookup and before takeCode, so a mismatch
            // leaves the code usable.
            if (!password.equals(req.str("confirmpass"))) {
                throw Refusal.bad("两次输入密码不一致");
            }
            User user = state.userByPhone(phone);
            if (user == null) {
                throw Refusal.bad("该手机号未注册");
            }
            takeCode(state, phone, "forget", req.str("check_code"));
            user.password = password;
            return Resp.ok("密码找回成功", null);
        });
        server.on("/api/user/password_modify", req -> {
            User me = req.user();
            String password = req.need("password", "请输入新密码");
            // The current password is checked before the confirmation, so a wrong current password
            // is reported first.
            if (!req.need("oldpass", "请输入当前密码").equals(me.password)) {
                throw Refusal.bad("当前密码错误");
            }
            if (!password.equals(req.str("confirmpass"))) {
                throw Refusal.bad("两次密码不一致");
            }
            me.password = password;
            return Resp.ok("密码修改成功，请重新登录", null);
        });
        server.on("/api/user/phone_modify", req -> {
            User me = req.user();
            String code = req.need("check_code", "请输入验证码");
            String phone = req.str("phone");
            String purpose = "bind";
            // Without a phone, the purpose becomes "register" and the phone is looked up from the
            // code; if none is found, takeCode refuses the null phone.
            if (phone == null) {
                // The phone verification screen sends the code alone, sent for "register".
                purpose = "register";
                phone = state.phoneByCode(purpose, code);
            }
            User owner = state.userByPhone(phone);
            // A phone already bound to this same user passes, so re-binding one's own number is
            // allowed.
            if (owner != null && owner != me) {
                throw Refusal.bad("该手机号已被其他账号绑定");
            }
            String password = req.str("password");
            // A missing or empty password leaves the password unchanged, and then password_confirm
            // is not compared.
            boolean newPassword = password != null && !password.isEmpty();
            if (newPassword && !password.equals(req.str("password_confirm"))) {
                throw Refusal.bad("两次输入密码不一致");
            }
            // The code is taken only after every other check, so earlier refusals keep it, and
            // phone and password change only once it is accepted.
            takeCode(state, phone, purpose, code);
            me.phone = phone;
            if (newPassword) {
                me.password = password;
            }
            return LoginEndpoints.loginResp(state, me, "修改成功");
        });
        server.on("/api/user/upload_id_photo", req -> {
            User me = req.user();
            String type = req.str("type");
            // Only "0" (front) and "1" (back) pass, so parseInt gives index 0 or 1: type "1"
            // stores the URL in slot 1 of a fresh [null, null] pair on a first upload.
            if (!"0".equals(type) && !"1".equals(type)) {
                throw Refusal.bad("照片类型错误");
            }
            String url = req.saveFile("file");
            // Uploading the same side again replaces the earlier URL.
            idPhotos.computeIfAbsent(me.user_id, k -> new String[2])[Integer.parseInt(type)] = url;
            return Resp.ok(type.equals("0") ? "正面照片上传成功" : "反面照片上传成功", url);
        });
        server.on("/api/user/identify_user", req -> {
            User me = req.user();
            String name = req.need("real_name", "请输入真实姓名");
            String idNumber = req.need("id_number", "请输入身份证号码");
            // A user with no uploads gets an empty pair, so the front photo is the one reported
            // missing.
            String[] photos = idPhotos.getOrDefault(me.user_id, new String[2]);
            if (photos[0] == null) {
                throw Refusal.bad("请上传身份证正面照片");
            }
            if (photos[1] == null) {
                throw Refusal.bad("请上传身份证反面照片");
            }
            me.real_name = name;
            me.id_number = idNumber;
            me.real_name_auth = "1";
            return Resp.ok("认证信息已提交", null);
        });
    }

    /** Uses up the code sent to the phone for the purpose; refused when it is not that code. */
    private static void takeCode(State state, String phone, String purpose, String code) throws Refusal {
        // A null phone is refused without asking State.
        if (phone == null || !state.takeCode(phone, purpose, code)) {
            throw Refusal.bad("验证码错误或已失效");
        }
    }
}
