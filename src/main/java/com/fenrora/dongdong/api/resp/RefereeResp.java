/*
 * Holds one referee's profile as strings behind plain getters and setters, except getGender, which
 * turns the stored code into a label.
 */
package com.fenrora.dongdong.api.resp;

public class RefereeResp {
    public String user_id;
    public String nick_name;//昵称
    public String avatar;
    public String gender;
    public String city;
    public String sports;
    public String judge_count;


    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    /**
     * Maps code "1" to 男, "2" to 女 and any other value to 保密. A null gender throws
     * NullPointerException, because switching on a String dereferences it.
     */
    public String getGender() {
        switch (gender) {
            case "1":
                return "男";
            case "2":
                return "女";
            default:
                return "保密";
        }
    }

    public String getJudge_count() {
        return judge_count;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSports() {
        return sports;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Takes the raw code, not the label. Passing getGender's result back in would turn 男 into the
     * default 保密 on the next read.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJudge_count(String judge_count) {
        this.judge_count = judge_count;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSports(String sports) {
        this.sports = sports;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
