/*
 * Lets the stored user pick a gender and save it. initViewsAndEvents seeds gender and the check
 * icon from App's user, and the two rows change only the local choice. The submit menu action
 * sends the choice with profileModify. The stored user is updated and the screen closes with
 * RESULT_OK only on a success response.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.App;
import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.ProfileParamPayload;
import com.fenrora.dongdong.model.UserModel;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GenderActivity extends BaseActivity{
	
	/**
	 * 1 for male and 2 for female, as set by the click handlers and first taken from the stored
	 * user; the value is sent as text.
	 */
	private int gender;
	
	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	
	@Bind(R.id.male_btn)
	RelativeLayout mMaleBtn;
	
	@Bind(R.id.male_selected_icon)
	ImageView mMaleSelectedIcon;

	
	@Bind(R.id.female_selected_icon)
	ImageView mFemaleSelectedIcon;
	
	@Bind(R.id.female_btn)
	RelativeLayout mFemaleBtn;
	
	@Override
	protected void initViewsAndEvents() {
		
		UserModel user = App.getUser();
		// With no stored user there is nothing to edit, and the success callback would later
		// dereference App.getUser(), so the screen closes at once.
		if(user == null ){
			finish();
			return;
		}
		
		gender = user.getGender();
		// If the stored gender is neither male nor female, both icons keep the layout's
		// visibility, and gender keeps the stored value until a row is tapped.
		if(user.isMale()){
			mMaleSelectedIcon.setVisibility(View.VISIBLE);
		}else if(user.isFemale()){
			mFemaleSelectedIcon.setVisibility(View.VISIBLE);
		}

	}
	
	
	@OnClick(R.id.male_btn)
	void setMale(){
		gender = 1;
		// Showing one icon and hiding the other leaves exactly one marked after any tap.
		mMaleSelectedIcon.setVisibility(View.VISIBLE);
		mFemaleSelectedIcon.setVisibility(View.GONE);
	}
	
	
	@OnClick(R.id.female_btn)
	void setFemale(){
		gender = 2;
		mMaleSelectedIcon.setVisibility(View.GONE);
		mFemaleSelectedIcon.setVisibility(View.VISIBLE);
	}



	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_gender;
	}

	
	
	
	  @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Reuses the nickname screen's menu, which must contain action_submit for saving to
	        // work.
	        getMenuInflater().inflate(R.menu.menu_nickname, menu);
	        return true;
	    }
	  
	  @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        switch (item.getItemId()) {
	        case R.id.action_submit:
	        	// The item is disabled before the request and re-enabled in both callbacks, so
	        	// only one save is in flight at a time.
	        	item.setEnabled(false);
	            submit(item);
	            break;
	        }
	        return super.onOptionsItemSelected(item);
	    }
	  
	
	  private void submit(final MenuItem item){
		  
		  showLoading();
		  // Sent as the field name "gender" with the int turned into text, so 2 becomes "2".
		  ProfileParamPayload body = new ProfileParamPayload("gender",gender+"");
		  ApiClient.getApis().profileModify(body, new Callback<BaseResp<JSONObject>>() {
	            @Override
	            public void success(BaseResp<JSONObject> resp, Response response) {
	            	hideLoading();
	            	item.setEnabled(true);
	            	if(resp == null){
	            		showToast("修改失败");
	                    return;
	                }
	                if (resp.isSuccess()) {
	                	// The local user changes only after the server accepts, so a failed save
	                	// leaves App's copy as it was.
	                	App.getUser().setGender(gender);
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
	  
	  
	  /**
	   * The result Intent carries no extras, so the caller must read the new value from App's user
	   * rather than from the result.
	   */
	  private void back(){
		  Intent data = new Intent();
		  setResult(RESULT_OK, data);
		  finish();
	  }
}
