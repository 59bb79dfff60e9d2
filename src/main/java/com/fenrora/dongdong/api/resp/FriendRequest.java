/*
 * Describes one friend request and derives a direction check and a display label from its type and
 * status. Both methods need a non-null type, and getStatusText also needs a non-null status,
 * because equals on null and a switch on a null String throw NullPointerException.
 */
package com.fenrora.dongdong.api.resp;

public class FriendRequest {
    public String request_id;
    public String relate_id;
    public String type;
    public String status;
    public String name;
    public String avatar;
    public String remark;
    public static final String STATUS_REQUEST="request";
    public static final String STATUS_SELF="self";

    /**
     * Type "self" always gives false; otherwise the result is true only when status is "request",
     * as for an incoming pending request.
     */
    public boolean isAddMe(){
        if(type.equals(STATUS_SELF)){
            return false;
        }else{
            return STATUS_REQUEST.equals(status);
        }
    }

    /**
     * 好友请求状态描述
     * @return 状态描述
     */
    public String getStatusText(){
        if(type.equals(STATUS_SELF)){
            switch (status){
                case "request":
                    return "等待对方验证";
                case "apply":
                    return "对方已同意";
                case "reject":
                    return "对方已拒绝";
            }
        }else{
            // For incoming requests only apply and reject have labels, so a pending "request"
            // falls through to null.
            switch (status){
                case "apply":
                    return "已同意";
                case "reject":
                    return "已拒绝";
            }
        }
        return null;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }
}
