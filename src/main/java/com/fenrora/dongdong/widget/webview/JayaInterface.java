/*
 * Bridge object whose @JavascriptInterface methods a web page calls to open native screens, start
 * chats, share, close the page or request photo picking. Most methods build an Intent, sometimes
 * with the page's string argument as an extra, and start it from the BaseActivity given at
 * construction. comShare parses the share JSON into shareHtmlModel and shows a bottom dialog on
 * the UI thread. The dialog's buttons read that field, and the WeChat ones go through postShare to
 * shareWeChat, so comShare must run before any share. closePage and pickPhoto post WebEvent
 * objects with codes 1 and 3 on the default EventBus.
 */
package com.fenrora.dongdong.widget.webview;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.model.ChatModel;
import com.fenrora.dongdong.model.ShareHtmlModel;
import com.fenrora.dongdong.ui.activity.CorpsWalletActivity;
import com.fenrora.dongdong.ui.activity.Judging.AuthenticationCenterActivity;
import com.fenrora.dongdong.ui.activity.Judging.RefereeCenterActivity;
import com.fenrora.dongdong.ui.activity.PerfectInformationActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.SearchVenueActivity;
import com.fenrora.dongdong.ui.activity.TaskCenterActivity;
import com.fenrora.dongdong.ui.activity.TeamProgressBarActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.activity.meet.MeetHomeActivity;
import com.fenrora.dongdong.ui.activity.moment.ShareToDDQActivity;
import com.fenrora.dongdong.ui.activity.team.TeamListActivity;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

public class JayaInterface {

    /**
     * Also used for runOnUiThread, showToast and getWindow. postShare casts it to WebActivity.
     */
    private BaseActivity mContext;
    /**
     * Null until the first comShare call. Each later call replaces it.
     */
    private ShareHtmlModel shareHtmlModel;

    public JayaInterface(BaseActivity context) {
        this.mContext = context;
    }


    public void openFight() {
    }

