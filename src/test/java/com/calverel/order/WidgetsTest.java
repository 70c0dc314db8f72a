/*
 * Robolectric tests for shared widgets and helpers: EmptyView's three modes, the CommonUtils
 * double-click guard, MyCheckBox's silent check and MyListView's gesture callbacks. The list test
 * fills a real adapter and lays the view out at a fixed 480 by 800 after each scroll, because a
 * ListView that has not been laid out has no child rows to judge its position by. Each drag sends
 * its touch events straight to onTouchEvent, with no window.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;

import com.calverel.order.adapter.PinnedSectionProductListAdapter;
import com.calverel.order.listener.MyOnTouchListener;
import com.calverel.order.model.SectionListItem;
import com.calverel.order.widget.MyCheckBox;
import com.calverel.order.widget.MyListView;
import com.dalsarix.adapter.AdapterHelper;
import com.taltetro.core.utils.CommonUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.loadingdrawable.LoadingDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class WidgetsTest extends AppTest {

    @Test
    public void emptyViewShowsLoadingNoDataAndError() {
        // A new EmptyView must start with the loading text and its LoadingDrawable running;
        // MODE_NODATA must stop the drawable.
        EmptyView view = new EmptyView(Robolectric.setupActivity(Activity.class));
        LoadingDrawable spinner = (LoadingDrawable) view.getmImage().getDrawable();
        assertEquals("正在加载...", view.getmText().getText().toString());
        assertTrue(spinner.isRunning());

        view.setMode(EmptyView.MODE_NODATA);
        assertEquals("未找到数据", view.getmText().getText().toString());
        assertFalse(spinner.isRunning());

        // The view is hidden first to show that setMode(MODE_ERROR) makes it visible again by
        // itself.
        view.setVisibility(android.view.View.GONE);
        view.setMode(EmptyView.MODE_ERROR);
        assertEquals("获取数据失败，请点击重试", view.getmText().getText().toString());
        assertEquals(android.view.View.VISIBLE, view.getVisibility());
    }

    @Test
    public void fastDoubleClickBlocksOnlyWithin800ms() throws Exception {
        // The guard keeps static state across calls, shared with any earlier test, so the first
        // 900 ms sleep keeps an earlier call from counting. For example, calls 5 ms apart give
        // true, and a call 900 ms after that gives false again.
        Thread.sleep(900);
        assertFalse(CommonUtils.isFastDoubleClick());
        Thread.sleep(5);
        assertTrue(CommonUtils.isFastDoubleClick());
        Thread.sleep(900);
        assertFalse(CommonUtils.isFastDoubleClick());
    }

    @Test
    public void checkBoxChangesWithoutEventAndKeepsListener() {
        MyCheckBox box = new MyCheckBox(Robolectric.setupActivity(Activity.class));
        final List<Boolean> events = new ArrayList<>();
        box.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> events.add(checked));
        // setCheckedNoEvent must change the state without calling the listener, yet leave the
        // listener attached; the plain setChecked(false) then proves this with exactly one event.
        box.setCheckedNoEvent(true);
        assertTrue(box.isChecked());
        assertTrue(events.isEmpty());
        box.setChecked(false);
        assertEquals(1, events.size());
    }

    @Test
    public void listViewReportsItsFourGestures() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyListView list = new MyListView(activity, Robolectric.buildAttributeSet().build());
        List<SectionListItem> rows = new ArrayList<>();
        // Sixty rows, with selections 30 and 59 later, put the list at its top, at a middle row
        // and at its last row; convert only fills tv_goods_describe, since the rows are empty
        // SectionListItems.
        for (int i = 0; i < 60; i++) {
            rows.add(new SectionListItem());
        }
        list.setAdapter(new PinnedSectionProductListAdapter(activity, R.layout.item_goods_list, rows) {
            @Override
            protected void convert(AdapterHelper helper, SectionListItem item) {
                helper.setText(R.id.tv_goods_describe, "row");
            }
        });
        activity.setContentView(list);
        final List<String> gestures = new ArrayList<>();
        list.setMyTouchListener(new MyOnTouchListener() {
            public void pulldownFromTopEvent(MotionEvent ev) { gestures.add("pulldownFromTop"); }
            public void scrolldownEvent(MotionEvent ev) { gestures.add("scrolldown"); }
            public void scrollupEvent(MotionEvent ev) { gestures.add("scrollup"); }
            public void pullupFromBottomEvent(MotionEvent ev) { gestures.add("pullupFromBottom"); }
        });
        // Order matters: a downward drag at the top, an upward drag, a downward drag from row 30,
        // then an upward drag from row 59 must give the four callbacks in that order. Each
        // setSelection is followed by layout, because a ListView applies a selection on its next
        // layout pass.
        layout(list);
        drag(list, 300, 400);
        drag(list, 400, 300);
        list.setSelection(30);
        layout(list);
        drag(list, 300, 400);
        list.setSelection(59);
        layout(list);
        drag(list, 400, 300);
        assertEquals("[pulldownFromTop, scrollup, scrolldown, pullupFromBottom]", gestures.toString());
        // a list without rows is at its top
        ((PinnedSectionProductListAdapter) list.getAdapter()).clear();
        // After clear() the list has no rows, and a downward drag must still report
        // pulldownFromTop, added as the fifth gesture at index 4.
        layout(list);
        drag(list, 300, 400);
        assertEquals("pulldownFromTop", gestures.get(4));
    }

    private static void layout(MyListView list) {
        // EXACTLY specs fix the size at 480 by 800, so measure and layout give the list its bounds
        // and create its child rows.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static void drag(MyListView list, float fromY, float toY) {
        // Sends a down, a move and an up at x 100 with one shared down time, 10 ms apart; the move
        // covers the whole distance in one event, so drag(list, 300, 400) is a single 100 px
        // downward move.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
