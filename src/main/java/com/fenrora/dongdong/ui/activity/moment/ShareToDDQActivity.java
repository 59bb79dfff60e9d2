/*
 * Posts a share built from values in the starting intent plus the user's own text.
 * initViewsAndEvents reads the image, title, moment id and type extras and shows the image and
 * title. The submit menu item calls ShareToDDQ, which sends these values with the typed text and
 * closes the screen when the server reports success.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ShareToDDQPayload;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareToDDQActivity extends BaseActivity {

	private String shareTitle;

	private String imageurl;

	private String momentID;

	private String type;

	private MenuItem sendItem;
	//分享到动动圈
	@Bind(R.id.moment_share_cover)
	ImageView share_cover;

	@Bind(R.id.share_mytext)
	EditText share_mytext;

	@Bind(R.id.moment_share_text)
	TextView share_text;

	@Override
	protected void initViewsAndEvents() {

		imageurl = getIntent().getStringExtra("share_image");
		Glide.with(this).load(imageurl).into(share_cover);
		share_cover.setVisibility(View.VISIBLE);
		shareTitle = getIntent().getStringExtra("title");
		momentID = getIntent().getStringExtra("moment_id");
		type = getIntent().getStringExtra("type");
		share_text.setText(shareTitle);

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_sharetoddq;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_submit, menu);
		// Kept so ShareToDDQ can disable it. It is set only once the menu is created, and that
		// menu is also the only way ShareToDDQ is reached.
		sendItem = menu.findItem(R.id.action_submit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_submit:
				ShareToDDQ();
				break;
		}
		// Every item, including the submit one, is still passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	private void ShareToDDQ() {
		// The item stays disabled until a callback runs, so repeated taps cannot send duplicate
		// shares; both callbacks enable it again.
		sendItem.setEnabled(false);

		String mytext = share_mytext.getText().toString();

		// Only mytext comes from the screen; the other values are fixed strings or the intent
		// extras read at startup.
		ShareToDDQPayload payload = new ShareToDDQPayload(mytext,"moments", shareTitle, "sharedesc", imageurl, momentID,  type);

		showLoading();
		ApiClient.getApis().share(payload, new Callback<BaseResp<Void>>() {
			@Override
			public void success(BaseResp<Void> resp, Response response) {
				hideLoading();
				sendItem.setEnabled(true);

				if(resp == null){
					showToast("网络请求失败");
				}else {

					if (resp.isSuccess()) {
						showToast("分享成功");
						finish();
					} else {
						showToast(resp.message);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				hideLoading();
				showToast("分享失败");
				sendItem.setEnabled(true);
			}
		});
	}
}
