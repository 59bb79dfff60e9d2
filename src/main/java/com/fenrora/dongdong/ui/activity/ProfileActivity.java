/*
 * Shows the signed-in user's profile and lets each row open an editing screen, then reacts to what
 * that screen returns. initViewsAndEvents fills the views from the user held by App, click
 * handlers launch child screens with request codes, and onActivityResult dispatches on those
 * codes. The avatar path goes from camera (code 8) or album (code 7) to cropping (code 16), then
 * to an upload whose response updates the cached user, the image view and EventBus subscribers. A
 * city pick (code 17) is shown at once and sent through the LocationPresenter; every other
 * successful result re-renders from App's user.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.event.AvatarEvent;
import com.fenrora.dongdong.iview.ILocationView;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.presenter.LocationPresenter;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.ui.activity.crop.ClipImageActivity;
import com.fenrora.dongdong.widget.popupwindow.PickPhotoPopup;
import com.fenrora.lib.utils.FileUtils;
import com.fenrora.lib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * The activity hands itself to LocationPresenter as its view, hence ILocationView.
 */
public class ProfileActivity extends BaseActivity implements ILocationView {
    @Bind(R.id.nickname_text_view)
    TextView nickname_text;

    @Bind(R.id.gender_text_view)
    TextView gender_text;

    @Bind(R.id.birth_text_view)
    TextView birth_text;

    @Bind(R.id.address_text_view)
    TextView mAddressTextView;

    @Bind(R.id.phone_text_view)
    TextView mPhoneTextView;

    @Bind(R.id.wechat_text_view)
    TextView mWechatTextView;

    @Bind(R.id.qq_text_view)
    TextView mQqTextView;

    @Bind(R.id.industry_text_view)
    TextView mIndustryTextView;

    @Bind(R.id.company_text_view)
    TextView mCompanyTextView;

    @Bind(R.id.profession_text_view)
    TextView mProfessionTextView;

    @Bind(R.id.intro_edit_text)
    TextView mIntroText;

    @Bind(R.id.auth_text_view)
    TextView auth_text_view;

    @Bind(R.id.height_text_view)
    TextView height_text_view;

    @Bind(R.id.weight_text_view)
    TextView weight_text_view;

    @Bind(R.id.avatar_img)
    ImageView mAvatarImg;

    /**
     * Absolute path the camera writes to; set in openCamera and read when request 8 returns.
     */
    private String photoUrl;

    /**
     * Created only when a user exists; the request 17 branch calls it without a null check.
     */
    private LocationPresenter mPresenter;

    @Override
    protected void initViewsAndEvents() {
        setTitle("我的资料");

        // With no user the screen closes before rendering, since renderProfile dereferences the
        // user immediately; mPresenter stays null in that case.
        if (App.getUser() == null)
            finish();
        else {
            mPresenter = new LocationPresenter(this);
            renderProfile(App.getUser());
        }
    }

