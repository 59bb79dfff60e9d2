/*
 * Shows another user's profile, loaded once from the server, and lets the viewer add them as a
 * friend, follow or unfollow them, write a post aimed at them, or open a private chat. target_id,
 * taken from the "user_id" extra, feeds every request and action. getMessage fills the views and
 * also sets the shared state the actions depend on: target_name for chat, isguanzhu and
 * chevenumber for the follow toggle, and the certification list shown in the grid. After a
 * successful follow toggle the icon and count are updated locally; the profile is not reloaded.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ChevePayload;
import com.fenrora.dongdong.api.req.PersonalMessageBack;
import com.fenrora.dongdong.api.req.PersonalMessagePayload;
import com.fenrora.dongdong.api.req.RequestUserPayload;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.iview.ExpendedGridView;
import com.fenrora.dongdong.model.PersonalMessage;
import com.fenrora.dongdong.ui.activity.moment.IReleaseActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Random;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PersonalMessageActivity extends BaseActivity {
    @Bind(R.id.image_head_cv)
    CircleImageView image_head_cv;
    @Bind(R.id.add_friend_tv)
    TextView add_friend_tv;
    @Bind(R.id.name_personal_tv)
    TextView name_personal_tv;
    @Bind(R.id.uesr_number_tv)
    TextView uesr_number_tv;
    @Bind(R.id.sex_tv)
    TextView sex_tv;
    @Bind(R.id.cheve_iv)
    ImageView cheve_iv;
    @Bind(R.id.floow_cotent)
    TextView floow_cotent;
    @Bind(R.id.age_tv)
    TextView age_tv;
    @Bind(R.id.place_tv)
    TextView place_tv;
    @Bind(R.id.isauth_iv)
    ImageView isauth_iv;
    @Bind(R.id.send_lv)
    LinearLayout send_lv;
    @Bind(R.id.follow_lv)
    LinearLayout follow_lv;
    @Bind(R.id.talk_lv)
    LinearLayout talk_lv;
    @Bind(R.id.tall_tv)
    TextView tall_tv;
    @Bind(R.id.height_tv)
    TextView height_tv;
    @Bind(R.id.birthday_tv)
    TextView birthday_tv;
    @Bind(R.id.occupation_tv)
    TextView occupation_tv;
    @Bind(R.id.none_renzheng)
    TextView none_renzheng;
    @Bind(R.id.recommendGridView)
    ExpendedGridView recommendGridView;
    @Bind(R.id.signature_tv)
    TextView signature_tv;

    /**
     * Grid adapter over personalMessage's type list. It starts empty and is pointed at the
     * certification list once the profile arrives.
     */
    private BasicAdapter<String> adapter;
    private PersonalMessage personalMessage;

    /**
     * Starting values. target_id is replaced by the "user_id" extra, and Bundle.getString yields
     * null when that key is absent. target_name is replaced by the profile's nickname once it
     * loads, so chat opens under that name.
     */
    private String target_id = "10031";
    private String target_name = "呵呵哒";
    /**
     * Follower count shown beside the follow button. It is seeded from the profile's follow_count
     * and then moves by one per successful toggle.
     */
    private int chevenumber=0;
    /**
     * Five tag backgrounds; render picks one at random for each grid cell.
     */
    private int[] label_bg = new int[]{
            R.drawable.label_bg_one,
            R.drawable.label_bg_two,
            R.drawable.label_bg_three,
            R.drawable.label_bg_four,
            R.drawable.label_bg_five};

    /**
     * Whether the viewer follows the target, as last known on this screen. cheveOrno reads it to
     * decide which way a successful toggle went.
     */
    private boolean isguanzhu=false;
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Every request and action on this screen uses the value read here.
        target_id = extras.getString("user_id");
    }

    @Override
    protected void initViewsAndEvents() {
       setTitle("个人信息");
       // An empty list is installed first so the adapter has data before the profile request
       // returns.
       personalMessage =new PersonalMessage();
       personalMessage.setTypelist(new ArrayList<String>());
       adapter = new BasicAdapter<String>(this,R.layout.item_personal_message_grid) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.setText(R.id.type_text,item);
                // A new Random is drawn on every render, so a cell's background can change each
                // time the grid redraws it. nextInt(5) gives an index from 0 to 4.
                holder.setImageResources(R.id.type_text, label_bg[new Random().nextInt(label_bg.length)]);
            }
        };
        recommendGridView.setAdapter(adapter);
        adapter.setDataList(personalMessage.getTypelist());
        // The views stay at their layout defaults until this request succeeds.
        getMessage(new PersonalMessagePayload(target_id));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_personal_message;
    }

    //添加好友
    @OnClick(R.id.add_friend_tv)
    void add_friend(){
        // Disabled before the request and enabled again only when it fails, so one screen instance
        // sends at most one successful add request.
        add_friend_tv.setEnabled(false);
        showLoading();
        ApiClient.getApis().requestUser(new RequestUserPayload(target_id,"user"), new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> resp, Response response) {
                hideLoading();
                // A null body is treated as a network failure and re-enables the button so the
                // user can retry.
                if(resp==null){
                    add_friend_tv.setEnabled(true);
                    showToast(getString(R.string.network_failed));
                }else if(resp.isSuccess()){
                    // On success the button stays disabled and now reads as added.
                    add_friend_tv.setText("已添加");
                }else{
                    add_friend_tv.setEnabled(true);
                    showToast(resp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                add_friend_tv.setEnabled(true);
                showToast(getString(R.string.network_failed));
            }
        });
    }

    @OnClick(R.id.send_lv)
    void send(){
        Intent intent =new Intent(this, IReleaseActivity.class);
        // The target's id is passed to the posting screen under "target_id".
        intent.putExtra("target_id",target_id);
        startActivity(intent);
    }


    //切换关注
    @OnClick(R.id.follow_lv)
    void changecheve(){
        // The payload names only the target and the type "user". When the reply comes, isguanzhu
        // decides which direction the toggle went.
        cheveOrno(new ChevePayload(target_id,"user"));
    }



    //聊天
    @OnClick(R.id.talk_lv)
    void talk(){
        // The null check makes a tap do nothing when the chat SDK has no instance. target_name
        // holds its default until the profile loads, and the nickname after that.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(this,target_id,target_name);
        }
    }







    private void getMessage(PersonalMessagePayload payload){
        showLoading();
        ApiClient.getApis().personalMessage(payload, new Callback<BaseResp<PersonalMessageBack>>() {
            @Override
            public void success(BaseResp<PersonalMessageBack> personalMessageBackBaseResp, Response response) {
                hideLoading();
                if(personalMessageBackBaseResp.data!=null){
                    // is_friend "1" marks the target as already a friend and disables the add
                    // button, the same state a successful add leaves.
                    if(personalMessageBackBaseResp.data.getTop().is_friend.equals("1")) {
                        add_friend_tv.setText("已添加");
                        add_friend_tv.setEnabled(false);
                    }
                    Glide.with(PersonalMessageActivity.this).load(personalMessageBackBaseResp.data.getTop().avatar).into(image_head_cv);
                    name_personal_tv.setText(personalMessageBackBaseResp.data.getTop().nick_name);
                    target_name = personalMessageBackBaseResp.data.getTop().nick_name;
                    uesr_number_tv.setText("（动动号："+personalMessageBackBaseResp.data.getTop().user_id+"）");

                    // gender "0" shows unknown, "1" shows male, and any other value shows female.
                    if(personalMessageBackBaseResp.data.getTop().gender.equals("0")){
                        sex_tv.setText("未知");
                    }else if(personalMessageBackBaseResp.data.getTop().gender.equals("1")){
                        sex_tv.setText("男");
                    }else {
                        sex_tv.setText("女");
                    }
                    age_tv.setText(personalMessageBackBaseResp.data.getTop().age+"岁");
                    place_tv.setText(personalMessageBackBaseResp.data.getTop().city);
                    // real_name_auth "0" shows the unverified icon; any other value shows the
                    // verified one.
                    if(personalMessageBackBaseResp.data.getTop().real_name_auth.equals("0")){
                        isauth_iv.setImageResource(R.drawable.ic_unauth);
                    }else {
                        isauth_iv.setImageResource(R.drawable.ic_auth);
                    }
                    // is_follow "0" means not following. The count appears in brackets, so
                    // follow_count "12" shows 未关注(12).
                    if(personalMessageBackBaseResp.data.getTop().is_follow.equals("0")){
                        cheve_iv.setImageResource(R.drawable.icon_follow);
                        floow_cotent.setText("未关注("+personalMessageBackBaseResp.data.getTop().follow_count+")");
                        isguanzhu=false;
                    }else {
                        cheve_iv.setImageResource(R.drawable.icon_followed);
                        floow_cotent.setText("已关注("+personalMessageBackBaseResp.data.getTop().follow_count+")");
                        isguanzhu=true;
                    }
                    // follow_count must be a decimal integer string here, since parseInt throws on
                    // anything else.
                    chevenumber =Integer.parseInt(personalMessageBackBaseResp.data.getTop().follow_count);
                    tall_tv.setText(personalMessageBackBaseResp.data.getMain().height+"cm");
                    height_tv.setText(personalMessageBackBaseResp.data.getMain().weight+"KG");
                    birthday_tv.setText(personalMessageBackBaseResp.data.getMain().birth);
                    occupation_tv.setText(personalMessageBackBaseResp.data.getMain().job);
                    signature_tv.setText(personalMessageBackBaseResp.data.getMain().motto);
                    // With no certifications, the grid keeps the empty list and none_renzheng
                    // keeps its layout visibility.
                    if(personalMessageBackBaseResp.data.getMain().certification==null||personalMessageBackBaseResp.data.getMain().certification.size()<=0){

                    }else {
                        // The new list replaces the empty one in both the model and the adapter
                        // before the grid is shown and refreshed.
                        personalMessage.setTypelist(personalMessageBackBaseResp.data.getMain().certification);
                        adapter.setDataList(personalMessage.getTypelist());
                        none_renzheng.setVisibility(View.GONE);
                        recommendGridView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // A reply without data leaves all views unchanged.
                    showToast("请求出错");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed load hides the spinner and says the network failed.
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });
    }

    private void cheveOrno(ChevePayload payload){
        // No loading indicator is shown for this call, so taps that get past the debounce each
        // send a request.
        ApiClient.getApis().cheveOrno(payload, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp baseResp, Response response) {
                if(baseResp.isSuccess()){
                    // Example: when following with chevenumber 13, a successful call switches to
                    // the follow icon, sets isguanzhu to false and shows 未关注(12). From not
                    // following with 12, it goes the other way to 已关注(13).
                    if(isguanzhu){
                        cheve_iv.setImageResource(R.drawable.icon_follow);
                        isguanzhu = isguanzhu ? false : true;
                        chevenumber--;
                        floow_cotent.setText("未关注("+chevenumber+")");
                    }else {
                        cheve_iv.setImageResource(R.drawable.icon_followed);
                        isguanzhu = isguanzhu ? false : true;
                        chevenumber++;
                        floow_cotent.setText("已关注("+chevenumber+")");
                    }
                }else {
                    // A refusal from the server shows its message and leaves the icon, count and
                    // isguanzhu unchanged.
                    showToast(baseResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure also leaves the follow state as it was and shows the error's
                // text.
                showToast(error.toString());
            }
        });
    }

}
