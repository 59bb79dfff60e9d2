/*
 * List adapter for the user's own posted moments. getItemViewType maps each item's type string to
 * one of three view types. getView inflates the share layout for shares and the plain layout
 * otherwise. render fills the text, comment count and date, then sets, hides or replaces the image
 * according to the type.
 */
package com.fenrora.dongdong.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.model.MomentItem;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

public class IReleaseAdapter extends BasicAdapter<MomentItem> {

	private Context context;

	public IReleaseAdapter(Context context) {
		super(context, R.layout.item_irelease);
		this.context = context;
	}

	@Override
	protected void render(ViewHolder holder, MomentItem item, int position) {

		holder.setText(R.id.id_contents, item.getText());
		holder.setText(R.id.comment_count, item.getComment_count() + "条评论");
		holder.setText(R.id.id_day,item.getDay());
		holder.setText(R.id.id_month, item.getMonth());
		//判断自己发布的朋友圈类型
		if (getItemViewType(position) == 2) {
			// Only the first image's thumbnail is shown.
			holder.setImage(R.id.id_headView, item.getImages().get(0).getThumb());
		} else if (getItemViewType(position) == 0) {
			holder.gone(R.id.id_headView);
		} else if (getItemViewType(position) == 1) {
			holder.setImage(R.id.moment_share_cover, item.getShare().getImage());
			holder.setText(R.id.moment_share_text, item.getShare().getTitle());
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (getItemViewType(position) == 1) {
			viewHolder = ViewHolder.get(context, convertView, parent, R.layout.item_irelease_share, position);
		} else {
			viewHolder = ViewHolder.get(context, convertView, parent, R.layout.item_irelease, position);
		}
		
		render(viewHolder, getItem(position), position);
		return viewHolder.getConvertView();
	}

	@Override
	public int getItemViewType(int position) {
		// "share" gives 1, "textimage" gives 2, and any other string gives 0; for example, "text"
		// gives 0, so the row uses the plain layout with the head image hidden.
		return getItem(position).getType().equals("share") ? 1 : (getItem(position).getType().equals("textimage") ? 2 : 0);
	}

	@Override
	public int getViewTypeCount() {
		// Three matches the values 0 to 2 returned by getItemViewType, so recycled rows are kept
		// apart per type.
		return 3;
	}



}
