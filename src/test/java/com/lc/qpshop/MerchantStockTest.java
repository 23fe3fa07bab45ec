/*
 * Covers merchant registration with a licence photo, and the merchant stock book (sales list,
 * inventory, stock-out and records). stockedMerchant builds the stock through the real order flow:
 * address, two cart rows, order, payment, shipping and receipt, and then logs the merchant in.
 * stores() and the tests assert on the screens and on the shopserver tables that this flow fills.
 * The tests use list(), row() and bind() to reach rows inside the StoresListActivity fragments and
 * the removal screen.
 */
package com.lc.qpshop;

import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.activity.AuditResultActivity;
import com.lc.qpshop.activity.LoginActivity;
import com.lc.qpshop.activity.RecordDetailsActivity;
import com.lc.qpshop.activity.RegisterMerchantActivity;
import com.lc.qpshop.activity.StockRemovalActivity;
import com.lc.qpshop.activity.StoresListActivity;
import com.lc.qpshop.fragment.ManageInventoryFragment;
import com.lc.qpshop.fragment.ManageMarketFragment;
import com.lc.qpshop.fragment.ManageRecordFragment;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.lc.qpshop.recycler.item.InventoryItem;

import org.junit.Test;

import java.io.File;
import java.util.List;
import java.util.Map;

import shopserver.Db;
import shopserver.OrderApi;
import shopserver.OrderStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J3, J40-J43: merchant sign-up with a licence picture, and the merchant's stock book. */
public class MerchantStockTest extends ShopTestBase {

    /**
     * Used as the merchant's login, the address phone and the key for the SMS code lookup.
     */
    private static final String PHONE = "13700000007";

    /** An approved merchant, logged in, that has received an order of 3 spark plugs (4, 单支) and 2 filters (1). */
    private void stockedMerchant() {
        String uid = merchant(PHONE);
        post("address/create", "uid", uid, "enname", "老王", "mobile", PHONE, "address", "上海市", "explicitaddress", "1号", "typeid", "1", "moren", "1");
        // Takes the first address in the table, relying on this being the only one created.
        String aid = (String) Db.addresses.values().iterator().next().get("id");
        post("shopcar/create", "uid", uid, "gid", "4", "sizeid", "单支", "nums", "3");
        post("shopcar/create", "uid", uid, "gid", "1", "sizeid", "", "nums", "2");
        String cars = "";
        // Joins every cart row id with a trailing comma, e.g. "3,4,", as the order's carid.
        for (Map<String, Object> c : OrderApi.carts) cars += c.get("id") + ",";
        String oid = post("order/insert", "uid", uid, "cartypeid", "1", "carid", cars, "ordertype", "2", "expressid", "2", "addressid", aid).optString("orderid");
        post("order/payway", "id", oid, "postway", "4");
        post("/admin/ship", "id", oid);
        // Confirming receipt comes last; the tests later find spark plugs at 3 and filters at 2 in
        // stock, matching this order.
        post("myorder/getgoods", "orderid", oid);
        BaseApplication.BasePreferences.saveUserId(uid);
        BaseApplication.BasePreferences.savePhone(PHONE);
    }

    /**
     * stockedMerchant must run first, since the My tab reads the saved user.
     */
    private StoresListActivity stores() {
        stockedMerchant();
        click(myTab(), R.id.ll_kcgl);
        return follow(StoresListActivity.class);
    }

    private RegisterMerchantActivity form() {
        myTab();
        // Nobody is logged in, so the My tab leads to the login screen, and from there to merchant
        // sign-up.
        click(follow(LoginActivity.class), R.id.tv_merchant);
        RegisterMerchantActivity reg = follow(RegisterMerchantActivity.class);
        type(reg, R.id.et_name, "老王汽修");
        type(reg, R.id.et_code, "HD8888");
        type(reg, R.id.et_phone, PHONE);
        click(reg, R.id.appGetVerification);
        // Reads the code the server stored for this phone's register request, instead of receiving
        // an SMS.
        type(reg, R.id.et_verification, Db.smsCode(PHONE, "register_password"));
        type(reg, R.id.et_password, "123456");
        // Fills every field and ticks the agreement but leaves submitting to the caller, so tests
        // can add or omit the licence.
        click(reg, R.id.iv_choice);
        return reg;
    }

