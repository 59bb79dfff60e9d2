/*
 * Lets the user write a comment on a moment and send it. The submit menu item calls saveComment,
 * which refuses blank text. Otherwise it builds a payload with the moment id taken from the
 * launching intent and sends it through the API client. On success the screen returns RESULT_OK
 * and closes. The submit item is off while a request is out and is turned back on in each outcome.
 */
package com.fenrora.dongdong.ui.activity.moment;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.CommentPayload;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 添加评论
 */
public class AddCommentsActivity extends BaseActivity {

    @Bind(R.id.comment_input)
    EditText comment_input;

    /**
     * Set in onCreateOptionsMenu so that saveComment can turn submitting off and on; it stays null
     * until the menu exists.
     */
    private MenuItem sendItem;

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_comments;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        sendItem = menu.findItem(R.id.action_submit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                saveComment();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveComment() {
        // Turned off first so a second tap cannot start another request; each branch below turns
        // it back on.
        sendItem.setEnabled(false);
        String comment_content = comment_input.getText().toString();
        // Whitespace-only input counts as empty: "   " trims to "" and is refused without any
        // request.
        if (comment_content.trim().equals("")) {
            showToast("您还没有评论哦！");
            sendItem.setEnabled(true);
        } else {
            // The moment id is the "moment_id" extra of the intent that opened this screen; the
            // two trailing nulls are passed as they stand.
            CommentPayload commentPayload = new CommentPayload(getIntent().getStringExtra("moment_id"),
                    comment_content, null, null);
            showLoading();
            ApiClient.getApis().comment(commentPayload, new Callback<BaseResp<Void>>() {
                @Override
                public void success(BaseResp<Void> baseResp, Response response) {
                    hideLoading();
                    sendItem.setEnabled(true);
                    // A null body is reported as a failed request.
                    if (baseResp == null) {
                        showToast("网络请求失败");
                    } else {
                        // When isSuccess is false the screen stays open and shows no message.
                        if (baseResp.isSuccess()) {
                            // The caller learns a comment was added from RESULT_OK; the empty
                            // intent carries no data.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    hideLoading();
                    showToast("网络不好，评论失败啦");
                    sendItem.setEnabled(true);
                }
            });
        }
    }
}
