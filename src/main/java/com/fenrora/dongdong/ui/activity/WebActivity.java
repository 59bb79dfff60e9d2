/*
 * Hosts an HTML5 page, loaded from the WEB_URL extra, in a JayaWebView and reacts to WebEvent
 * objects passed to onEvent. An event can return a parameter to the caller, set the title, or
 * start picking a photo. Photo picking runs from the popup to the camera (request 8) or the album
 * (request 7), then through onActivityResult to upload. mPhotoType and corps_id, read from the
 * page's JSON, choose the upload endpoint and the form fields. The upload result goes back into
 * the page through runJs with a setPhoto call.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CorpsBalancePayload;
import com.fenrora.dongdong.model.CorpsPhotoBackModel;
import com.fenrora.dongdong.model.PhotoHModel;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.widget.popupwindow.PickPhotoPopup;
import com.fenrora.dongdong.widget.webview.JayaWebView;
import com.fenrora.dongdong.widget.webview.WebEvent;
import com.fenrora.lib.base.BaseAppManager;
import com.fenrora.lib.utils.FileUtils;
import com.fenrora.lib.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * HTML5页面
 */
public class WebActivity extends BaseActivity {

    @Bind(R.id.webview)
    JayaWebView mWebview;

    @Bind(R.id.img_more)
    ImageView img_more;

    /**
     * Set only from the WEB_URL extra. initViewsAndEvents and onMoreClick call methods on it, so
     * the extra has to be present.
     */
    private String mUrl;
    /**
     * Filled from the page's photo request and sent with the upload only when the photo type is
     * corps.
     */
    private String corps_id;

    public Handler getHandler() {
        return handler;
    }

