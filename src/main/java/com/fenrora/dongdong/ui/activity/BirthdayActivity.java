/*
 * Lets the signed-in user change their birth date. The date starts from the cached user or a
 * default and is edited through a date picker popup, whose text is converted to yyyy-MM-dd. The
 * menu action sends it as a single profile field. On success, the cached user's birth and age are
 * refreshed from the response before the screen returns RESULT_OK and closes.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ProfileParamPayload;
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.dongdong.widget.popupwindow.DatePickerPopup;
import com.fenrora.lib.utils.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BirthdayActivity extends BaseActivity implements DatePickerPopup.OnCompleteListener {

	@Bind(R.id.birth_btn) TextView mBirthBtn;
	
	/**
	 * Expected in yyyy-MM-dd form, because showDatePicker splits it on dashes: 1990-01-01 becomes
	 * year 1990, month 1, day 1.
	 */
	private String mDate = "1990-01-01";
	
	@Override
	protected void initViewsAndEvents() {
		UserModel user = App.getUser();
		// With no cached user there is nothing to edit, so the screen closes at once.
		if (user == null) {
			finish();
			return;
		}
		String date = user.getBirth();
		if (!TextUtils.isEmpty(date))
			mDate = date;
		mBirthBtn.setText(mDate);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_birthday;
	}
	
	@OnClick(R.id.birth_btn) void showDatePicker() {
		DatePickerPopup pop = null;
		if (mDate == null) {
			pop = new DatePickerPopup(this, 0, 0, 0);
		} else {
			String[] parts = mDate.split("-");
			pop = new DatePickerPopup(this, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		}
		pop.setOnCompleteListener(this);
		pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	@Override
	public void onComplete(String date) {
		// The popup reports text such as 1995年3月7日, which this pattern parses and rewrites as
		// 1995-03-07.
		date = DateTimeUtils.format(DateTimeUtils.parse(date, "yyyy年M月d日"), "yyyy-MM-dd");
		mDate = date;
		mBirthBtn.setText(mDate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_common_single, menu);
		menu.findItem(R.id.action_submit).setTitle("完成");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_submit:
			// The item is disabled while the request runs and re-enabled in both callbacks, so
			// repeated taps don't send duplicate requests.
			item.setEnabled(false);
			submit(item);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void submit(final MenuItem item) {
		ProfileParamPayload payload = new ProfileParamPayload("birth", mDate);
		showLoading();
		ApiClient.getApis().profileModify(payload, new Callback<BaseResp<JSONObject>>() {
			@Override
			public void success(BaseResp<JSONObject> resp, Response response) {
				hideLoading();
				item.setEnabled(true);
				if (resp == null) {
					showToast("修改失败");
					return;
				}
				if (!resp.isSuccess()) {
					showToast(resp.message);
					return;
				}
				showToast("修改成功");
				if (resp.data == null) {
					back();
				} else {
					// 更新APP缓存中用户信息
					try {
						// Prefers the server's birth value; otherwise it caches the button text,
						// which mirrors mDate.
						if (resp.data.has("birth"))
							App.getUser().setBirth(resp.data.getString("birth"));
						else
							App.getUser().setBirth(mBirthBtn.getText().toString());
						
						// Age is updated only when the response carries it.
						if (resp.data.has("age"))
							App.getUser().setAge(resp.data.getString("age"));
						
						back();
					} catch (JSONException e) {
						showToast("修改失败");
						e.printStackTrace();
					}
				}
			}
			@Override
			public void failure(RetrofitError retrofitError) {
				hideLoading();
				item.setEnabled(true);
				showToast("修改失败");
			}
		});
	}
	
	private void back() {
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}
}