    @Test
    public void registerMerchant() throws Exception { // J3
        RegisterMerchantActivity reg = form();
        click(reg, R.id.iv_photo);
        click(dialog().findViewById(R.id.tv_camera));
        File photo = takePhoto(reg, nextStarted());
        assertEquals("上传成功", toast());
        waitFor(() -> pictureShown((ImageView) reg.findViewById(R.id.iv_photo)));
        // a second picture replaces the first: submit waits for its upload
        click(reg, R.id.iv_photo);
        click(dialog().findViewById(R.id.tv_camera));
        // The first confirm is tapped while this upload is pending and must create no member; the
        // second confirm submits.
        photo = deliverPhoto(reg, nextStarted());
        click(reg, R.id.tv_confirm);
        assertTrue(Db.members.isEmpty());
        click(reg, R.id.tv_confirm);
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(reg.isFinishing());
        AuditResultActivity audit = follow(AuditResultActivity.class);
        assertEquals("审核结果", text(audit, R.id.title_name));
        Map<String, Object> m = Db.members.values().iterator().next();
        // The typed code is stored as the invitation with audit 0 (pending); the member's own
        // incode must differ from it.
        assertEquals("HD8888|0", m.get("invitation") + "|" + m.get("audit"));
        assertFalse("HD8888".equals(m.get("incode")));
        // The stored licence has the same size as the second photo, so the replacement is what was
        // saved.
        assertEquals(photo.length(), new File(Db.dir, (String) m.get("businesspicurl")).length());
    }

    @Test
    public void registerWithoutLicence() {
        click(form(), R.id.tv_confirm);
        assertEquals("请上传营业执照", toast());
        assertTrue(Db.members.isEmpty());
    }

    private RecyclerView list(StoresListActivity a, Class<?> tab) {
        // Returns the RecyclerView of the first fragment of that class; it fails with the class as
        // message if no such fragment exists yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.xRecyclerView);
        throw new AssertionError(tab);
    }

