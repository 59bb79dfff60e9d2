/*
 * Lets the user choose a start and end date and returns them to the caller. Both dates are kept as
 * "yyyy-MM-dd" strings, defaulting to today and ten years ahead. pickFrom and pickTo record which
 * end is being edited in mCurrent and open a DatePickerPopup seeded from that end's string.
 * onComplete parses the popup's text and writes the result to whichever end mCurrent names. The
 * save menu item returns both strings as FROM_DATE and TO_DATE with RESULT_OK.
 */
package com.fenrora.dongdong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.widget.popupwindow.DatePickerPopup;
import com.fenrora.lib.utils.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFromAndToActivity extends BaseActivity implements DatePickerPopup.OnCompleteListener{
	@Bind(R.id.date_from_text)
	TextView mDateFromText;

	@Bind(R.id.date_to_text)
	TextView mDateToText;

	
	/**
	 * These are the values of mCurrent. Its initial 0 matches neither, so a completion arriving
	 * before any pick changes nothing.
	 */
	private static final int FROM=1;
	private static final int TO=2;
	
	private int mCurrent;
	private String mFromDate;
	private String mToDate;
	
	
	@Override
	protected void initViewsAndEvents() {
		mFromDate=DateTimeUtils.format(new Date(), "yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance(Locale.CHINESE);
		// The default end date is the same month and day as today, ten years later.
		calendar.add(Calendar.YEAR, 10);
		mToDate=DateTimeUtils.format(calendar.getTime(), "yyyy-MM-dd");
		
		mDateFromText.setText(mFromDate);
		mDateToText.setText(mToDate);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_common_single, menu);
		// Relabels the submit action of the shared single-item menu as the save button.
		menu.findItem(R.id.action_submit).setTitle("保存");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id==R.id.action_submit){
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putString("FROM_DATE", mFromDate);
			bundle.putString("TO_DATE", mToDate);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_date_from_and_to;
	}
	
	@OnClick(R.id.date_from_text)
	void pickFrom(){
		mCurrent=FROM;
		// Splitting a "yyyy-MM-dd" string on '-' yields year, month and day. The month is passed
		// as written, 1 to 12, so this relies on the stored string always keeping that pattern.
		String date[] = mFromDate.split("-");
		DatePickerPopup pickerPopup=new DatePickerPopup(this,Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]));
		pickerPopup.setOnCompleteListener(this);
		pickerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	@OnClick(R.id.date_to_text)
	void pickTo(){
		mCurrent=TO;
		String date[] = mToDate.split("-");
		DatePickerPopup pickerPopup=new DatePickerPopup(this,Integer.parseInt(date[0]),Integer.parseInt(date[1]),Integer.parseInt(date[2]));
		pickerPopup.setOnCompleteListener(this);
		pickerPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onComplete(String dateStr) {
		// The popup reports its choice in a year, month, day pattern with Chinese unit characters.
		// It is parsed and reformatted so both ends keep the "yyyy-MM-dd" form that pickFrom and
		// pickTo split.
		Date date= DateTimeUtils.parse(dateStr, "yyyy年M月d日");
		if (mCurrent==FROM){
			mFromDate=DateTimeUtils.format(date, "yyyy-MM-dd");
			mDateFromText.setText(mFromDate);
		}else if (mCurrent==TO){
			mToDate=DateTimeUtils.format(date, "yyyy-MM-dd");
			mDateToText.setText(mToDate);
		}
	}
	
}
