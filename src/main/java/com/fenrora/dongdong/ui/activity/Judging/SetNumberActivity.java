/*
 * Lets the user edit a number passed in under the REGEX extra and hands the edited value back to
 * the calling screen as the activity result.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

public class SetNumberActivity extends BaseActivity {
    @Bind(R.id.sure_save_tv)
    TextView sure_save_tv;
    @Bind(R.id.param_value_edit)
    EditText param_value_edit;

    private int number;
    private String type;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // getInt yields 0 when the key is absent, so the field then starts at 0.
        number = extras.getInt("REGEX");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("");
        param_value_edit.setText(number+"");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_number;
    }

    //保存
    @OnClick(R.id.sure_save_tv)
    void save() {
        String input = param_value_edit.getText().toString();
        // An empty field shows a toast and keeps the screen open with no result set.
        if(input==null||input.equals("")){
            showToast("请输入分数");
            return;
        }
        number = Integer.parseInt(input);
        back();
    }

    //返回数据
    private void back(){
        Intent data = new Intent();
        // The number goes back as a decimal string under the same REGEX key with RESULT_OK, so 85
        // is returned as "85".
        data.putExtra("REGEX", number + "");
        setResult(RESULT_OK, data);
        finish();
    }

}
