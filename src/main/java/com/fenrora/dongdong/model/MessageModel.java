/*
 * Message text, description, link details, two time strings, and int publish and user ids.
 */
package com.fenrora.dongdong.model;

public class MessageModel extends BaseModel {
    public String message;
    public String desc;
    public String link;
    public String link_type;
    public String created_at;
    public String publish_time;
    public int publish_id;
    public int user_id;
}
