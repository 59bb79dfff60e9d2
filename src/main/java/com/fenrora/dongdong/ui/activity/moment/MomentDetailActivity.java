/*
 * Shows one moment: a header with the author's profile, the text and either a photo grid or a
 * shared-link card, with a paged comment list beneath it. Actions on the moment are like, collect,
 * comment, share, and report or delete. initViewsAndEvents builds the header and the comment
 * adapter and reads the moment id. getMomentDetails then fills moments and user, renders the
 * header and starts getMomentComments at page 0. Later pages arrive through onLoadMore. Returning
 * from the add-comment screen resets paging and reloads. Like and collect change the button at
 * once but write to moments only after the server accepts the change.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CommentPayload;
import com.fenrora.dongdong.model.CommentItem;
import com.fenrora.dongdong.model.CommentModel;
import com.fenrora.dongdong.model.MomentDetailModel;
import com.fenrora.dongdong.model.MomentImage;
import com.fenrora.dongdong.model.MomentItem;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.CommonPhotoViewActivity;
import com.fenrora.dongdong.ui.activity.PersonalMessageActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.NoScrollGridView;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The list calls onLoadMore on this activity whenever it wants the next page of comments.
 */
public class MomentDetailActivity extends BaseActivity implements PLALoadMoreListView.OnLoadMoreListener {

    /**
     * Taken from the "moment_id" extra or from the launching URI's query. It is sent with every
     * request made for this moment.
     */
    private String moment_id;

    private LinearLayout header_layout;
    private TextView label_one,label_two,label_three,label_four,label_five,hot_text;
    /**
     * Holds the five header label views in order. renderMomentInfo fills them from the author's
     * certification list.
     */
    private TextView[] labelGroup;
    private ImageView avatar_img;
    private TextView nickname_text;
    private TextView attention_text;
    private TextView gender_text;
    private TextView age_text;
    private TextView address_text;
    private NoScrollGridView content_photos;
    private TextView content_text;
    private TextView time_text;
    private TextView del_jb_btn;

    private LinearLayout share_layout;
    private TextView moment_share_text;
    private ImageView moment_share_cover;

    /**
     * Null until the details request succeeds. Its is_praise and is_collect strings are compared
     * with "0" and "1" to choose icons and the direction of a toggle.
     */
    private MomentItem moments;
    /**
     * The moment's author. It is set together with moments and supplies the fallback share image.
     */
    private UserModel user;
    private List<CommentItem> comments;
    /**
     * Its data list is the comment list shown on screen. Each page is appended to it, it is
     * cleared after a new comment is posted, and single items are removed when a comment is
     * deleted.
     */
    private BasicAdapter<CommentItem> mAdapter;
    /**
     * The next comment page to request. It starts at 0, goes up by one only after a page with data
     * arrives, and is set back to 0 before a reload.
     */
    private int page;
    /**
     * Set in onLoadMore and cleared when its answer arrives or the request fails. While it is set,
     * further load-more calls just end the list's spinner.
     */
    private boolean loading = false;
	/**
	 * These fields stay package-private because the generated binder in the same package assigns
	 * them directly.
	 */
	@Bind(R.id.comments_list_view)
	PLALoadMoreListView comments_list;

	@Bind(R.id.comments_btn)
	TextView comments_btn;
	@Bind(R.id.likes_btn)
	TextView likes_btn;
	@Bind(R.id.favor_btn)
	TextView favor_btn;
	@Bind(R.id.share_btn)
	TextView share_btn;

	@Bind(R.id.comments)
	RelativeLayout commentsClick;
	@Bind(R.id.likes)
	RelativeLayout likesClick;
	@Bind(R.id.favor)
	RelativeLayout favorClick;
	@Bind(R.id.share)
	RelativeLayout shareClick;

