/*
 * Shows the user's task center as two grids, one for one-off tasks and one for recurring tasks,
 * both filled from a single mission request. getDatas fetches a map whose "once" and "common"
 * lists go to render, and it also stores the share content that the share popup uses later.
 * Tapping an unfinished one-off task opens the screen for that task, or opens the share popup.
 * Each screen is started for a result, so returning here reloads both grids. Tapping the
 * unfinished daily sign task posts a sign-in and patches that one cell from the reply, and a
 * reported share triggers a full reload.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.model.MomentShare;
import com.fenrora.dongdong.model.TaskModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskCenterActivity extends BaseActivity {
    @Bind(R.id.novice_task)
    GridView novice_Task;
    @Bind(R.id.rule_task)
    GridView rule_Task;
    private TaskAdapter novice_adapter;
    private TaskAdapter rule_adapter;
    /**
     * Holds the share title, image and link from the last successful load. shareWeChat reads it,
     * so it stays null until getDatas has succeeded once.
     */
    private MomentShare share;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both grids use the same item layout and adapter type; they differ only in the list each
        // one receives in render.
        novice_adapter = new TaskAdapter(this, R.layout.item_task);
        rule_adapter = new TaskAdapter(this, R.layout.item_task);
        novice_Task.setAdapter(novice_adapter);
        rule_Task.setAdapter(rule_adapter);
        getDatas();

        novice_Task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskModel task = (TaskModel) novice_adapter.getItem(position);
                // An empty is_complate marks an unfinished task, and finished tasks ignore taps.
                // Keys with no case here, such as once_register, do nothing.
                if (task.getIs_complate().equals("")) {
                    switch (task.getKey()) {
                        case "once_improve":
                            // Every target uses the same request code. onActivityResult ignores it
                            // and reloads, so a task finished on that screen shows as done on
                            // return.
                            goForResult(PerfectInformationActivity.class, 25);
                            break;
                        case "once_real_name_auth":
                            goForResult(com.fenrora.dongdong.ui.activity.AuthActivity.class, 25);
                            break;
                        case "once_corps_create":
                            // The create and recruit tasks open pages in WebActivity, with the
                            // address passed under the WEB_URL key.
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_URL", "http://h5.example/statics/matchingRace/createCorps.html");
                            goForResult(WebActivity.class, bundle, 25);
                            break;
                        case "once_corps_reunit":
                            Bundle args = new Bundle();
                            args.putString("WEB_URL",
                                    "http://h5.example/statics/matchingRace/recruitList.html?m=m");
                            goForResult(WebActivity.class, args, 25);
                            break;
                        case "once_share_app":
                            // Sharing starts no activity, so no result comes back; shareWeChat
                            // reports completion and reloads on its own.
                            showPopupWindow(view);
                            break;
                        case "once_recharge":
                            goForResult(WalletActivity.class, 25);
                            break;
                    }
                }
            }
        });
        rule_Task.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                TaskModel task = (TaskModel) rule_adapter.getItem(position);
                // Only the daily sign task responds here, and only while it is unfinished. Other
                // recurring tasks have no tap action.
                if (task.getKey().equals("daily_sign") && task.getIs_complate().equals("")) {
                    // The response carries the updated task. It replaces the tapped item in the
                    // adapter, and the tapped cell is patched in place instead of reloading both
                    // lists.
                    ApiClient.getApis().mission_sign(new NonePayload(), new Callback<BaseResp<TaskModel>>() {
                        @Override
                        public void success(BaseResp<TaskModel> baseResp, Response response) {
                            // A null body shows the generic failure toast. An unsuccessful reply,
                            // or one with no data, leaves the cell unchanged without any message.
                            if (baseResp == null) {
                                showToast("网络请求失败");
                            } else {
                                if (baseResp.isSuccess() && baseResp.data != null) {
                                    TaskModel model = baseResp.data;
                                    // Replacing the list element keeps the adapter data in step
                                    // with the patched cell, so a later redraw of this cell also
                                    // shows the signed state.
                                    rule_adapter.getDataList().set(position, model);
                                    TextView mtask_statue = (TextView) view.findViewById(R.id.task_statue);
                                    TextView mtask_experience = (TextView) view.findViewById(R.id.task_experience);
                                    TextView mtask_points = (TextView) view.findViewById(R.id.task_points);
                                    TextView mexp = (TextView) view.findViewById(R.id.exp);
                                    TextView mcrite = (TextView) view.findViewById(R.id.crite);
                                    // These are the same colour and visibility rules as
                                    // TaskAdapter.render, repeated here because the cell is
                                    // updated directly instead of being redrawn by the adapter.
                                    if (model.getIs_complate().equals("")) {
                                        mtask_experience.setTextColor(Color.parseColor("#c7c7cd"));
                                        mtask_points.setTextColor(Color.parseColor("#c7c7cd"));
                                        mexp.setTextColor(Color.parseColor("#c7c7cd"));
                                        mcrite.setTextColor(Color.parseColor("#c7c7cd"));
                                    } else {
                                        mtask_experience.setTextColor(Color.parseColor("#ff5a60"));
                                        mtask_points.setTextColor(Color.parseColor("#ff5a60"));
                                        mexp.setTextColor(Color.parseColor("#797979"));
                                        mcrite.setTextColor(Color.parseColor("#797979"));
                                    }
                                    // This uses the same "+" prefix as the adapter: credit 5 shows
                                    // as "+5".
                                    mtask_points.setText("+" + model.getCredit());
                                    mtask_experience.setText("+" + model.getExp());
                                    mtask_statue.setText(model.getIs_complate());
                                    if (model.getIs_complate().equals("")) {
                                        mtask_statue.setVisibility(View.GONE);
                                    } else {
                                        mtask_statue.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            showToast("网络请求失败");
                        }
                    });
                }
            }
        });

    }

    /**
     * Shows the loading indicator and hides it on both reply paths. On success with data it saves
     * share_app and passes the map to render. A null body shows a failure toast, and an
     * unsuccessful reply changes nothing.
     */
    private void getDatas() {
        showLoading();
        ApiClient.getApis().mission(new NonePayload(),
                new Callback<BaseResp<Map<String, List<TaskModel>>>>() {
                    @Override
                    public void success(BaseResp<Map<String, List<TaskModel>>> baseResp, Response response) {
                        hideLoading();
                        if (baseResp == null) {
                            showToast("网络请求失败");
                        } else {
                            if (baseResp.isSuccess() && baseResp.data != null) {
                                Map<String, List<TaskModel>> dataList = baseResp.data;
                                share = baseResp.share_app;
                                render(dataList);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        hideLoading();
                        showToast("网络请求失败");
                    }
                });


    }

    /**
     * Expects both "once" and "common" keys in the map. Each grid gets one column per task, so all
     * its tasks sit in a single row; for example, six one-off tasks give novice_Task six columns.
     * The lists then go to the adapters, and both adapters are told to redraw.
     */
    private void render(Map<String, List<TaskModel>> dataList) {
        List<TaskModel> list_once = dataList.get("once");
        List<TaskModel> list_common = dataList.get("common");
        novice_Task.setNumColumns(list_once.size());
        rule_Task.setNumColumns(list_common.size());
        novice_adapter.setDataList(list_once);
        rule_adapter.setDataList(list_common);
        novice_adapter.notifyDataSetChanged();
        rule_adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return, whatever the request or result code, including a cancelled
        // result.
        getDatas();
    }

    /**
     * Builds a full-width, focusable popup with two share targets and a cancel button, anchored at
     * the bottom of the R.id.main view. The window behind it is dimmed to 0.6 alpha while it
     * shows.
     */
    private void showPopupWindow(View parent) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popwindow_share, null);
        final PopupWindow pWin = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView cancel_btn = (TextView) popupView.findViewById(R.id.cancel_btn);
        TextView sharetowfriend_btn = (TextView) popupView.findViewById(R.id.sharetowfriend_btn);
        TextView sharetowgroup_btn = (TextView) popupView.findViewById(R.id.sharetowgroup_btn);
        sharetowfriend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWeChat(pWin, SHARE_MEDIA.WEIXIN);
            }
        });
        sharetowgroup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWeChat(pWin, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pWin.dismiss();
            }
        });
        pWin.setTouchable(true);

        pWin.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        pWin.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        pWin.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);

        backgroundAlpha(0.6f);
        // Registered after the popup is shown; it runs on every dismiss, whether from cancel, an
        // outside tap, back, or shareWeChat, and restores full opacity.
        pWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    /**
     * Starts sharing the stored share content to the given SHARE_MEDIA target, WEIXIN or
     * WEIXIN_CIRCLE, and closes the popup at once without waiting for the outcome.
     */
    private void shareWeChat(PopupWindow pWin, SHARE_MEDIA shareMedia) {
        ShareAction shareAction = new ShareAction(this);
        final String shareFal = "分享失败";
        final String shareCan = "分享取消";
        shareAction.setPlatform(shareMedia)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // A completed share is reported to the server. A successful report reloads
                        // both grids so the share task shows its new state. Errors and cancels
                        // only show a toast.
                        ApiClient.getApis().mission_share(new NonePayload(), new Callback<BaseResp<Void>>() {
                            @Override
                            public void success(BaseResp<Void> baseResp, Response response) {
                                if (baseResp == null) {
                                    showToast("网络请求失败");
                                } else {
                                    if (baseResp.isSuccess()) {
                                        getDatas();
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {

                                showToast("网络请求失败");
                            }
                        });

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        showToast(shareFal);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        showToast(shareCan);
                    }
                })
                .withText(share.getTitle())
                .withMedia(new UMImage(this, share.getImage()))
                .withTargetUrl(share.getLink())
                .share();

        pWin.dismiss();
    }

    /**
     * Changes the alpha of the whole activity window. showPopupWindow passes 0.6 to dim the screen
     * and 1 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Renders one task cell and is shared by both grids.
     */
    private class TaskAdapter extends BasicAdapter<TaskModel> {
        public TaskAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        @Override
        protected void render(ViewHolder holder, TaskModel item, int position) {
            switch (item.getKey()) {
                case "once_register":
                    holder.setImageResources(R.id.task_img, R.drawable.register);
                    break;
                case "once_improve":
                    holder.setImageResources(R.id.task_img, R.drawable.perfect);
                    break;
                case "once_real_name_auth":
                    holder.setImageResources(R.id.task_img, R.drawable.authentication);
                    break;
                case "once_corps_create":
                    holder.setImageResources(R.id.task_img, R.drawable.creat);
                    break;
                case "once_corps_reunit":
                    holder.setImageResources(R.id.task_img, R.drawable.join);
                    break;
                case "once_share_app":
                    holder.setImageResources(R.id.task_img, R.drawable.share);
                    break;
                case "once_recharge":
                    holder.setImageResources(R.id.task_img, R.drawable.recharge);
                    break;
                case "daily_sign":
                    holder.setImageResources(R.id.task_img, R.drawable.sign);
                    break;
                case "daily_share":
                    holder.setImageResources(R.id.task_img, R.drawable.share);
                    break;
                case "weekly_week_count":
                    holder.setImageResources(R.id.task_img, R.drawable.twice);
                    break;
                case "long_join_corps":
                    holder.setImageResources(R.id.task_img, R.drawable.join);
                    break;
                case "long_register":
                    holder.setImageResources(R.id.task_img, R.drawable.invite);
                    break;
            }
            holder.setText(R.id.task_name, item.getTitle());
            holder.setText(R.id.task_statue, item.getIs_complate());
            TextView mtask_experience = (TextView) holder.getSubView(R.id.task_experience);
            TextView mtask_points = (TextView) holder.getSubView(R.id.task_points);
            TextView mexp = (TextView) holder.getSubView(R.id.exp);
            TextView mcrite = (TextView) holder.getSubView(R.id.crite);
            if (item.getIs_complate().equals("")) {
                mtask_experience.setTextColor(Color.parseColor("#c7c7cd"));
                mtask_points.setTextColor(Color.parseColor("#c7c7cd"));
                mexp.setTextColor(Color.parseColor("#c7c7cd"));
                mcrite.setTextColor(Color.parseColor("#c7c7cd"));
            } else {
                mtask_experience.setTextColor(Color.parseColor("#ff5a60"));
                mtask_points.setTextColor(Color.parseColor("#ff5a60"));
                mexp.setTextColor(Color.parseColor("#797979"));
                mcrite.setTextColor(Color.parseColor("#797979"));
            }
            holder.setText(R.id.task_experience, "+" + item.getExp());
            holder.setText(R.id.task_points, "+" + item.getCredit());
            if (item.getIs_complate().equals("")) {
                holder.gone(R.id.task_statue);
            } else {
                holder.visible(R.id.task_statue);
            }
        }
    }
}
