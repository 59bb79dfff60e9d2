/*
 * Collects a certificate's details, which are a photo from the camera or the album, a function
 * type, one sport and a date range, each gathered from a screen started for a result. Each picker
 * has its own request code, and onActivityResult routes the returned extras into the matching
 * field and label. submit checks the required fields, and uploadPhoto sends the image as a
 * multipart upload. On success, submitForm sends the returned image URL together with the other
 * fields. A successful submit leaves the screen through back.
 */
package com.fenrora.dongdong.ui.activity.func;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CertPayload;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.ui.activity.DateFromAndToActivity;
import com.fenrora.dongdong.ui.activity.OccupationChooseActivity;
import com.fenrora.dongdong.ui.activity.SupportPickerActivity;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.widget.popupwindow.PickPhotoPopup;
import com.fenrora.lib.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * @brief 添加功能
 */
public class AddFunctionActivity extends BaseActivity {
    @Bind(R.id.pic_img)
    ImageView mPicImg;
    @Bind(R.id.referee_text_view)
    TextView mRefereeTextView;
    @Bind(R.id.sport_text_view)
    TextView mSportTextView;
    @Bind(R.id.exp_date_text)
    TextView mExpDateText;
    @Bind(R.id.submit_btn)
    Button mSubmitBtn;

    /**
     * Local path of the chosen image, taken from the album's result or the camera file; submit
     * refuses to go on while it is null.
     */
    private String imgPath;
    /**
     * The file the camera is asked to write; it becomes imgPath only when the camera returns a
     * photo, so a cancelled camera leaves the earlier choice (or none).
     */
    private String mCameraPath;
    /**
     * Starts as "corps" and is replaced by the TYPE extra from the occupation picker. It is passed
     * to both pickers and sent with the certificate.
     */
    private String mFuncType = "corps";
    /**
     * mExpDate and mStartDate arrive together from the date picker's TO_DATE and FROM_DATE. submit
     * requires only mExpDate.
     */
    private String mExpDate;
    private String mStartDate;
    /**
     * The single sport kept from the support picker; null until one is chosen.
     */
    private String mSport;


    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_function;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's file outlives this instance if the system recreates the screen while the
        // camera is in front.
        outState.putString("cameraPath", mCameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Brings back the camera file path, so a photo taken while this screen was recreated can
        // still be read in the code-8 branch.
        mCameraPath = savedInstanceState.getString("cameraPath");
    }


