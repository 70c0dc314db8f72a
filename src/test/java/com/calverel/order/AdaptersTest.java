/*
 * Robolectric tests for three list helpers: ListToGroup.subArray grouping cart lines by first
 * category, RouteItemAdapter drawing an order's track with its connecting lines, and the view
 * types of PinnedSectionProductListAdapter. Each test builds its data in memory, and the adapter
 * tests inflate rows against a new FrameLayout parent taken from a started Activity. AppTest's
 * per-test server start runs before each test as well, even though these tests make no requests.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverel.order.adapter.PinnedSectionProductListAdapter;
import com.calverel.order.adapter.RouteItemAdapter;
import com.calverel.order.model.CartGoodsDetail;
import com.calverel.order.model.OrderTrack;
import com.calverel.order.model.SaleOrderGetTrackRespData;
import com.calverel.order.model.SectionListItem;
import com.calverel.order.utils.ListToGroup;
import com.dalsarix.adapter.AdapterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdaptersTest extends AppTest {

    /**
     * Builds a cart line with only its first category name set, the one field the grouping test
     * uses.
     */
    private static CartGoodsDetail goods(String category) {
        CartGoodsDetail goods = new CartGoodsDetail();
        goods.setCategoryName1(category);
        return goods;
    }

    @Test
    public void listToGroupGroupsByFirstCategoryWithoutReorderingTheInput() {
        List<CartGoodsDetail> cart = Arrays.asList(goods("饮料"), goods("方便食品"), goods("饮料"));
        List<List<CartGoodsDetail>> groups = ListToGroup.subArray(cart);
        // Three lines in two categories give two groups. The asserted group order puts 方便食品 first,
        // although 饮料 appears first in the input.
        assertEquals(2, groups.size());
        assertEquals(1, groups.get(0).size());
        assertEquals("方便食品", groups.get(0).get(0).getCategoryName1());
        assertEquals(2, groups.get(1).size());
        // Grouping leaves the input list in its original order.
        assertEquals("饮料", cart.get(0).getCategoryName1());
        // A one-line list gives exactly one group.
        assertEquals(1, ListToGroup.subArray(cart.subList(0, 1)).size());
    }

    @Test
    public void routeAdapterDrawsFirstMiddleAndLastTrack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<OrderTrack> tracks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            OrderTrack track = new OrderTrack();
            track.setCreateTime("2026-12-0" + (i + 1));
            track.setRemark("状态-" + i);
            tracks.add(track);
        }
        SaleOrderGetTrackRespData data = new SaleOrderGetTrackRespData();
        data.setTracks(tracks);
        RouteItemAdapter adapter = new RouteItemAdapter(activity, data, null);
        // Expected visibility per row, in the column order top line, bottom icon line, bottom
        // layout line. The first row hides the top line, the last row hides both bottom parts, and
        // the middle row shows all three.
        int[][] visibility = {
                {View.INVISIBLE, View.VISIBLE, View.VISIBLE},
                {View.VISIBLE, View.VISIBLE, View.VISIBLE},
                {View.VISIBLE, View.INVISIBLE, View.INVISIBLE}};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, new FrameLayout(activity));
            // The expected status text has a slash where the remark has a hyphen.
            assertEquals("状态/" + i, text(row, R.id.tv_status_info));
            assertEquals(visibility[i][0], row.findViewById(R.id.icon_top_line).getVisibility());
            assertEquals(visibility[i][1], row.findViewById(R.id.icon_bottom_line).getVisibility());
            assertEquals(visibility[i][2], row.findViewById(R.id.ll_bottom_line).getVisibility());
        }
        // the latest track's red does not follow its row when the row is reused further down
        View reused = adapter.getView(0, null, new FrameLayout(activity));
        // Passing row 0's view as the convertView makes the adapter rebind that same view for
        // position 1.
        adapter.getView(1, reused, new FrameLayout(activity));
        assertEquals(Color.parseColor("#333333"), ((TextView) reused.findViewById(R.id.tv_status_info)).getCurrentTextColor());
    }

    @Test
    public void pinnedAdapterPinsSectionRows() {
        SectionListItem title = new SectionListItem();
        // Type 1 marks the section title. The second item keeps the default type.
        title.type = 1;
        List<SectionListItem> items = Arrays.asList(title, new SectionListItem());
        PinnedSectionProductListAdapter adapter = new PinnedSectionProductListAdapter(
                Robolectric.setupActivity(Activity.class), R.layout.item_goods_list, items) {
            @Override
            protected void convert(AdapterHelper helper, SectionListItem item) {
            }
        };
        // Two view types, title and product, of which only the title's is pinned.
        assertEquals(2, adapter.getViewTypeCount());
        assertTrue(adapter.isItemViewTypePinned(adapter.getItemViewType(0)));
        assertFalse(adapter.isItemViewTypePinned(adapter.getItemViewType(1)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
