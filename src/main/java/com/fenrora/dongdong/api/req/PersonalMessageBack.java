/*
 * Response model describing a user, split into a Top block of header facts such as name, avatar
 * and relationship flags, and a Main block of personal details such as height, job and
 * certifications. It extends BaseResp and exposes the two blocks both as public fields and through
 * getters and setters. The expire accessors work on a field that this class does not declare, so
 * they read and write the one inherited from BaseResp.
 */
package com.fenrora.dongdong.api.req;

import com.fenrora.dongdong.api.BaseResp;

import java.util.List;

public class PersonalMessageBack extends BaseResp {

    public Top top;

    public Top getTop() {
        return top;
    }

    public void setTop(Top top) {
        this.top = top;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public Main main;

    /**
     * Flags such as is_friend, is_follow and is_self are strings, not booleans, so callers must
     * compare text values.
     */
    public static class Top {
        public String user_id;
        public String nick_name;
        public String avatar;
        public String age;
        public String gender;
        public String city;
        public String is_friend;
        public String real_name_auth;
        public String is_follow;
        public String is_self;
        public String follow_count;
    }

    public static class Main {

        public String height;
        public String birth;
        public String job;
        public String motto;
        public String weight;
        /**
         * The only list field; every other value in Main is a plain string.
         */
        public List<String> certification;
    }
}
