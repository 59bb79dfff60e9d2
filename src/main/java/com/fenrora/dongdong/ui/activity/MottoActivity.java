/*
 * Lets the current user edit their motto. The input starts with the motto from App.getUser(), and
 * the submit menu item sends the text as the "motto" profile parameter through profileModify. On
 * success the same text is written to the in-memory user, and the screen closes with RESULT_OK and
 * an empty intent. On failure a toast appears and the screen stays open.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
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
import com.fenrora.dongdong.model.UserModel;
import com.fenrora.lib.utils.StringUtils;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MottoActivity extends BaseActivity {

    @Bind(R.id.motto_input)EditText mMottoInput;

    private String mMotto;

    @Override
    protected void initViewsAndEvents() {
        UserModel user = App.getUser();

        // With no user there is nothing to prefill or update, so the screen closes at once.
        if (user == null) {
            finish();
        } else {
            mMottoInput.setText(StringUtils.avoidNull(user.getMotto()));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_motto;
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
                // The item stays disabled until a callback answers, which blocks a second submit;
                // both callbacks enable it again.
                item.setEnabled(false);
                submit(item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit(final MenuItem item) {
        // The text is kept in a field so that sync stores exactly what was sent, even if the input
        // changes while the request is waiting.
        mMotto = mMottoInput.getText().toString();
        ProfileParamPayload body = new ProfileParamPayload("motto", mMotto);
        showLoading();
        ApiClient.getApis().profileModify(body, new Callback<BaseResp<JSONObject>>() {
            @Override
            public void success(BaseResp<JSONObject> resp, Response response) {
                hideLoading();
                item.setEnabled(true);

                // A null body counts as a failure, and an unsuccessful one shows the server's
                // message.
                if (resp == null) {
                    showToast("修改失败");
                } else if (resp.isSuccess()) {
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

    private void sync() {
        App.getUser().setMotto(mMotto);
    }

    private void back() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
}
