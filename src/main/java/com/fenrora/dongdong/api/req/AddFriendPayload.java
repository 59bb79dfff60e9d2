/*
 * Request body answering a friend request, naming the request by id together with a status and a
 * type.
 */
package com.fenrora.dongdong.api.req;

public class AddFriendPayload extends Payload {
    public String status;
    public String request_id;
    public String type;

    /**
     * Arguments come as request_id, status, type, not in field order.
     */
    public AddFriendPayload(String request_id, String status, String type) {
        this.request_id = request_id;
        this.status = status;
        this.type = type;
    }
}