    /**
     * 呈现用户资料
     *
     * @param user 用户
     */
    private void renderProfile(UserModel user) {
        // Glide loads the avatar asynchronously, so the image may appear after the text fields.
        Glide.with(this)
                .load(user.getAvatar())
                .into(mAvatarImg);
        nickname_text.setText(user.getNick_name());
        gender_text.setText(user.getGenderText());
        birth_text.setText(user.getBirth());
        mAddressTextView.setText(user.getCity());
        mPhoneTextView.setText(user.getPhone());
        mWechatTextView.setText(user.getWechat());
        mQqTextView.setText(user.getQq());
        mIndustryTextView.setText(user.getDomain());
        mCompanyTextView.setText(user.getCompany());
        mProfessionTextView.setText(user.getJob());
        mIntroText.setText(user.getMotto());

        // An empty or missing height leaves the view's layout text in place instead of showing a
        // bare "cm". Weight follows the same rule with "kg".
        if (!StringUtils.isEmpty(user.getHeight()))
            height_text_view.setText(user.getHeight() + "cm");

        if (!StringUtils.isEmpty(user.getWeight()))
            weight_text_view.setText(user.getWeight() + "kg");

        // equals is called on the auth text, so getAuthText must not return null. The literal
        // "未认证" gets the lighter gray, and any other label gets the darker one.
        if (user.getAuthText().equals("未认证"))
            auth_text_view.setTextColor(Color.parseColor("#c7c7cd"));
        else
            auth_text_view.setTextColor(Color.parseColor("#797979"));

        auth_text_view.setText(user.getAuthText());

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's output path outlives this instance if the system recreates the screen
        // while the camera is in front.
        outState.putString("PHOTO_URL", photoUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState; if it was never saved, photoUrl becomes
        // null.
        photoUrl = savedInstanceState.getString("PHOTO_URL");
    }

    /**
     * 选择头像
     */
    @OnClick(R.id.avatar_layout)
    void showPickPhotoPopup() {
        // A new popup is built on every tap, and each option dismisses it before acting.
        final PickPhotoPopup popup = new PickPhotoPopup(this);

        popup.setItemClickListener(new PickPhotoPopup.OnPickPhotoItemClickListener() {
            @Override
            public void onTakePhoto(View view) {
                popup.dismiss();
                openCamera();
            }

            @Override
            public void onAlbum(View view) {
                popup.dismiss();

                Bundle bundle = new Bundle();
                // The CROP flag goes to the album screen; its pick returns under request 7 and is
                // handed on to ClipImageActivity in onActivityResult.
                bundle.putBoolean("CROP", true);
                goForResult(AlbumListActivity.class, bundle, 7);
            }

            @Override
            public void onCancel(View view) {
                popup.dismiss();
            }
        });

        // Centered on the decor view, so it floats over the whole window.
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // photoUrl must be set before the camera starts. The camera result carries no path, so
        // request 8 reads this field, kept in the saved instance state, to start cropping.
        photoUrl = FileUtils.createPhotoPath(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoUrl)));
        startActivityForResult(intent, 8);
    }

    /**
     * 前往修改昵称页
     */
    @OnClick(R.id.nickname_btn)
    void goNickname() {
        Bundle bundle = new Bundle();
        // Sends the nickname as currently displayed, not the value read from App's user.
        bundle.putString("NICKNAME", nickname_text.getText().toString());
        goForResult(NicknameActivity.class, bundle, 1);
    }

    /**
     * 前往修改生日页
     */
    @OnClick(R.id.birth_btn)
    void goBirth() {
        // Requests 1, 2 and 3 all land in the final branch of onActivityResult, which re-renders
        // from App.getUser(), so a change shows here only if that user already holds it.
        goForResult(BirthdayActivity.class, 3);
    }

    /**
     * 前往修改性别页
     */
    @OnClick(R.id.gender_btn)
    void goGender() {
        goForResult(GenderActivity.class, 2);
    }

    /**
     * 前往认证页
     */
    @OnClick(R.id.auth_btn)
    void goAuth() {
        goForResult(AuthActivity.class, 3);
    }

    /**
     * 前往二维码页
     */
    @OnClick(R.id.qrcode_btn)
    void goQRCode() {
        go(QRCodeActivity.class);
    }

    /**
     * 前往修改身高页
     */
    @OnClick(R.id.height_btn)
    void goHeight() {
        // Passes the raw height without the "cm" suffix that renderProfile adds for display.
        Bundle bundle = createBundle("身高", "height", App.getUser().getHeight());
        goForResult(HeightAndWeightActivity.class, bundle, 3);
    }

    /**
     * 前往修改体重页
     */
    @OnClick(R.id.weight_btn)
    void goWeight() {
        Bundle bundle = createBundle("体重", "weight", App.getUser().getWeight());
        goForResult(HeightAndWeightActivity.class, bundle, 3);
    }

    /**
     * 前往修改手机号页
     */
    @OnClick(R.id.phone_btn)
    void goChangePhone() {
        // Chooses the screen from the displayed phone text. For example, "  " trims to "" and
        // opens OnceChangePhoneActivity, while any number opens ChangePhoneActivity.
        if (mPhoneTextView.getText().toString().trim().equals(""))
            goForResult(OnceChangePhoneActivity.class, 3);
        else
            goForResult(ChangePhoneActivity.class, 3);
    }

    /**
     * 前往修改微信号码页
     */
    @OnClick(R.id.wechat_btn)
    void goWechat() {
        Bundle bundle = createBundle("微信", "wechat", App.getUser().getWechat());
        goForResult(ProfileItemActivity.class, bundle, 3);
    }

    /**
     * 前往修改QQ号码页
     */
    @OnClick(R.id.qq_btn)
    void goQQ() {
        Bundle bundle = createBundle("QQ", "qq", App.getUser().getQq());
        goForResult(ProfileItemActivity.class, bundle, 3);
    }

    /**
     * 前往修改行业页
     */
    @OnClick(R.id.industry_btn)
    void goDomain() {
        Bundle bundle = createBundle("行业", "domain", App.getUser().getDomain());
        goForResult(ProfileItemActivity.class, bundle, 3);
    }

    /**
     * 前往修改公司页
     */
    @OnClick(R.id.company_btn)
    void goCompany() {
        Bundle bundle = createBundle("公司", "company", App.getUser().getCompany());
        goForResult(ProfileItemActivity.class, bundle, 3);
    }

    /**
     * 前往修改职业页
     */
    @OnClick(R.id.job_btn)
    void goJob() {
        Bundle bundle = createBundle(" 职业", "job", App.getUser().getJob());
        goForResult(ProfileItemActivity.class, bundle, 3);
    }

    /**
     * 修改个性签名
     */
    @OnClick(R.id.intro_edit_text)
    void goMotto() {
        goForResult(MottoActivity.class, 3);
    }

    /**
     * 创建一个bundle
     */
    private Bundle createBundle(String title, String param_name, String param_value) {
        // These three keys let one ProfileItemActivity edit wechat, qq, domain, company or job,
        // with only the bundle differing. PARAM_VALUE is null when the user's value is null.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("PARAM_NAME", param_name);
        bundle.putString("PARAM_VALUE", param_value);
        return bundle;
    }

    /**
     * 地址选择
     */
    @OnClick(R.id.address_btn)
    void address() {
        goForResult(AddressPickActivity.class, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the camera, are ignored and leave
        // every view and photoUrl as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8) {
                // 拍照
                ClipImageActivity.startActivity(this, photoUrl, 16);
            } else if (requestCode == 7) {
                // 相册
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String imgPath = bundle.getString("IMAGE_PATH");
                    ClipImageActivity.startActivity(this, imgPath, 16);
                }
            } else if (requestCode == 16) {
                // 裁剪
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String imgPath = bundle.getString("IMAGE_PATH");
                    // An empty or missing crop path is skipped without a toast, so nothing is
                    // uploaded.
                    if (!StringUtils.isEmpty(imgPath)) {
                        upload(imgPath);
                    }
                }
            } else if (requestCode == 17) {
                // 地址选择
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String city = bundle.getString("CITY_NAME");
                    if (city != null) {
                        // The city shows at once, before the presenter's upload has any outcome.
                        mAddressTextView.setText(city);
                        mPresenter.uploadLocation(city);
                    }
                }
            } else {
                // 其他页面
                renderProfile(App.getUser());
            }
        }
    }

    /**
     * 上传照片
     */
    private void upload(String imgPath) {
        File imgFile = new File(imgPath);
        if (!imgFile.exists()) {
            showToast("上传头像失败");
            return;
        }

        TypedFile body = new TypedFile("image/jpeg", imgFile);

        // Round-tripping NonePayload through JSON turns each of its serialized fields into a
        // string entry, which the API sends alongside the image.
        String jsonString = new Gson().toJson(new NonePayload());
        Map<String, String> partMap = new Gson().fromJson(jsonString, new TypeToken<Map<String, String>>() {
        }.getType());

        // Both callbacks call hideLoading first, so the indicator is cleared on success, server
        // error and network failure alike.
        showLoading();

        ApiClient.getApis().uploadAvatar(body, partMap, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                hideLoading();
                // A success callback with no body is reported as a network failure.
                if (baseResp == null) {
                    showToast(getString(R.string.network_failed));
                } else if (baseResp.isSuccess()) {
                    showToast("上传成功");
                    // The response's data is the avatar address returned by the server, used for
                    // the cache, the event and the image view.
                    updateAvatar(baseResp.data);
                } else {
                    showToast(baseResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast(getString(R.string.network_failed));
            }
        });
    }

    /**
     * 更新头像
     */
    private void updateAvatar(String imgPath) {
        // Subscribers to AvatarEvent on the default bus are told of the new avatar, then the
        // cached user is updated so later renderProfile calls show it too.
        EventBus.getDefault().post(new AvatarEvent(imgPath));
        App.getUser().setAvatar(imgPath);
        Glide.with(this)
                .load(imgPath)
                .into(mAvatarImg);
    }
}
