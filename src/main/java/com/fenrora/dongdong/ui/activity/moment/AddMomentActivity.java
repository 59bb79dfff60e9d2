/*
 * Lets the user write a moment, attach photos from the camera or a multi-select album, and publish
 * it; new photos are only added while fewer than nine are chosen. Chosen photos are kept as local
 * paths in imgPaths and shown in the grid through mAdapter. photoUrl holds the camera's target
 * file while the camera is open. Sending, from the menu item or the post button, first starts one
 * upload per photo, and each callback fills its own slot in imageUrls. Only when every slot holds
 * a URL does post() send the text with the URLs. Both send controls are turned off during a send
 * and on again after any failure or the final answer.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.AddMomentPayload;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.ui.activity.album.ImageItem;
import com.fenrora.dongdong.ui.activity.album.MultiSelectPhotoGridActivity;
import com.fenrora.dongdong.widget.popupwindow.PickPhotoPopup;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.utils.FileUtils;
import com.fenrora.lib.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * 添加朋友圈
 */
public class AddMomentActivity extends BaseActivity {

    @Bind(R.id.add_photo_img)
    ImageView add_photo;

    @Bind(R.id.photo_grid)
    NoScrollGridView photos;

    @Bind(R.id.moment_content_Etext)
    EditText moment_content;

    @Bind(R.id.post_btn)
    Button post;

    /**
     * Set in onCreateOptionsMenu and always switched together with post, so the two send controls
     * are on or off at the same time.
     */
    private MenuItem sendItem;

    /**
     * Local file paths of the chosen photos, in grid order; it is also the list handed to the
     * adapter, so changes to it change the grid after a notify.
     */
    private List<String> imgPaths;
    /**
     * These are the server URLs returned by uploads, one slot per entry of imgPaths and in its
     * order. Each send starts a new list; post() runs once every slot is filled.
     */
    private List<String> imageUrls;
    private BasicAdapter<String> mAdapter;
    /**
     * File the camera writes to; onActivityResult reads it back when request 8 returns.
     */
    private String photoUrl;

