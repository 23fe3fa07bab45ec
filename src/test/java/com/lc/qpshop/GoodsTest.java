/*
 * Checks goods details, the cart and buy-now dialog, collections and browsing history against the
 * test server's tables in shopserver (Db, OrderApi). Most tests log a user in first, open
 * GoodsDetailsActivity through goods(gid), and then assert on both the screen and the server rows.
 * Cart counts carry across activities within a test, so later badge values depend on earlier adds.
 * Every test runs on a 2000dp-tall screen set by the class-level Config.
 */
package com.lc.qpshop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.lc.qpshop.activity.AllEvaluationActivity;
import com.lc.qpshop.activity.BrowsingHistoryActivity;
import com.lc.qpshop.activity.ConfirmOrderActivity;
import com.lc.qpshop.activity.GoodsDetailsActivity;
import com.lc.qpshop.activity.HeadlineDetailsActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.MyCollectActivity;
import com.lc.qpshop.activity.PhotoActivity;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.lc.qpshop.recycler.BaseArrayList;
import com.lc.qpshop.recycler.item.GoodItem;
import com.lc.qpshop.recycler.item.GoodsItem;
import com.lc.qpshop.recycler.item.ShopItem;

import org.junit.Test;
import org.robolectric.annotation.Config;

import shopserver.Db;
import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J16, J18: goods details, cart and buy now, collections, browsing history. */
@Config(qualifiers = "h2000dp")
public class GoodsTest extends ShopTestBase {

    @Test
    public void collectListGrouped() {
        // A list switched to grouped mode, then switched back asynchronously while another item is
        // added; done is set by the completion callback.
        BaseArrayList l = new BaseArrayList();
        l.form(true);
        for (int i = 0; i < 3; i++) l.add(new GoodItem());
        l.add(new ShopItem());
        boolean[] done = {false};
        l.form(false, () -> done[0] = true);
        sleep(300);
        // added in grouped mode while the conversion runs
        l.add(new GoodItem(), true);
        waitFor(() -> done[0]);
        String shown = "";
        // Shop items print "s"; each GoodsItem prints "g" and its group size. The expected "s g2
        // g1 g1" is one shop item followed by groups holding four goods in all: the three added
        // first plus the one added during the conversion.
        for (AppRecyclerAdapter.Item it : l) shown += it instanceof GoodsItem ? "g" + ((GoodsItem) it).list.size() + " " : "s ";
        assertEquals("s g2 g1 g1 ", shown);
    }

    private GoodsDetailsActivity goods(String gid) {
        return launch(GoodsDetailsActivity.class, "gid", gid);
    }

    @Test
    public void goodsDetails() {
        // member() creates the reviewer but does not log in. The price stays member-only, and the
        // later add and collect taps ask for a login.
        String uid = member("13900000002", "123456");
        OrderApi.evaluations.add(Db.map("uid", uid, "gid", "5", "content", "刹车很安静", "typeid", "1", "sizeid", "前轮", "create_time", Db.now()));
        GoodsDetailsActivity d = goods("5");
        assertEquals("价格：会员可见", text(d, R.id.tv_saleprice));
        assertEquals("快递：12.00元", text(d, R.id.tv_postprice));
        assertEquals("同城配送", text(d, R.id.tv_postway));
        assertEquals("评论（1）", text(d, R.id.tv_num));
        assertEquals("刹车很安静", text(d, R.id.tv_con));
        assertTrue(shown(d).contains("后轮"));
        click(find(d, "后轮"));
        // -1 is the colour int 0xFFFFFFFF (white), the text colour a selected size must take.
        assertEquals(-1, ((TextView) find(d, "后轮")).getCurrentTextColor());
        // With nobody logged in, the description URL ends with an empty uid.
        assertTrue(shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl().equals(server.url() + "/home/goods/infoweba?gid=5&uid="));
        click(d, R.id.tv_add);
        assertEquals("请先登录账号", toast());
        click(d, R.id.ll_collection);
        assertEquals("请先登录账号", toast());
        click(d, R.id.ll_kefu);
        assertTrue(texts(dialogView()).contains("拨打客服电话：400-800-1234"));

        ViewGroup carousel = d.findViewById(R.id.good_details_good_advert);
        ((ViewPager) carousel.getChildAt(0)).setCurrentItem(1);
        tap(carousel);
        PhotoActivity photo = follow(PhotoActivity.class);
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("pics/goods/5b.png", photo.getIntent().getStringArrayListExtra("list").get(1));

        click(d, R.id.ll_go_evalution);
        AllEvaluationActivity all = follow(AllEvaluationActivity.class);
        assertEquals("评价（1）", text(all, R.id.tv_num));
        assertTrue(shown(all).contains("刹车很安静"));
    }

