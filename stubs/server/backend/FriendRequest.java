/*
 * Part of the stand-in backend (see StubServer): a friend request, seen from both sides.
 */
package backend;

public class FriendRequest {
    public final String request_id;
    /** The sender's user_id. */
    public final String from;
    /** The target: a user_id, or a phone number for type "unregistered". */
    public final String to;
    /** "user", "unregistered" or "corps". */
    public final String type;
    /** "request" until the target answers "apply" or "reject". */
    public String status = "request";

    FriendRequest(String request_id, String from, String to, String type) {
        this.request_id = request_id;
        this.from = from;
        this.to = to;
        this.type = type;
    }
}
