/*
 * Lets the user pick several photos from the device, or take one with the camera, and hands them
 * back to the caller. An AsyncTask fills a grid whose first cell is a camera entry with no path,
 * followed by the photos from ImagePickerHelper. Checkboxes on photo cells add to and remove from
 * selectedPics within the limit max, and showSelectedNumber keeps the count label and send button
 * in step. send() returns selectedPics under the key IMAGES, called by the button or right after a
 * photo is taken.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选图片 图片grid Activity
 */

public class MultiSelectPhotoGridActivity extends BaseActivity {

    @Bind(R.id.tips)
    TextView tips;

    @Bind(R.id.btn_send)
    Button btnSend;

    @Bind(R.id.photo_grid)
    GridView photoGrid;

    /**
     * %d takes the number picked, and Html.fromHtml renders the font tag, so 3 shows as 已选 3 张
     * with the 3 in the tag's colour.
     */
    private static String text_tips = "已选 <font color=\"#d9534f\">%d</font> 张";

    private BasicAdapter<ImageItem> picAdapter;

    /**
     * Lowered in initViewsAndEvents by the number the caller reports as already chosen.
     */
    private int max = 9; // 可选择不能超过9张

    /**
     * Set just before the camera starts and read in onActivityResult; the saved instance state
     * carries it across a recreated activity.
     */
    private String picPath; // 照相图片地址

    /**
     * Photos picked so far, in picking order; its size drives the limit check and the count label,
     * and the list itself is what send() returns.
     */
    private ArrayList<ImageItem> selectedPics = new ArrayList<>();

    private AsyncTask<Void, Void, List<ImageItem>> mPicLoadTask;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_multi_select_photo_grid;
    }

    @Override
    protected void initViewsAndEvents() {
        // Starting at zero makes the label read 0 and disables the send button until something is
        // picked.
        showSelectedNumber(0);

        Bundle extras = getIntent().getExtras();
        int selected = extras.getInt("selected");

        // Example: a caller passing selected = 3 leaves room for 9 - 3 = 6 more; without that
        // extra getInt gives 0 and max stays 9.
        max = max - selected;

        picAdapter = new BasicAdapter<ImageItem>(this, R.layout.item_photo_grid_checkable) {

            @Override
            protected void render(ViewHolder viewHolder, final ImageItem item, int position) {

                // The camera entry has no photo to pick; a tap on it opens the camera.
                if (item.getImagePath() == null) {
                    viewHolder.gone(R.id.item_checkbox);
                    viewHolder.setImageResources(R.id.item_photo_grid, R.drawable.icon_add);
                    return;
                }
                viewHolder.visible(R.id.item_checkbox);
                viewHolder.setImage(R.id.item_photo_grid, String.format("file://%s", item.getImagePath()));

                CheckBox checkbox = (CheckBox) viewHolder.getSubView(R.id.item_checkbox);
                // A recycled cell shows this item's own choice, without telling the old listener.
                checkbox.setOnCheckedChangeListener(null);
                checkbox.setChecked(selectedPics.contains(item));

                // listen to checkbox
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Example with max = 6 and six photos picked: checking a seventh shows
                            // the toast and unchecks it; that setChecked(false) runs this listener
                            // again with isChecked false, whose remove finds nothing, and the
                            // count is only redrawn.
                            if (selectedPics.size() == max) {
                                showToast(String.format("您最多只能选择%d张照片", max));
                                buttonView.setChecked(false);
                                return;
                            }

                            selectedPics.add(item);

                        } else {
                            selectedPics.remove(item);
                        }

                        showSelectedNumber(selectedPics.size());
                    }
                });
            }

        };

        photoGrid.setAdapter(picAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Photo cells stop here, since their checkbox does the picking; only the camera
                // entry, whose path is null, goes on.
                if (picAdapter.getItem(position).getImagePath() != null) {
                    return;
                }
                // The camera is not started at the limit, because onActivityResult adds the shot
                // without checking the count again.
                if (selectedPics.size() == max) {
                    showToast(String.format("您最多只能选择%d张照片", max));
                    return;
                }
                // The camera writes the shot to picPath, read back when request 8 returns.
                picPath = FileUtils.createPhotoPath(mContext);
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
                startActivityForResult(camera, 8);
            }
        });

        mPicLoadTask = new AsyncTask<Void, Void, List<ImageItem>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the main thread before doInBackground, so the helper gets
                // the context before getImageItemList is called off the main thread.
                ImagePickerHelper.getInstance().init(mContext);

                // first data is a camera
                ImageItem btnCamera = new ImageItem();
                // Added first, so the camera entry sits at position 0 ahead of the loaded photos.
                picAdapter.getDataList().add(btnCamera);
            }

            @Override
            protected List<ImageItem> doInBackground(Void... params) {
                return ImagePickerHelper.getInstance().getImageItemList();
            }

            @Override
            protected void onPostExecute(List<ImageItem> imageItems) {
                // A null or empty result leaves only the camera entry in the grid.
                if (null != imageItems && imageItems.size() > 0) {
                    picAdapter.getDataList().addAll(imageItems);
                    picAdapter.notifyDataSetChanged();
                }
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();

        // an AsyncTask can only be executed once
        if (mPicLoadTask.getStatus() == AsyncTask.Status.PENDING) {
            // After the first start the status stays RUNNING or FINISHED, so coming back from the
            // camera does not load again or add a second camera entry.
            mPicLoadTask.execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shot joins the picked photos, and they go back to the caller at once.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            ImageItem shot = new ImageItem();
            shot.setImagePath(picPath);
            selectedPics.add(shot);
            send();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen may be destroyed while the camera is open.
        outState.putString("picPath", picPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On a recreated activity this runs before onActivityResult, so the path is back in place
        // when the shot is read.
        picPath = savedInstanceState.getString("picPath");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_multi_select_photo_grid, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishing without setResult gives the caller RESULT_CANCELED and no photos.
        if (id == R.id.action_cancel) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_send)
    void send() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // ImageItem has to be Parcelable for this call; the caller reads the list back under
        // IMAGES.
        bundle.putParcelableArrayList("IMAGES", selectedPics);

        intent.putExtras(bundle);

        setResult(RESULT_OK, intent);

        finish();
    }

    private void showSelectedNumber(int num) {
        tips.setText(Html.fromHtml(String.format(text_tips, num)));
        // A count of zero or less disables the button, so the button cannot send an empty list;
        // the camera path calls send directly.
        if (num <= 0) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

}
