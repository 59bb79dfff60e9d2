/*
 * Hosts a single AllSelectFragment under the tag "favor" in the fragment container. On first
 * creation the fragment is added and shown. When the fragment manager already holds a "favor"
 * fragment, that instance replaces the fresh one in mFragments and nothing is added. mFragments
 * always ends up holding exactly one entry.
 */
package com.fenrora.dongdong.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.ui.secfragment.AllSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class FavorListActivity extends BaseActivity{

	private List<Fragment> mFragments;
	private AllSelectFragment allSelectFragment ;
	@Override
	protected void initViewsAndEvents() {


		// A new fragment is built on every call but is kept only when no tagged one exists yet.
		allSelectFragment = new AllSelectFragment();
		mFragments = new ArrayList<>();
        mFragments.add(allSelectFragment);

        FragmentManager fragmentManager = super.getSupportFragmentManager();
        // A recreated screen keeps the list it got back instead of adding a second one over it.
        if (fragmentManager.findFragmentByTag("favor") != null) {
            allSelectFragment = (AllSelectFragment) fragmentManager.findFragmentByTag("favor");
            mFragments.set(0, allSelectFragment);
            return;
        }
        fragmentManager.beginTransaction()
                .add(R.id.fly_text_fragmentContainer, allSelectFragment, "favor")
                .show(allSelectFragment)
               .commit();


	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_favor_list;
	}
	


}
