/*
 * Collects a real name, an ID number and photos of both sides of an ID card, then submits them for
 * verification. Tapping either image records the side in mCurrent and offers camera or album.
 * onActivityResult shows the chosen picture, and yasuo compresses it on a worker thread whose
 * message brings upload back to the main thread along with the side. A successful upload sets that
 * side's uploaded flag. The submit menu action checks the text fields and picture paths before
 * submitInfo, which also requires both flags and then sends the name and ID number.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.IdentifyPayload;
import com.fenrora.dongdong.api.req.NonePayload;
import com.fenrora.dongdong.api.req.Payload;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.utils.SaveImage;
import com.fenrora.dongdong.widget.popupwindow.PickPhotoPopup;
import com.fenrora.lib.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AuthActivity extends BaseActivity {

	private static final String TAG = "AuthActivity";
	
	/**
	 * Side codes are stored in mCurrent and carried as message arg1, and upload chooses its type
	 * field from them: the front side sends type 0 and anything else sends type 1.
	 */
	public static final int PICK_FRONT = 1;
	public static final int PICK_BACKEND = 2;
	
	@Bind(R.id.name_input) EditText mNameInput;
	@Bind(R.id.id_code_input) EditText mIdCodeInput;
	@Bind(R.id.forward_img) ImageView mFrontImage;
	@Bind(R.id.backend_img) ImageView mBackImage;
	private boolean mFrontUploaded;
	private boolean mBackendUploaded;
	/**
	 * Each field holds the local file shown for that side, either the camera output path or the
	 * path returned by the album screen. submit treats an empty value as that side not picked.
	 */
	private String mFrontPicPath;
	private String mBackPicPath;

	/**
	 * Which side (PICK_FRONT or PICK_BACKEND) the current pick and result belong to. The upload
	 * takes it when its compression starts, so tapping the other side meanwhile changes nothing.
	 */
	private int mCurrent;

	@Override
	protected void initViewsAndEvents() {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_auth;
	}

	/**
	 * The side being picked and the paths outlive a recreation, e.g. while the camera is open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("frontPicPath", mFrontPicPath);
		outState.putString("backPicPath", mBackPicPath);
		outState.putInt("current", mCurrent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mFrontPicPath = savedInstanceState.getString("frontPicPath");
		mBackPicPath = savedInstanceState.getString("backPicPath");
		mCurrent = savedInstanceState.getInt("current");
	}

	@OnClick(R.id.forward_img) void pickForward() {
		mCurrent = PICK_FRONT;
		// The name input's window token belongs to the whole window, so the keyboard closes
		// whichever field has focus.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mNameInput.getWindowToken(), 0);
		
		final PickPhotoPopup popup = new PickPhotoPopup(this);
		popup.setItemClickListener(new PickPhotoPopup.OnPickPhotoItemClickListener() {
			@Override
			public void onTakePhoto(View v) {
				popup.dismiss();
				openCamera();
			}
			@Override
			public void onAlbum(View v) {
				popup.dismiss();
				Bundle bundle = new Bundle();  
				bundle.putBoolean("CROP", true);
				// request code 7: album pick
				goForResult(AlbumListActivity.class, bundle, 7);
			}
			@Override
			public void onCancel(View v) {
				popup.dismiss();
			}
		});
		// The popup is centred over the decor view, and each choice dismisses it first. Cancel
		// leaves mCurrent at the front side until another tap.
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	@OnClick(R.id.backend_img) void pickBackend() {
		// Same flow as pickForward but for the back side; the keyboard is not hidden here.
		mCurrent = PICK_BACKEND;
		
		final PickPhotoPopup popup = new PickPhotoPopup(this);
		popup.setItemClickListener(new PickPhotoPopup.OnPickPhotoItemClickListener() {
			@Override
			public void onTakePhoto(View v) {
				popup.dismiss();
				openCamera();
			}
			@Override
			public void onAlbum(View v) {
				popup.dismiss();
				Bundle bundle = new Bundle();  
				bundle.putBoolean("CROP", true);
				// request code 7: album pick
				goForResult(AlbumListActivity.class, bundle, 7);
			}
			@Override
			public void onCancel(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	private void openCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The path is stored before launching because the camera writes to EXTRA_OUTPUT and the
        // result intent carries no path; onActivityResult reads it back from the field, which the
        // saved instance state keeps.
        String photoPath = FileUtils.createPhotoPath(this);
        if (mCurrent == PICK_FRONT)
        	mFrontPicPath = photoPath;
        else if (mCurrent == PICK_BACKEND)
        	mBackPicPath = photoPath;
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		// request code 8: camera capture
		startActivityForResult(cameraIntent, 8);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled camera or album leaves the preview unchanged.
		// For the camera, the side's path field already points at the new file at that point.
		if (resultCode == RESULT_OK) {
			if (requestCode == 8) {
				// imgPath stays empty if mCurrent is neither side. The upload then finds no such
				// file and shows a failure toast.
				String imgPath = "";
				if (mCurrent == PICK_FRONT) {
					imgPath = mFrontPicPath;
		        	Glide.with(this).load(mFrontPicPath).into(mFrontImage);
        		} else if (mCurrent == PICK_BACKEND) {
        			imgPath = mBackPicPath;
        			Glide.with(this).load(mBackPicPath).into(mBackImage);
        		}
				yasuo(imgPath);
			} 
			else if (requestCode == 7) {
            	// The album screen returns its chosen file under the IMAGE_PATH extra; with no
            	// extras, nothing is shown or uploaded.
            	Bundle extras = data.getExtras();
            	if (extras != null) {
            		String imgPath = extras.getString("IMAGE_PATH");
            		if (mCurrent == PICK_FRONT) {
		        		mFrontPicPath = imgPath;
		        		Glide.with(this).load(mFrontPicPath).into(mFrontImage);
            		} else if (mCurrent == PICK_BACKEND) {
            			mBackPicPath = imgPath;
            			Glide.with(this).load(mBackPicPath).into(mBackImage);
            		}
	        		yasuo(imgPath);
            	}
            }
		}
	}
	
	/**
	 * 保存图片并压缩
	 */
	public void yasuo(final String spath) {  
		final int side = mCurrent;
        // Compression runs off the main thread; the result goes through the mCompressedPath field
        // and message 1 so that upload runs back on the main thread.
        Thread thread = new Thread(new Runnable() {  
  
            @Override  
            public void run() {  
            	 Message message = new Message();  
  		        mCompressedPath = SaveImage.compressed(spath);  
  		        message.what = 1;  
  		        // arg1 carries the captured side to handleMessage, which passes it to upload to
  		        // pick the type field.
  		        message.arg1 = side;
  		        handler.sendMessage(message); 
            }  
        });  
          
        thread.start();  
    } 
	
    /**
     * A Handler built without a Looper binds to the thread that creates it. That is the main
     * thread during activity construction, so handleMessage and upload run there.
     */
    public Handler handler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);
            switch(msg.what) {  
            case 1:  
            	upload(mCompressedPath, msg.arg1);
                break;
            }  
        }  
    }; 
    
    /**
     * The compression thread writes this field and handleMessage reads it. It holds the path from
     * whichever compression finished most recently.
     */
    String mCompressedPath = ""; 
    
    /** 上传图片 */	
	private void upload(String imgPath, final int side) {
		// A missing file, including an empty path, ends here with a failure toast and no request.
		File image = new File(imgPath);
		if (!image.exists()) {
			showToast("上传失败");
			return;
		}
		
		// build params
		TypedFile typedFile = new TypedFile("image/jpeg", image);
		// NonePayload is serialised to JSON and read back as a string map, so whatever fields it
		// has become the base form fields. The side's type is added after: front gives "0", back
		// gives "1".
		String json = new Gson().toJson(new NonePayload());
		Map<String, String> payload = new Gson().fromJson(json, new TypeToken<Map<String, String>>(){}.getType()); 
		if (side == PICK_FRONT) 
			payload.put("type", "0");
		else
			payload.put("type", "1");
		
		// api
		showLoading();
		ApiClient.getApis().uploadIDCard(typedFile, payload, new Callback<BaseResp<String>>() {
			@Override
			public void success(BaseResp<String> resp, Response response) {
				hideLoading();
				// A null body is treated like a network failure.
				if (resp == null) {
					showToast(getString(R.string.network_failed));
					return;
				}
				showToast(resp.message);
				// Success marks that side uploaded. A rejection clears the flag, so a failed
				// re-upload undoes an earlier success for the same side.
				if (resp.isSuccess()) {
					if (side == PICK_FRONT)
						mFrontUploaded = true;
					else if (side == PICK_BACKEND)
						mBackendUploaded = true;
				} else {
					if (side == PICK_FRONT) {
						mFrontUploaded = false;
						showToast("正面照片上传失败");
					}
					else if (side == PICK_BACKEND) {
						mBackendUploaded = false;
						showToast("反面照片上传失败");
					}
				}
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				hideLoading();
				showToast(getString(R.string.network_failed));
			}
		});
	}
	
	/** 提交认证信息 */
	private void submitInfo() {
		Log.e(TAG, "========>>> submitInfo: ");
		
		// The upload flags are checked here, while submit only checks that paths exist. A picked
		// photo whose upload failed stops at this point.
		if (!mFrontUploaded) {
			showToast("请上传身份证正面照片");
			return;
		}
		if (!mBackendUploaded) {
			showToast("请上传身份证反面照片");
			return;
		}
		
		// build params
		String name = mNameInput.getText().toString();
		String idcode = mIdCodeInput.getText().toString();
		
		// api
		showLoading();
		// Only the name and ID number are sent; the photos reach the server through the earlier
		// uploads.
		Payload payload = new IdentifyPayload(name, idcode);
		ApiClient.getApis().submitIdentifier(payload, new Callback<BaseResp<Void>>() {
			@Override
			public void success(BaseResp<Void> resp, Response response) {
				hideLoading();
				if (resp == null) {
					showToast(getString(R.string.network_failed));
					return;
				}
				if (resp.isSuccess()) {
					showToast("认证信息已提交");
					// The result is set, but the activity stays open.
					setResult(RESULT_OK);
				} else
					showToast(resp.message);
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				hideLoading();
				showToast(getString(R.string.network_failed));
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_single, menu);
		menu.findItem(R.id.action_submit).setTitle("提交审核");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_submit:
			submit();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Checks in order the name, the ID number, the front path and the back path, and toasts the
	 * first one missing. TextUtils.isEmpty treats null and "" alike, so a side never picked fails
	 * here.
	 */
	private void submit() {
		String name = mNameInput.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入真实姓名");
			return;
		}
		String idcode = mIdCodeInput.getText().toString();
		if (TextUtils.isEmpty(idcode)) {
			showToast("请输入身份证号码");
			return;
		}
		if (TextUtils.isEmpty(mFrontPicPath)) {
			showToast("请上传身份证正面照片");
			return;
		}
		if (TextUtils.isEmpty(mBackPicPath)) {
			showToast("请上传身份证反面照片");
			return;
		}
		submitInfo();
	}
}
