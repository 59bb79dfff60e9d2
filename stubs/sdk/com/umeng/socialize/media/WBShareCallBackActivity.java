/*
 * Stand-in for UMeng's Weibo share callback screen
 * (com.umeng.socialize.media.WBShareCallBackActivity): a plain Activity, as no Weibo client is
 * installed here.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
