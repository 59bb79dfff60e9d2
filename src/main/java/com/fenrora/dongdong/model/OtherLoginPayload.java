package com.fenrora.dongdong.model;

/**
 * Body of a WeChat or QQ login: the platform's token and the profile it gave.
 */
public class OtherLoginPayload extends BaseModel {
    private String access_token;
    private String auth_type;
    private String avatar;
    private String nick_name;
    private String open_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAuth_type(String auth_type) {
        this.auth_type = auth_type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }
}
