/*
 * Hosts two AuthenticationCenterFragment instances, set to types 1 and 2, in one container and
 * lets two radio buttons toggle which one is visible. Both fragments stay added and are hidden or
 * shown rather than replaced. mFragments keeps them in button order, so the index from a click
 * handler picks the fragment directly. Each resume asks both fragments to refresh, the hidden one
 * included.
 */
package com.fenrora.dongdong.ui.activity.Judging;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;

import java.util.ArrayList;
import java.util.List;

public class SingleJudgeActivity extends BaseActivity {

    @Bind(R.id.radio_group)
    RadioGroup radio_group;
    @Bind(R.id.i_reserve_btn)
    RadioButton i_reserve_btn;
    @Bind(R.id.ta_reserve_btn)
    RadioButton ta_reserve_btn;


    private AuthenticationCenterFragment authenticationCenterFragment1;
    private AuthenticationCenterFragment authenticationCenterFragment2;

    /**
     * Index 0 is the type-1 fragment and index 1 the type-2 fragment; switchFragment depends on
     * this order.
     */
    private List<Fragment> mFragments;


    @Override
    protected void initViewsAndEvents() {

        mFragments = new ArrayList<>();
        // After a recreation the fragment manager has restored both fragments under their tags;
        // they are taken back, their types set again, instead of adding a second pair over them.
        authenticationCenterFragment1 = (AuthenticationCenterFragment) getSupportFragmentManager().findFragmentByTag("1");
        authenticationCenterFragment2 = (AuthenticationCenterFragment) getSupportFragmentManager().findFragmentByTag("2");
        // Only the first tag is checked, since both fragments are added in the one transaction
        // below.
        boolean restored = authenticationCenterFragment1 != null;
        if (!restored) {
            authenticationCenterFragment1 = new AuthenticationCenterFragment();
            authenticationCenterFragment2 = new AuthenticationCenterFragment();
        }
        authenticationCenterFragment1.settype(1);
        authenticationCenterFragment2.settype(2);
        mFragments.add(authenticationCenterFragment1);
        mFragments.add(authenticationCenterFragment2);
        if (restored) {
            return;
        }

        // On a first start both fragments go into the same container under tags "1" and "2", with
        // the type-1 fragment shown and the type-2 one hidden.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fly_text_fragmentContainer, authenticationCenterFragment1, "1")
                .add(R.id.fly_text_fragmentContainer, authenticationCenterFragment2, "2")
                .hide(authenticationCenterFragment2)
                .show(authenticationCenterFragment1)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        authenticationCenterFragment1.reflashview();
        authenticationCenterFragment2.reflashview();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_single_judge;
    }

    @OnClick(R.id.i_reserve_btn)
    void changenes() {
        switchFragment(0);
    }

    @OnClick(R.id.ta_reserve_btn)
    void changepei() {
        switchFragment(1);
    }

    //FragmentView切换
    private void switchFragment(int position) {
        // The other index is hidden, so asking for 1 hides 0 and shows 1; asking for the fragment
        // already visible hides one that is already hidden, so nothing changes.
        int from = position == 0 ? 1 : 0;
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments.get(from))
                .show(mFragments.get(position))
                .commit();
    }


}
