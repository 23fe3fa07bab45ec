/*
 * Exercises the order screens against the stub server. order() creates orders through server
 * posts, as another client would. Each test then launches a screen, clicks through it and checks
 * toasts, started intents and the order's checkinfo, read straight from OrderApi. The first
 * order() call fills uid, logs the member in and creates the single address that later orders
 * reuse. Steps given to order() run in the order given, so a payway comes before "ship" and "ship"
 * before "got".
 */
package com.lc.qpshop;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lc.qpshop.activity.AllEvaluationActivity;
import com.lc.qpshop.activity.EvaluateListActivity;
import com.lc.qpshop.activity.GoodEvaluateActivity;
import com.lc.qpshop.activity.GoodsDetailsActivity;
import com.lc.qpshop.activity.ImmediatePayActivity;
import com.lc.qpshop.activity.LookLogisticsActivity;
import com.lc.qpshop.activity.MyEvaluationActivity;
import com.lc.qpshop.activity.MyOrderActivity;
import com.lc.qpshop.activity.OrderDetailsActivity;
import com.lc.qpshop.activity.ReturnRequestActivity;

import android.view.View;

import com.lc.qpshop.view.CheckView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shopserver.Db;
import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J22-J27: my orders and their details, logistics, returns and reviews. */
public class MyOrderTest extends ShopTestBase {
    /**
     * Filled by the first order() call and reused by later calls in the same test; reviewed()
     * reads it right after its own order() call.
     */
    private String uid;

    /** An order of goods gid placed elsewhere; payway "4" (cash on delivery) or "3" (offline), "ship" also ships it, "got" also receives it. */
    private String order(String gid, String... steps) {
        // Only the first call logs in and creates an address, so each test adds one address
        // however many orders it places.
        if (uid == null) {
            uid = loggedIn();
            post("address/create", "uid", uid, "id", "", "enname", "张三", "mobile", "13900000000", "address", "上海市", "explicitaddress", "浦东路1号", "typeid", "1");
        }
        // The address id is the first key of Db.addresses, which relies on the address created
        // above existing. optString gives an empty id if the reply carries no orderid.
        String id = post("order/insert", "uid", uid, "ordertype", "2", "cartypeid", "2", "carid", gid, "nums", "1", "sizeid", "",
                "addressid", Db.addresses.keySet().iterator().next(), "expressid", "1").optString("orderid");
        // Single-character steps are posted as the payway, "ship" goes to an /admin/ path so it is
        // not prefixed with /home/, and any other step is skipped.
        for (String s : steps) {
            if (s.length() == 1) post("order/payway", "id", id, "postway", s);
            if (s.equals("ship")) post("/admin/ship", "id", id, "postcompany", "顺丰速运", "postnums", "SF1234567890");
            if (s.equals("got")) post("myorder/getgoods", "orderid", id);
        }
        return id;
    }

    /**
     * Reads the server's stored checkinfo; an id the server does not know throws a
     * NullPointerException.
     */
    private String state(String id) {
        return (String) OrderApi.orders.get(id).get("checkinfo");
    }

    private MyOrderActivity orders(String type) {
        return launch(MyOrderActivity.class, "type", type);
    }

    private OrderDetailsActivity details(String id) {
        return launch(OrderDetailsActivity.class, "orderid", id);
    }

