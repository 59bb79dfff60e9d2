/*
 * Part of the stand-in backend (see StubServer): one call as the app sends it, a JSON body or a
 * multipart upload, with the common fields of the app's Payload.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    /** The app's shared signing key (SignUtils.KEY). */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private final StubServer server;
    private final String host;
    /** The JSON body, or the text parts of a multipart upload. */
    public final JsonObject body;
    /** The file parts of a multipart upload, by part name. */
    private final Map<String, byte[]> fileParts = new HashMap<>();

    Req(StubServer server, HttpExchange exchange) throws IOException, Refusal {
        this.server = server;
        this.host = exchange.getRequestHeaders().getFirst("Host");
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            body = new JsonObject();
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            try {
                JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                if (!json.isJsonObject()) {
                    throw Refusal.bad("请求格式错误");
                }
                body = json.getAsJsonObject();
            } catch (RuntimeException e) {
                throw Refusal.bad("请求格式错误");
            }
        }
    }

    /** A body field as text, or null when it is absent or null. */
    public String str(String name) {
        JsonElement value = body.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A body field that must not be empty; refused with the message otherwise. */
    public String need(String name, String message) throws Refusal {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw Refusal.bad(message);
        }
        return value.trim();
    }

    /** An integer body field, or the fallback when it is absent or not a number. */
    public int integer(String name, int fallback) {
        try {
            String value = str(name);
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The logged-in caller, by user_token; status 302 when the token is missing or unknown. */
    public User user() throws Refusal {
        User user = server.state.userByToken(str("user_token"));
        if (user == null) {
            throw new Refusal(302, "登录已失效，请重新登录");
        }
        return user;
    }

    void checkSign() throws Refusal {
        String random = str("random_str");
        String sign = str("sign");
        if (random == null || sign == null || !sign.equalsIgnoreCase(md5(md5(md5(SIGN_KEY + random))))) {
            throw new Refusal(401, "签名错误");
        }
    }

    /**
     * Saves an uploaded file part under /files/ and answers its absolute address, as the device
     * reaches this server.
     */
    public String saveFile(String part) throws Refusal {
        byte[] data = fileParts.get(part);
        if (data == null || data.length == 0) {
            throw Refusal.bad("请选择要上传的图片");
        }
        String name = UUID.randomUUID() + ".jpg";
        try {
            Files.write(server.files().resolve(name), data);
        } catch (IOException e) {
            throw new Refusal(500, "保存文件失败");
        }
        return "http://" + host + "/files/" + name;
    }

    private void parseMultipart(byte[] raw, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2; // past the delimiter's CRLF
            int next = indexOf(raw, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(raw, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(raw, headersEnd + 4, next - 2); // before CRLF
            Matcher m = DISPOSITION.matcher(headers);
            if (m.find()) {
                if (m.group(2) != null) {
                    fileParts.put(m.group(1), content);
                } else {
                    body.addProperty(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
