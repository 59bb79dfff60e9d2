/*
 * Envelope that every typed reply is decoded into; isSuccess also fires app events.
 */
package com.fenrora.dongdong.api;

import com.fenrora.dongdong.event.TokenInvalidEvent;
import com.fenrora.dongdong.event.UpdateEvent;
import com.fenrora.dongdong.model.MomentShare;

import de.greenrobot.event.EventBus;

public class BaseResp<T> {
    public int status;
    public String message; //提示结果信息
    public T data;
    public String expire; //token 过期时间
    public MomentShare share_app;
    public String download_link;
    /**
     * Each call re-posts: 302 sends a TokenInvalidEvent, and 102 or 103 an UpdateEvent; success
     * means only 200 or 1.
     */
    public boolean isSuccess(){
        if (status == 302){
            EventBus.getDefault().post(new TokenInvalidEvent());
        }
        if(status==102||status==103){
            EventBus.getDefault().post(new UpdateEvent(message,download_link,status));
        }
        return status == 200 || status == 1;
    }


}