    @Test
    public void nonMerchantRefused() {
        loggedIn();
        click(myTab(), R.id.ll_kcgl);
        assertEquals("您不是商家用户，不可查看此功能", toast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void openStockBook() { // J40
        StoresListActivity a = stores();
        assertEquals("库存单", text(a, R.id.title_name));
        // Child 1 of the ll_xs tab must be visible while the sales tab is open.
        assertEquals(View.VISIBLE, ((ViewGroup) a.findViewById(R.id.ll_xs)).getChildAt(1).getVisibility());
        String shown = texts(list(a, ManageMarketFragment.class));
        assertTrue(shown, shown.contains("NGK铱金火花塞 ILKAR7B11\n尺寸：单支\n库存数：3"));
    }

    @Test
    public void viewStock() { // J41
        StoresListActivity a = stores();
        click(a, R.id.ll_kc);
        String shown = texts(list(a, ManageInventoryFragment.class));
        // Prices 88.00 and 35.00 with stocks 3 and 2 match the spark plugs and filters received in
        // stockedMerchant.
        assertTrue(shown, shown.contains("价格：88.00/件 当前库存：3件") && shown.contains("价格：35.00/件 当前库存：2件"));
    }

    private StockRemovalActivity removal(StoresListActivity a) {
        // Ticks the first sales row (the spark plugs) before opening stock-out, so the removal
        // screen lists that item.
        click(row(list(a, ManageMarketFragment.class), 0).findViewById(R.id.ll_check));
        click(a, R.id.tv_addt);
        return follow(StockRemovalActivity.class);
    }

    @Test
    public void stockOut() { // J42
        StoresListActivity a = stores();
        StockRemovalActivity out = removal(a);
        View r = row(out.findViewById(R.id.xRecyclerView), 0);
        type(out, R.id.et_jiage, "100");
        // The quantity starts at the full stock of 3; one minus makes it 2, so the total is 100 ×
        // 2 = 200.0.
        click(r.findViewById(R.id.tv_min));
        assertEquals("合计：￥200.0", text(out, R.id.tv_total));
        click(out, R.id.tv_submit);
        assertEquals("出库成功", toast());
        assertTrue(out.isFinishing());
        Map<String, Object> st = OrderStock.stocks.values().iterator().next(), rec = null;
        assertEquals(1, st.get("nums"));
        // The loop leaves rec at the last record the map yields, taken as the stock-out just made.
        for (Map<String, Object> x : OrderStock.records.values()) rec = x;
        // Stock drops from 3 to 2 taken, leaving 1. The record has typeid 2, and its price and
        // total are formatted to two decimals.
        assertEquals("2|2|100.00|200.00", rec.get("typeid") + "|" + rec.get("nums") + "|" + rec.get("price") + "|" + rec.get("totalprice"));
        assertTrue(texts(list(a, ManageMarketFragment.class)).contains("库存数：1"));
    }

    @Test
    public void stockOutChecks() {
        StoresListActivity a = stores();
        click(a, R.id.tv_addt);
        assertEquals("请选择加入出库单商品", toast());
        StockRemovalActivity out = removal(a);
        click(out, R.id.tv_submit);
        assertEquals("请输入金额", toast());
        View r = row(out.findViewById(R.id.xRecyclerView), 0);
        type(out, R.id.et_jiage, "5");
        type(out, R.id.et_jiage, ".");
        // Typing "5", then ".", then clearing leaves no amount, which must be refused like an
        // untouched field.
        type(out, R.id.et_jiage, "");
        click(out, R.id.tv_submit);
        assertEquals("请输入金额", toast());
        // Three minuses take the quantity from 3 to 0; a fourth is refused with a toast and the
        // screen stays open.
        for (int i = 0; i < 3; i++) click(r.findViewById(R.id.tv_min));
        assertEquals("0", ((TextView) r.findViewById(R.id.tv_num)).getText().toString());
        click(r.findViewById(R.id.tv_min));
        assertEquals("商品已减至对低数量", toast());
        assertFalse(out.isFinishing());
    }

    @Test
    public void stockOutRecycledRow() {
        StoresListActivity a = stores();
        // Ticks row 1 as well, so removal() adds row 0 and the removal screen has two items.
        click(row(list(a, ManageMarketFragment.class), 1).findViewById(R.id.ll_check));
        RecyclerView l = removal(a).findViewById(R.id.xRecyclerView);
        RecyclerView.ViewHolder h = bind(l, null, 0);
        EditText price = h.itemView.findViewById(R.id.et_jiage);
        price.setText("100");
        // Rebinding the same holder to item 1 must clear the field. Text typed there goes to item
        // 1, so the prices 100 and 7 are kept on each item, not on the reused view.
        bind(l, h, 1);
        assertEquals("", price.getText().toString());
        price.setText("7");
        List<AppRecyclerAdapter.Item> items = ((AppRecyclerAdapter) l.getAdapter()).getList();
        assertEquals("100|7", ((InventoryItem) items.get(0)).p + "|" + ((InventoryItem) items.get(1)).p);
        bind(l, h, 0);
        assertEquals("100", price.getText().toString());
    }

    @Test
    public void stockRecords() { // J43
        StoresListActivity a = stores();
        click(a, R.id.ll_jl);
        RecyclerView l = list(a, ManageRecordFragment.class);
        // Row 1 is the purchase record from the received order; row 0 (the filters) is opened
        // next.
        assertEquals("购买添加\n", texts(row(l, 1).findViewById(R.id.tv_title)));
        click(row(l, 0));
        RecordDetailsActivity d = follow(RecordDetailsActivity.class);
        String shown = shown(d);
        // The total 70.00 is 2 filters × 35.00.
        for (String t : new String[]{"状态：购买添加", "合计：￥70.00", "博世机油滤清器 0986AF0086", "库存数：2/件", "售价：35.00"})
            assertTrue(shown, shown.contains(t));
    }
}
