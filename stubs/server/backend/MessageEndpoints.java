/*
 * Part of the stand-in backend (see StubServer): system messages, and the names and pictures of the
 * users and teams a chat shows.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MessageEndpoints {
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        State state = server.state;
        server.on("/api/message/system_publish_list", req -> {
            List<Map<String, Object>> messages = state.systemMessagesOf(req.user().user_id);
            int from = Math.min(Math.max(req.integer("page_index", 0), 0) * PAGE_SIZE, messages.size());
            return Resp.ok(new ArrayList<>(messages.subList(from, Math.min(from + PAGE_SIZE, messages.size()))));
        });
        server.on("/api/message/delete_system_publish", req -> {
            String id = req.need("publish_id", "请选择要删除的消息");
            List<Map<String, Object>> messages = state.systemMessagesOf(req.user().user_id);
            if (!messages.removeIf(m -> id.equals(String.valueOf(m.get("publish_id"))))) {
                throw Refusal.bad("消息不存在");
            }
            return Resp.ok("删除成功", null);
        });
        server.on("/api/user/base_info", req -> {
            User me = req.user();
            User user = state.userById(req.str("profile_id"));
            if (user == null) {
                throw Refusal.bad("用户不存在");
            }
            return Resp.ok(state.userJson(user, me));
        });
        server.on("/api/corps/detail", req -> {
            User me = req.user();
            Corps corps = state.corpsById(req.str("corps_id"));
            if (corps == null) {
                throw Refusal.bad("战队不存在");
            }
            return Resp.ok(Resp.obj("corps_role", corps.members.contains(me.user_id) ? "member" : "",
                    "top_card", Resp.obj("badge", corps.badge, "name", corps.name, "sport", corps.sport)));
        });
    }
}
