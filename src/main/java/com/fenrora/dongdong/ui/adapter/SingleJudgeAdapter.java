/*
 * Binds one match between a requesting team and a responding team into a list row. The row shows
 * badges, names with a level icon, time and place. Unless the list type is 1, it also shows each
 * side's score as two digit images, plus a winner marker. The type set through setType decides
 * what render shows and which screen a tap opens. It starts at 0, so scores show until setType(1)
 * is called. Tapping a row passes the whole match as a Serializable extra named "model".
 */
package com.fenrora.dongdong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.model.SingleJudgeModel;
import com.fenrora.dongdong.ui.activity.Judging.JudgingOneTypeActivity;
import com.fenrora.dongdong.ui.activity.Judging.MatchResultActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

import java.util.List;

/**
 * 对阵列表适配器
 */
public class SingleJudgeAdapter extends BasicAdapter<SingleJudgeModel.JudgeModel> {
    private Context context;
    private int type;//列表类型，1 时不显示比分
    /**
     * Digit images indexed by value 0 to 9; each score is split into tens and units to pick two of
     * them.
     */
    private int[] img = {R.drawable.score_0, R.drawable.score_1, R.drawable.score_2,
            R.drawable.score_3, R.drawable.score_4, R.drawable.score_5, R.drawable
            .score_6, R.drawable.score_7, R.drawable.score_8, R.drawable.score_9,};

    /**
     * Level icons for levels 1 to 10, read at index level - 1, so a team level must lie in 1..10.
     */
    private int[] img_level = {R.drawable.icon_level1, R.drawable.icon_level2, R.drawable.icon_level3,
            R.drawable.icon_level4, R.drawable.icon_level5, R.drawable.icon_level6, R.drawable.icon_level7,
            R.drawable.icon_level8, R.drawable.icon_level9, R.drawable.icon_level10,};

    public SingleJudgeAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
        this.context = context;
    }

    public SingleJudgeAdapter(Context context, List<SingleJudgeModel.JudgeModel> datas, int itemLayoutId) {
        super(context, datas, itemLayoutId);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void render(ViewHolder holder, final SingleJudgeModel.JudgeModel item, int position) {
        holder.setText(R.id.time_tv, item.time);
        holder.setImage(R.id.team_first_img, item.request_corps_badge);
        holder.setText(R.id.team_first_name, item.request_corps_name);
        TextView textname_one = (TextView) holder.getSubView(R.id.team_first_name);
        Drawable drawable_one = context.getResources().getDrawable(
                img_level[item.request_corps_level - 1]);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
        // size first; without them the icon would have no size.
        drawable_one.setBounds(0, 0, drawable_one.getMinimumWidth(),
                drawable_one.getMinimumHeight());
        textname_one.setCompoundDrawables(null, null, drawable_one, null);
        // Type 1 replaces the score digits with a placeholder image and hides both winner markers.
        if (type == 1) {
            holder.gone(R.id.number_size_lv);
            holder.visible(R.id.no_number_img);
            holder.gone(R.id.tv_vicotory_first);
            holder.gone(R.id.tv_vicotory_second);
        } else {
            holder.visible(R.id.number_size_lv);
            holder.gone(R.id.no_number_img);
            // A draw hides both markers. Otherwise the marker shows beside the higher side; for
            // example, 3 to 1 shows tv_vicotory_first.
            if (item.request_score == item.response_score) {
                holder.gone(R.id.tv_vicotory_first);
                holder.gone(R.id.tv_vicotory_second);
            } else {
                if (item.request_score > item.response_score) {
                    holder.visible(R.id.tv_vicotory_first);
                    holder.gone(R.id.tv_vicotory_second);
                } else {
                    holder.gone(R.id.tv_vicotory_first);
                    holder.visible(R.id.tv_vicotory_second);
                }
            }

            // Scores assume 0 to 99. For example, 23 gives img[2] and img[3], while 7 takes the
            // else branch and gives img[0] and img[7], drawn as 07.
            if (item.request_score > 9) {
                holder.setImageResources(R.id.img_1, img[item.request_score / 10]);
                holder.setImageResources(R.id.img_2, img[item.request_score % 10]);
            } else {
                holder.setImageResources(R.id.img_1, img[0]);
                holder.setImageResources(R.id.img_2, img[item.request_score]);
            }
            if (item.response_score > 9) {
                holder.setImageResources(R.id.img_3, img[item.response_score / 10]);
                holder.setImageResources(R.id.img_4, img[item.response_score % 10]);
            } else {
                holder.setImageResources(R.id.img_3, img[0]);
                holder.setImageResources(R.id.img_4, img[item.response_score]);
            }
        }
        holder.setImage(R.id.team_second_img, item.response_corps_badge);
        holder.setText(R.id.team_second_name, item.response_corps_name);
        TextView textname_two = (TextView) holder.getSubView(R.id.team_second_name);
        Drawable drawable_two = context.getResources().getDrawable(
                img_level[item.response_corps_level - 1]);
        drawable_two
                .setBounds(0, 0, drawable_two.getMinimumWidth(),
                        drawable_two.getMinimumHeight());
        textname_two.setCompoundDrawables(null, null, drawable_two, null);
        holder.setText(R.id.place_tv, " " + item.address);
        holder.onClick(R.id.all_views, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // type is read at tap time, so a later setType changes the target screen even for
                // rows already shown.
                if (type == 1) {
                    Intent intent = new Intent(context, JudgingOneTypeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MatchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }
}
