/*
 * Switches tabs with one fragment transaction for each checked change. It hides the current
 * fragment, then shows the chosen tab's fragment, taken from the cache, found by tag after
 * recreation, or created and added. Fragments are cached by radio button id and added with that id
 * as their tag, so the cache and the fragment manager agree.
 */
package com.fenrora.dongdong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioGroup;

import com.fenrora.dongdong.ui.fragment.HomeFragment;
import com.fenrora.dongdong.ui.fragment.MeFragment;
import com.fenrora.dongdong.ui.fragment.MessageFragment;
import com.fenrora.dongdong.ui.fragment.MomentFragment;

/**
 * The main screen: a tab bar over Home, Moments, Messages and Me. Each tab's fragment is created
 * the first time its tab is chosen, then only shown and hidden.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Keys are radio button ids such as R.id.tab_home.
     */
    private final SparseArray<Fragment> mTabFragments = new SparseArray<Fragment>();
    /**
     * The fragment shown now; null before the first tab is checked.
     */
    private Fragment mCurrentFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // Checking the home tab fires onCheckedChanged, which adds the first fragment.
        tabs.check(R.id.tab_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        Fragment fragment = mTabFragments.get(checkedId);
        if (fragment == null) {
            // A recreated screen takes back the tab's fragment restored under its tag instead of
            // adding a second one over it.
            fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(checkedId));
            if (fragment != null) {
                // Cached, so later switches to this tab skip the lookup.
                mTabFragments.put(checkedId, fragment);
            }
        }
        if (fragment == null) {
            // Returns null for an id the switch doesn't know. Then nothing is added,
            // mCurrentFragment becomes null and the previous fragment stays hidden.
            fragment = createTabFragment(checkedId);
            if (fragment != null) {
                mTabFragments.put(checkedId, fragment);
                // The tag is the radio button id as a string, which is what the lookup above
                // searches for.
                transaction.add(R.id.main_content, fragment, String.valueOf(checkedId));
            }
        } else {
            transaction.show(fragment);
        }
        mCurrentFragment = fragment;
        transaction.commit();
    }

    private Fragment createTabFragment(int tabId) {
        switch (tabId) {
            case R.id.tab_home:
                HomeFragment home = new HomeFragment();
                Bundle args = new Bundle();
                // The home tab gets its page address from R.string.home_url under the key
                // "WEB_URL".
                args.putString("WEB_URL", getString(R.string.home_url));
                home.setArguments(args);
                return home;
            case R.id.tab_moment:
                return new MomentFragment();
            case R.id.tab_message:
                return new MessageFragment();
            case R.id.tab_me:
                return new MeFragment();
        }
        return null;
    }
}
