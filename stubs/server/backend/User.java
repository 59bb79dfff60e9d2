/*
 * Part of the stand-in backend (see StubServer): one account. Field names are those of the app's
 * JSON (UserModel), so answers can copy them as they are.
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class User {
    public final String user_id;
    public String phone;
    public transient String password;
    /** "wechat" or "qq" with the platform's open_id, for accounts made by a third-party login. */
    public transient String auth_type;
    public transient String open_id;
    public String nick_name = "";
    public String avatar = "";
    public int gender;
    public String birth = "";
    public String city = "";
    public String lat = "";
    public String lon = "";
    public String height = "";
    public String weight = "";
    public String wechat = "";
    public String qq = "";
    public String domain = "";
    public String company = "";
    public String job = "";
    public String position = "";
    public String role = "";
    public String motto = "";
    public int credit = 1;
    /** The day ("yyyy-MM-dd") of the last daily sign-in and of the last share of the app, or null. */
    public transient String signed_on;
    public transient String shared_on;
    public String real_name = "";
    public String real_name_auth = "0";
    public transient String id_number;
    /** The id code given at registration, or null. */
    public transient String id_code;
    public transient BigDecimal balance = BigDecimal.ZERO;
    public transient String pay_password;
    /** The wallet's withdrawal accounts and its bills, newest first, as the app reads them. */
    public final transient List<Map<String, Object>> cards = new ArrayList<>();
    public final transient List<Map<String, Object>> bills = new ArrayList<>();
    /** Labels of the user's certifications (e.g. 足球裁判), as profiles show them. */
    public final List<String> certification = new ArrayList<>();
    /** The token the IM service takes for this user. */
    public transient String message_token;

    User(String user_id) {
        this.user_id = user_id;
        this.message_token = "im-" + user_id;
    }
}
