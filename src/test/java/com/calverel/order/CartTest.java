/*
 * Robolectric tests of the store cart: opening it from the home screen, its category tabs and
 * pages, saving a line's remark through OrderRemarkActivity, and the cart count on the home
 * screen. Each test signs in first. Each next screen is built from the intent its caller started,
 * so the screens connect as they would on a device. Results are handed back to the caller
 * explicitly, after the intents are sent through a Parcel. AppTest restarts the server before
 * every test, so each one sees the same cart: two lines under 方便食品 and two under 饮料.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.adapter.CartPagerAdapter;
import com.calverel.order.model.CartGoodsDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends AppTest {

    /** Opens the cart from HomeActivity's 购物车 and waits for its first page. */
    private static StoreCartActivity openCart() throws Exception {
        // Home is built fresh. Clicking its cart entry queues the intent that the cart is then
        // built from.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.rl_cart).performClick();
        StoreCartActivity cart = Robolectric.buildActivity(StoreCartActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until the current page has laid out at least one row; page returns null until
        // then.
        waitFor(() -> page(cart) != null);
        return cart;
    }

    private static CartPagerAdapter pager(StoreCartActivity cart) {
        return (CartPagerAdapter) ((ViewPager) cart.findViewById(R.id.goods_viewpager)).getAdapter();
    }

    private static ListView page(StoreCartActivity cart) {
        // Null while the pager has no current fragment or that fragment has no view yet.
        View page = pager(cart).getCurrentFragment() == null ? null : pager(cart).getCurrentFragment().getView();
        // A list with no child views counts as not ready, so a cart page with no rows would never
        // satisfy openCart.
        return page != null && ((ListView) page).getChildCount() > 0 ? (ListView) page : null;
    }

    /** The current page's rows: name|price|count[|remark]; */
    private static String rows(StoreCartActivity cart) {
        ListView list = page(cart);
        StringBuilder s = new StringBuilder();
        // Binds every adapter row afresh against the list instead of reading its on-screen
        // children, so rows outside the viewport are included too.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.tv_goods_name, R.id.tv_goods_price, R.id.tv_goods_count, R.id.tv_goods_remark}) {
                TextView text = (TextView) row.findViewById(id);
                // Hidden fields are left out, and every field after the name is prefixed with '|'.
                // A line without a remark reads name|price|count;.
                s.append(text.getVisibility() == View.VISIBLE ? (id == R.id.tv_goods_name ? "" : "|") + text.getText() : "");
            }
            s.append(';');
        }
        return s.toString();
    }

    /** A copy of the intent as Android hands it over (extras parcelled). */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back makes its extras travel as they do
        // between activities, so their parcelling is exercised.
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start before the intent is read back.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void cartFromHomeIsGroupedIntoCategoryPages() throws Exception {
        signIn();
        StoreCartActivity cart = openCart();
        // The tab layout's single child is its tab strip, and the strip's children are the tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) cart.findViewById(R.id.category_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("方便食品", ((TextView) tabs.getChildAt(0)).getText().toString());
        // Tabs follow the category group order, 方便食品 before 饮料.
        assertEquals("饮料", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Only the second line on the first page has a remark, so only it has a fourth field.
        assertEquals("康师傅红烧牛肉面|￥47.25/箱|x 1;统一老坛酸菜面|￥42.00/箱|x 2|备注：要新日期;", rows(cart));

        tabs.getChildAt(1).performClick();
        // The second page's rows replace the first page's, and its first product name starts with
        // 农夫.
        waitFor(() -> rows(cart).startsWith("农夫"));
        assertEquals("农夫山泉 550ml|￥25.20/箱|x 2;[预订]可口可乐 330ml|￥37.80/箱|x 3;", rows(cart));
        // Pull-to-refresh is still allowed while the second page is shown.
        assertTrue(pager(cart).checkCanDoRefresh());
    }

    @Test
    public void remarkIsSavedAndShownOnItsRow() throws Exception {
        signIn();
        StoreCartActivity cart = openCart();
        // The remark button on the first visible row starts OrderRemarkActivity for a result.
        page(cart).getChildAt(0).findViewById(R.id.btn_goods_remark).performClick();
        ShadowActivity.IntentForResult request = shadowOf(cart).getNextStartedActivityForResult();
        // Built from the parcelled request, so the cart line arrives as the remark screen would
        // receive it on a device.
        OrderRemarkActivity remark = Robolectric.buildActivity(OrderRemarkActivity.class, parcelled(request.intent)).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("周五前送到");
        remark.findViewById(R.id.btn_save).performClick();
        waitFor(remark::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        // The two activities were built separately, so the remark's result is delivered to the
        // cart explicitly, parcelled in the same way.
        shadowOf(cart).receiveResult(request.intent, Activity.RESULT_OK, parcelled(shadowOf(remark).getResultIntent()));
        // The remark shows on the first line as soon as the cart handles the result.
        waitFor(() -> rows(cart).startsWith("康师傅红烧牛肉面|￥47.25/箱|x 1|备注：周五前送到;"));
        // saved on the server: the cart opened again shows it
        assertTrue(rows(openCart()).startsWith("康师傅红烧牛肉面|￥47.25/箱|x 1|备注：周五前送到;"));

        // a row no longer in the cart is refused and the screen stays
        CartGoodsDetail gone = new CartGoodsDetail();
        // C99 is not in the cart. Saving it must be refused with a toast while the screen stays
        // open.
        gone.setID("C99");
        remark = Robolectric.buildActivity(OrderRemarkActivity.class,
                new Intent(cart, OrderRemarkActivity.class).putExtra("CART_GOODS", gone)).setup().get();
        remark.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "购物车中没有该商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(remark.isFinishing());
    }

    @Test
    public void homeCartCountFollowsCartAddsOnResume() throws Exception {
        signIn();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView count = (TextView) controller.get().findViewById(R.id.tv_cart_count);
        // The count starts at 4, matching the two lines on each of the two cart pages.
        waitFor(() -> "4".equals(count.getText().toString()));

        // a promotion's product not yet in the cart gets a row of its own
        PromotionDetailActivity promotion = PromotionTest.open("A02");
        // Adds a product from promotion A02. The toast confirms the add was accepted.
        PromotionTest.row(promotion, 0, 1).findViewById(R.id.tv_add).performClick();
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Pause and resume make home fetch its count again. It becomes 5 because the new product
        // counts as a separate line.
        controller.pause().resume();
        waitFor(() -> "5".equals(count.getText().toString()));
    }
}
