/*
 * Shows team-forming progress as a list whose rows alternate between two layouts by position. Each
 * row is styled as completed or not yet completed. getView picks item_teamprogress_one for even
 * positions and item_teamprogress_two for odd ones. render fills both layouts the same way: the
 * status label, three bar segments, an image and a name.
 */
package com.fenrora.dongdong.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.model.TeamProgressModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

/**
 * 组队情况
 */
public class TeamProgressAdapter extends BasicAdapter<TeamProgressModel> {
    private Context context;

    public TeamProgressAdapter(Context context) {
        super(context, R.layout.item_teamprogress_one);
        this.context = context;
    }

    /**
     * View.setBackground needs API level 16 (Jelly Bean), and the annotation marks render as
     * targeting that level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void render(ViewHolder holder, TeamProgressModel item, int position) {
        TextView one_tv = (TextView) holder.getSubView(R.id.one_tv);
        TextView two_tv = (TextView) holder.getSubView(R.id.two_tv);
        TextView three_tv = (TextView) holder.getSubView(R.id.three_tv);
        TextView type_tv = (TextView) holder.getSubView(R.id.type_tv);
        // Only progresstype "1" counts as completed and gets the dark style; any other value, such
        // as "0", gets the grey style. progresstype must not be null.
        if (item.progresstype.equals("1")) {
            holder.setText(R.id.type_tv, "已完成");
            type_tv.setBackground(context.getResources().getDrawable(R.drawable
                    .bg_team_progress_bar_one));
            one_tv.setBackgroundColor(context.getResources().getColor(R.color.black_25));
            two_tv.setBackground(context.getResources().getDrawable(R.drawable.bg_round_black));
            three_tv.setBackgroundColor(context.getResources().getColor(R.color.black_25));
        } else {
            holder.setText(R.id.type_tv, "尚未完成");
            type_tv.setBackground(context.getResources().getDrawable(R.drawable
                    .bg_team_progress_bar_two));
            one_tv.setBackgroundColor(context.getResources().getColor(R.color.gray));
            two_tv.setBackground(context.getResources().getDrawable(R.drawable.bg_round_gray));
            three_tv.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        holder.setImageResources(R.id.img_group, item.image);
        holder.setText(R.id.text_thing, item.typename);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (getItemViewType(position) == 0) {
            holder = ViewHolder.get(context, convertView, parent, R.layout.item_teamprogress_one, position);
        } else {
            holder = ViewHolder.get(context, convertView, parent, R.layout.item_teamprogress_two, position);
        }
        render(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout depends only on position parity: position 4 gives 0 and position 5 gives 1.
        // getViewTypeCount returns 2 to match these two values.
        return (position % 2 == 0) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
