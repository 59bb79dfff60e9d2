/*
 * Shows the user's bills in a load-more list. initViewsAndEvents builds the list and asks for page
 * 0, and each scroll to the end asks for the page after the last one shown. Subclasses share
 * billsCallback, which updates mPage, replaces or extends the rows, decides whether more can load
 * and shows or hides the empty text. Subclasses may override loadBills and set mPaged to false to
 * show a single batch.
 */
package com.fenrora.dongdong.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrora.dongdong.BaseActivity;
import com.fenrora.dongdong.R;
import com.fenrora.dongdong.api.ApiClient;
import com.fenrora.dongdong.api.BaseResp;
import com.fenrora.dongdong.api.req.BillListPayload;
import com.fenrora.dongdong.model.RecordModel;
import com.fenrora.dongdong.ui.activity.wallet.WalletRecordDetailActivity;
import com.fenrora.lib.adapter.BasicAdapter;
import com.fenrora.lib.adapter.ViewHolder;
import com.fenrora.lib.widget.pla.PLAAdapterView;
import com.fenrora.lib.widget.pla.PLALoadMoreListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * My bills, newest first, a page at a time; a row opens its detail.
 */
public class WalletDetailActivity extends BaseActivity implements PLALoadMoreListView.OnLoadMoreListener {
    private PLALoadMoreListView mBillList;
    private TextView mEmptyText;
    private BasicAdapter<RecordModel> mAdapter;
    /**
     * The last page number that loaded successfully. onLoadMore asks for the next one, so a failed
     * request is retried with the same number.
     */
    private int mPage;
    /** Whether the bills come a page at a time. */
    protected boolean mPaged = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        mBillList = (PLALoadMoreListView) findViewById(R.id.bill_list);
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        mAdapter = new BasicAdapter<RecordModel>(this, R.layout.item_bill) {
            @Override
            protected void render(ViewHolder holder, RecordModel item, int position) {
                holder.setText(R.id.subject_text, item.getSubject())
                        .setText(R.id.time_text, item.getBill_time())
                        .setText(R.id.amount_text, item.getAmount());
            }
        };
        mBillList.setAdapter(mAdapter);
        mBillList.setOnLoadMoreListener(this);
        mBillList.setOnItemClickListener(new PLAAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLAAdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Subtracts the header count, because the list's click positions include header
                // views and the adapter's positions do not.
                bundle.putSerializable("BILL", mAdapter.getItem(position - mBillList.getHeaderViewsCount()));
                go(WalletRecordDetailActivity.class, bundle);
            }
        });
        // Page 0 starts the list, and in billsCallback it also clears the rows.
        loadBills(0);
    }

    @Override
    public void onLoadMore() {
        loadBills(mPage + 1);
    }

    protected void loadBills(final int page) {
        ApiClient.getApis().bill_list(new BillListPayload(page), billsCallback(page));
    }

    /** Shows a page of bills: page 0 replaces the list, later pages add to it. */
    protected Callback<BaseResp<List<RecordModel>>> billsCallback(final int page) {
        return new Callback<BaseResp<List<RecordModel>>>() {
            @Override
            public void success(BaseResp<List<RecordModel>> resp, Response response) {
                // Ends the load-more state first, on every outcome, so the list can start another
                // load later.
                mBillList.onLoadMoreComplete();
                if (resp == null || !resp.isSuccess() || resp.data == null) {
                    showToast(resp == null ? getString(R.string.network_failed) : resp.message);
                    return;
                }
                // mPage moves only on success. For example, after pages 0 and 1 load, a failed
                // request for page 2 leaves mPage at 1, and the next scroll asks for page 2 again.
                mPage = page;
                if (page == 0) {
                    mAdapter.getDataList().clear();
                }
                mAdapter.getDataList().addAll(resp.data);
                mAdapter.notifyDataSetChanged();
                // Loading goes on only while paging is on and the last page had rows. An empty
                // page ends it, and a non-paged subclass never loads more.
                mBillList.setCanLoadMore(mPaged && !resp.data.isEmpty());
                // The empty text depends on the whole list, so it stays hidden when a later page
                // is empty but earlier rows exist.
                mEmptyText.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                mBillList.onLoadMoreComplete();
                showToast(getString(R.string.network_failed));
            }
        };
    }
}
