/*
 * Hosts two fragments in one container and switches between them with the two radio buttons,
 * hiding one and showing the other instead of replacing them. mFragments holds them at indexes 0
 * and 1, matching the tags "0" and "1" they are added under, and switchFragment relies on that
 * order. The floating buttons form a two-step action: the left one reveals the right one, which
 * opens ReleaseRequirementsActivity.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.ui.about_real_time_fragment.AbouRrealTimeFragment;
import com.fenrora.dongdong.ui.about_real_time_fragment.YueZhanFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetHomeActivity extends BaseActivity {

    @Bind(R.id.radio_group)
    RadioGroup radio_group;

    @Bind(R.id.i_reserve_btn)
    RadioButton i_reserve_btn;

    @Bind(R.id.ta_reserve_btn)
    RadioButton ta_reserve_btn;

    @Bind(R.id.left_fab)
    FloatingActionButton left_fab;

    @Bind(R.id.right_fab)
    FloatingActionButton right_fab;

    private List<Fragment> mFragments;

    @Override
    protected void initViewsAndEvents() {
        // right_fab starts hidden; showdelect is what makes it visible.
        right_fab.setVisibility(View.GONE);

        mFragments = new ArrayList<>();
        // After a recreation the fragment manager has restored both fragments under their tags;
        // they are taken back instead of adding a second pair over them.
        if (getSupportFragmentManager().findFragmentByTag("0") != null) {
            mFragments.add(getSupportFragmentManager().findFragmentByTag("0"));
            mFragments.add(getSupportFragmentManager().findFragmentByTag("1"));
            return;
        }
        AbouRrealTimeFragment abouRrealTimeFragment = new AbouRrealTimeFragment();
        YueZhanFragment yueZhanFragment = new YueZhanFragment();
        mFragments.add(abouRrealTimeFragment);
        mFragments.add(yueZhanFragment);
        // Both fragments go in through one transaction with the second hidden, so only index 0 is
        // visible at first.
        getSupportFragmentManager().beginTransaction().add(R.id.fly_text_fragmentContainer, abouRrealTimeFragment, "0").add(R.id.fly_text_fragmentContainer, yueZhanFragment, "1").hide(yueZhanFragment).show(abouRrealTimeFragment).commit();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_meet_home;
    }

    @OnClick(R.id.left_fab)
    void showdelect() {
        // Swaps the floating buttons, so the next tap lands on right_fab and opens the release
        // screen.
        left_fab.setVisibility(View.GONE);
        right_fab.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.right_fab)
    void showadd() {
        go(ReleaseRequirementsActivity.class);
    }

    @OnClick(R.id.i_reserve_btn)
    void changenes() {
        switchFragment(0);
    }

    @OnClick(R.id.ta_reserve_btn)
    void changepei() {
        switchFragment(1);
    }

    private void switchFragment(int pos) {
        // oldPos is the other index: pos 0 hides index 1 and shows 0, and pos 1 hides 0 and shows
        // 1. Any value other than 0 gives oldPos 0.
        int oldPos = pos == 0 ? 1 : 0;
        // Hiding keeps both fragments added, so each keeps its views and state across switches.
        getSupportFragmentManager().beginTransaction().hide(mFragments.get(oldPos)).show(mFragments.get(pos)).commit();
    }

}
