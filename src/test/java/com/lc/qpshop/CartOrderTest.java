/*
 * Runs the cart, checkout and payment flows against the server's data, with carts and orders read
 * from OrderApi and members and addresses from Db. Setup posts shopcar/create, address/create or
 * order/insert. The UI then goes from ShoppingCartActivity through ConfirmOrderActivity to
 * ImmediatePayActivity and PayResultActivity. Outcomes are judged by the order's checkinfo: "1"
 * while unpaid, "2" once paid, and "9" after the ll_off_line choice or for consignment goods.
 * Posting /admin/paid marks an order or recharge as paid.
 */
package com.lc.qpshop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.activity.AddressAdministrationActivity;
import com.lc.qpshop.activity.BillOfEntryActivity;
import com.lc.qpshop.activity.ConfirmOrderActivity;
import com.lc.qpshop.activity.ImmediatePayActivity;
import com.lc.qpshop.activity.ImmediatePayActivity2;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.MyOrderActivity;
import com.lc.qpshop.activity.PayResultActivity;
import com.lc.qpshop.activity.ShoppingCartActivity;
import com.lc.qpshop.activity.TopUpRechargeActivity;

import com.lc.qpshop.view.BrowsingAllBarView;
import com.lc.qpshop.view.CheckView;

import org.junit.Test;

import java.util.Map;

import shopserver.Db;
import shopserver.OrderApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J19-J21: the cart, placing an order and paying it. */
public class CartOrderTest extends ShopTestBase {

    @Test
    public void allBarCancel() {
        // The bar is built on its own with a null attribute set, so only its click handling and
        // callbacks are tested.
        BrowsingAllBarView bar = new BrowsingAllBarView(launch(MainActivity.class), null);
        // A one-element array lets the anonymous callback append; the appended words record the
        // order in which callbacks fired.
        String[] heard = {""};
        bar.setOnBrowsingAllCallBack(new BrowsingAllBarView.OnBrowsingAllCallBack() {
            @Override
            public void onCheckChange(boolean isCheck) {
                heard[0] += "check" + isCheck + " ";
            }

            @Override
            public void onCancel() {
                heard[0] += "cancel";
            }
        });
        click(bar.findViewById(R.id.browsing_all_bar_check_layout));
        click(bar.findViewById(R.id.browsing_all_bar_cancel));
        // One tap on the check layout turns the check on and reports true; the cancel button then
        // reports onCancel.
        assertEquals("checktrue cancel", heard[0]);
    }

    @Test
    public void billOfEntrySelectAllKeepsEditMode() {
        BillOfEntryActivity b = launch(BillOfEntryActivity.class);
        click(b, R.id.browsing_all_bar_check_layout);
        assertTrue(((CheckView) b.findViewById(R.id.browsing_all_bar_check)).isCheck());
        // Entering edit mode after select-all must still switch the title button to 完成.
        b.onRightClick(null);
        assertEquals("完成", text(b, R.id.title_right_name));
    }

    /** A text of the bottom bar, whose ids the list rows share. */
    private static String bar(Activity a, int id) {
        // Searched from tv_total's parent because the list rows use the same ids, and a lookup on
        // the whole activity could find a row's view first.
        return ((TextView) ((View) a.findViewById(R.id.tv_total).getParent()).findViewById(id)).getText().toString();
    }

    private void cart(String uid, String gid, String size, String nums) {
        post("shopcar/create", "uid", uid, "id", "", "gid", gid, "sizeid", size, "nums", nums);
    }

    private String address(String uid, String name) {
        post("address/create", "uid", uid, "id", "", "enname", name, "mobile", "13900000000", "address", "上海市浦东新区", "explicitaddress", name + "路1号", "typeid", "1");
        String id = null;
        // Keeps the last key iterated, read as the address just created; the result is null if no
        // addresses exist.
        for (String k : Db.addresses.keySet()) id = k;
        return id;
    }

