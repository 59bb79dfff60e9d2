/*
 * Edits the user's nickname. The caller passes the current nickname in the "NICKNAME" extra, which
 * fills the input, and the submit menu item sends the new text as the "nick_name" profile
 * parameter through profileModify. On success the in-memory user gets the new nickname, and the
 * screen closes with RESULT_OK, returning the nickname under the same "NICKNAME" key. Failures
 * show a toast and keep the screen open.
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

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NicknameActivity extends BaseActivity {

    @Bind(R.id.nickname_edit)EditText mNicknameEdit;

    private String mNickname;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mNickname = extras.getString("NICKNAME");
    }

    @Override
    protected void initViewsAndEvents() {
        mNicknameEdit.setText(mNickname);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_nickname;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nickname, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                // The item stays disabled until a callback answers, so a second submit cannot
                // start; both callbacks enable it again.
                item.setEnabled(false);
                submit(item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit(final MenuItem item) {
        // Declared final so the callback stores and returns exactly the submitted text, not
        // whatever the input holds when the reply comes.
        final String nickname = mNicknameEdit.getText().toString();
        ProfileParamPayload body = new ProfileParamPayload("nick_name", nickname);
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
                    App.getUser().setNick_name(nickname);
                    back(nickname);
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
     * The caller reads the new nickname from the NICKNAME extra of the result.
     */
    private void back(String nickname) {
        Intent data = new Intent();
        data.putExtra("NICKNAME", nickname);
        setResult(RESULT_OK, data);
        finish();
    }
}
