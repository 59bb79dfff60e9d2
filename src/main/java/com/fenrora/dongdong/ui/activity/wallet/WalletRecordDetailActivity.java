/*
 * Shows the details of one wallet record, which the caller passes as a serialized RecordModel
 * under the BILL key. getBundleExtras stores the record. initViewsAndEvents reads it, closes the
 * screen when none was passed, and otherwise fills the title and text views from the record's
 * fields through formatted string resources.
 */
package com.fenrora.dongdong.ui.activity.wallet;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.model.RecordModel;

public class WalletRecordDetailActivity extends BaseActivity {

	@Bind(R.id.status_text)TextView mStatusText;
	@Bind(R.id.order_no_text)TextView mOrderNoText;
	@Bind(R.id.usage_text)TextView mUsageText;
	@Bind(R.id.amount_text)TextView mAmountText;
	@Bind(R.id.bill_time_text)TextView mBillTimeText;
	@Bind(R.id.bill_remark)TextView mBillRemark;
	/*
	 * (non-Javadoc)
	 * @see com.fenrora.dongdong.BaseActivity#getContentViewLayoutID()
	 */
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_wallet_record_detail;
	}

	private RecordModel bill;
	/*
	 * (non-Javadoc)
	 * @see com.fenrora.dongdong.BaseActivity#getBundleExtras(android.os.Bundle)
	 */
	@Override
	protected void getBundleExtras(Bundle bundle) {
		super.getBundleExtras(bundle);
		// getSerializable yields null when BILL is absent, and initViewsAndEvents handles that
		// null by finishing.
		bill = (RecordModel) bundle.getSerializable("BILL");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.fenrora.dongdong.BaseActivity#initViewsAndEvents()
	 */
	@Override
	protected void initViewsAndEvents() {
		if(bill==null){
			finish();
			return;
		}
		setTitle(bill.getSubject());
		mOrderNoText.setText(String.format(getString(R.string.order_no_text), bill.getOrder_no()));
		mUsageText.setText(String.format(getString(R.string.bill_detail_usage_text), bill.getBody()));
		// The format receives the body first and the bill time second, in that order.
		mBillTimeText.setText(String.format(getString(R.string.bill_time_text), bill.getBody(), bill.getBill_time()));
		mAmountText.setText(bill.getAmount());
		mBillRemark.setText(bill.getBody());
	}

}
