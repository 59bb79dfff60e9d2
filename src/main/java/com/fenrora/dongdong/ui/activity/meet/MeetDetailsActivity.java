/*
 * Shows the details of one meet: a profile header, a grid of photos and three actions.
 * initViewsAndEvents fills a MeetDetailsModel with a fixed list of three photo entries and gives
 * its photo list to the grid adapter. The more icon opens a full-width share sheet at the bottom,
 * the at-once text opens a centred confirmation dialog, and the talk text shows a toast. Both
 * dialogs are built in the same order: build, show, size, then set the content.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.iview.CircleImageView;
import com.fenrora.dongdong.iview.ExpendedGridView;
import com.fenrora.dongdong.model.MeetDetailsModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeetDetailsActivity extends BaseActivity {
    @Bind(R.id.more_thing)
    ImageView more_thing;
    @Bind(R.id.head_pic_cv)
    CircleImageView head_pic_cv;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.sex_tv)
    TextView sex_tv;
    @Bind(R.id.age_tv)
    TextView age_tv;

    @Bind(R.id.type_tv)
    TextView type_tv;
    @Bind(R.id.jifen_tv)
    TextView jifen_tv;
    @Bind(R.id.times_tv)
    TextView times_tv;
    @Bind(R.id.pe_type_tv)
    TextView pe_type_tv;

    @Bind(R.id.price_tv)
    TextView price_tv;
    @Bind(R.id.bet_time_tv)
    TextView bet_time_tv;
    @Bind(R.id.all_time_tv)
    TextView all_time_tv;
    @Bind(R.id.type_to_face_tv)
    TextView type_to_face_tv;
    @Bind(R.id.sex_yaoqiu_tv)
    TextView sex_yaoqiu_tv;

    @Bind(R.id.ness_tv)
    TextView ness_tv;
    @Bind(R.id.at_once_tv)
    TextView at_once_tv;
    @Bind(R.id.talk_tv)
    TextView talk_tv;
    @Bind(R.id.recommendGridView)
    ExpendedGridView recommendGridView;
    /**
     * Adapter over the model's photo list; each grid cell puts one string entry into
     * image_path_iv.
     */
    private BasicAdapter<String> imgadapter;
    private MeetDetailsModel meetDetailsModel;

    @Override
    protected void initViewsAndEvents() {
        // Three identical entries, so the grid shows three copies of the same image.
        List<String> photos = new ArrayList<>();
        photos.add("http://www.mobile-open.com/wp-content/uploads/2014/11/glide_logo.png");
        photos.add("http://www.mobile-open.com/wp-content/uploads/2014/11/glide_logo.png");
        photos.add("http://www.mobile-open.com/wp-content/uploads/2014/11/glide_logo.png");
        meetDetailsModel = new MeetDetailsModel();
        meetDetailsModel.setPhotoList(photos);
        imgadapter = new BasicAdapter<String>(MeetDetailsActivity.this, meetDetailsModel.getPhotoList(), R.layout.item_image) {
            @Override
            protected void render(ViewHolder holder, String item, int position) {
                // The entry is handed to ViewHolder.setImage unchanged; loading the image is left
                // to that method.
                holder.setImage(R.id.image_path_iv, item);

            }
        };
        recommendGridView.setAdapter(imgadapter);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_meet_details;
    }

    @OnClick(R.id.more_thing)
    void more() {
        showmoredialog();
    }

    @OnClick(R.id.at_once_tv)
    void show() {
        showlistviewdialog();
    }

    @OnClick(R.id.talk_tv)
    void talk() {
        showToast("点击聊天");
    }

    public void showlistviewdialog() {

        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent, because the dialog window that will hold the view does not
        // exist yet.
        view = inflater.inflate(R.layout.layout_make_an_appointment_immediately, null);
        // The button is found on the inflated view before the dialog exists. Its listener, set at
        // the end, closes the dialog captured as final.
        TextView sure = (TextView) view.findViewById(R.id.sure_tv);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NotitleDialog);
        // Only the NotitleDialog style is set through the builder, with no title, message or
        // buttons, so the window's content comes only from setContentView below.
        final Dialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(true);
        // Width and content are set after show. Showing an AlertDialog installs its own layout
        // into the window, which would replace a view set earlier, and the width change then
        // applies to the window that now exists.
        dialog.show();

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is the screen width divided by 1.1, truncated: 1080 px gives 981.8, stored as
        // 981.
        lp.width = (int) (dm.widthPixels / 1.1); // 宽度
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(view);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void showmoredialog() {

        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        view = inflater.inflate(R.layout.share_to_any_way_layout, null);
        LinearLayout share_dongfriend_ll = (LinearLayout) view.findViewById(R.id.share_dongfriend);
        LinearLayout share_dong_circle_ll = (LinearLayout) view.findViewById(R.id.share_dong_circle);
        LinearLayout share_weixin_friend_ll = (LinearLayout) view.findViewById(R.id.share_weixin_friend);
        LinearLayout share_weixin_circle_ll = (LinearLayout) view.findViewById(R.id.share_weixin_circle);
        LinearLayout share_select_ll = (LinearLayout) view.findViewById(R.id.share_select);
        TextView cancle_tv = (TextView) view.findViewById(R.id.cancle);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NotitleDialog);
        final Dialog dialog = builder.create();
        // Bottom gravity together with the full screen width set below makes this sheet span the
        // bottom edge of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.mystyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = dm.widthPixels; // 宽度
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(view);

        // Cancel closes the sheet; a tap outside also closes it, through
        // setCanceledOnTouchOutside.
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
