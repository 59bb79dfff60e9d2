/*
 * Stand-in for UMeng's share platforms (com.umeng.socialize.bean.SHARE_MEDIA).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