    @Override
    protected void initViewsAndEvents() {
        View header = getLayoutInflater().inflate(R.layout.moment_detail_header, null);
        getHeaderView(header);

        comments_list.addHeaderView(header);
        // Built after getHeaderView has assigned the label fields. Building it earlier would fill
        // the array with nulls.
        labelGroup = new TextView[]{label_one,label_two,label_three,label_four,label_five};
        // The adapter starts with no data. getMomentComments fills its list later.
        mAdapter = new BasicAdapter<CommentItem>(this, R.layout.item_moment_detail_comment) {
            @Override
            protected void render(ViewHolder holder, final CommentItem item, final int position) {
                holder.setCircleImage(R.id.avatar_img, 0, item.getAvatar());
                holder.setText(R.id.nickname_text, item.getNick_name());
                holder.setText(R.id.comments_text, item.getText());
                holder.setText(R.id.post_time, item.getTime());
                final View view = holder.getConvertView();
                // The listener captures this row's position and comment id, which delete uses
                // later. It returns false, so the long press is not marked as consumed.
                holder.getSubView(R.id.comment_layout).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only the current user's own comments get the delete popup, which is
                        // anchored on the row's convert view.
                        if (item.getUser_id().equals(App.getUser().getUser_id())) {
                            showPopupWindow(view,position,item.getComment_id());
                        }
                        return false;
                    }
                });
            }
        };

        comments_list.setOnLoadMoreListener(this);
        comments_list.setAdapter(mAdapter);

        // The extra takes precedence. Otherwise the id comes from the URI's query, e.g.
        // "...?moment_id=42" gives "42".
        if(getIntent().hasExtra("moment_id")){
            moment_id = getIntent().getStringExtra("moment_id");
        }else {
            moment_id = getIntent().getData().getQueryParameter("moment_id");
        }
        // Only the details are requested here. Comments follow once the details have succeeded.
        getMomentDetails(moment_id);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_moment_detail;
    }

	/**
	 * Uses request code 0. onActivityResult reloads the comments when the add screen returns
	 * RESULT_OK.
	 */
	@OnClick(R.id.comments)
    void comments() {
        Intent intent = new Intent(MomentDetailActivity.this, AddCommentsActivity.class);
        intent.putExtra("moment_id",moment_id);
        startActivityForResult(intent, 0);
    }

	@OnClick(R.id.likes)
    void likes() {
        // Disabled until the request resolves, so a second tap cannot toggle again mid-flight. The
        // count and icon change at once, but moments keeps its pre-tap is_praise and praise_count
        // until the server confirms. Nothing happens until the details have loaded.
        if (moments == null) {
            return;
        }
        likes_btn.setEnabled(false);
        // The count shown is read back from the button's own text, not from moments. For example,
        // a shown "7" on a moment not yet liked becomes "8" with the filled icon.
        if(moments.getIs_praise().equals("0")){
            likes_btn.setText(""+(Integer.parseInt(likes_btn.getText().toString())+1));
            likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praises), null, null, null);
        }else if(moments.getIs_praise().equals("1")){
            likes_btn.setText(""+(Integer.parseInt(likes_btn.getText().toString())-1));
            likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praise), null, null, null);
        }
        // The same request goes out for like and for unlike. The payload carries only the moment
        // id, so the direction is not sent.
        CommentPayload payload = new CommentPayload(moment_id,null,null,null);
        ApiClient.getApis().isLikes(payload, new retrofit.Callback<BaseResp<Void>>(){
            @Override
            public void success(BaseResp<Void> baseResp, Response response){
                if (baseResp == null) {
                    showToast("网络请求失败");
                    likes_btn.setEnabled(true);
                    return;
                }
                if(baseResp.isSuccess()){
                    // Now moments catches up with the screen. For example, praise_count "7" with
                    // is_praise "0" becomes "8" and "1", which the button already shows.
                    if(moments.getIs_praise().equals("0")){
                        int praisecount = Integer.parseInt(moments.getPraise_count()) + 1;
                        moments.setPraise_count(praisecount + "");
                        moments.setIs_praise("1");
                    }else if(moments.getIs_praise().equals("1")){
                        int praisecount = Integer.parseInt(moments.getPraise_count()) - 1;
                        moments.setPraise_count(praisecount + "");
                        moments.setIs_praise("0");
                    }
                } else {
                    // Refused: the count and icon go back to what moments still holds.
                    likes_btn.setText(moments.getPraise_count());
                    if (moments.getIs_praise().equals("1")) {
                        likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praises), null, null, null);
                    } else {
                        likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praise), null, null, null);
                    }
                }
                likes_btn.setEnabled(true);
            }
            @Override
            public void failure(RetrofitError error){
                // On a network failure the button stays disabled for 2000 ms. Then the optimistic
                // change is reversed, using the still-unchanged is_praise.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Not liked before the tap means one was added, so one is taken off the
                        // shown text again, e.g. "8" back to "7".
                        if(moments.getIs_praise().equals("0")){
                            likes_btn.setText(""+(Integer.parseInt(likes_btn.getText().toString())-1));
                            likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praise), null, null, null);
                        }else if(moments.getIs_praise().equals("1")){
                            likes_btn.setText(""+(Integer.parseInt(likes_btn.getText().toString())+1));
                            likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praises), null, null, null);
                        }
                        likes_btn.setEnabled(true);
                    }
                }, 2000);
            }
        });
    }

	@OnClick(R.id.share)
    void share() {
        // The share targets come from the details, so nothing happens until they have loaded.
        if (moments == null) {
            return;
        }
        showPopupWindow(new View(this));
    }

	@OnClick(R.id.favor)
    void collect(){
        if (moments == null) {
            return;
        }
        favor_btn.setEnabled(false);
        // Only the icon changes before the reply. Collect has no visible count.
        if (moments.getIs_collect().equals("0")) {
            favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collected), null, null, null);
        }else if(moments.getIs_collect().equals("1")){
            favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collect), null, null, null);
        }
        // As with likes, one request toggles either way, carrying only the moment id.
        CommentPayload payload = new CommentPayload(moment_id, null, null, null);
        ApiClient.getApis().collect(payload, new retrofit.Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> baseResp, Response response) {
                if (baseResp == null) {
                    showToast("网络请求失败");
                    favor_btn.setEnabled(true);
                    return;
                }
                // On acceptance only is_collect flips. The icon already matches the new state.
                if (baseResp.isSuccess()) {
                    if (moments.getIs_collect().equals("0")) {
                        moments.setIs_collect("1");
                    } else if (moments.getIs_collect().equals("1")) {
                        moments.setIs_collect("0");
                    }
                } else if (moments.getIs_collect().equals("0")) {
                    // The server refused, so the icon goes back to the one for the unchanged
                    // is_collect.
                    favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collect), null, null, null);
                } else if (moments.getIs_collect().equals("1")) {
                    favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collected), null, null, null);
                }
                favor_btn.setEnabled(true);
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network failure the button is re-enabled and the icon restored at once,
                // with no delay as likes uses.
                favor_btn.setEnabled(true);
                if (moments.getIs_collect().equals("0")) {
                    favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collect), null, null, null);
                } else if (moments.getIs_collect().equals("1")) {
                    favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collected), null, null, null);
                }
            }
        });
    }

    /**
     * Fetches the moment and its author. A refused response leaves the header untouched and
     * requests no comments.
     */
    public void getMomentDetails(String id){
        CommentPayload payload = new CommentPayload(id,null,null,null);
        ApiClient.getApis().momentDetail(payload, new retrofit.Callback<BaseResp<MomentDetailModel>>(){
            @Override
            public void success(BaseResp<MomentDetailModel> baseResp, Response response){
                // A null body hides the header entirely, the same as a network failure.
                if (baseResp == null) {
                    showToast("网络请求失败");
                    header_layout.setVisibility(View.GONE);
                    return;
                }
                if(baseResp.isSuccess()){
                    moments = baseResp.data.getMoment();
                    user = baseResp.data.getUser();
                    renderMomentInfo(user,moments);
                    // The comment request uses the moment_id field, not the id parameter.
                    getMomentComments(moment_id);
                }
            }
            @Override
            public void failure(RetrofitError error){
                header_layout.setVisibility(View.GONE);
                showToast("获取详情失败");
            }
        });
    }

    /**
     * Fills every header view from the author and the moment. It also installs the
     * report-or-delete handler, so that button does nothing until the details have loaded.
     */
    private void renderMomentInfo(final UserModel user, final MomentItem moment) {

        // Glide decodes the avatar as a centre-cropped bitmap. setResource wraps it in a circular
        // drawable instead of setting the plain bitmap.
        if (!user.getAvatar().equals("")) {
                Glide.with(mContext)
                        .load(user.getAvatar())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(avatar_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                avatar_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
        }

        nickname_text.setText(user.getNick_name());
        attention_text.setText(user.getFollow_count());
        gender_text.setText(user.getGenderText());
        age_text.setText(user.getAge());
        address_text.setText(user.getCity());

        // At most five labels are filled. Extra certifications are ignored, e.g. seven labels show
        // only the first five. Label views past the list's size keep their layout visibility.
        if(user.getCertification().size()>0){
            List<String> labels = user.getCertification();
            for (int i=0;i<labels.size() && i<labelGroup.length;i++){
                labelGroup[i].setText(labels.get(i));
                labelGroup[i].setVisibility(View.VISIBLE);
            }
        }
        content_text.setText(moment.getText());
        comments_btn.setText(moment.getComment_count());
        likes_btn.setText(moment.getPraise_count());
        time_text.setText(moment.getTime());
        // The owner sees one button label and everyone else sees the other. The click handler
        // below chooses its request by comparing the button text with these same two strings.
        if(user.getUser_id().equals(App.getUser().getUser_id())){
            del_jb_btn.setText("删除");
        }else {
            del_jb_btn.setText("举报");
        }
        // Any is_praise other than "1" shows the not-liked icon. The same holds for is_collect
        // below.
        if (moment.getIs_praise().equals("1")) {
            likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praises), null, null, null);
        } else {
            likes_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_praise), null, null, null);
        }
        if (moment.getIs_collect().equals("1")) {
            favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collected), null, null, null);
        } else {
            favor_btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_collect), null, null, null);
        }

        // A "share" moment shows the link card with its title and cover. Every other type hides
        // the card.
        if(moment.getType().equals("share")){
            String shareImg = moment.getShare().getImage();
            if (shareImg != null) {
                Glide.with(App.getInst())
                        .load(moments.getShare().getImage())
                        .into(moment_share_cover);
            }

            moment_share_text.setText(moment.getShare().getTitle());
        }else{
            share_layout.setVisibility(View.GONE);
            // Only "textimage" moments get a photo grid, which shows thumbnails. Other non-share
            // types leave the grid without an adapter.
            if(moment.getType().equals("textimage")){
                BasicAdapter<MomentImage> imagesAdapter = new BasicAdapter<MomentImage>(this, moment.getImages(), R.layout.item_photo_grid) {
                    @Override
                    protected void render(ViewHolder holder, MomentImage item, int position) {
                        holder.setImage(R.id.item_photo_grid,item.getThumb());
                    }
                };
                content_photos.setAdapter(imagesAdapter);
                // The photo viewer receives the full-size src URLs of every image and the tapped
                // position, so it opens on the thumbnail that was tapped.
                content_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArrayList<String> imgUrls = new ArrayList<>();
                        for (MomentImage img: moment.getImages()) {
                            imgUrls.add(img.getSrc());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArrayList("KEY_IMAGE_ITEMS", imgUrls);
                        go(CommonPhotoViewActivity.class, bundle);
                    }
                });
            }
        }

        // The button is disabled while either request is in flight and re-enabled on any reply. A
        // successful delete closes this screen.
        del_jb_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text set for non-owners sends a report, which changes nothing on screen
                // beyond a toast.
                if(del_jb_btn.getText().equals("举报")){
                    del_jb_btn.setEnabled(false);
                    ApiClient.getApis().report(new CommentPayload(moment_id,null,null,null),new retrofit.Callback<BaseResp<Void>>(){
                        @Override
                        public void success(BaseResp<Void> baseResp, Response response){
                            del_jb_btn.setEnabled(true);
                            if (baseResp == null) {
                                showToast("网络请求失败");
                                return;
                            }
                            if(baseResp.isSuccess()){
                                showToast("举报成功!");
                            }else{
                                showToast(baseResp.message);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error){
                            del_jb_btn.setEnabled(true);
                            showToast("网络请求失败");
                        }
                    });
                }else if(del_jb_btn.getText().equals("删除")){
                    // The owner's text deletes the whole moment.
                    del_jb_btn.setEnabled(false);
                    ApiClient.getApis().delete_moments(new CommentPayload(moment_id,null,null,null),new retrofit.Callback<BaseResp<Void>>(){
                        @Override
                        public void success(BaseResp<Void> baseResp, Response response){
                            del_jb_btn.setEnabled(true);
                            if (baseResp == null) {
                                showToast("网络请求失败");
                                return;
                            }
                            if(baseResp.isSuccess()){
                                finish();
                            }else{
                                showToast(baseResp.message);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error){
                            del_jb_btn.setEnabled(true);
                            showToast("网络请求失败");
                        }
                    });

                }
            }
        });

    }

    /**
     * Requests page `page`. A success with data appends and advances the page. A success with null
     * data on page 0 hides hot_text. Any response ends the load-more spinner, and a network
     * failure ends it too after a toast. The parameter shadows the field of the same name.
     */
    public void getMomentComments(String moment_id) {
        // The page number goes in as a string, e.g. page 2 is sent as "2". The first and second
        // arguments carry the moment id.
        CommentPayload payload=new CommentPayload(moment_id,null,page+"",null);
        ApiClient.getApis().getComments(payload,new retrofit.Callback<BaseResp<CommentModel>>(){
            @Override
            public void success(BaseResp<CommentModel> baseResp, Response response){
                if (baseResp == null) {
                    showToast("网络请求失败");
                    loading = false;
                    comments_list.onLoadMoreComplete();
                    return;
                }
                if(baseResp.isSuccess() && baseResp.data!=null){
                    // Pages accumulate, because each one is appended to the existing list.
                    mAdapter.getDataList().addAll(baseResp.data.getComments());
                    mAdapter.notifyDataSetChanged();
                    // The page advances only after data arrives. A failed or empty page is
                    // requested again on the next load-more.
                    page++;
                }else if(baseResp.isSuccess() && baseResp.data==null && page == 0) {
                    hot_text.setVisibility(View.GONE);
                }
                loading = false;
                comments_list.onLoadMoreComplete();
            }
            @Override
            public void failure(RetrofitError error){
                showToast("获取评论失败");
                loading = false;
                comments_list.onLoadMoreComplete();
            }
        });
    }

    /**
     * Any RESULT_OK triggers this, whatever the request code. The list is cleared and page reset
     * before the reload, so page 0 is fetched again without duplicating rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            page = 0;
            mAdapter.getDataList().clear();
            getMomentComments(moment_id);
            // The shown comment count goes up by one locally, e.g. "3" becomes "4", without
            // waiting for the server.
            comments_btn.setText(""+(Integer.parseInt(comments_btn.getText().toString())+1));
        }
        // Every result is passed on to the share SDK, which uses it to finish the share flows
        // started in shareWeChat.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //更多点击事件布局
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_moment_share, null);
        // The share sheet spans the screen width and is focusable. It is shown at the bottom of
        // the R.id.main view, not at the view argument.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.cancel_btn);
        TextView sharetodd_btn = (TextView) contentView.findViewById(R.id.sharetodd_btn);
        TextView sharetowfriend_btn = (TextView) contentView.findViewById(R.id.sharetowfriend_btn);
        TextView sharetowgroup_btn = (TextView) contentView.findViewById(R.id.sharetowgroup_btn);
        // In-app share. For a "share" moment it forwards the shared item's title, image and link,
        // with the link as moment_id. Otherwise it forwards this moment's text, its first
        // thumbnail or else the author's avatar, and its own id.
        sharetodd_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MomentDetailActivity.this, ShareToDDQActivity.class);
                if(moments.getType().equals("share")){
                    intent.putExtra("title",moments.getShare().getTitle());
                    intent.putExtra("share_image",moments.getShare().getImage());
                    intent.putExtra("moment_id",moments.getShare().getLink());
                    intent.putExtra("type","moments");
                }else {
                    intent.putExtra("title",moments.getText());
                    if(moments.getImages()!=null && moments.getImages().size()>0){
                        intent.putExtra("share_image",moments.getImages().get(0).getThumb());
                    }else{
                        intent.putExtra("share_image",user.getAvatar());
                    }
                    intent.putExtra("moment_id",moment_id);
                    intent.putExtra("type","moments");
                }
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        sharetowfriend_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeChat(popupWindow,SHARE_MEDIA.WEIXIN);
            }
        });
        sharetowgroup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeChat(popupWindow,SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // With a background drawable set, a touch outside the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        // The window dims to 0.6 while the sheet is open. The dismiss listener restores full
        // opacity however the sheet closes.
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Builds one share for the given platform and reports the outcome through toasts. The sheet is
     * dismissed as soon as the share is started, before any result arrives.
     */
    private void shareWeChat(PopupWindow popupWindow,SHARE_MEDIA shareMedia){
        ShareAction shareAction = new ShareAction(this);
        shareAction.setPlatform(shareMedia).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                showToast("分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                showToast("分享取消");
            }
        });
        // A "share" moment shares the shared item's title and image, or the author's avatar when
        // the image is null or empty, with its link appended to the share page URL. Other moments
        // use their text, first thumbnail or avatar, and their own id.
        if(moments.getType().equals("share")){
            shareAction.withText(moments.getShare().getTitle());
            String shareImage = moments.getShare().getImage();
            if (shareImage!=null && !shareImage.equals("")) {
                shareAction.withMedia(new UMImage(this, shareImage));
            }else{
                shareAction.withMedia(new UMImage(this, user.getAvatar()));
            }
            shareAction.withTargetUrl("http://h5.moments.example/share.html?moment_id="+moments.getShare().getLink());
        }else {
            shareAction.withText(moments.getText());
                if (moments.getImages() != null && moments.getImages().size() > 0) {
                    shareAction.withMedia(new UMImage(this, moments.getImages().get(0).getThumb()));
                } else {
                    shareAction.withMedia(new UMImage(this, user.getAvatar()));
                }
            shareAction.withTargetUrl("http://h5.moments.example/share.html?moment_id="+moment_id);
        }
        shareAction.share();
        popupWindow.dismiss();
    }

    /**
     * Sets the alpha of this activity's whole window. 1 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Finds every header view and stores it in its field. It must run before renderMomentInfo and
     * before labelGroup is built, because both read these fields.
     */
    public void getHeaderView(View header){
        header_layout = (LinearLayout)header.findViewById(R.id.header);
        label_one = (TextView)header.findViewById(R.id.label_text_1);
        label_two = (TextView)header.findViewById(R.id.label_text_2);
        label_three = (TextView)header.findViewById(R.id.label_text_3);
        label_four = (TextView)header.findViewById(R.id.label_text_4);
        label_five = (TextView)header.findViewById(R.id.label_text_5);
        hot_text = (TextView)header.findViewById(R.id.hot_text);
        avatar_img = (ImageView)header.findViewById(R.id.avatar_img);
        nickname_text = (TextView)header.findViewById(R.id.nickname_text);
        attention_text = (TextView)header.findViewById(R.id.attention_text);
        gender_text = (TextView)header.findViewById(R.id.gender_text);
        age_text = (TextView)header.findViewById(R.id.age_text);
        address_text = (TextView)header.findViewById(R.id.address_text);
        content_photos = (NoScrollGridView)header.findViewById(R.id.content_photos);
        content_text = (TextView)header.findViewById(R.id.content_text);
        time_text = (TextView)header.findViewById(R.id.time_text);
        del_jb_btn = (TextView)header.findViewById(R.id.del_jb_btn);

        share_layout = (LinearLayout)header.findViewById(R.id.share_layout);
        moment_share_text = (TextView)header.findViewById(R.id.moment_share_text);
        moment_share_cover = (ImageView)header.findViewById(R.id.moment_share_cover);

        // Opens the author's profile by user id.
        avatar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user is set only once details load, so until then this click does nothing.
                if (user == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("user_id",user.getUser_id());
                go(PersonalMessageActivity.class, bundle);
            }
        });

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A link containing "htt" opens in the web view. Anything else is treated as a
                // moment id and opens another detail screen, e.g. "123" opens moment 123. Until the
                // details load there is no link.
                if (moments == null) {
                    return;
                }
                String shareLink = moments.getShare().getLink();
                if(shareLink.contains("htt")){
                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_URL",shareLink);
                    go(WebActivity.class,bundle);
                    return;
                }
                Intent intent = new Intent(MomentDetailActivity.this, MomentDetailActivity.class);
                intent.putExtra("moment_id",shareLink);
                startActivity(intent);
            }
        });
    }


    /**
     * The first page, requested from getMomentDetails, does not set loading. Only pages requested
     * here are guarded by it.
     */
    @Override
    public void onLoadMore() {
        if (loading) {
            comments_list.onLoadMoreComplete();
        } else {
            loading = true;
            getMomentComments(moment_id);
        }
    }



    /**
     * Small delete popup dropped below the long-pressed comment row. Tapping its text deletes that
     * comment.
     */
    private void showPopupWindow(View view, final int position, final String commentId) {
        View contentView = getLayoutInflater().inflate(R.layout.pop_window_delete, null);
        TextView text = (TextView) contentView.findViewById(R.id.text);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position, commentId,popupWindow);
            }
        });
        // A transparent background lets a tap outside close the popup without a visible frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        text.setAlpha(0.85f);
        popupWindow.showAsDropDown(view);
    }

    /**
     * The popup closes first and a loading indicator shows until the reply arrives. The request
     * carries only the comment id in its fourth field.
     */
    private void delete(final int position, final String comment_id, final PopupWindow popupWindow) {
        popupWindow.dismiss();
        showLoading();
        ApiClient.getApis().delete_comments(new CommentPayload(null,null,null,comment_id),new retrofit.Callback<BaseResp<Void>>(){
            @Override
                public void success(BaseResp<Void> baseResp, Response response){
                    hideLoading();
                    if (baseResp == null) {
                        showToast("网络请求失败");
                        return;
                    }
                    if(baseResp.isSuccess()){
                        showToast("删除成功!");
                        // The row is removed by the position captured when it was rendered, e.g.
                        // position 3 removes the fourth comment in the list. The list is not
                        // reloaded.
                        mAdapter.getDataList().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        showToast(baseResp.message);
                    }
                }

                @Override
                public void failure(RetrofitError error){
                    hideLoading();
                    showToast("网络请求失败");
                }
            });
    }

}
