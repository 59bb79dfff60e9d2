/*
 * Shows one picture inside a fragment: the path taken from the arguments bundle is loaded into the
 * single ImageView with Glide, with placeholder and error pictures, and a tap on the picture
 * closes the host activity.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;

/**
 * @Description: 单张图片的fragment 继承自BaseFragment
 * @Name: ImageFragment.java
 */

public class ImageFragment extends BaseFragment {

    @Bind(R.id.img_view)
    ImageView mImag;

    private String url;

    @Override
    protected int getContentViewLayout() {
        return R.layout.fragment_image;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getExtraArguments(Bundle bundle) {
        super.getExtraArguments(bundle);
        // The key IMAGE_PATH must match the one the caller used; a missing key leaves url null,
        // and that null is what Glide is given in initViewsAndEvents.
        url = bundle.getString("IMAGE_PATH");
    }

    @Override
    protected void initViewsAndEvents() {
        Glide.with(getActivity())
                .load(url)
                .placeholder(R.drawable.loadpic)
                .error(R.drawable.errorpic)
                .into(mImag);

        mImag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap ends the host activity itself rather than only removing this fragment.
                getActivity().finish();
            }
        });
    }
}
