/*
 * Part of the stand-in backend (see StubServer): the answers' envelope, as the app's BaseResp reads
 * it: {status, message, data, ...}.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class Resp {
    /** A body sent as it is, not as JSON. */
    public static class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    public static Map<String, Object> ok() {
        return ok("成功", null);
    }

    public static Map<String, Object> ok(Object data) {
        return ok("成功", data);
    }

    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("status", 200);
        resp.put("message", message);
        resp.put("data", data);
        return resp;
    }

    static Map<String, Object> refused(Refusal refusal) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("status", refusal.status);
        resp.put("message", refusal.getMessage());
        return resp;
    }

    /** A JSON object built from name, value pairs. */
    public static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> obj = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            obj.put((String) pairs[i], pairs[i + 1]);
        }
        return obj;
    }
}
