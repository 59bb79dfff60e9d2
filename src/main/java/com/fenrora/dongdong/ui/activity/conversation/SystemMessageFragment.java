/*
 * Shows a paged list of system messages, where each row can be swiped to reveal a delete action
 * and tapping a row opens a screen chosen by the row's link type. initViewsAndEvents wires the
 * swipe menu, the adapter, and the click and scroll listeners, then requests the first page.
 * getMessages appends a page each time the list is scrolled to the bottom; the loading flag stops
 * overlapping requests, and pageIndex advances only after a page arrives. A delete goes through
 * suretodeletedialog and then delede, which removes the matching row once the server reports
 * success. The adapter's data list is the state all these paths read and change, and none_bg_lv is
 * hidden when it gains rows and shown when the last row is deleted.
 */
package com.fenrora.dongdong.ui.activity.conversation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.DeleteSystemPayload;
import com.fenrora.dongdong.api.req.PagePayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.iview.swipemenulistview.SwipeMenu;
import com.fenrora.dongdong.iview.swipemenulistview.SwipeMenuCreator;
import com.fenrora.dongdong.iview.swipemenulistview.SwipeMenuItem;
import com.fenrora.dongdong.iview.swipemenulistview.SwipeMenuListView;
import com.fenrora.dongdong.model.MessageModel;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SystemMessageFragment extends BaseFragment {

    @Bind(R.id.msg_list)
    SwipeMenuListView mMsgList;
    @Bind(R.id.none_bg_lv)
    LinearLayout none_bg_lv;
    /**
     * Holds the rows; positions from menu and item clicks index straight into its data list.
     */
    private BasicAdapter<MessageModel> mAdapter;
    /**
     * True from the moment a page request is sent until its success or failure callback runs.
     */
    private boolean loading = false;
    /**
     * Starts at 0 by default and is sent unchanged in the first request.
     */
    private int pageIndex;


    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_system_message;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        // The creator adds exactly one item per menu, so index 0 in the click listener below is
        // this delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        mMsgList.setMenuCreator(creator);
        mMsgList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // publish_id is turned into a String by concatenation here, and delede
                        // compares ids with the same concatenation, so both sides format the id
                        // the same way.
                        suretodeletedialog(position,mAdapter.getDataList().get(position).publish_id+"");

                        break;
                }

                return false;
            }
        });
        // Each row is filled from the item's publish_time, message and desc fields.
        mAdapter = new BasicAdapter<MessageModel>(getContext(), R.layout.item_system_message){
            @Override
            protected void render(ViewHolder holder, MessageModel item, int pos) {
                holder.setText(R.id.time_text, item.publish_time);
                holder.setText(R.id.title_text, item.message);
                holder.setText(R.id.content_text, item.desc);
            }
        };
        mMsgList.setAdapter(mAdapter);
        // The first page is requested only after the adapter is attached, so the rows that arrive
        // have a list to go into.
        getMessages();
        mMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                if(mAdapter!=null){

                    // link_type picks the destination: "friend_request" opens AddFriendActivity,
                    // and "href" opens WebActivity with the item's link under WEB_URL. Any other
                    // type does nothing.
                    String type =  mAdapter.getDataList().get(i).link_type;

                    if(type.equals("friend_request")){

                        mContext.startActivity(new Intent(mContext, AddFriendActivity.class));

                    }else if(type.equals("href")){

                        Intent intent = new Intent(mContext, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_URL", mAdapter.getDataList().get(i).link);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);

                    }

                }

            }
        });
        mMsgList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Acts only once scrolling stops, so a single fling to the bottom asks for one
                // page rather than one per scroll event.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return ;
                }

                // 判断是否滚动到底部
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    // The bottom counts as reached when the last visible position is the last
                    // index, e.g. position 19 of 20 rows. getMessages itself ignores the call
                    // while a page is still loading.
                    getMessages();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }
    /**
     * Converts dp to pixels using the screen density through TypedValue; the cast truncates the
     * float result.
     */
    private int dp2px(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * The yes button dismisses the dialog and passes the same position and id to delede. The no
     * button, or a touch outside the dialog, only dismisses it.
     */
    public void suretodeletedialog(final int position, final String id){
        final View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.delete_dialog, null);
        final Button sure = (Button) view.findViewById(R.id.yes_btn);
        final Button cancle = (Button) view.findViewById(R.id.no_btn);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NotitleDialog); // 先得到构造器

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);//显示在中间
        dialog.getWindow().setWindowAnimations(R.style.mystyle);//添加动画
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        DisplayMetrics dm =getActivity().getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // The screen width divided by 1.1, truncated: a 1080 px wide screen gives 981 px.
        lp.width =(int) (dm.widthPixels/1.1);



        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(view);


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delede(position,id);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }
    /**
     * Removes the message with this id once the server confirms. It is looked up by id, since
     * position, the index taken when the dialog opened, may have moved by then.
     */
    private void delede(final int position,final String id) {



        Payload body = new DeleteSystemPayload(id);
        // A null response and a transport failure both show the network-failed toast. A response
        // that is not a success changes nothing.
        ApiClient.getApis().deleteSystemMessages(body, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> resp, Response response) {
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                }else if (resp.isSuccess()) {
                    // Only the first row whose id matches is removed. If no row matches, the list
                    // stays as it is but is still refreshed.
                    for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                        if (id.equals(mAdapter.getDataList().get(i).publish_id + "")) {
                            mAdapter.getDataList().remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Once the last row is gone, the empty-state layout takes the list's place.
                    if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
                        none_bg_lv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(getString(R.string.network_failed));
            }
        });
    }
    /**
     * Requests page pageIndex and appends its messages to the list. While a request is pending,
     * further calls do nothing, so a page is not asked for twice.
     */
    private void getMessages(){
        if (loading) {
            return;
        }
        loading = true;
        // 获取消息
        Payload body = new PagePayload(pageIndex);
        ApiClient.getApis().systemMessages(body, new Callback<BaseResp<List<MessageModel>>>() {
            @Override
            public void success(BaseResp<List<MessageModel>> resp, Response response) {
                // Both callbacks clear loading first, so the next scroll can request again even
                // when this response is unusable.
                loading = false;
                if (resp == null) {
                    showToast(getString(R.string.network_failed));
                }else if (resp.isSuccess() && resp.data != null) {
                    // The page number moves on only when data came back, so a null, failed or
                    // empty-bodied response leaves the same page for the next call to request
                    // again.
                    pageIndex++;
                    mAdapter.getDataList().addAll(resp.data);
                    mAdapter.notifyDataSetChanged();
                    // Hides the empty-state layout as soon as the list holds at least one row.
                    if (mAdapter != null && mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0&&none_bg_lv!=null) {
                        none_bg_lv.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;
                showToast(getString(R.string.network_failed));
            }
        });
    }
}
