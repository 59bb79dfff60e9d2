/*
 * Lets the user pick one of two roles, coach or referee, and hands the choice back to the caller.
 * The choice lives in mType, which starts from the "TYPE" extra and is changed by the two button
 * clicks. A check icon on the matching button mirrors it. The submit menu item returns mType under
 * the same "TYPE" key with RESULT_OK and closes the screen.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

/**
 * 身份选择
 */
public class OccupationChooseActivity extends BaseActivity {

    @Bind(R.id.coach_btn)
    TextView mCoachBtn;
    @Bind(R.id.referee_btn)
    TextView mRefereeBtn;

    /**
     * Holds "coach" or "corps"; "corps" is the value tied to the referee button.
     */
    private String mType = "coach";


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Replaces the default value; if the key is absent this gives null.
        mType = extras.getString("TYPE");
    }

    @Override
    protected void initViewsAndEvents() {
        // Comparing from the literal's side copes with null: for mType null or "coach" the test is
        // false, so selectCoach runs and stores "coach".
        if ("corps".equalsIgnoreCase(mType)) {
            selectReferee();
        } else {
            selectCoach();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_occupation_choose;
    }

    @OnClick(R.id.coach_btn)
    void selectCoach() {
        // Each select method clears the other button's right-hand icon before setting its own, so
        // only one check mark shows at a time.
        mRefereeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mCoachBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
        mType = "coach";
    }

    @OnClick(R.id.referee_btn)
    void selectReferee() {
        mRefereeBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0);
        mCoachBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mType = "corps";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_common_single, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_submit:
                backWithResult();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void backWithResult() {
        Intent result = new Intent();
        Bundle data = new Bundle();
        data.putString("TYPE", mType);
        result.putExtras(data);
        // The caller reads the role from the "TYPE" extra of this result.
        setResult(RESULT_OK, result);
        finish();
    }
}
