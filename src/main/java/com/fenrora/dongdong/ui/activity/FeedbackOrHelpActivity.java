/*
 * Shows a help page and a feedback page in one container, one at a time, chosen by two radio
 * buttons. initViewsAndEvents fills mFragments with help at index 0 and feedback at index 1. On
 * first creation both are added under the tags "help" and "feedback" with feedback hidden; after
 * recreation the tagged instances are swapped in instead. changenes and changepei call
 * switchFragment with 0 or 1, which hides the other index and shows the chosen one, so the list
 * order must stay help then feedback.
 */
package com.fenrora.dongdong.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.ui.about_real_time_fragment.FeedBackFragment;
import com.fenrora.dongdong.ui.about_real_time_fragment.HeleperFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedbackOrHelpActivity extends BaseActivity{


@Bind(R.id.radio_group)
RadioGroup radio_group;

@Bind(R.id.i_reserve_btn)
RadioButton i_reserve_btn;


@Bind(R.id.ta_reserve_btn)
RadioButton ta_reserve_btn;



	private List<Fragment> mFragments;


	@Override
	protected void initViewsAndEvents() {
		mFragments = new ArrayList<>();
		HeleperFragment helpFragment = new HeleperFragment();
		FeedBackFragment feedBackFragment = new FeedBackFragment();
		mFragments.add(helpFragment);
		mFragments.add(feedBackFragment);

		FragmentManager fragmentManager = super.getSupportFragmentManager();
		// A recreated screen keeps the pair it got back, with the tab that was showing.
		if (fragmentManager.findFragmentByTag("help") != null) {
			mFragments.set(0, fragmentManager.findFragmentByTag("help"));
			// Both tags are added in one transaction, so finding "help" is taken to mean
			// "feedback" exists as well.
			mFragments.set(1, fragmentManager.findFragmentByTag("feedback"));
			return;
		}
		fragmentManager.beginTransaction()
				.add(R.id.fly_text_fragmentContainer, helpFragment, "help")
				.add(R.id.fly_text_fragmentContainer, feedBackFragment, "feedback")
				.hide(feedBackFragment)
				.show(helpFragment)
				.commit();

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_feedback_or_help;
	}



	@OnClick(R.id.i_reserve_btn)
	void changenes(){
		switchFragment(0);
	}

	@OnClick(R.id.ta_reserve_btn)
	void changepei(){
		switchFragment(1);
	}




	private void switchFragment(int position) {
		// Picks the other index: 0 gives 1, and anything else gives 0. Only 0 and 1 are valid
		// because the list has exactly two entries.
		int i=position==0?1:0;
		FragmentManager fragmentManager = super.getSupportFragmentManager();
		// Hiding an already hidden fragment leaves it hidden, so repeated clicks on the same
		// button just keep the same page shown.
		fragmentManager.beginTransaction()
				.hide(mFragments.get(i))
				.show(mFragments.get(position))
				.commit();


	}
	

}
