/*
 * Lets the user pick a device image from a grid. The grid is set up first. Then ImagePickerHelper
 * is initialised and its MediaStore query runs in an AsyncTask, so the list arrives on the main
 * thread in onPostExecute. Tapping a cell returns that image's path and finishes.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.List;

/**
 * Picks one of the device's images from a grid and returns its path as "IMAGE_PATH" with
 * RESULT_OK. A caller that asks with "CROP" crops the returned picture itself.
 */
public class AlbumListActivity extends BaseActivity {
    private BasicAdapter<ImageItem> mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_album_list;
    }

    @Override
    protected void initViewsAndEvents() {
        GridView grid = (GridView) findViewById(R.id.album_grid);
        grid.setEmptyView(findViewById(R.id.album_empty_text));
        mAdapter = new BasicAdapter<ImageItem>(this, R.layout.item_album_image) {
            @Override
            protected void render(ViewHolder holder, ImageItem item, int position) {
                holder.setImage(R.id.album_img, item.getImagePath());
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("IMAGE_PATH", mAdapter.getItem(position).getImagePath());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // init must run before getImageItemList, which uses the context that init stores.
        ImagePickerHelper.getInstance().init(this);
        new AsyncTask<Void, Void, List<ImageItem>>() {
            @Override
            protected List<ImageItem> doInBackground(Void... params) {
                // Runs off the main thread, because the helper queries the content resolver.
                return ImagePickerHelper.getInstance().getImageItemList();
            }

            @Override
            protected void onPostExecute(List<ImageItem> imageItems) {
                // The helper's list is handed to the adapter whole, in the helper's newest-first
                // order.
                mAdapter.setDataList(imageItems);
                mAdapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
