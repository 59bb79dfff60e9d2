/*
 * Part of the stand-in backend (see StubServer): friends and friend requests.
 */
package backend;

class FriendEndpoints {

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
            return Resp.ok(type.equals("unregistered") ? "已发送邀请" : "好友请求已发送", null);
        });
    }
}