    @Test
    public void addToCartAndBuyNow() {
        String uid = loggedIn();
        GoodsDetailsActivity d = goods("6");
        click(d, R.id.tv_add);
        assertNotNull(find(dialogView(), "加入购物车"));
        // two quick taps both ask for 2
        dialogView().findViewById(R.id.re_add).performClick();
        click(dialogView().findViewById(R.id.re_add));
        assertEquals("2", ((TextView) dialogView().findViewById(R.id.tv_num)).getText().toString());
        click(dialogView().findViewById(R.id.re_add));
        assertEquals("3", ((TextView) dialogView().findViewById(R.id.tv_num)).getText().toString());
        click(dialogView().findViewById(R.id.re_add));
        // Goods 6 has a stock of 3 here: a fourth unit is refused and the count stays at 3.
        assertEquals("库存不足", toast());
        assertEquals("3", ((TextView) dialogView().findViewById(R.id.tv_num)).getText().toString());
        click(dialogView().findViewById(R.id.tv_dialog_addshopcar));
        assertEquals("加入成功", toast());
        // Child 1 of rl_car is the cart badge; the server row must belong to this user with nums
        // 3.
        assertEquals("3", ((TextView) ((ViewGroup) d.findViewById(R.id.rl_car)).getChildAt(1)).getText().toString());
        assertEquals(uid, OrderApi.carts.get(0).get("uid"));
        assertEquals(3, OrderApi.carts.get(0).get("nums"));

        GoodsDetailsActivity sized = goods("5");
        click(sized, R.id.tv_go_pay);
        click(dialogView().findViewById(R.id.tv_dialog_addshopcar));
        // Buy now on goods 5 is refused until a size is picked.
        assertEquals("请选择商品属性", toast());
        click(find(dialogView(), "后轮"));
        click(dialogView().findViewById(R.id.tv_dialog_addshopcar));
        Intent buy = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // Buy now starts the order screen directly with gid, size, quantity and car type, without
        // going through the cart.
        assertEquals("5|后轮|1|2", buy.getStringExtra("ids") + "|" + buy.getStringExtra("sizeid") + "|" + buy.getStringExtra("nums") + "|" + buy.getStringExtra("cartypeid"));
        for (int i = 0; i < 2; i++) {
            click(sized, R.id.tv_add);
            click(dialogView().findViewById(R.id.tv_dialog_addshopcar));
        }
        // The badge counts all units in the cart: 3 of goods 6 plus two single adds of goods 5
        // gives 5.
        assertEquals("5", ((TextView) ((ViewGroup) sized.findViewById(R.id.rl_car)).getChildAt(1)).getText().toString());

        // Switching the saved user to a merchant changes the add button's label on a freshly
        // opened page.
        BaseApplication.BasePreferences.saveUserId(merchant("13900000003"));
        assertEquals("加入进货单", text(goods("6"), R.id.tv_add));
    }

    @Test
    public void detailsBeforeTheirInfo() {
        loggedIn();
        // With the server stopped the details never load, so customer service has no number and
        // the add tap opens no dialog.
        server.stop();
        GoodsDetailsActivity d = goods("5");
        click(d, R.id.ll_kefu);
        assertEquals("暂无客服", toast());
        click(d, R.id.tv_add);
        assertNull(dialog());
    }

    @Test
    public void collections() {
        loggedIn();
        GoodsDetailsActivity d = goods("1");
        click(d, R.id.ll_collection);
        assertTrue(texts(d.findViewById(R.id.ll_collection)).contains("已收藏"));

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_my);
        click(main, R.id.ll_wdsc);
        MyCollectActivity my = follow(MyCollectActivity.class);
        click(find(my, "博世机油滤清器 0986AF0086"));
        assertEquals("1", nextStarted().getStringExtra("gid"));
        // The headline tab stays open while the headline is collected elsewhere, so the new entry
        // must appear in that already-shown list.
        click(my, R.id.rl_headline);
        // a headline collected now shows in the open list
        HeadlineDetailsActivity h = launch(HeadlineDetailsActivity.class, "id", "2");
        click(h, R.id.image);
        assertEquals("收藏成功", toast());
        click(find(my, "如何判断刹车片需要更换"));
        assertEquals("2", nextStarted().getStringExtra("id"));
        click(my, R.id.iv_del);
        assertNull(find(my, "如何判断刹车片需要更换"));
        click(d, R.id.ll_collection);
        assertTrue(texts(d.findViewById(R.id.ll_collection)).contains("收藏"));
        // Deleting the headline and uncollecting the goods must both reach the server, leaving no
        // collect rows.
        assertTrue(Db.collects.isEmpty());
    }

    @Test
    public void browsingHistory() {
        loggedIn();
        goods("4");
        goods("7");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_my);
        click(main, R.id.ll_lljl);
        BrowsingHistoryActivity h = follow(BrowsingHistoryActivity.class);
        assertTrue(shown(h).contains("飞利浦氙气大灯 D1S"));
        click(find(h, "NGK铱金火花塞 ILKAR7B11"));
        // Goods 4 is the NGK spark plug, viewed first; its row must open details with that gid.
        assertEquals("4", nextStarted().getStringExtra("gid"));
        click(h, R.id.title_right_name);
        assertEquals("清除成功", toast());
        assertTrue(h.isFinishing());
        assertTrue(Db.history.isEmpty());
    }
}
