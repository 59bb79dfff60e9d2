/*
 * Renders the moment feed. Each row shows the author, text, time, and comment and like counts,
 * plus either an image grid or a share card chosen by the item's type. The like button updates the
 * shown count and icon at once, disables itself and asks the server to toggle; the item model
 * changes only when the server accepts, and a transport error restores the shown count after two
 * seconds. The more button opens a popup whose single action reports the moment. Tapping the
 * content or the comment button starts the detail or add-comment screen for that moment id.
 */
package com.fenrora.dongdong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CommentPayload;
import com.fenrora.dongdong.model.MomentImage;
import com.fenrora.dongdong.model.MomentItem;
import com.fenrora.dongdong.model.MomentShare;
import com.fenrora.dongdong.ui.activity.moment.AddCommentsActivity;
import com.fenrora.dongdong.ui.activity.moment.MomentDetailActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.NoScrollGridView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MomentAdapter extends BasicAdapter<MomentItem> {

	private Context context;
	/**
	 * The constructor casts the context, so the adapter must be created with a BaseActivity;
	 * toasts and screen launches go through it.
	 */
	private BaseActivity mActivity;

	public MomentAdapter(Context context) {
		super(context, R.layout.item_moment_grid);
		this.context = context;
		mActivity = (BaseActivity) context;
	}

	@Override
	protected void render(ViewHolder holder, MomentItem item, int position) {

		holder.setText(R.id.moment_content_text, item.getText().trim());
		// An empty avatar string falls back to a fixed default portrait instead of loading an
		// image.
		if(!item.getAvatar().equals("")){
			holder.setCircleImage(R.id.avatar_img, R.drawable.img_avatar_default, item.getAvatar());
		}else{
			holder.setBackgroundImage(R.id.avatar_img, R.drawable.default_portrait_msg);
		}
		holder.setText(R.id.nickname_text, item.getNick_name());
		holder.setText(R.id.post_time, item.getTime());
		holder.setText(R.id.comments_btn, item.getComment_count());
		holder.setText(R.id.likes_btn, item.getPraise_count());
		TextView likes_btn = (TextView) holder.getSubView(R.id.likes_btn);
		// "1" selects icon_approvalc and any other value selects icon_approval, matching what the
		// like handler sets.
		if(item.getIs_praise().equals("1")){
			likes_btn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_approvalc), null, null, null);
		}else{
			likes_btn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_approval), null, null, null);
		}
		
		if (getItemViewType(position) == 2) {
			List<MomentImage> momentImages = item.getImages();
			// A fresh image adapter is built on every render from the item's own image list.
			BasicAdapter<MomentImage> imagesAdapter = new BasicAdapter<MomentImage>(context, momentImages,
					R.layout.item_photo_grid) {
				@Override
				protected void render(ViewHolder holder, MomentImage item, int position) {
					holder.setImage(R.id.item_photo_grid, item.getThumb());
				}
			};
			NoScrollGridView album = (NoScrollGridView) holder.getSubView(R.id.moment_album);
			album.setClickable(false);
			album.setPressed(false);
			album.setEnabled(false);
			album.setAdapter(imagesAdapter);
		} else if (getItemViewType(position) == 1) {
			MomentShare share = item.getShare();
			String shareImg = share.getImage();
			// A null share image leaves the cover view as it is, while the title is set either
			// way.
			if(shareImg != null){
				holder.setImage(R.id.moment_share_cover, shareImg);
			}
			holder.setText(R.id.moment_share_text, share.getTitle());
		}

		holder.onClick(R.id.more_img, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The moment id is captured so the popup reports the row that was tapped.
				showPopupWindow(v, item.getMoment_id());
			}
		});
		
		holder.onClick(R.id.likes_btn, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextView likes = (TextView) holder.getSubView(R.id.likes_btn);
				// The optimistic update works from the displayed count, not the model. With
				// is_praise "0" and "5" shown, the button reads "6" with the filled icon, and the
				// model keeps "0" until the server answers.
				if(item.getIs_praise().equals("0")){
					holder.setText(R.id.likes_btn, (Integer.parseInt(likes.getText().toString()) + 1) + "");
					likes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_approvalc), null, null, null);
				}else if(item.getIs_praise().equals("1")){
					holder.setText(R.id.likes_btn, (Integer.parseInt(likes.getText().toString()) - 1) + "");
					likes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_approval), null, null, null);
				}
				// The button stays disabled until a callback runs, so a second tap cannot send
				// another toggle against the unchanged model state.
				holder.getSubView(R.id.likes_btn).setEnabled(false);
				// Only the moment id is sent, and the same call serves both like and unlike.
				CommentPayload payload = new CommentPayload(item.getMoment_id(), null, null,
						null);
				ApiClient.getApis().isLikes(payload, new Callback<BaseResp<Void>>() {
					
					@Override
					public void success(BaseResp<Void> resp, Response response) {
						if(resp == null){
							mActivity.showToast("网络请求失败");
							// The redraw shows the item as it still is.
							notifyDataSetChanged();
							holder.getSubView(R.id.likes_btn).setEnabled(true);
						}else{
							// On acceptance the model flips: is_praise "0" with count "5" becomes
							// "1" and "6", so later renders match the optimistic display.
							if(resp.isSuccess()){
								if(item.getIs_praise().equals("0")){
									item.setPraise_count(Integer.parseInt(item.getPraise_count()) + 1 +"");
									item.setIs_praise("1");
								}else if(item.getIs_praise().equals("1")){
									item.setPraise_count(Integer.parseInt(item.getPraise_count()) - 1 +"");
									item.setIs_praise("0");
								}
							}
							// A redraw while the request ran showed the item as it was; a refused
							// toggle shows it as it still is.
							notifyDataSetChanged();
							// Re-enabling after the redraw lets the user toggle again against the
							// updated model.
							holder.getSubView(R.id.likes_btn).setEnabled(true);
						}
					}
					
					@Override
					public void failure(RetrofitError error) {
						// revert the optimistic like/unlike shown in the list
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// The model is still unchanged here, so is_praise "0" means the
								// display was bumped up. "6" goes back to "5" with the outline
								// icon, and the button is enabled again.
								TextView likes = (TextView) holder.getSubView(R.id.likes_btn);
								if(item.getIs_praise().equals("0")){
									holder.setText(R.id.likes_btn, (Integer.parseInt(likes.getText().toString()) - 1) + "");
									likes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_approval), null, null, null);
								}else if(item.getIs_praise().equals("1")){
									holder.setText(R.id.likes_btn, (Integer.parseInt(likes.getText().toString()) + 1) + "");
									likes.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_approvalc), null, null, null);
								}
								likes.setEnabled(true);
							}
						}, 2000);
						
					}
				});
			}
		});
		
		holder.onClick(R.id.moment_content, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,MomentDetailActivity.class);
				// This listener reads the item by position at click time, whereas the other
				// listeners use the item captured at render.
				intent.putExtra("moment_id", getItem(position).getMoment_id());
				mActivity.startActivity(intent);
			}
		});
		
		holder.onClick(R.id.comments_btn, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,AddCommentsActivity.class);
				intent.putExtra("moment_id", item.getMoment_id());
				// Request code 0 sends the result to the hosting activity's onActivityResult.
				mActivity.startActivityForResult(intent,0);
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Shares use their own layout, and the other two types share the grid layout, which is
		// also the constructor's default.
		if (getItemViewType(position) == 1) {
			viewHolder = ViewHolder.get(context, convertView, parent, R.layout.item_moment_share, position);
		} else {
			viewHolder = ViewHolder.get(context, convertView, parent, R.layout.item_moment_grid, position);
		}

		render(viewHolder, getItem(position), position);
		return viewHolder.getConvertView();
	}

	@Override
	public int getItemViewType(int position) {
		// "share" gives 1, "textimage" gives 2, and anything else gives 0; render and getView
		// branch on these values.
		return getItem(position).getType().equals("share") ? 1 : (getItem(position).getType().equals("textimage") ? 2 : 0);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the values 0 to 2 from getItemViewType so recycled rows keep their layout.
		return 3;
	}

	/**
	 * Builds a focusable popup from pop_window and anchors it below the tapped view; its text acts
	 * as the report button for the given moment id.
	 */
	private void showPopupWindow(View view, final String id) {

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_window, null);
		final TextView text = (TextView) contentView.findViewById(R.id.text);

		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves every touch to the popup's normal handling.
				return false;
			}
		});

		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text stays disabled while the report request runs, and both callbacks
				// dismiss the popup and re-enable it.
				text.setEnabled(false);
				CommentPayload payload = new CommentPayload(id, null, null, null);
				ApiClient.getApis().report(payload, new Callback<BaseResp<Void>>() {

					@Override
					public void success(BaseResp<Void> resp, Response response) {
						popupWindow.dismiss();
						text.setEnabled(true);
						if(resp == null){
							// A null body and a transport failure both show the same
							// network-failed toast, while a refusal shows the server's message.
							mActivity.showToast("网络请求失败");
						}else{
							if(resp.isSuccess()){
								mActivity.showToast("举报成功!");
							}else{
								mActivity.showToast(resp.message);
							}
						}
					}

					@Override
					public void failure(RetrofitError error) {
						popupWindow.dismiss();
						text.setEnabled(true);
						mActivity.showToast("网络请求失败");
					}
				});
			}
		});

		// 设置好参数之后再show
		popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		// The popup is anchored under the more button that was tapped.
		popupWindow.showAsDropDown(view);
	}

}
