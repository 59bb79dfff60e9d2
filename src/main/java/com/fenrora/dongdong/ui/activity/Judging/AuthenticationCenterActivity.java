/*
 * Judge center screen: it shows the current user's avatar, nickname and city from the app-wide
 * user object, fills a grid with a fixed list of labels, and opens the single judge screen when
 * the "more" row is tapped. The bound fields are filled by the generated binder, and
 * initViewsAndEvents reads them, so it relies on that binding having run first.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.iview.ExpendedGridView;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationCenterActivity extends BaseActivity {

    @Bind(R.id.uesr_name)
    TextView uesr_name;
    @Bind(R.id.uesr_place)
    TextView uesr_place;
    @Bind(R.id.image_head_cv)
    CircleImageView image_head_cv;
    @Bind(R.id.more_zhicai_lv)
    RelativeLayout more_zhicai_lv;
    @Bind(R.id.recommendGridView)
    ExpendedGridView recommendGridView;

    private BasicAdapter<String> basicAdapter;

    @Override
    protected void initViewsAndEvents() {
        setTitle("裁判中心");
        // The user object may not be loaded yet; the avatar, name and city are then left empty.
        if ((App.getUser() != null) && (App.getUser().getAvatar() != null)) {
            // Glide decodes the avatar as a bitmap; the overridden setResource wraps it in a
            // circular RoundedBitmapDrawable before showing it, instead of setting the square
            // bitmap directly.
            Glide.with(App.getInst()).load(App.getUser().getAvatar()).asBitmap().into(new BitmapImageViewTarget(image_head_cv) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    image_head_cv.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        // Name and city are set only when a user exists; with no user the text views keep whatever
        // the layout gives them.
        if (App.getUser() != null) {
            uesr_name.setText(App.getUser().getNick_name());
            // The leading space separates the city text from whatever precedes it in the row, e.g.
            // city "X" is shown as " X".
            uesr_place.setText(" " + App.getUser().getCity());
        }

        // The grid entries are built here in code, not fetched from the server, so the grid always
        // shows these two items.
        List<String> stringList = new ArrayList<String>();
        stringList.add("足球");
        stringList.add("足球");
        // The adapter inflates item_gridtype_pe for each entry, and render writes the entry's
        // string into that row's text_pe_type view.
        basicAdapter = new BasicAdapter<String>(this, stringList, R.layout.item_gridtype_pe) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                holder.setText(R.id.text_pe_type, item);
            }
        };

        recommendGridView.setAdapter(basicAdapter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_authentication_center;
    }

    /**
     * Reached through the binder's debounced click listener on more_zhicai_lv; go starts
     * SingleJudgeActivity.
     */
    @OnClick(R.id.more_zhicai_lv)
    void zhicai() {
        go(SingleJudgeActivity.class);

    }


}
