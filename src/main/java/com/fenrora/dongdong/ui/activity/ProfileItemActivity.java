/*
 * Edits one named profile parameter. The launching intent supplies the parameter name, its current
 * value, a title and an optional pattern. The submit action validates the typed text and sends
 * name and value to the profile modify API. On a successful reply it copies the value into the
 * shared user from App.getUser() and closes with RESULT_OK.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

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

public class ProfileItemActivity extends BaseActivity {

    private String title;
    private String regex;
    private String paramValue;
    private String paramName;

    @Bind(R.id.param_value_edit) EditText param_value_edit;

    /**
     * A missing key leaves its field null. initViewsAndEvents closes the screen when PARAM_NAME is
     * null, and submit skips validation when REGEX is null.
     */
    @Override protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        title = extras.getString("TITLE");
        regex = extras.getString("REGEX");
        paramValue = extras.getString("PARAM_VALUE");
        paramName = extras.getString("PARAM_NAME");
    }

    @Override protected void initViewsAndEvents() {
        // Without a parameter name there is nothing to submit, so the screen closes instead of
        // showing an empty editor.
        if (paramName == null) {
            finish();
        } else {
            setTitle(StringUtils.avoidNull(title));
            param_value_edit.setText(StringUtils.avoidNull(paramValue));
        }
    }

    @Override protected int getContentViewLayoutID() {
        return R.layout.activity_profile_item;
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit: {
                // Disabling the item before the call stops a second tap from sending a duplicate
                // request. submit re-enables it after a failed validation and after every network
                // outcome.
                item.setEnabled(false);
                submit(item);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit(final MenuItem item) {

        paramValue = param_value_edit.getText().toString();
        // Text that does not match a pattern passed as REGEX is not sent.
        if (regex != null && !paramValue.matches(regex)) {
            item.setEnabled(true);
            showToast("请输入正确的" + StringUtils.avoidNull(title));
            return;
        }
        ProfileParamPayload body = new ProfileParamPayload(paramName, paramValue);

        showLoading();
        ApiClient.getApis().profileModify(body, new Callback<BaseResp<JSONObject>>() {
            @Override public void success(BaseResp<JSONObject> resp, Response response) {
                hideLoading();
                item.setEnabled(true);
                // A null body is treated like a failed modify. A body that is not a success shows
                // the server's message instead.
                if (resp == null) {
                    showToast("修改失败");
                } else if (resp.isSuccess()) {
                    // sync runs before back, so the shared user already holds the new value when
                    // the result reaches the caller.
                    sync();
                    back();
                } else {
                    showToast(resp.message);
                }
            }

            @Override public void failure(RetrofitError error) {
                hideLoading();
                item.setEnabled(true);
                showToast("修改失败");
            }
        });
    }

    /**
     * 将修改的更新至本地
     */
    private void sync() {
        // Copies the submitted value into the shared user object for the eight names listed. Any
        // other parameter name is saved remotely but leaves the local user unchanged.
        if (paramName.equals("nick_name")) {
            App.getUser().setNick_name(paramValue);
        } else if (paramName.equals("qq")) {
            App.getUser().setQq(paramValue);
        } else if (paramName.equals("wechat")) {
            App.getUser().setWechat(paramValue);
        } else if (paramName.equals("company")) {
            App.getUser().setCompany(paramValue);
        } else if (paramName.equals("domain")) {
            App.getUser().setDomain(paramValue);
        } else if (paramName.equals("job")) {
            App.getUser().setJob(paramValue);
        } else if (paramName.equals("height")) {
            App.getUser().setHeight(paramValue);
        } else if (paramName.equals("weight")) {
            App.getUser().setWeight(paramValue);
        }
    }

    private void back() {
        // The result intent carries no extras, so the caller learns only RESULT_OK.
        Intent data = new Intent();
        setResult(RESULT_OK, data);

        finish();
    }
}
