/*
 * Adds nothing of its own: all of its behavior comes from the Umeng Weibo share callback activity
 * it extends.
 */
package com.fenrora.dongdong.weibo;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
