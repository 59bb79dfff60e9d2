package com.fenrora.lib.widget.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView that asks its OnLoadMoreListener for more when its last item comes into view, by
 * scrolling or because rows were added, and shows a "loading" footer until onLoadMoreComplete().
 * It asks only while load-more is on (setCanLoadMore, on at first) and no load is running.
 */
public class PLALoadMoreListView extends ListView implements PLAAdapterView<ListAdapter> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mCanLoadMore = true;
    private boolean mLoading;
    private boolean mAtEnd;
    private int mCountAtEnd;
    private final View mFooterContent;

    private final Runnable mLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            mFooterContent.setVisibility(View.VISIBLE);
            mOnLoadMoreListener.onLoadMore();
        }
    };

    public PLALoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(progress);
        TextView text = new TextView(context);
        text.setText("正在加载…");
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        content.setVisibility(View.GONE);
        mFooterContent = content;
        // The footer row stays; only its content shows, so a hidden footer takes no height.
        FrameLayout footer = new FrameLayout(context);
        footer.addView(content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /** Ends the running load: hides the footer and lets the next end of the list ask again. */
    public void onLoadMoreComplete() {
        mLoading = false;
        removeCallbacks(mLoadMoreRunnable);
        mFooterContent.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(final PLAAdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(PLALoadMoreListView.this, view, position, id);
            }
        });
    }

    // Called by AbsListView after each layout and each scroll step.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = getCount();
        int items = count - getHeaderViewsCount() - getFooterViewsCount();
        boolean atEnd = items > 0 && getLastVisiblePosition() >= count - 1 - getFooterViewsCount();
        // Asks when the end comes into view, or when rows were added while it is in view.
        if (atEnd && (!mAtEnd || count != mCountAtEnd) && mCanLoadMore && !mLoading
                && mOnLoadMoreListener != null) {
            mLoading = true;
            // Posted: this runs inside layout, where the listener's list changes must not happen.
            post(mLoadMoreRunnable);
        }
        mAtEnd = atEnd;
        mCountAtEnd = count;
    }
}
