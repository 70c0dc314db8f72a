/*
 * Four gesture callbacks, each handed the MotionEvent that triggered it; the interface holds no
 * state.
 */
package com.calverel.order.listener;

import android.view.MotionEvent;

public interface MyOnTouchListener {

    void pulldownFromTopEvent(MotionEvent ev);

    void scrolldownEvent(MotionEvent ev);

    void scrollupEvent(MotionEvent ev);

    void pullupFromBottomEvent(MotionEvent ev);
}
