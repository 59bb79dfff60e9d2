/*
 * Base of every request body here: each instance stamps itself at construction with a platform
 * tag, the current user id and token, an app version, a millisecond timestamp and a signature of
 * that timestamp.
 */
package com.fenrora.dongdong.api.req;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.api.SignUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 所有接口请求的基类
 */
public abstract class Payload implements Serializable {
    //通用字段
    private String apptype = "android";
    /**
     * Null when no user is logged in; otherwise the id read at the moment the payload is built, so
     * a payload built before login keeps null.
     */
    private String user_id=App.getUser()==null?null: App.getUser().getUser_id();
    private String user_token = App.getToken();
    private String appversion = "1.0";
    /**
     * Initializers run top to bottom, so random_str is set before sign uses it; moving this line
     * below sign would pass null to SignUtils.sign.
     */
    private String random_str = String.valueOf(new Date().getTime());
    private String sign = SignUtils.sign(random_str);

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
