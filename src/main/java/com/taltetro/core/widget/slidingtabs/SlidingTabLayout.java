/*
 * Tab bar for a ViewPager: a horizontal scroll view whose single child is a LinearLayout.
 * notifyDataSetChanged fills that layout with one inflated tab per pager page. setCustomTabView
 * must supply the layout and view ids before setViewPager, which registers a page listener and
 * builds the tabs at once. A tab click moves the pager. A page change calls selectTab, which marks
 * only that tab's title as selected and stores its index for dispatchDraw to underline. Titles
 * come from the TabAdapter when one is set, and from the pager adapter otherwise.
 */
package com.taltetro.core.widget.slidingtabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：点击标签切换页面，选中标签的文字 setSelected(true)，并在其下方画指示线。
 * 使用前先调用 setCustomTabView 指定标签布局。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabAdapter {
        CharSequence getTitle(int position);

        int getImageId(int position);

        void loadBitmap(View imageView, int position, boolean isSelect);

        int getTabWidth(int position);
    }

    /**
     * Holds the tabs, indexed by page position.
     */
    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    /**
     * Indicator thickness is 2 dp rounded to whole pixels, for example 2 × 2.75 + 0.5 = 6.0, which
     * gives 6 px.
     */
    private final int mIndicatorHeight;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private int mTabCountTextViewId;
    private boolean mDistributeEvenly;
    private TabAdapter mTabAdapter;
    private ViewPager mViewPager;
    /**
     * Index of the underlined tab. getChildAt returns null for an index with no tab, and
     * dispatchDraw then draws nothing.
     */
    private int mSelectedPosition;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so weighted tabs have that
        // width to share.
        setFillViewport(true);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density + 0.5f);
        mIndicatorPaint.setColor(0xFFE60012);
        mTabStrip = new LinearLayout(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The ids are read only while tabs are inflated and searched, so they must be set before
     * setViewPager. textViewId must name a TextView inside the layout.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int countTextViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
        mTabCountTextViewId = countTextViewId;
    }

    // 标签平分宽度
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only while tabs are built, so set it before setViewPager or call
        // notifyDataSetChanged afterwards.
        mDistributeEvenly = distributeEvenly;
    }

    public void setTabAdapter(TabAdapter tabAdapter) {
        mTabAdapter = tabAdapter;
    }

    // 指示线颜色
    public void setSelectedIndicatorColors(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * The pager needs its adapter already, because notifyDataSetChanged reads the page count right
     * away. Each call adds one more page listener.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    // 按 ViewPager 的页数重建标签
    public void notifyDataSetChanged() {
        // Removes the old tabs first so a rebuild does not duplicate them.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(mTabViewLayoutId, mTabStrip, false);
            TextView title = (TextView) tab.findViewById(mTabViewTextViewId);
            title.setText(mTabAdapter != null ? mTabAdapter.getTitle(i) : adapter.getPageTitle(i));
            if (mDistributeEvenly) {
                // The cast holds because inflating with mTabStrip as the parent produces
                // LinearLayout params. Width 0 with weight 1 splits the strip equally: four tabs
                // on a 1080 px strip get 270 px each.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // Copied into a final local so that each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab);
        }
        // New tabs start unselected, so the pager's current page is selected again.
        selectTab(mViewPager.getCurrentItem());
    }

    // 在标签的数量角标上显示 count，count <= 0 时隐藏
    public void setMessageCount(int position, int count) {
        // Before the tabs exist, or for a position outside the strip, this is null and nothing
        // changes.
        View tab = mTabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        TextView countView = (TextView) tab.findViewById(mTabCountTextViewId);
        // The text is set even when the badge is hidden, for 0 or a negative count.
        countView.setText(String.valueOf(count));
        countView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void hideTabStrip(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // Only the title view gets the selected state, so a colour state list on it can style
            // the chosen tab.
            mTabStrip.getChildAt(i).findViewById(mTabViewTextViewId).setSelected(i == position);
        }
        // Triggers a redraw so dispatchDraw moves the indicator.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabStrip.getChildAt(mSelectedPosition);
        if (tab == null) {
            return;
        }
        // 选中标签下方的指示线
        int left = mTabStrip.getLeft();
        int bottom = mTabStrip.getBottom();
        // Tab bounds are relative to the strip, so the strip's left is added. For a tab at 200–400
        // in a strip with left 0 and bottom 120, and a 6 px indicator, this draws 200,114 to
        // 400,120.
        canvas.drawRect(left + tab.getLeft(), bottom - mIndicatorHeight, left + tab.getRight(), bottom, mIndicatorPaint);
    }
}