    @Test
    public void ordersByStatusWithTheirActions() {
        // Four orders in different states: unpaid (no payway), offline payway "3", cash on
        // delivery "4", and cash on delivery that has also been shipped.
        String unpaid = order("1"), offline = order("10", "3"), cod = order("2", "4"), shipped = order("2", "4", "ship");
        MyOrderActivity a = orders("2");
        RecyclerView list = a.findViewById(R.id.my_order_recycler_view);
        String rows = texts(list);
        assertTrue(rows, rows.contains("订单编号：" + OrderApi.orders.get(unpaid).get("ordernum")) && rows.contains("待支付"));
        assertTrue(rows, !rows.contains("待发货"));
        // The first shown order_fukuan button belongs to the offline order, as the check that its
        // state becomes "9" shows.
        click(firstShown(list, R.id.order_fukuan));
        assertEquals("付款已提交", toast());
        assertEquals("9", state(offline));
        // The first shown pay button belongs to the unpaid order, whose id is passed to the next
        // activity.
        click(firstShown(list, R.id.order_function_bar_pay));
        assertEquals(unpaid, nextStarted().getStringExtra("orderid"));

        // Switching tabs reloads the same list view, so rows is read again from it.
        click(a, R.id.ll_course);
        rows = texts(list);
        assertTrue(rows, rows.contains("待收货") && rows.contains("待发货"));
        click(firstShown(list, R.id.order_function_bar_logistics));
        assertEquals(shipped, nextStarted().getStringExtra("orderid"));
        // Here the first shown receive button belongs to the shipped order, whose state moves to
        // "4"; the cancel button after it belongs to the cash-on-delivery order, which moves to
        // "8".
        click(firstShown(list, R.id.order_function_bar_take));
        assertEquals("已确认收货", toast());
        assertEquals("4", state(shipped));
        click(firstShown(list, R.id.order_function_bar_cancel));
        assertEquals("订单已取消", toast());
        assertEquals("8", state(cod));
        click(firstShown(list, R.id.ll));
        assertEquals(OrderDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void orderDetailsPayLaterAndConfirmReceipt() {
        String unpaid = order("1"), shipped = order("2", "4", "ship");
        OrderDetailsActivity d = details(unpaid);
        String shown = shown(d);
        assertTrue(shown, shown.contains("张三") && shown.contains("待支付") && shown.contains("订单编号：" + OrderApi.orders.get(unpaid).get("ordernum")));
        // The countdown starts under thirty minutes, so its text begins with 29 minutes.
        assertTrue(text(d, R.id.tv_count_down), text(d, R.id.tv_count_down).startsWith("立即支付（29:"));
        String before = text(d, R.id.tv_count_down);
        // Leaving and returning before moving the clock two seconds checks that the countdown
        // still ticks after a resume, not only while first shown.
        leaveAndReturn(d);
        advance(2000);
        assertNotEquals(before, text(d, R.id.tv_count_down));
        click(d, R.id.tv_count_down);
        assertEquals(ImmediatePayActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Starting the payment screen also closes the details screen.
        assertTrue(d.isFinishing());

        d = details(shipped);
        shown = shown(d);
        assertTrue(shown, shown.contains("待收货") && shown.contains("支付方式：货到付款") && shown.contains("物流单位：顺丰速运"));
        click(d, R.id.order_function_bar_take);
        assertEquals("已确认收货", toast());
        assertEquals("4", state(shipped));
        assertTrue(d.isFinishing());
    }

    @Test
    public void logisticsAndCopyTheTrackingNumber() {
        // The tracking number checked below is the one the "ship" step posts.
        OrderDetailsActivity d = details(order("1", "4", "ship"));
        assertEquals("物流单号：SF1234567890", text(d, R.id.tv_title9));
        click(d, R.id.tv_copy);
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(d, R.id.order_function_bar_logistics);
        LookLogisticsActivity l = follow(LookLogisticsActivity.class);
        assertEquals(d.getIntent().getStringExtra("orderid"), l.getIntent().getStringExtra("orderid"));
        // The stub's logistics reply gives eight entries for this order.
        assertEquals(8, ((RecyclerView) l.findViewById(R.id.logisitics_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void returnRequest() {
        String id = order("1", "4", "ship");
        MyOrderActivity a = orders("3");
        // Tab "3" lists the shipped order, whose poorGoods button opens the return request.
        click(firstShown(a.findViewById(R.id.my_order_recycler_view), R.id.order_function_bar_poorGoods));
        ReturnRequestActivity r = follow(ReturnRequestActivity.class);
        click(r, R.id.tv_submit);
        assertEquals("请选择退货商品", toast());
        // Row 0 is picked by tapping its check layout; the earlier empty submit must be rejected
        // before any pick.
        click(row(r.findViewById(R.id.recycler_view), 0).findViewById(R.id.collect_good_check_layout));
        // a row recycled for the picked goods shows it picked
        View again = bind(r.findViewById(R.id.recycler_view), null, 0).itemView;
        // bind() with a null holder builds a fresh row, so the checked state has to come from the
        // adapter's data, not from the tapped view.
        assertTrue(((CheckView) again.findViewById(R.id.collect_good_check)).isCheck());
        click(r, R.id.tv_submit);
        assertEquals("请填写备注信息", toast());
        type(r, R.id.et_content, "尺寸不符");
        click(r, R.id.tv_submit);
        // A complete return moves the order to "6" and stores the remark with the return.
        assertEquals("6", state(id));
        assertEquals("尺寸不符", OrderApi.returns.get(0).get("content"));
        // After the return the app reopens the order list on tab "1" and both the request and the
        // old list close.
        assertEquals("1", follow(MyOrderActivity.class).getIntent().getStringExtra("type"));
        assertTrue(r.isFinishing() && a.isFinishing());
    }

    @Test
    public void evaluateOrderedGoods() {
        // Only a received order ("got") is offered for review, on tab "4".
        String id = order("1", "4", "ship", "got");
        MyOrderActivity a = orders("4");
        click(firstShown(a.findViewById(R.id.my_order_recycler_view), R.id.order_function_bar_evaluate));
        EvaluateListActivity list = follow(EvaluateListActivity.class);
        click(firstShown(list.findViewById(R.id.xRecyclerView), R.id.tv_go));
        GoodEvaluateActivity e = follow(GoodEvaluateActivity.class);
        click(e, R.id.tv_confirm);
        assertEquals("请填写评价", toast());
        // ll_notbad makes the review's typeid "2".
        click(e, R.id.ll_notbad);
        type(e, R.id.et_content, "做工一般");
        click(e, R.id.tv_confirm);
        assertEquals("评价成功", toast());
        Map<String, Object> ev = OrderApi.evaluations.get(0);
        assertEquals("2", ev.get("typeid"));
        assertEquals("做工一般", ev.get("content"));
        // A posted review moves the order to "5"; both review screens close.
        assertEquals("5", state(id));
        assertTrue(e.isFinishing() && list.isFinishing());
    }

    /** An order of goods 1 reviewed 中评 with "做工一般". */
    private void reviewed() {
        String id = order("1", "4", "ship", "got");
        // Posts the review straight to the server, skipping the review screens, for the tests that
        // only read reviews back.
        post("myorder/evaluategoodspost", "uid", uid, "orderid", id, "gid", "1", "sizeid", "", "typeid", "2", "content", "做工一般");
    }

    @Test
    public void myEvaluations() {
        reviewed();
        MyEvaluationActivity a = launch(MyEvaluationActivity.class);
        String rows = texts(row(a.findViewById(R.id.recycler_view), 0));
        assertTrue(rows, rows.contains("博世机油滤清器 0986AF0086") && rows.contains("做工一般") && rows.contains("中评"));
    }

    @Test
    public void goodsReviews() {
        reviewed();
        GoodsDetailsActivity g = launch(GoodsDetailsActivity.class, "gid", "1");
        click(g, R.id.ll_go_evalution);
        AllEvaluationActivity a = follow(AllEvaluationActivity.class);
        // One review of goods 1 makes the count read 1.
        assertEquals("评价（1）", text(a, R.id.tv_num));
        assertTrue(texts(a.findViewById(R.id.recycler_view)).contains("做工一般"));
    }
}