    @OnClick(R.id.pic_img)
    void showPop() {
        final PickPhotoPopup photoPopup = new PickPhotoPopup(this);
        photoPopup.setItemClickListener(new PickPhotoPopup.OnPickPhotoItemClickListener() {
            @Override
            public void onTakePhoto(View view) {
                photoPopup.dismiss();
                openCamera();
            }

            @Override
            public void onAlbum(View view) {
                photoPopup.dismiss();
                // Request code 7 returns the album's choice as IMAGE_PATH in onActivityResult.
                goForResult(AlbumListActivity.class, 7);
            }

            @Override
            public void onCancel(View view) {
                photoPopup.dismiss();
            }
        });
        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void openCamera() {
        // This is the system image-capture action. With EXTRA_OUTPUT set, the camera writes the
        // photo to that file.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        //根据文件地址创建文件
        mCameraPath = FileUtils.createPhotoPath(this);
        File file = new File(mCameraPath);
        //把文件地址转换成Uri格式
        Uri uri = Uri.fromFile(file);
        //设置系统相机拍摄
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 8 is the camera branch in onActivityResult.
        startActivityForResult(intent, 8);
    }

    @OnClick(R.id.referee_type_btn)
    void pickReferee() {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", mFuncType);
        // Request code 20 brings back a TYPE that replaces mFuncType and the label.
        goForResult(OccupationChooseActivity.class, bundle, 20);
    }

    @OnClick(R.id.support_type_btn)
    void pickSupport() {
        Bundle bundle = new Bundle();
        // The current sport, if any, is passed as the already-selected entry; before the first
        // choice the list is empty.
        ArrayList<String> sports = new ArrayList<>(1);
        if (mSport != null) {
            sports.add(mSport);
        }
        bundle.putString("TYPE", mFuncType);
        bundle.putStringArrayList("SELECTED", sports);
        // Request code 21 keeps only the first entry of SUPPORTS. A missing or empty list leaves
        // the earlier sport in place.
        goForResult(SupportPickerActivity.class, bundle, 21);
    }

    @OnClick(R.id.exp_date_btn)
    void pickExpDate() {
        // Request code 22 returns both ends of the date range.
        goForResult(DateFromAndToActivity.class, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The camera result is read from mCameraPath rather than from data, since the image
            // was written to EXTRA_OUTPUT.
            if (requestCode == 8) {
                imgPath = mCameraPath;
                Glide.with(this).load("file://" + imgPath).into(mPicImg);
            } else {
                Bundle bundle = data.getExtras();
                // For every non-camera code, a result without extras is ignored.
                if (bundle != null) {
                    if (requestCode == 20) {
                        mFuncType = bundle.getString("TYPE");
                        // getReferee shows one label for "corps" (case ignored) and the other
                        // label for any other type.
                        mRefereeTextView.setText(getReferee(mFuncType));
                    } else if (requestCode == 21) {
                        ArrayList<String> supports = bundle.getStringArrayList("SUPPORTS");
                        if (supports != null && supports.size() != 0) {
                            mSport = supports.get(0);
                            mSportTextView.setText(mSport);
                        }
                    } else if (requestCode == 22) {
                        mExpDate = bundle.getString("TO_DATE");
                        mStartDate = bundle.getString("FROM_DATE");
                        mExpDateText.setText(mExpDate);
                    } else if (requestCode == 7) {
                        imgPath = bundle.getString("IMAGE_PATH");
                        Glide.with(this).load("file://" + imgPath).into(mPicImg);
                    }
                }
            }
        }
    }

    @OnClick(R.id.submit_btn)
    void submit() {
        // The checks run in the order image, sport, expiry date, and only the first missing field
        // is reported.
        if (imgPath == null) {
            showToast("请添加职能证书");
            return;
        } else if (mSport == null) {
            showToast("请选择运动类型");
            return;
        } else if (mExpDate == null) {
            showToast("请填写证书有效期");
            return;
        }
        // The button is disabled before the upload so repeated taps cannot start a second one;
        // every failure enables it again.
        mSubmitBtn.setEnabled(false);
        uploadPhoto();
    }


    private void uploadPhoto() {
        File file = new File(imgPath);
        // A file that no longer exists stops the submit before any request, and the button is
        // enabled again.
        if (!file.exists()) {
            showToast("上传证书失败");
            mSubmitBtn.setEnabled(true);
            return;
        }
        TypedFile typedFile = new TypedFile("image/jpeg", file);
        // The NonePayload is written to JSON and read back as a string map, so its fields are sent
        // as text parts next to the file.
        String bodyString = new Gson().toJson(new NonePayload());
        Map<String, String> map = new Gson().fromJson(bodyString, new TypeToken<Map<String, String>>() {
        }.getType());
        // The loading indicator stays up into submitForm on success. It is hidden when the second
        // request ends or when any step fails.
        showLoading();
        ApiClient.getApis().uploadCertificationPhoto(typedFile, map, new retrofit.Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> stringBaseResp, Response response) {
                if (stringBaseResp == null) {
                    hideLoading();
                    showToast(getString(R.string.network_failed));
                    mSubmitBtn.setEnabled(true);
                } else if (stringBaseResp.isSuccess()) {
                    // The upload response's data is passed on as the certificate's image URL.
                    submitForm(stringBaseResp.data);
                } else {
                    hideLoading();
                    showToast(stringBaseResp.message);
                    mSubmitBtn.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast(getString(R.string.network_failed));
                mSubmitBtn.setEnabled(true);
            }
        });
    }

    private void submitForm(final String imgUrl) {
        // The start and expiry dates sent here both come from the same date-picker result.
        Payload body = new CertPayload(imgUrl, mSport, mFuncType, mStartDate, mExpDate);
        ApiClient.getApis().submitCert(body, new retrofit.Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> voidBaseResp, Response response) {
                hideLoading();
                if (voidBaseResp == null) {
                    showToast(getString(R.string.network_failed));
                    mSubmitBtn.setEnabled(true);
                } else if (voidBaseResp.isSuccess()) {
                    // On success the server's message is shown before the screen closes.
                    showToast(voidBaseResp.message);
                    back();
                } else {
                    showToast(voidBaseResp.message);
                    mSubmitBtn.setEnabled(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                showToast(getString(R.string.network_failed));
                mSubmitBtn.setEnabled(true);
            }
        });
    }

    private void back() {
        // When the screen was started with the boolean extra refereeCenter set, it opens
        // FunctionListActivity and closes. Otherwise it returns RESULT_OK to the caller.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("refereeCenter")) {
            go(FunctionListActivity.class);
            AddFunctionActivity.this.finish();
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    private String getReferee(String type) {
        // The literal is the receiver of equalsIgnoreCase, so a null type falls to the second
        // label instead of throwing.
        return "corps".equalsIgnoreCase(type) ? "裁判" : "陪练";
    }
}
