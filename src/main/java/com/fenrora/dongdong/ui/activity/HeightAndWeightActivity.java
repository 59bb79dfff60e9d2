/*
 * Edits one profile field, height or weight, chosen by the caller's extras. getBundleExtras reads
 * the title, an optional validation pattern, the current value and the server field name.
 * initViewsAndEvents shows them with a cm or kg unit, and the submit menu action checks the text
 * and sends it with profileModify. On a success response, sync copies the value into App's user
 * and the screen closes with RESULT_OK.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ProfileParamPayload;
import com.fenrora.lib.utils.StringUtils;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HeightAndWeightActivity extends BaseActivity{
	
	@Bind(R.id.param_value_edit)
	EditText param_value_edit;
	
	@Bind(R.id.danwei)
	TextView danwei;
	
	private String title;
	private String regex;
	private String paramValue;
	private String paramName;
	
	@Override
	protected void getBundleExtras(Bundle extras) {
		super.getBundleExtras(extras);
		// Any of these may be null. Only a null PARAM_NAME ends the screen; the others fall back
		// to empty text or to no pattern check.
		title = extras.getString("TITLE");
		regex = extras.getString("REGEX");
		paramValue = extras.getString("PARAM_VALUE");
		paramName = extras.getString("PARAM_NAME");
	}
	
	@Override
	protected void initViewsAndEvents() {
		
		if(paramName == null){
			finish();
			return;
		}
		
		setTitle(StringUtils.avoidNull(title));
		// Only the exact title "身高" selects cm; any other title, including null, shows kg.
		if("身高".equals(title)){
			danwei.setText("cm");
		}else{
			danwei.setText("kg");
		}
		param_value_edit.setText(StringUtils.avoidNull(paramValue));
	}
	
	
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_height_and_weight;
	}

	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.menu_submit, menu);
	        return true;
	    }
	  
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        switch (item.getItemId()) {
	        case R.id.action_submit:
	        	// The item is re-enabled on a pattern miss or in either callback, so a second
	        	// request cannot start while one is pending.
	        	item.setEnabled(false);
	        	submit(item);
	            break;
	        }
	        return super.onOptionsItemSelected(item);
	    }
	
	
	 private void submit(final MenuItem item){
		 	
		 	// Kept in the field so that sync writes the same text that was sent.
		 	paramValue = param_value_edit.getText().toString();
		 	// Text that does not match a pattern passed as REGEX is not sent.
		 	if (regex != null && !paramValue.matches(regex)) {
		 		item.setEnabled(true);
		 		showToast("请输入正确的" + StringUtils.avoidNull(title));
		 		return;
		 	}
		 	
		 	ProfileParamPayload body = new ProfileParamPayload(paramName,paramValue);
		 		showLoading();
				ApiClient.getApis().profileModify(body, new Callback<BaseResp<JSONObject>>() {
					@Override
					public void success(BaseResp<JSONObject> resp, Response response) {
						hideLoading();
						item.setEnabled(true);
						if (resp == null) {
							showToast("修改失败");
							return;
						}
						if (resp.isSuccess()) {
							// sync runs before back, so App's user already holds the new value
							// when the caller resumes.
							sync();
							back();
						} else {
							showToast(resp.message);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						hideLoading();
						item.setEnabled(true);
						showToast("修改失败");
					}
				});
	  }
	 
	 private void sync(){
		 // Only the names height and weight update the local user; any other PARAM_NAME is sent
		 // but not copied locally.
		 if(paramName.equals("height")){
			 App.getUser().setHeight(paramValue);
		 }else if(paramName.equals("weight")){
			 App.getUser().setWeight(paramValue);
		 }
	 }
	 
	 private void back(){
		  Intent data = new Intent();
		  setResult(RESULT_OK, data);
		  finish();
	 }
}
