/*
 * First-run guide. A ViewPager shows one image per drawable in imageIds, and the next text view
 * appears only on the last page. Tapping it opens LoginActivity, stores is_first as "1" through
 * SpUtils and finishes this screen. The adapter serves ImageViews built once in
 * initViewsAndEvents, and onPageSelected compares positions against their count.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	@Bind(R.id.gallery)
	ViewPager gallery;
	@Bind(R.id.next_tv)
	TextView next_tv;
	private List<ImageView> imgViews;

	
	
	/**
	 * 初期化引导页图片资源
	 */
	private int[] imageIds = {R.drawable.page1, R.drawable.page2, R.drawable.page3};

	
	@Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide_page;
    }
	
	@Override
    protected void initViewsAndEvents() {
		next_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
				GuidePageActivity.this.startActivity(intent);
				// Set only when the user leaves through this view, so backing out of the guide
				// leaves is_first unchanged.
				SpUtils.putString(getApplicationContext(), "is_first", "1");
				GuidePageActivity.this.finish();
			}
		});
		
		// Builds one view per drawable id, so imgViews and imageIds keep the same length and
		// order. getCount reads imageIds while instantiateItem indexes imgViews.
		imgViews = new ArrayList<ImageView>(imageIds.length);
		for (int imageId : imageIds) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setImageResource(imageId);
			imgViews.add(img);
		}
		gallery.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// imageIds is set when the activity is constructed and never reassigned, so the
				// null branch is only a guard; the count here is 3.
				return imageIds == null ? 0 : imageIds.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so an identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				View view = (View) object;
				// Removal only detaches the view. It stays in imgViews and is added again by
				// instantiateItem when the page returns.
				container.removeView(view);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView view = imgViews.get(position);
				container.addView(view);
				return view;
			}
		});
		gallery.addOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With three images the last index is 2, so selecting page 2 shows next_tv and any other
		// page hides it.
		if(position == imgViews.size()-1){
			next_tv.setVisibility(View.VISIBLE);
		}else{
			next_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
