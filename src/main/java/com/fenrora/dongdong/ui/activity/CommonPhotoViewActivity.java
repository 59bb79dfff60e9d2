/*
 * Shows a list of image URLs in a swipeable pager, one ImageFragment per URL, and opens on the
 * page given in the extras.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.ui.activity.album.ImageFragment;

import java.util.ArrayList;

/**
 * Pages through the image URLs of "KEY_IMAGE_ITEMS", starting at "position" (-1: the first). A tap
 * on an image closes the screen.
 */
public class CommonPhotoViewActivity extends BaseActivity {
    private ArrayList<String> mImageUrls;
    private int mPosition;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_common_photo_view;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mImageUrls = extras.getStringArrayList("KEY_IMAGE_ITEMS");
        // A negative position is raised to 0, so -1 opens the first image, as does a missing
        // extra, because getInt gives 0 for it.
        mPosition = Math.max(extras.getInt("position"), 0);
    }

    @Override
    protected void initViewsAndEvents() {
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Each page gets its URL through the fragment's arguments under "IMAGE_PATH",
                // which are kept when the state adapter recreates the fragment.
                args.putString("IMAGE_PATH", mImageUrls.get(position));
                ImageFragment fragment = new ImageFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The page count is the URL list's size, so "KEY_IMAGE_ITEMS" must be in the
                // extras before the pager is set up.
                return mImageUrls.size();
            }
        });
        // Moves to the starting page only after the adapter is set, because the pager needs the
        // page count to place it.
        pager.setCurrentItem(mPosition);
    }
}
