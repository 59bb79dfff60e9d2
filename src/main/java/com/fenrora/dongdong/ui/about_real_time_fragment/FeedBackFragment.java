/*
 * Inflates the feedback_fragment layout and exposes its three text inputs and its send label as
 * ButterKnife-bound fields. No listeners or data are set up in initViewsAndEvents.
 */
package com.fenrora.dongdong.ui.about_real_time_fragment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseFragment;
import com.fenrora.dongdong.R;

public class FeedBackFragment extends BaseFragment {
    /**
     * These fields are package-private so that the binder in the same package can assign them
     * directly.
     */
    @Bind(R.id.message_et)
    EditText message_et;
    @Bind(R.id.phone_et)
    EditText phone_et;
    @Bind(R.id.mall_et)
    EditText mall_et;
    @Bind(R.id.send_tv)
    TextView send_tv;

    @Override
    protected int getContentViewLayout() {
        return R.layout.feedback_fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getExtraArguments(Bundle arguments) {
        super.getExtraArguments(arguments);
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
