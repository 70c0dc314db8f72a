/*
 * Watches vertical finger movement between successive touch events and reports drags of more than
 * 50 pixels to a MyOnTouchListener. It tells apart a pull down at the top of the list, a pull up
 * at the bottom, and ordinary scrolling in either direction. Every event is still passed on to the
 * parent list for normal handling.
 */
package com.calverel.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.taltetro.core.widget.PinnedSectionListView;
import com.calverel.order.listener.MyOnTouchListener;

public class MyListView extends PinnedSectionListView {

	//经验值取整后的像素点
	private static final int PULL_THRESHOLD = 50;
	/**
	 * Zero doubles as the marker that no gesture is being tracked.
	 */
	private float mLastDownY = 0;
	private int mDistance = 0;
	private int mStep = 10;
	private boolean mPositive = false;

	private MyOnTouchListener mTouchListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMyTouchListener(MyOnTouchListener l) {
		mTouchListener = l;
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mLastDownY == 0 && mDistance == 0) {
				mLastDownY = ev.getY();
				Log.w("WMTest", "MotionEvent.ACTION_DOWN mLastDownY=" + mLastDownY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastDownY != 0) {
				// The previous y minus the current y: a finger moving down from 300 to 240 gives
				// -60, which is past -50 and so counts as a downward drag.
				mDistance = (int) (mLastDownY - ev.getY());
				Log.e("WMTest", "Touch event " + mDistance);
				if (mDistance < -PULL_THRESHOLD) {
					// The list counts as at its top when it has no rows or the first item is flush
					// with the top edge.
					if (getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() == 0)) {
						if (null != mTouchListener)
							//从顶部滑动
							mTouchListener.pulldownFromTopEvent(ev);

					} else {
						if (null != mTouchListener)
							//从中间滑动
							mTouchListener.scrolldownEvent(ev);
					}
				} else if (mDistance > PULL_THRESHOLD) {

					// The list counts as at its bottom when the last adapter item is visible.
					if (getLastVisiblePosition() == getCount() - 1) {
						if (null != mTouchListener)
							//上拉指定距离从底部
							mTouchListener.pullupFromBottomEvent(ev);
					} else {
						if (null != mTouchListener)
							//向上滑动
							mTouchListener.scrollupEvent(ev);
					}

				}
			}
			// The start point moves to every move event, so each event's own delta must pass the
			// threshold; slow drags never report.
			mLastDownY = ev.getY();
			mDistance = 0;
			break;
		case MotionEvent.ACTION_UP:
			if (mDistance != 0) {
				mStep = 1;
				mPositive = mDistance >= 0;
			}
			// Clearing both values lets the next ACTION_DOWN record a fresh start point.
			mLastDownY = 0;
			mDistance = 0;
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
}
