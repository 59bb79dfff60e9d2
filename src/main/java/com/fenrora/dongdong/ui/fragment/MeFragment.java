/*
 * Builds the profile tab. On setup it sets the title and requests the user's profile from the API,
 * stores the returned model in App, and fills in the avatar, name, id, follow count, credit and
 * auth badge. The other handlers open further screens; two of them open WebActivity with a fixed
 * page address under the "WEB_URL" key. An avatar event from the bus replaces the picture without
 * fetching the profile again.
 */
package com.fenrora.dongdong.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ProfilePayload;
import com.fenrora.dongdong.event.AvatarEvent;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.ui.activity.FavorListActivity;
import com.fenrora.dongdong.ui.activity.ProfileActivity;
import com.fenrora.dongdong.ui.activity.QRCodeActivity;
import com.fenrora.dongdong.ui.activity.SettingActivity;
import com.fenrora.dongdong.ui.activity.WalletActivity;
import com.fenrora.dongdong.ui.activity.WebActivity;
import com.fenrora.dongdong.ui.activity.func.FunctionListActivity;
import com.fenrora.dongdong.ui.activity.moment.IReleaseActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeFragment extends BaseFragment {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.avatar_img_view)
    ImageView mAvatarImgView;
    @Bind(R.id.name_view)
    TextView mNameView;
    @Bind(R.id.ID_view)
    TextView mIDView;
    @Bind(R.id.auth_img_view)
    ImageView mAuthImgView;
    @Bind(R.id.hot_text_view)
    TextView mFollowTextView;
    @Bind(R.id.credit_text_view)
    TextView credit_text_view;
    @Bind(R.id.title_tv_message)
    TextView title_tv_message;
    private BaseActivity mActivity;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // The onEvent(AvatarEvent) handler below depends on the bus binding that this flag
        // requests.
        return true;
    }

    @Override
    protected void initViewsAndEvents() {

        title_tv_message.setText("我的");
        getProfile();
    }

    private void getProfile() {
        ProfilePayload body = new ProfilePayload();
        ApiClient.getApis().profile(body, new Callback<BaseResp<UserModel>>() {
            @Override
            public void success(BaseResp<UserModel> profileResp, Response response) {
                // A null response, or one without data, is ignored with no message; only the
                // failure callback shows a toast.
                if(profileResp!=null) {
                    if(profileResp.data!=null) {
                        UserModel userModel = profileResp.data;
                        // The user is stored globally before rendering, so HomeFragment's city
                        // label, which reads App.getUser, sees the same model shown here.
                        App.setUser(userModel);
                        renderUserInfo(userModel);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Retrofit calls this for network, HTTP and conversion errors; the views then keep
                // whatever the layout shows.
                showToast("请求失败");
            }
        });
    }


    private void renderUserInfo(UserModel user) {

        // Glide is given the application context, so the load is not tied to this fragment's
        // lifecycle and may end after it is detached; the custom target therefore uses only its
        // own view to turn the bitmap into a circular drawable and show it.
        Glide.with(App.getInst())
                .load(user.getAvatar())
                .asBitmap()
                .into(new BitmapImageViewTarget(mAvatarImgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped in a drawable marked circular, so it is drawn as a
                        // circle instead of the loaded rectangle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });

        mNameView.setText(user.getNick_name());
        // The id is shown in parentheses; for user id 42 the label reads "(42)".
        mIDView.setText(String.format("(%s)", user.getUser_id()));
        mFollowTextView.setText("关注度: " + user.getFollow_count());
        credit_text_view.setText("积分: " + user.getCredit());
        // getAuthIcon supplies a drawable resource id, not an image address, since it goes to
        // setImageResource.
        mAuthImgView.setImageResource(user.getAuthIcon());
    }

    @OnClick(R.id.qrcode_view)
    void goQRCode() {

        go(QRCodeActivity.class);
    }

    @OnClick(R.id.user_info_view)
    void goProfile() {
        go(ProfileActivity.class);
    }

    @OnClick(R.id.post_btn)
    void goIRelease() {
        go(IReleaseActivity.class);
    }

    @OnClick(R.id.favor_btn)
    void goFavor() {
        // Favorites is the only screen here started for a result, with request code 1.
        goForResult(FavorListActivity.class, 1);
    }

    @OnClick(R.id.wallet_btn)
    void goWallet() {
        go(WalletActivity.class);
    }

    @OnClick(R.id.team_btn)
    void goTeamCenter() {

        Bundle bundle = new Bundle();
        // The web screen gets its address under "WEB_URL", the same key HomeFragment reads from
        // its arguments.
        bundle.putString("WEB_URL", "http://h5.app.example/statics/matchingRace/corpsCenter.html?m=m");
        go(WebActivity.class, bundle);
    }

    @OnClick(R.id.club_btn)
    void goClub() {
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", "http://h5.app.example/statics/fromCre/club-mutually.html");
        go(WebActivity.class, bundle);
    }

    @OnClick(R.id.setting_btn)
    void goSettings() {
        go(SettingActivity.class);
    }


    @OnClick(R.id.func_btn)
    void goFunc() {
        go(FunctionListActivity.class);
    }

    /**
     * Reloads the avatar from the event's image path with the same circular crop as
     * renderUserInfo, and leaves the other profile fields as they are.
     */
    public void onEvent(AvatarEvent event) {

        Glide.with(App.getInst())
                .load(event.imgPath)
                .asBitmap()
                .into(new BitmapImageViewTarget(mAvatarImgView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
