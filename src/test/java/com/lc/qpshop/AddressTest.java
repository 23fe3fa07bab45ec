/*
 * Exercises the address book. The tests add an address with a place picked through search, edit
 * its label and default flag, delete one, and hand a chosen address back to the order screen.
 * Addresses are created either through the form or directly with an address/create request, and
 * results are checked both on screen and in Db.addresses. Each test must set uid from loggedIn()
 * before address() uses it.
 */
package com.lc.qpshop;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.qpshop.activity.AccountSettingActivity;
import com.lc.qpshop.activity.AddressAdministrationActivity;
import com.lc.qpshop.activity.AddressSearchActivity;
import com.lc.qpshop.activity.ConfirmOrderActivity;
import com.lc.qpshop.activity.EditAndAddAddressActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shopserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: the address book, picking a place, and choosing an address for an order. */
public class AddressTest extends ShopTestBase {

    private String uid;

    private Activity addressBook() {
        // Always entered from AccountSettingActivity, not from an order.
        click(launch(AccountSettingActivity.class), R.id.ll_address);
        return follow(AddressAdministrationActivity.class);
    }

    private String address(String name, String moren) {
        post("address/create", "uid", uid, "id", "", "enname", name, "mobile", "13700000000", "address", "海淀区中关村大街15号",
                "explicitaddress", "2号门", "moren", moren, "typeid", "1", "longitude", "", "latitude", "");
        // Takes the key last in Db.addresses' iteration order as the new address's id. This holds
        // while that map iterates in insertion order.
        return Db.addresses.keySet().toArray(new String[0])[Db.addresses.size() - 1];
    }

    private void save(Activity form, String expected) {
        click(form, R.id.tv_save);
        assertEquals(expected, toast());
    }

    @Test
    public void addWithPickedPlace() {
        uid = loggedIn();
        Activity list = addressBook();
        click(list, R.id.tv_edit);
        EditAndAddAddressActivity form = follow(EditAndAddAddressActivity.class);
        // Each save reports the first missing or bad field, in order: consignee, phone, phone
        // format, address.
        save(form, "请填写收货人");
        type(form, R.id.et_name, "张三");
        save(form, "请填写手机号码");
        type(form, R.id.et_phone, "2370000000");
        save(form, "手机号格式错误");
        type(form, R.id.et_phone, "13700000000");
        save(form, "请选择收货地址");

        click(form, R.id.et_address1);
        // Without location permission, the first tap only requests it; the tap is repeated after
        // the permission is granted.
        assertTrue(nextStarted().getAction().endsWith("REQUEST_PERMISSIONS"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(form, R.id.et_address1);
        AddressSearchActivity search = follow(AddressSearchActivity.class);
        // Calling the search callback with no result and an error code shows that code itself as
        // the toast.
        search.onPoiSearched(null, 1802);
        assertEquals("1802", toast());
        click(search, R.id.tv_srarch);
        assertEquals("请输入搜索关键字", toast());
        type(search, R.id.et_search, "王府井");
        click(search, R.id.tv_srarch);
        ListView places = search.findViewById(R.id.appAdaptList);
        // Robolectric does not lay out ListView children on its own; populateItems creates them so
        // that row 0 can be read and clicked.
        shadowOf(places).populateItems();
        assertEquals("王府井百货大楼\n东城区王府井大街255号\n", texts(places.getChildAt(0)));
        click(places.getChildAt(0));
        assertTrue(search.isFinishing());
        assertEquals("记得完善门牌号", toast());
        assertEquals("东城区王府井大街255号", text(form, R.id.et_address1));
        // Clears the detail field so that saving hits the detailed-address check.
        type(form, R.id.et_address2, "");
        save(form, "请填写详细地址");
        type(form, R.id.et_address2, "王府井百货大楼3层");
        save(form, "保存成功");
        assertTrue(form.isFinishing());

        Map<String, Object> a = Db.addresses.values().iterator().next();
        // The picked place's coordinates are saved with the address, together with typeid 1, the
        // label shown in the row below.
        assertEquals("116.410886,39.914191,1", a.get("longitude") + "," + a.get("latitude") + "," + a.get("typeid"));
        assertEquals("张三\n13700000000\n编辑\n家\n东城区王府井大街255号王府井百货大楼3层\n删除\n", texts(row(list.findViewById(R.id.recycler_view), 0)));
    }

    @Test
    public void editDefaultAndDelete() {
        uid = loggedIn();
        // The first address is created as default (moren "1"); the second is not.
        address("张三", "1");
        String second = address("李四", "0");
        RecyclerView list = addressBook().findViewById(R.id.recycler_view);
        click(row(list, 1).findViewById(R.id.tv_edit));
        EditAndAddAddressActivity form = follow(EditAndAddAddressActivity.class);
        assertEquals("李四", text(form, R.id.et_name));
        // Choosing the second label greys the first label's text (0xFF9A9A9A) and turns the chosen
        // one white (-1, that is 0xFFFFFFFF).
        click(form, R.id.tv_label2);
        assertEquals(0xFF9A9A9A, ((TextView) form.findViewById(R.id.tv_label1)).getCurrentTextColor());
        assertEquals(-1, ((TextView) form.findViewById(R.id.tv_label2)).getCurrentTextColor());
        // Toggling the switch and saving makes this address the default. The server then stores
        // typeid 2 and moren 1, and the list moves the address to row 0.
        click(form, R.id.iv_switch);
        save(form, "保存成功");
        assertEquals("2,1", Db.addresses.get(second).get("typeid") + "," + Db.addresses.get(second).get("moren"));
        assertEquals("李四\n13700000000\n编辑\n公司\n海淀区中关村大街15号2号门\n删除\n", texts(row(list, 0)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_mr).getVisibility());
        // Only the default row shows the default mark.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.iv_mr).getVisibility());

        // the default address's switch clears it with one tap
        click(row(list, 0).findViewById(R.id.tv_edit));
        form = follow(EditAndAddAddressActivity.class);
        click(form, R.id.iv_switch);
        save(form, "保存成功");
        assertEquals("0", Db.addresses.get(second).get("moren"));

        // After the delete, one row is left, so row 1 no longer exists.
        click(row(list, 1).findViewById(R.id.tv_delete));
        assertEquals("删除成功", toast());
        assertEquals(1, Db.addresses.size());
        assertNull(row(list, 1));
    }

    @Test
    public void chooseForOrder() {
        uid = loggedIn();
        address("张三", "1");
        address("李四", "0");
        // Opens the order screen directly with cart-line extras; it preselects the default
        // address.
        Activity order = launch(ConfirmOrderActivity.class, "ids", "1", "sizeid", "", "nums", "1", "cartypeid", "2");
        assertEquals("张三", text(order, R.id.tv_name));
        click(order, R.id.ll_address);
        Activity list = follow(AddressAdministrationActivity.class);
        // Tapping row 1 hands that address back to the order and closes the book.
        click(row(list.findViewById(R.id.recycler_view), 1).findViewById(R.id.rl));
        assertTrue(list.isFinishing());
        assertEquals("李四", text(order, R.id.tv_name));
        // once the order screen has closed, the address book opened from the settings keeps a tapped row
        close(order);
        Activity book = addressBook();
        click(row(book.findViewById(R.id.recycler_view), 0).findViewById(R.id.rl));
        assertFalse(book.isFinishing());
    }
}