    @android.webkit.JavascriptInterface
    public void h5toH5(String params) {
        // 打开Web页面
        Intent intent = new Intent(mContext, WebActivity.class);
        Bundle bundle = new Bundle();
        // Uses the same "WEB_URL" key that JayaWebViewClient uses, so the page's argument is taken
        // as the URL to open.
        bundle.putString("WEB_URL", params);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void realtimingRace(String params) {
        //实时比分
        Intent intent = new Intent(mContext, MeetHomeActivity.class);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void comChat(String params) {

        // Expects JSON with type and id. A type of "group" opens a group chat and any other type
        // opens a private chat, both with an empty title. A missing type makes the equals call
        // throw.
        ChatModel chatModel = new Gson().fromJson(params, ChatModel.class);
        if (chatModel.type.equals("group")) {
            RongIM.getInstance().startGroupChat(mContext, chatModel.id, "");
        } else {
            RongIM.getInstance().startPrivateChat(mContext, chatModel.id, "");
        }
        //聊天

    }

    @android.webkit.JavascriptInterface
    public void comShare(String params) {
        //分享
        shareHtmlModel = new Gson().fromJson(params, ShareHtmlModel.class);
        // The page calls in on the bridge thread; the dialog is built and shown on the main one.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs after shareHtmlModel was set on the calling thread, and reads it through
                // the button handlers.
                showmoredialog();
            }
        });
    }

    @android.webkit.JavascriptInterface
    public void corpsProgress(String params) {
        //战队进度
        Intent intent = new Intent(mContext, TeamProgressBarActivity.class);
        Bundle bundle = new Bundle();
        // Passes the argument under the key "CROP".
        bundle.putString("CROP", params);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void corpsWallet(String params) {
        //战队钱包
        Intent intent = new Intent(mContext, CorpsWalletActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("corps_id", params);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void taskList() {
        //任务列表
        Intent intent = new Intent(mContext, TaskCenterActivity.class);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void corpsGroup() {
        //战队列表
        Intent intent = new Intent(mContext, TeamListActivity.class);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void isJudge(String params) {
        //判断裁判
        Intent intent;
        // "1" opens the authentication center. Any other string, "0" included, opens the referee
        // center.
        if (params.equals("1")) {
            intent = new Intent(mContext, AuthenticationCenterActivity.class);
        } else {
            intent = new Intent(mContext, RefereeCenterActivity.class);
        }
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void checkInfo(String params) {
        //完善信息
        Intent intent =new Intent(mContext,PerfectInformationActivity.class);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void venue() {
        //搜索场馆
        Intent intent =new Intent(mContext,SearchVenueActivity.class);
        mContext.startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void personalmes(String params) {
        //个人信息
        Intent intent = new Intent(mContext, PersonalMessageActivity.class);
        Bundle bundle = new Bundle();
        // The page's argument becomes the "user_id" extra.
        bundle.putString("user_id",params);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    @android.webkit.JavascriptInterface
    public void closePage(String params) {
        // Code 1 marks a close request and carries the page's argument. JayaWebChromeClient uses
        // code 2 for titles, and pickPhoto uses code 3.
        WebEvent event = new WebEvent(1);
        event.setParams(params);
        EventBus.getDefault().post(event);
    }

    @android.webkit.JavascriptInterface
    public String loadToken() {
        // Gives the page the Gson JSON of a new NonePayload, so its content depends on that
        // class's fields.
        return new Gson().toJson(new NonePayload());
    }

    @android.webkit.JavascriptInterface
    public void pickPhoto(String type) {
        // Code 3 carries the requested picker type for the subscriber.
        final WebEvent event = new WebEvent(3);
        event.setType(type);
        // Posted from the main thread, since the receiver shows the picker popup.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The cast throws ClassCastException if the context is any BaseActivity other than a
     * WebActivity. The share is queued on that activity's handler, so it runs after the current
     * click handling ends.
     */
    public void postShare(final com.umeng.socialize.bean.SHARE_MEDIA shareMedia) {
        ((WebActivity) mContext).getHandler().post(new Runnable() {
            @Override
            public void run() {
                shareWeChat(shareMedia);
            }
        });
    }


    public void showmoredialog() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_moment_share, null);
        TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView sharetodd_btn = (TextView) view.findViewById(R.id.sharetodd_btn);
        TextView sharetowfriend_btn = (TextView) view.findViewById(R.id.sharetowfriend_btn);
        TextView sharetowgroup_btn = (TextView) view.findViewById(R.id.sharetowgroup_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NotitleDialog);
        final Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown first. Then its window width is set to the full screen and its
        // content is replaced with the inflated view.
        dialog.show();

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full screen width in pixels, for example 1080 on a 1080-wide display.
        lp.width = dm.widthPixels;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        sharetodd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareToDDQActivity.class);
                intent.putExtra("title", shareHtmlModel.getTitle());
                intent.putExtra("share_image", shareHtmlModel.getImg());
                // The share link goes out under "moment_id", with type "moments".
                intent.putExtra("moment_id", shareHtmlModel.getLink());
                intent.putExtra("type", "moments");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
        sharetowfriend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, and postShare then queues the WeChat share for later on the
                // handler.
                dialog.dismiss();
                postShare(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN);
            }
        });
        sharetowgroup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postShare(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void shareWeChat(com.umeng.socialize.bean.SHARE_MEDIA shareMedia) {
        // Builds a Umeng share to the given platform with the title as text, the img string as
        // image and the link as target URL. Each outcome shows a toast.
        ShareAction action = new ShareAction(mContext);
        action.setPlatform(shareMedia).setCallback(new UMShareListener() {
            @Override
            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                mContext.showToast("分享成功");
            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
                mContext.showToast("分享失败");
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                mContext.showToast("分享取消");
            }
        });
        action.withText(shareHtmlModel.getTitle());
        action.withMedia(new UMImage(mContext, shareHtmlModel.getImg()));
        action.withTargetUrl(shareHtmlModel.getLink());
        action.share();
    }

    //设置屏幕背景透明效果
    public void backgroundAlpha(float bgAlpha) {
        // Changes the opacity of the whole host activity window. For example, 0.5 dims it to half,
        // and 1.0 restores it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0~1.0
        mContext.getWindow().setAttributes(lp);
    }

}
