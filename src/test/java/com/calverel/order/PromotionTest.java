/*
 * Drives the promotion detail screen through Robolectric against the test server's data. open
 * starts the screen for a promotion id and waits for its pages. tab, badge and row then reach into
 * the tab strip and into the goods list of one pager page. cartCount asks the server directly how
 * many cart rows shop S001 has. Tests read cartCount before clicking and compare afterwards, so
 * they hold whatever rows earlier tests left in the cart.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.adapter.TabPagerAdapter;
import com.calverel.order.application.FrxsApplication;
import com.calverel.order.rest.model.AjaxParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PromotionTest extends AppTest {

    static PromotionDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class)
                .putExtra("PromotionID", id);
        final PromotionDetailActivity a = Robolectric.buildActivity(PromotionDetailActivity.class, intent).setup().get();
        // Pages arrive only after the load finishes, so returning earlier would hand callers an
        // empty pager.
        waitFor(() -> pager(a).getAdapter().getCount() > 0);
        return a;
    }

    static ViewPager pager(PromotionDetailActivity a) {
        return (ViewPager) a.findViewById(R.id.group_goods_viewpager);
    }

    static View tab(PromotionDetailActivity a, int i) {
        // The strip's first child holds one view per group tab, in page order, and i picks the
        // tab.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.goods_group_tab)).getChildAt(0)).getChildAt(i);
    }

    static String badge(PromotionDetailActivity a, int i) {
        TextView count = (TextView) tab(a, i).findViewById(R.id.message_count_tv);
        // A hidden count reads as the empty string, so a tab with no adds compares equal to "".
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    static View row(PromotionDetailActivity a, int page, int position) {
        Fragment f = ((TabPagerAdapter) pager(a).getAdapter()).getItem(page);
        ListView lv = (ListView) f.getView().findViewById(R.id.lv_goods);
        // Building the row with no view to reuse works without the list having laid out. It needs
        // the fragment's view to exist, and for a page not yet shown that takes a swipe and an
        // idle looper, as the first test does.
        return lv.getAdapter().getView(position, null, lv);
    }

    static int cartCount() throws Exception {
        AjaxParams params = new AjaxParams();
        params.put("ShopID", "S001");
        // execute() runs the call on this thread, so the count is current when it returns.
        return FrxsApplication.getRestClient().getApiService().GetSaleCartCount(params.getUrlParams()).execute().body().getData();
    }

    @Test
    public void groupsWithSeveralProductsBecomeTabsWhoseBadgesCountTheAdds() throws Exception {
        signIn();
        final PromotionDetailActivity a = open("A01");
        // This baseline lets the check below hold whatever the cart already had.
        int rows = cartCount();
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_group_tab).getVisibility());
        assertEquals("A组", ReturnsTest.text(tab(a, 0), R.id.textview));
        assertEquals("赠品", ReturnsTest.text(tab(a, 2), R.id.textview));
        assertEquals("活动时间：2026-12-01 08:00 至 2026-12-31 22:30", ReturnsTest.text(a.getWindow().getDecorView(), R.id.activity_validity_tv));

        row(a, 0, 0).findViewById(R.id.tv_add).performClick();
        waitFor(() -> "1".equals(badge(a, 0)));
        row(a, 0, 1).findViewById(R.id.tv_add).performClick();
        waitFor(() -> "2".equals(badge(a, 0)));
        // Adds in tab 0 are counted only there, so tab 1 keeps no badge.
        assertEquals("", badge(a, 1));
        assertEquals(rows + 2, cartCount());
        // Reopening the same promotion shows the badge 2 again, so the count comes from saved cart
        // state rather than from the first screen.
        final PromotionDetailActivity again = open("A01");
        waitFor(() -> "2".equals(badge(again, 0)));

        pager(a).setCurrentItem(2);
        // Running the main looper lets the pager create page 2's fragment view, which row needs.
        shadowOf(Looper.getMainLooper()).idle();
        View gift = row(a, 2, 0);
        assertEquals("赠品", ReturnsTest.text(gift, R.id.tv_goods_tag));
        // Gift rows show their tag but no add button.
        assertEquals(View.GONE, gift.findViewById(R.id.tv_add).getVisibility());
    }

    @Test
    public void singleProductGroupsMergeIntoOnePageWithTheGiftsBelow() throws Exception {
        signIn();
        final PromotionDetailActivity a = open("A02");
        final int rows = cartCount();
        // With one product per group no tab strip appears and all goods share one page. Row 2 is
        // the exchange-purchase item listed below the products.
        assertEquals(View.GONE, a.findViewById(R.id.goods_group_tab).getVisibility());
        assertEquals(1, pager(a).getAdapter().getCount());
        assertEquals("金龙鱼调和油 5L", ReturnsTest.text(row(a, 0, 0), R.id.tv_goods_name));
        assertEquals(View.GONE, row(a, 0, 1).findViewById(R.id.tv_goods_tag).getVisibility());
        View gift = row(a, 0, 2);
        assertEquals("换购", ReturnsTest.text(gift, R.id.tv_goods_tag));
        assertEquals("￥5.00/瓶", ReturnsTest.text(gift, R.id.tv_goods_price));

        row(a, 0, 1).findViewById(R.id.tv_add).performClick();
        // The add finishes asynchronously, so the count is polled until it grows by exactly one.
        waitFor(() -> cartCount() == rows + 1);
    }
}
