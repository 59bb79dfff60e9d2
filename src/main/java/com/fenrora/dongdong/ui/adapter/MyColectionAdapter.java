/*
 * Shows a user's collected moments in a list, and lets the user remove a moment from the
 * collection. getView picks the share layout or the general layout, then render fills in the text
 * and avatar, adds a thumbnail grid or a share card, and wires two clicks. Tapping the delete icon
 * opens a small popup. Tapping its text calls delete, which sends the moment id to the collect
 * endpoint and, on success, drops the row and asks the owning fragment to refresh. The context
 * must be a FavorListActivity and the fragment an AllSelectFragment, because both are cast.
 */
package com.fenrora.dongdong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CommentPayload;
import com.fenrora.dongdong.model.MomentImage;
import com.fenrora.dongdong.model.MomentItem;
import com.fenrora.dongdong.model.MomentShare;
import com.fenrora.dongdong.ui.activity.FavorListActivity;
import com.fenrora.dongdong.ui.activity.moment.MomentDetailActivity;
import com.fenrora.dongdong.ui.secfragment.AllSelectFragment;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.NoScrollGridView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyColectionAdapter extends BasicAdapter<MomentItem> {
    private Context context;
    private Fragment fragment;
    private FavorListActivity mActivity;

    public MyColectionAdapter(Context context, Fragment fragment) {
        super(context, R.layout.item_mycolection);
        this.context = context;
        this.fragment = fragment;
        mActivity = (FavorListActivity) context;
    }

    @Override
    protected void render(ViewHolder holder, MomentItem item, final int position) {
        holder.gone(R.id.bottom_show_view);
        holder.setText(R.id.moment_content_text, item.getText());
        holder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
        holder.setText(R.id.nickname_text, item.getNick_name());

        // Type 2 ("textimage") builds a fresh grid adapter over the item's images each time the
        // row is bound.
        if (getItemViewType(position) == 2) {
            List<MomentImage> list = item.getImages();
            BasicAdapter<MomentImage> adapter = new BasicAdapter<MomentImage>(context, list,
                    R.layout.item_photo_grid) {
                @Override
                protected void render(ViewHolder holder, MomentImage item, int position) {
                    holder.setImage(R.id.item_photo_grid, item.getThumb());
                }
            };
            NoScrollGridView gridView = (NoScrollGridView) holder.getSubView(R.id.moment_album);
            gridView.setAdapter(adapter);
        } else if (getItemViewType(position) == 1) {
            // Type 1 ("share") rows must carry a non-null share. The cover is set only when the
            // share has an image URL.
            MomentShare share = item.getShare();
            String shareImg = share.getImage();
            if (shareImg != null) {
                holder.setImage(R.id.moment_share_cover, shareImg);
            }
            holder.setText(R.id.moment_share_text, share.getTitle());
        }

        holder.onClick(R.id.delete_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(position) runs when the icon is tapped, so the id comes from whichever
                // item holds that position at that moment.
                showPopupWindow(v, position, getItem(position).getMoment_id());
            }
        });
        holder.onClick(R.id.moment_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MomentDetailActivity.class);
                intent.putExtra("moment_id", getItem(position).getMoment_id());
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only type 1 uses the share layout. Types 0 and 2 both use item_mycolection, so render
        // hides or fills its parts by type.
        if (getItemViewType(position) == 1) {
            holder = ViewHolder.get(context, convertView, parent, R.layout.item_celection_share, position);
        } else {
            holder = ViewHolder.get(context, convertView, parent, R.layout.item_mycolection, position);
        }

        render(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public int getItemViewType(int position) {
        // "share" gives 1, "textimage" gives 2, and anything else gives 0. getType() must not
        // return null, because equals is called on it.
        return getItem(position).getType().equals("share") ? 1 :
                getItem(position).getType().equals("textimage") ? 2 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 2), because ListView keeps one
        // recycle bin per type.
        return 3;
    }

    /**
     * 显示删除弹出框
     *
     * @param view
     */
    private void showPopupWindow(View view, final int position, final String mid) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.pop_window_delete, null);
        TextView text = (TextView) contentView.findViewById(R.id.text);

        // 创建PopupWindow，大小按contentView的实际大小来展示
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The last argument makes the popup focusable, so back or an outside tap can close it; on
        // older Android releases, outside dismissal also needs the background drawable set below.
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position, mid, popupWindow);
            }
        });

        // 设置popWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        text.setAlpha(0.85f);

        // 设置popWindow的显示位置
        popupWindow.showAsDropDown(view);
    }

    /**
     * 删除并刷新列表
     *
     * @param position
     * @param moment_id
     */
    private void delete(final int position, final String moment_id, final PopupWindow popupWindow) {
        // Every callback path below hides this loading indicator again.
        mActivity.showLoading();
        // Only the moment id is filled in; the other three payload fields stay null.
        CommentPayload payload = new CommentPayload(moment_id, null, null, null);
        ApiClient.getApis().collect(payload, new Callback<BaseResp<Void>>() {
            @Override
            public void success(BaseResp<Void> vo, Response response) {
                mActivity.hideLoading();
                // A null body counts as a network failure; the list and the popup are left
                // unchanged.
                if (vo == null) {
                    mActivity.showToast("网络请求失败");
                } else if (vo.isSuccess()) {
                    // The position is the one captured when the popup opened. When the server
                    // reports failure instead, its message is shown and the popup stays open.
                    getDataList().remove(position);
                    ((AllSelectFragment) fragment).adapterreflash();
                    popupWindow.dismiss();
                } else {
                    mActivity.showToast(vo.message);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport and HTTP errors end here, with the popup still open.
                mActivity.hideLoading();
                mActivity.showToast("网络请求失败");
            }
        });
    }
}
