/*
 * Holds one contact's phone, name and friend-lookup fields. The two-argument constructor fills
 * only username and phone.
 */
package com.fenrora.dongdong.model;

public class ContactsModel extends BaseModel{

    private String phone;
    private String user_id;
    private String nick_name;
    private String is_friend;
    private String  username;

    public ContactsModel() {
    }

    public ContactsModel(String name, String phone) {
        this.username = name;
        this.phone = phone;
    }

    /**
     * Writes the same username field as setUsername, so whichever runs last wins; setName("A")
     * followed by setUsername("B") leaves "B".
     */
    public void setName(String name) {
        this.username = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return phone;
    }
}