    @Override
    protected void initViewsAndEvents() {
        imgPaths = new ArrayList<>();
        imageUrls = new ArrayList<>();
        mAdapter = new BasicAdapter<String>(this, R.layout.item_photo) {
            @Override
            protected void render(ViewHolder holder, String item, final int position) {
                // The image comes from imgPaths at this position, not from item, so the grid
                // relies on imgPaths matching the adapter's data.
                holder.setCircleImage(R.id.item_photo_grid, 0, imgPaths.get(position));
                holder.onClick(R.id.delete_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position deletes the photo whose delete button was tapped;
                        // after the redraw the later photos move down one place.
                        imgPaths.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        photos.setAdapter(mAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_moment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sendmoment, menu);
        sendItem = menu.findItem(R.id.action_send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:
                // Both controls go off first so that no second send starts while uploads run.
                post.setEnabled(false);
                sendItem.setEnabled(false);
                if (imgPaths != null && imgPaths.size() > 0) {
                    // A fresh list of nulls, one per photo: with three photos it is [null, null,
                    // null], and each upload writes its URL at its own index.
                    imageUrls = new ArrayList<>(Collections.<String>nCopies(imgPaths.size(), null));
                    for (int i = 0; i < imgPaths.size(); i++) {
                        // All uploads start together, and their answers can arrive in any order.
                        upload(imgPaths.get(i), i);
                    }
                } else {
                    // With no photos there is nothing to upload, so the text is posted at once.
                    post();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.add_photo_img)
    void showPickPhotoPopup() {
        // Closes the soft keyboard opened for moment_content before the popup is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(moment_content.getWindowToken(), 0);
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
                Bundle sBundle = new Bundle();
                // The album screen gets the CROP flag and the count already chosen as "selected";
                // its answer comes back under request code 7.
                sBundle.putBoolean("CROP", true);
                sBundle.putInt("selected", imgPaths.size());
                goForResult(MultiSelectPhotoGridActivity.class, sBundle, 7);
            }

            @Override
            public void onCancel(View view) {
                popup.dismiss();
            }
        });
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.post_btn)
    void postMoment() {
        // Blank or whitespace-only text is refused here, before any photo is uploaded.
        if (TextUtils.isEmpty(moment_content.getText().toString().trim())) {
            showToast("您还没有输入任何内容哦");
        } else {
            post.setEnabled(false);
            sendItem.setEnabled(false);
            // The loading indicator stays up across all the uploads; post's callbacks or any
            // failure hide it.
            showLoading();
            if (imgPaths != null && imgPaths.size() > 0) {
                imageUrls = new ArrayList<>(Collections.<String>nCopies(imgPaths.size(), null));
                for (int i = 0; i < imgPaths.size(); i++) {
                    upload(imgPaths.get(i), i);
                }
            } else {
                post();
            }
        }
    }

    private void openCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is kept in photoUrl because onActivityResult does not read the result intent
        // for camera photos.
        photoUrl = FileUtils.createPhotoPath(this);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoUrl)));
        // Request code 8 marks camera results; any other code that comes back with RESULT_OK is
        // handled as an album result.
        startActivityForResult(camera, 8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so a cancelled camera leaves imgPaths unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8) {
                // A camera photo is only added while fewer than nine are chosen; at nine it is
                // dropped.
                if (imgPaths.size() < 9) {
                    imgPaths.add(photoUrl);
                    mAdapter.setDataList(imgPaths);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Album picks arrive as a parcelable list under "IMAGES". Paths are added in order
                // until the total reaches nine: with 7 chosen and 4 picked, only the first 2 are
                // kept.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<ImageItem> selectedPics = bundle.getParcelableArrayList("IMAGES");
                    for (int i = 0; i < selectedPics.size(); i++) {
                        if (imgPaths.size() < 9) {
                            imgPaths.add(selectedPics.get(i).getImagePath());
                        } else {
                            break;
                        }
                    }
                    mAdapter.setDataList(imgPaths);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen may be destroyed while the camera is open: the camera's path and the photos
        // chosen so far come back with it.
        outState.putString("photoUrl", photoUrl);
        // The bundle gets a separate copy of the list.
        outState.putStringArrayList("imgPaths", new ArrayList<>(imgPaths));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoUrl = savedInstanceState.getString("photoUrl");
        // Restored paths are appended to imgPaths and handed back to the adapter so the grid shows
        // them again.
        imgPaths.addAll(savedInstanceState.getStringArrayList("imgPaths"));
        mAdapter.setDataList(imgPaths);
        mAdapter.notifyDataSetChanged();
    }

    private void post() {
        // The text is checked again here because the menu item reaches post() without the check in
        // postMoment.
        String content = moment_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            hideLoading();
            post.setEnabled(true);
            sendItem.setEnabled(true);
            showToast("您还没有输入任何内容哦");
        } else {
            // imageUrls holds the URLs in the order of imgPaths, whatever order the uploads took.
            AddMomentPayload addMomentPayload = new AddMomentPayload(content, imageUrls.toArray());
            ApiClient.getApis().postMoment(addMomentPayload, new Callback<BaseResp<String>>() {
                @Override
                public void success(BaseResp<String> baseResp, Response response) {
                    // Any answer turns sending back on and hides loading; only a successful one
                    // also closes the screen with RESULT_OK.
                    hideLoading();
                    post.setEnabled(true);
                    sendItem.setEnabled(true);
                    if (baseResp == null) {
                        showToast(getString(R.string.network_failed));
                    } else {
                        if (baseResp.isSuccess()) {
                            post.setEnabled(true);
                            showToast(baseResp.message);
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else {
                            // A refusal shows the server's message and keeps the screen open for
                            // another try.
                            showToast(baseResp.message);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoading();
                    sendItem.setEnabled(true);
                    post.setEnabled(true);
                    showToast("发布失败");
                }
            });

        }
    }

    /**
     * Uploads one photo as image/jpeg. On success it stores the URL at index in the list that was
     * current when the upload began, and calls post() once that list is complete.
     */
    private void upload(String path, final int index) {
        // The slots of this send. An answer that comes after a later send has started fills its
        // slot here only and posts nothing.
        final List<String> urls = imageUrls;
        File file = new File(path);
        // A missing file ends the send at once with an error toast; uploads already started still
        // run.
        if (!file.exists()) {
            hideLoading();
            sendItem.setEnabled(true);
            post.setEnabled(true);
            showToast("发布失败，请稍后重试");
            return;
        }
        TypedFile typedFile = new TypedFile("image/jpeg", file);

        // The extra form fields are a NonePayload turned into JSON and read back as a string map,
        // which goes in the request along with the file.
        Gson gson = new Gson();
        String params = gson.toJson(new NonePayload());
        Map<String, String> paramsMap = gson.fromJson(params, new TypeToken<Map<String, String>>() {
        }.getType());

        ApiClient.getApis().uploadMomentPhoto(typedFile, paramsMap, new Callback<BaseResp<String>>() {
            @Override
            public void success(BaseResp<String> baseResp, Response response) {
                // A null body is reported as a failed request and ends the send.
                if (baseResp == null) {
                    hideLoading();
                    sendItem.setEnabled(true);
                    post.setEnabled(true);
                    showToast("网络请求失败");
                } else if (baseResp.isSuccess()) {
                    // Each successful upload fills its photo's slot. When no slot is empty, all
                    // photos are in and the moment is posted.
                    urls.set(index, baseResp.data.toString());
                    Log.i("img", baseResp.data.toString());
                    // urls == imageUrls checks that no newer send has replaced the list, and
                    // contains(null) checks that every photo has answered. With 3 photos, post()
                    // runs only on the third success.
                    if (urls == imageUrls && !urls.contains(null)) {
                        post();
                    }
                } else {
                    hideLoading();
                    sendItem.setEnabled(true);
                    post.setEnabled(true);
                    showToast(baseResp.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                sendItem.setEnabled(true);
                post.setEnabled(true);
                showToast("网络请求失败");
            }
        });
    }
}
