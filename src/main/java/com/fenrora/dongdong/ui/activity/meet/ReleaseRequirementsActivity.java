/*
 * Screen for writing a requirement with up to nine photos, taken by camera or picked from an
 * album. localPhotolist backs the photo grid and starts with a single add_image marker entry,
 * which the adapter draws as an add icon. Tapping the marker opens a popup offering camera, album
 * or cancel. The camera writes to a new path kept in photoUrl (request code 8), and the album
 * returns a path in the IMAGE_PATH extra (request code 7). onActivityResult appends the path and
 * drops the marker once nine photos exist; the path and the list are saved and restored across
 * recreation.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.ExpendedGridView;
import com.fenrora.dongdong.ui.activity.album.AlbumListActivity;
import com.fenrora.dongdong.widget.popupwindow.PickPhotoPopup;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.utils.FileUtils;
import com.fenrora.lib.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseRequirementsActivity extends BaseActivity {

	@Bind(R.id.recommendGridView)
	ExpendedGridView recommendGridView;// 发布需求照片列表

	@Bind(R.id.pe_type_rv)
	RelativeLayout pe_type_rv;
	@Bind(R.id.type_tv)
	TextView type_tv;

	@Bind(R.id.price_rv)
	RelativeLayout price_rv;
	@Bind(R.id.price_tv)
	TextView price_tv;

	@Bind(R.id.face_type_rv)
	RelativeLayout face_type_rv;
	@Bind(R.id.face_type_tv)
	TextView face_type_tv;

	@Bind(R.id.time_rv)
	RelativeLayout time_rv;
	@Bind(R.id.time_tv)
	TextView time_tv;

	@Bind(R.id.sex_rv)
	RelativeLayout sex_rv;
	@Bind(R.id.sex_tv)
	TextView sex_tv;

	@Bind(R.id.inputmessage_et)
	EditText inputmessage_et;

	@Bind(R.id.release_yue)
	TextView release_yue;

	//==================================================相册选择图片相关=============================
	/**
	 * 需求显示的照片
	 */
	private List<String> localPhotolist;

	/**
	 * A marker entry, not a file path: wherever it sits in localPhotolist, the grid shows the add
	 * icon, and a tap on it opens the picker.
	 */
	private String FRIEND_CIRCLE_ADD_PICTURE = "add_image";
	private BasicAdapter<String> mAdapter;

	private String photoUrl;  //拍照路径
	@Override protected void initViewsAndEvents() {

		localPhotolist = new ArrayList<>();
		localPhotolist.add(FRIEND_CIRCLE_ADD_PICTURE);

		mAdapter = new BasicAdapter<String>(this, localPhotolist, R.layout.item_image) {
			@Override protected void render(ViewHolder holder, String item, int position) {

				if (FRIEND_CIRCLE_ADD_PICTURE.equals(item)) {
					holder.setImageResources(R.id.image_path_iv,
							R.drawable.icon_add);
				}else {
					holder.setImage(R.id.image_path_iv,
							item);
				}
			}
		};

		recommendGridView.setAdapter(mAdapter);
	}

	@OnItemClick(R.id.recommendGridView)
	void onItemClick(int position) {

		// Taps on real photos do nothing; only the marker opens the picker.
		if (localPhotolist.get(position).equals(FRIEND_CIRCLE_ADD_PICTURE)) {
			showPickPhotoPopup();
		}

	}

	/**
	 * 显示选择照片的popup
	 */
	void showPickPhotoPopup() {

		final PickPhotoPopup popup = new PickPhotoPopup(this);
		popup.setItemClickListener(new PickPhotoPopup.OnPickPhotoItemClickListener() {
			@Override public void onTakePhoto(View v) {
				popup.dismiss();
				openCamera();
			}

			@Override public void onAlbum(View v) {
				popup.dismiss();
				Bundle bundle = new Bundle();
				// The album screen returns the chosen picture as it is; it crops nothing.
				bundle.putBoolean("CROP",true);
				goForResult(AlbumListActivity.class, bundle,
						7);
			}

			@Override public void onCancel(View v) {
				popup.dismiss();
			}
		});
		popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 打开相机
	 */
	private void openCamera() {

		// 调用系统的照相功能  
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 将拍照结果保存至photoUrl对应的文件
		photoUrl=FileUtils.createPhotoPath(this);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(photoUrl)));
		// onActivityResult takes the image path from photoUrl, not from the returned intent,
		// because the image is written to the EXTRA_OUTPUT file.
		startActivityForResult(intent, 8);
	}

	@Override protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {

			// Code 8 is the camera; any other code, including the album's 7, goes to the branch
			// that reads IMAGE_PATH from the result extras.
			if(requestCode == 8){
				if (localPhotolist.size() < 9) {
					localPhotolist.add(photoUrl);
					mAdapter.setDataList(localPhotolist);
				} else if (localPhotolist.size() == 9) {
					// Size 9 means the marker plus eight photos. Appending the ninth photo gives
					// ten entries, and removing the marker leaves nine photos with no add tile, so
					// no further pick can start and the list never grows past nine.
					localPhotolist.add(photoUrl);
					localPhotolist.remove(FRIEND_CIRCLE_ADD_PICTURE);
					mAdapter.setDataList(localPhotolist);

				}
				mAdapter.notifyDataSetChanged();
			}else{
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String mPhotoPath = bundle.getString("IMAGE_PATH");
					// An empty or missing path adds nothing, but the grid is still refreshed below
					// whenever extras came back.
					if (!StringUtils.isEmpty(mPhotoPath)) {
						if (localPhotolist.size() < 9) {
							localPhotolist.add(mPhotoPath);
							mAdapter.setDataList(localPhotolist);
						} else if (localPhotolist.size() == 9){
							localPhotolist.add(mPhotoPath);
							localPhotolist.remove(FRIEND_CIRCLE_ADD_PICTURE);

							mAdapter.setDataList(localPhotolist);
						}
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}


	/**
	 * The camera's file and the photos so far outlive a recreation, e.g. while the camera is open.
	 */
	@Override protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// photoUrl must survive, because the camera result can arrive after recreation and is
		// found only through this field.
		outState.putString("photoUrl", photoUrl);
		outState.putStringArrayList("photos", new ArrayList<>(localPhotolist));
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Relies on initViewsAndEvents having already built localPhotolist and mAdapter. The list
		// is cleared and refilled in place, and the saved copy includes the marker only if it was
		// present, so the add tile comes back exactly when it was there before.
		photoUrl = savedInstanceState.getString("photoUrl");
		localPhotolist.clear();
		localPhotolist.addAll(savedInstanceState.getStringArrayList("photos"));
		mAdapter.notifyDataSetChanged();
	}

	//==============================================================================================

	@Override protected int getContentViewLayoutID() {
		// The layout holding every view bound above.
		return R.layout.activity_release_requirements;
	}
}
