package com.fenrora.dongdong.model;

/**
 * A page's request to open a chat: type "group" for a group chat, anything else for a private one,
 * with the group's or user's id.
 */
public class ChatModel extends BaseModel {
    public String type;
    public String id;
}
