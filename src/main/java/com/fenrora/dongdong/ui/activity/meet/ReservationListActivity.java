/*
 * Shows a reservation list screen with four status tabs and a list of placeholder rows.
 * initViewsAndEvents adds the tabs, then attaches an adapter whose rows use the item_reservation
 * layout, then appends four empty ReservationModel entries.
 */
package com.fenrora.dongdong.ui.activity.meet;

import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.model.ReservationModel;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;

public class ReservationListActivity extends BaseActivity {

	/**
	 * Tag values 1 to 4, one per status tab, attached in addTabs in this same order.
	 */
	private static final int ALL = 1;

	private static final int WAIT_CONFIRM = 2;

	private static final int NOT_COMPLETE = 3;

	private static final int COMPLETED = 4;

	@Bind(R.id.radio_group) RadioGroup mBtnGroup;
	@Bind(R.id.i_reserve_btn) RadioButton mIReserveBtn;
	@Bind(R.id.ta_reserve_btn) RadioButton mTaReserveBtn;
	@Bind(R.id.status_tab_layout) TabLayout mStatusTabLayout;
	@Bind(R.id.reservation_list) ListView mReservationList;
	private BasicAdapter<ReservationModel> mIReservationAdapter;

	@Override
	protected void initViewsAndEvents() {
		// Needs mStatusTabLayout to be bound already, since it adds tabs to it directly.
		addTabs();

		mIReservationAdapter = new BasicAdapter<ReservationModel>(this, R.layout.item_reservation) {
			// Leaves each row as its layout was inflated; no field of the model is shown.
			@Override protected void render(final ViewHolder holder, final ReservationModel item, final int position) {

			}
		};
		mReservationList.setAdapter(mIReservationAdapter);
		// The entries go straight into the adapter's list, so the notifyDataSetChanged call below
		// is what makes the four rows appear.
		mIReservationAdapter.getDataList().add(new ReservationModel());
		mIReservationAdapter.getDataList().add(new ReservationModel());
		mIReservationAdapter.getDataList().add(new ReservationModel());
		mIReservationAdapter.getDataList().add(new ReservationModel());
		mIReservationAdapter.notifyDataSetChanged();
	}

	@Override protected int getContentViewLayoutID()
	{
		return R.layout.activity_reservation_list;
	}

	/**
	 * Tabs show in the order added: all, unconfirmed, to be completed, completed.
	 */
	private void addTabs() {
		mStatusTabLayout.addTab(mStatusTabLayout.newTab().setText("全部").setTag(ALL));
		mStatusTabLayout.addTab(mStatusTabLayout.newTab().setText("未确认").setTag(WAIT_CONFIRM));
		mStatusTabLayout.addTab(mStatusTabLayout.newTab().setText("待完成").setTag(NOT_COMPLETE));
		mStatusTabLayout.addTab(mStatusTabLayout.newTab().setText("已完成").setTag(COMPLETED));
	}
}
