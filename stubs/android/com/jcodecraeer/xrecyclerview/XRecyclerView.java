// Stand-in for com.jcodecraeer:xrecyclerview, which no registry here serves: a support RecyclerView with pull-to-refresh and load-more, with the members the app calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pulling down past 60dp while at the top calls onRefresh; coming to rest at the end calls onLoadMore.
 * Neither fires again until refreshComplete / loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing = false;
    private boolean isLoadingData = false;
    private float mLastY;
    private float pulled;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /**
     * Only the flag, the scroll to the top and the listener call happen here, because this stub
     * draws no refresh header; the XRecyclerView library instead shows its header in the
     * refreshing state until refreshComplete.
     */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            isRefreshing = true;
            scrollToPosition(0);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    pulled = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getRawY() - mLastY;
                    mLastY = e.getRawY();
                    if (pulled > 0 || (dy > 0 && !canScrollVertically(-1))) {
                        pulled = Math.max(0, pulled + dy);
                        // The whole list moves down by half the pull, whereas the library grows
                        // its refresh header view above the items.
                        setTranslationY(pulled / 2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setTranslationY(0);
                    boolean pastLine = pulled / 2 >= 60 * getResources().getDisplayMetrics().density;
                    pulled = 0;
                    if (pastLine) {
                        refresh();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingMoreEnabled && mLoadingListener != null
                && !isLoadingData && !isRefreshing && !canScrollVertically(1)) {
            // No loading footer appears while more data loads in this stub; the library shows a
            // footer view below the last item until loadMoreComplete.
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }
}
