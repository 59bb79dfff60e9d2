/*
 * Extends BaseResp with the login result: tokens, user id, profile flag, coordinates, avatar and
 * city, all held as strings.
 */
package com.fenrora.dongdong.api.resp;

import com.fenrora.dongdong.api.BaseResp;

public class LoginResp extends BaseResp{
    public String user_token;
    public String user_id;
    public String has_profile;
    public String lat;
    public String lon;
    public String avatar;
    public String city;
    public String message_token;
}
