/*
 * Adds load-more paging to the pull-to-refresh frame. After inflation, if the content view is an
 * AbsListView, a scroll listener calls loadMore whenever scrolling goes idle. loadMore notifies
 * the listener once the list's last row is visible, then sets a loading flag that blocks further
 * calls until onFinishLoading clears it and records whether another page exists. setOnLoadListener
 * has to be called before the list can reach its end, because loadMore calls the listener
 * directly.
 */
package com.taltetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 下拉刷新 + 上拉加载更多：内容是 AbsListView 时，滚动停止在最后一项时回调 OnLoadListener。
 */
public class PtrFrameLayoutEx extends PtrFrameLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mOnLoadListener;
    private AbsListView mListView;
    private boolean mLoading;
    /**
     * Starts true so the first scroll to the end can load. onFinishLoading(false) stops paging
     * until a later onFinishLoading(true).
     */
    private boolean mHasMore = true;

    public PtrFrameLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getContentView() instanceof AbsListView) {
            mListView = (AbsListView) getContentView();
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    // 列表已显示到最后一项、还有更多且不在加载中时触发加载
    public void loadMore() {
        if (!mHasMore || mLoading) {
            return;
        }
        int count = mListView.getCount();
        // With 20 rows, loading starts only when the last visible position is 19. An empty list
        // never loads.
        if (count > 0 && mListView.getLastVisiblePosition() == count - 1) {
            mLoading = true;
            mOnLoadListener.onLoad();
        }
    }

    // 一次加载结束，hasMore 表示是否还有下一页
    public void onFinishLoading(boolean hasMore) {
        mLoading = false;
        mHasMore = hasMore;
    }
}