    /**
     * Created during construction, so it uses the activity's main-thread looper. getHandler exposes
     * it.
     */
    Handler handler = new Handler();

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        // A missing WEB_URL key leaves mUrl null.
        mUrl = extras.getString("WEB_URL");
    }

    /**
     * Returning true asks BaseActivity to handle event-bus registration for this screen, through
     * which WebEvent objects reach onEvent.
     */
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // The page loads first; the URL check below only decides whether the more button is shown.
        mWebview.loadUrl(mUrl);

        // The more button is shown only for URLs containing "m=m". onMoreClick then picks the script by
        // exact URL match.
        if(mUrl.contains("m=m")){
            img_more.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera's file and what the picked photo is for outlive this instance if the system
        // recreates the screen while the camera or the album is in front.
        outState.putString("photoUrl", photoUrl);
        outState.putString("photoType", mPhotoType);
        outState.putString("corpsId", corps_id);
    }

    /**
     * Restores the three values saved above, so a camera or album result that arrives after
     * recreation still has the file path, photo type and corps id.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUrl = savedInstanceState.getString("photoUrl");
        mPhotoType = savedInstanceState.getString("photoType");
        corps_id = savedInstanceState.getString("corpsId");
    }

    public void onEvent(WebEvent webEvent){
        // Several WebActivity screens can be open at once, and only the one in front acts on an
        // event; the others return at once.
        if(BaseAppManager.getInstance().getFrontActivity() != this){
            return;
        }
        // Action 1 sends PARAM_VALUE back with RESULT_OK and closes, 3 starts photo picking with
        // the event's type JSON, and 2 sets the title. Any other action is ignored.
        switch (webEvent.action){
            case 1:
                // return the page's parameter to the caller
                Intent data = new Intent();
                Bundle extras = new Bundle();
                extras.putString("PARAM_VALUE", webEvent.getParams());
                data.putExtras(extras);
                setResult(RESULT_OK, data);
                finish();
                break;
            case 3:
                //选择头像
                pickPhoto(webEvent.getType());
                break;
            case 2:
                setCustomTitle(StringUtils.avoidNull(webEvent.title));
                break;
        }
    }

    /**
     * The type and corps_id fields from the page's JSON are stored before the popup opens, because
     * they are only read later, when upload runs after the camera or album returns.
     */
    private void pickPhoto(String json_type) {
        final PickPhotoPopup popup = new PickPhotoPopup(this);

        PhotoHModel model = new Gson().fromJson(json_type,PhotoHModel.class);
        mPhotoType = model.type;
        corps_id = model.corps_id;
        popup.setItemClickListener(new PickPhotoPopup.OnPickPhotoItemClickListener() {
            @Override
            public void onTakePhoto(View v) {
                popup.dismiss();
                openCamera();
            }

            @Override
            public void onAlbum(View v) {
                popup.dismiss();
                // Request code 7 must match the album branch in onActivityResult.
                goForResult(AlbumListActivity.class,7);
            }

            @Override
            public void onCancel(View v) {
                popup.dismiss();
            }
        });

        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Path of the file the camera writes into. The camera result carries no path of its own, so
     * the field, saved with the instance state, is the only record of it.
     */
    private String photoUrl;

    /**
     * EXTRA_OUTPUT makes the camera write the full image to photoUrl, and request code 8 routes
     * the result to the camera branch.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoUrl = FileUtils.createPhotoPath(this);
        Uri imageUri = Uri.fromFile(new File(photoUrl));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without any message.
        if(resultCode == RESULT_OK){
            if(requestCode== 7){
                // The album screen returns the chosen file under IMAGE_PATH; a result without
                // extras or with an empty path uploads nothing.
                Bundle extras = data.getExtras();
                if (null==extras) return;
                String imgPath = extras.getString("IMAGE_PATH");
                if(!StringUtils.isEmpty(imgPath)){
                    upload(imgPath);
                }
            }else if(requestCode == 8){
                if(!StringUtils.isEmpty(photoUrl)){
                    upload(photoUrl);
                }
            }
        }
    }

    /**
     * The form fields come from turning CorpsBalancePayload into JSON and back into a Map<String,
     * String>. With type corps, the map carries corps_id. Otherwise the payload is built with
     * null, which Gson's default serialization leaves out, so that entry is absent. The file is
     * always sent as image/jpeg, whether it came from the camera or the album.
     */
    private void upload(String imgPath) {
        File file = new File(imgPath);
        if(!file.exists()){
            showToast("上传图片失败");
            return;
        }
        TypedFile typedFile = new TypedFile("image/jpeg", file);
        String textData = null;

        if ("corps".equalsIgnoreCase(mPhotoType)){
            textData = new Gson().toJson(new CorpsBalancePayload(corps_id));
        }else{
            textData = new Gson().toJson(new CorpsBalancePayload(null));
        }

        Type type = new TypeToken< Map<String, String> >(){}.getType();
        Map<String, String> map = new Gson().fromJson(textData, type);

        // Shown before the type check; each branch below hides it again, including the branch that
        // makes no request.
        showLoading();
        // Only "corps" and "badge", compared case-insensitively, start an upload. Each goes to its
        // own endpoint; any other type hides the loading indicator again.
        if ("corps".equalsIgnoreCase(mPhotoType)){

            ApiClient.getApis().uploadAlbum(typedFile, map, new Callback<BaseResp<CorpsPhotoBackModel>>() {
                @Override
                public void success(BaseResp<CorpsPhotoBackModel> baseResp, Response response) {
                    hideLoading();
                    if(baseResp == null){
                        showToast(getString(R.string.network_failed));
                    } else{
                        if(baseResp.isSuccess()){
                            showToast("上传成功");

                            // The reply data is turned into JSON and used directly as the
                            // JavaScript argument, so an object becomes an object literal inside
                            // setPhoto(...).
                            String photoJson = new Gson().toJson(baseResp.data);
                            mWebview.runJs("setPhoto(" + photoJson + ")");

                        }else{
                            showToast(baseResp.message);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoading();
                    showToast(getString(R.string.network_failed));
                }
            });

        }else if ("badge".equalsIgnoreCase(mPhotoType)){

            ApiClient.getApis().uploadbadge(typedFile,map,new Callback<BaseResp<String>>() {
                @Override
                public void success(BaseResp<String> baseResp, Response response) {
                    hideLoading();
                    if(baseResp == null){
                        showToast(getString(R.string.network_failed));
                    } else{
                        if(baseResp.isSuccess()){
                            showToast("上传成功");
                            // The data here is a String, so Gson quotes it: a value abc reaches
                            // the page as setPhoto("abc").
                            String photoJson = new Gson().toJson(baseResp.data);
                            mWebview.runJs("setPhoto(" + photoJson + ")");

                        }else{
                            showToast(baseResp.message);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoading();
                    showToast(getString(R.string.network_failed));
                }
            });

        }else{
            hideLoading();
        }
    }

    /**
     * Set by pickPhoto from the page's JSON and saved across recreation; upload compares it
     * without regard to case.
     */
    private String mPhotoType;


    /**
     * mUrl must equal one of three fixed page addresses exactly; each one calls topMenuTap with
     * corps, release or allcorps. Any other URL, even one that contains m=m and so shows the
     * button, makes a click do nothing.
     */
    @OnClick(R.id.img_more)
    void onMoreClick(){

        if (mUrl.equals("http://h5.app.example/statics/matchingRace/corpsCenter.html?m=m")){

            mWebview.runJs("topMenuTap(\"corps\")");

        } else if (mUrl.equals("http://h5.example/statics/matchingRace/recruitList.html?m=m")){

            mWebview.runJs("topMenuTap(\"release\")");

        } else if (mUrl.equals("http://h5.app.example/statics/fromCre/corpsList.html?m=m")){

            mWebview.runJs("topMenuTap(\"allcorps\")");
        }
    }
}