    /** The cart's checkout of all its lines opens ConfirmOrder. */
    private ConfirmOrderActivity checkout() {
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        // Outside edit mode the bar's cancel button is the checkout button, so select-all and then
        // this click check out every line.
        click(cart, R.id.browsing_all_bar_check_layout);
        click(cart, R.id.browsing_all_bar_cancel);
        return follow(ConfirmOrderActivity.class);
    }

    /** An unpaid order of goods 1, placed elsewhere; its pay screen. */
    private ImmediatePayActivity payScreen(String uid) {
        // Creates an unpaid order for one unit of goods 1 directly on the server, so the pay
        // screen opens without the cart.
        String id = post("order/insert", "uid", uid, "ordertype", "2", "cartypeid", "2", "carid", "1", "nums", "1", "sizeid", "",
                "addressid", address(uid, "张三"), "expressid", "1").optString("orderid");
        return launch(ImmediatePayActivity.class, "orderid", id);
    }

    @Test
    public void cartQuantitiesSelectDeleteCheckout() {
        String uid = loggedIn();
        cart(uid, "1", "", "2");
        cart(uid, "4", "单支", "1");
        ShoppingCartActivity a = launch(ShoppingCartActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The texts of all rows joined; passing them as the message prints them if the check
        // fails.
        String shown = texts(list);
        assertTrue(shown, shown.contains("博世机油滤清器 0986AF0086") && shown.contains("单支"));
        // Checking out with nothing selected is refused.
        click(a, R.id.browsing_all_bar_cancel);
        assertEquals("请选择商品", toast());

        click(row(list, 0).findViewById(R.id.tv_add));
        assertEquals(3, OrderApi.carts.get(0).get("nums"));
        click(row(list, 1).findViewById(R.id.tv_min));
        assertEquals(1, OrderApi.carts.get(1).get("nums"));

        click(row(list, 0).findViewById(R.id.collect_good_check_layout));
        assertEquals("共3件，", bar(a, R.id.tv_num));
        assertEquals("￥105.00", text(a, R.id.tv_total));
        click(a, R.id.browsing_all_bar_cancel);
        Intent next = nextStarted();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Checkout passes only the selected line's id, together with cartypeid "1".
        assertEquals(OrderApi.carts.get(0).get("id"), next.getStringExtra("ids"));
        assertEquals("1", next.getStringExtra("cartypeid"));

        // The title button enters edit mode, where the bar button reads 删除.
        click(a, R.id.title_right_name);
        assertEquals("删除", text(a, R.id.browsing_all_bar_cancel));
        // Row 0 is still selected from before, so this click clears it. Only row 1 is deleted,
        // leaving one line.
        click(row(list, 0).findViewById(R.id.collect_good_check_layout));
        click(row(list, 1).findViewById(R.id.collect_good_check_layout));
        click(a, R.id.browsing_all_bar_cancel);
        assertEquals(1, OrderApi.carts.size());
        // Deleting leaves edit mode, so the bar button shows 结算 again.
        assertEquals("结算", text(a, R.id.browsing_all_bar_cancel));
        // A row's own delete button removes the last line without using edit mode.
        click(row(list, 0).findViewById(R.id.tv_delete));
        assertTrue(OrderApi.carts.isEmpty());
    }

    @Test
    public void placeOrderWithAddressDeliveryAndRemark() {
        String uid = loggedIn();
        address(uid, "张三");
        String other = address(uid, "李四");
        cart(uid, "1", "", "2");
        ConfirmOrderActivity a = checkout();
        // The first address created is preselected.
        assertEquals("张三", text(a, R.id.tv_name));
        assertEquals("共2件，", bar(a, R.id.tv_num));
        assertEquals("同城配送", text(a, R.id.tv_expressid));

        click(a, R.id.ll_address);
        AddressAdministrationActivity pick = follow(AddressAdministrationActivity.class);
        click(row(pick.findViewById(R.id.recycler_view), 1).findViewById(R.id.rl));
        assertEquals("李四", text(a, R.id.tv_name));
        click(a, R.id.ll_pei);
        // The second delivery option is express and adds 8.00: 2 × 35.00 + 8.00 = ￥78.00.
        click(dialog().findViewById(R.id.iv_2));
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("快递配送", text(a, R.id.tv_expressid));
        assertEquals("快递8.00", text(a, R.id.tv_postprice));
        assertEquals("￥78.00", text(a, R.id.tv_total));
        type(a, R.id.et_mes, "工作日送货");
        // Submitting creates the order, empties the cart, closes this screen and opens the pay
        // screen for the new order id.
        click(a, R.id.tv_submit);

        Map<String, Object> o = OrderApi.orders.values().iterator().next();
        assertEquals(o.get("id"), follow(ImmediatePayActivity.class).getIntent().getStringExtra("orderid"));
        assertEquals("工作日送货", o.get("remark"));
        // postmode "1" is what the express choice saves.
        assertEquals("1", o.get("postmode"));
        assertEquals("李四", o.get("enname"));
        assertTrue(a.isFinishing() && OrderApi.carts.isEmpty());
    }

    @Test
    public void consignmentGoodsNeedNoPayment() {
        String uid = loggedIn();
        address(uid, "张三");
        cart(uid, "6", "", "1");
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        // Goods 6 are not in the list shown first; ll_goods switches to the list that holds them.
        assertTrue(texts(cart.findViewById(R.id.recycler_view)).isEmpty());
        click(cart, R.id.ll_goods);
        assertTrue(texts(cart.findViewById(R.id.recycler_view)).contains("博世刹车盘 0986479B21"));
        click(cart, R.id.browsing_all_bar_check_layout);
        click(cart, R.id.browsing_all_bar_cancel);
        click(follow(ConfirmOrderActivity.class), R.id.tv_submit);
        // No pay screen opens: the order goes straight to MyOrderActivity with type "1", and its
        // checkinfo is "9".
        assertEquals("1", follow(MyOrderActivity.class).getIntent().getStringExtra("type"));
        assertEquals("9", OrderApi.orders.values().iterator().next().get("checkinfo"));
    }

    @Test
    public void orderNeedsAddressAndDeliveryMode() {
        String uid = loggedIn();
        cart(uid, "1", "", "1");
        ConfirmOrderActivity a = checkout();
        // With no address at all, tv_no is visible and submitting is refused.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no).getVisibility());
        click(a, R.id.tv_submit);
        assertEquals("请选择收货地址", toast());

        // The cart line goes on another device, so the preview fails and no delivery mode comes back.
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        click(cart, R.id.browsing_all_bar_check_layout);
        post("shopcar/delete", "id", (String) OrderApi.carts.get(0).get("id"));
        // An address now exists, so the address check passes and the missing delivery mode is what
        // stops the submit.
        address(uid, "张三");
        click(cart, R.id.browsing_all_bar_cancel);
        a = follow(ConfirmOrderActivity.class);
        click(a, R.id.ll_address);
        click(row(follow(AddressAdministrationActivity.class).findViewById(R.id.recycler_view), 0).findViewById(R.id.rl));
        click(a, R.id.tv_submit);
        assertEquals("请选择配送方式", toast());
        // Neither refused submit created an order.
        assertTrue(OrderApi.orders.isEmpty());
    }

    @Test
    public void payOfflineCashOnDeliveryAndBalance() {
        String uid = loggedIn();
        ImmediatePayActivity a = payScreen(uid);
        click(a, R.id.ll_on_line);
        // ll_on_line shows the bank account to transfer to.
        assertEquals("银行账号：6222 0202 0001 2345 678", text(a, R.id.tv_banknum));
        click(a, R.id.tv_confirm);
        assertEquals("提交成功", toast());
        click(follow(PayResultActivity.class), R.id.tv_return);
        // back to the open Main, the screens above it closed
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking checks that CLEAR_TOP is set whatever other flags are present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Map<String, Object> o = OrderApi.orders.values().iterator().next();
        // postway "3" records the ll_on_line choice.
        assertEquals("3", o.get("postway"));

        a = payScreen(uid);
        click(a, R.id.ll_off_line);
        click(a, R.id.tv_confirm);
        follow(PayResultActivity.class);
        // The ll_off_line choice sets checkinfo "9" without any payment.
        assertEquals("9", OrderApi.orders.get(a.getIntent().getStringExtra("orderid")).get("checkinfo"));

        // Balance payment needs a pay password, so one is set over the API first.
        post("member/paypassword", "uid", uid, "paypassword", "654321");
        TopUpRechargeActivity top = launch(TopUpRechargeActivity.class);
        type(top, R.id.et_recharge, "100");
        click(top, R.id.tv_confirm);
        // Marks the 100 top-up paid through /admin/paid, using the recharge order number passed to
        // ImmediatePayActivity2, so the balance becomes 100.
        post("/admin/paid", "ordernum", follow(ImmediatePayActivity2.class).getIntent().getStringExtra("ordernum"), "postway", "2");
        a = payScreen(uid);
        click(a, R.id.ll_balance);
        click(a, R.id.tv_confirm);
        // Uses the Dialog overload of type, defined at the end of this class.
        type(dialog(), "654321");
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("支付成功", toast());
        PayResultActivity result = follow(PayResultActivity.class);
        o = OrderApi.orders.get(a.getIntent().getStringExtra("orderid"));
        assertEquals("2", o.get("checkinfo"));
        // 100 minus this order's 43.00 leaves 57.00.
        assertEquals("57.00", Db.member(uid).get("balance"));
        click(result, R.id.tv_look);
        // Viewing the order opens MyOrderActivity with type "1".
        assertEquals("1", follow(MyOrderActivity.class).getIntent().getStringExtra("type"));
    }

    @Test
    public void wechatAndAlipayPayOnlyOnTheirNotice() {
        String uid = loggedIn();
        ImmediatePayActivity a = payScreen(uid);
        // With the payment choice the screen starts with, confirm starts no activity.
        click(a, R.id.tv_confirm);
        assertNull(nextStarted());
        click(a, R.id.ll_Alipay);
        click(a, R.id.tv_confirm);
        // The Alipay attempt ends with the screen closing and a failure toast, and the order stays
        // at checkinfo "1".
        waitFor(a::isFinishing);
        assertEquals("支付失败", toast());
        Map<String, Object> o = OrderApi.orders.get(a.getIntent().getStringExtra("orderid"));
        assertEquals("1", o.get("checkinfo"));
        // The order becomes paid only through the paid notice: checkinfo "2", postway "2".
        post("/admin/paid", "ordernum", (String) o.get("ordernum"), "postway", "2");
        assertEquals("2|2", o.get("checkinfo") + "|" + o.get("postway"));
    }

    @Test
    public void balancePaymentRefusals() {
        String uid = loggedIn();
        ImmediatePayActivity a = payScreen(uid);
        click(a, R.id.ll_balance);
        click(a, R.id.tv_confirm);
        // Balance payment is refused until a pay password exists.
        assertEquals("请先设置支付密码", toast());

        post("member/paypassword", "uid", uid, "paypassword", "654321");
        a = payScreen(uid);
        click(a, R.id.ll_balance);
        click(a, R.id.tv_confirm);
        // A wrong password is refused. The right one is then refused for lack of balance, and the
        // order stays unpaid with no screen started.
        type(dialog(), "111111");
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("支付密码错误", toast());
        click(a, R.id.tv_confirm);
        type(dialog(), "654321");
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("余额不足", toast());
        assertEquals("1", OrderApi.orders.get(a.getIntent().getStringExtra("orderid")).get("checkinfo"));
        assertNull(nextStarted());
    }

    /**
     * Sets the dialog's et_password text directly, for password dialogs rather than activity
     * fields.
     */
    private static void type(android.app.Dialog d, String text) {
        ((TextView) d.findViewById(R.id.et_password)).setText(text);
    }
}
