/*
 * Walks through the catalogue screens: home, categories, parts hub, brand index, vehicle models,
 * VIN lookup typed or photographed, search with its history, goods-list filters and headlines.
 * Each test starts from MainActivity or launches a screen directly, drives it by clicking views or
 * found texts, then checks the extras of the next started intent or what the goods list shows. The
 * class-wide h2000dp qualifier gives a tall screen. The two brand tests override it with h300dp,
 * so the index touch has to scroll. Several tests rebind one ViewHolder to other positions to
 * check that row state is not carried over.
 */
package com.lc.qpshop;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lc.qpshop.activity.BrandActivity;
import com.lc.qpshop.activity.ClassifyActivity;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.activity.HeadlineDetailsActivity;
import com.lc.qpshop.activity.HeadlinesActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.MotorcycleTypeActivity;
import com.lc.qpshop.activity.SearchActivity;
import com.lc.qpshop.activity.VINResultActivity;
import com.lc.qpshop.activity.VehicleModelTowActivity;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.view.AppAdaptList;
import com.lc.qpshop.adapter.MotorcycleAdapter;
import com.lc.qpshop.adapter.MotorcycleTypeAdapter2;
import com.lc.qpshop.recycler.item.CityItem;
import com.lc.qpshop.view.CheckView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import shopserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6-J13, J17: home, categories, parts hub, brands, vehicle models, VIN, search, goods list filters, headlines. */
@Config(qualifiers = "h2000dp")
public class CatalogueTest extends ShopTestBase {

    /** Types text and presses the soft keyboard's search button in an edit box. */
    private void enter(Activity a, int id, String text) {
        type(a, id, text);
        ((TextView) a.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs after the editor action so its results are in place before the caller checks them.
        settle();
    }

    @Test
    public void homePage() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_search);
        // Searching from home requires a logged-in member.
        assertEquals("请先登录账号", toast());
        tap(main.findViewById(R.id.home_advert));
        Intent web = nextStarted();
        // The banner opens a web page of type "0" that links to article 1.
        assertEquals("0", web.getStringExtra("type"));
        assertTrue(web.getStringExtra("linkurl").endsWith("/home/index/article?id=1"));
        click(find(main, "自营商城"));
        GoodsListActivity list = follow(GoodsListActivity.class);
        // This entry's list contains one part and leaves out another.
        assertTrue(shown(list).contains("NGK铱金火花塞 ILKAR7B11"));
        assertFalse(shown(list).contains("马勒机油滤清器 OC1051"));
        click(find(main, "瓦尔塔蓄电池 L2-400"));
        // Tapping a goods card passes its gid, here "8".
        assertEquals("8", nextStarted().getStringExtra("gid"));
        click(main, R.id.tv_new_message);
        follow(HeadlinesActivity.class);
    }

    @Test
    public void categories() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_classily);
        assertNotNull(find(main, "蓄电池"));
        // Choosing another top-level category replaces the second-level items, so 蓄电池 disappears.
        click(find(main, "制动系统"));
        assertNull(find(main, "蓄电池"));
        click(find(main, "刹车盘"));
        GoodsListActivity list = follow(GoodsListActivity.class);
        // The chosen category fills the first filter slot, tv_name1.
        assertEquals("刹车盘", text(list, R.id.tv_name1));
        assertTrue(shown(list).contains("博世刹车盘 0986479B21"));
        assertFalse(shown(list).contains("博世前刹车片 0986AB1234"));
    }

    @Test
    public void partsHub() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_parts);
        click(find(main, "制动系统"));
        // Each hub item passes its id under its own extra key: category "2", brand "4", goods "4".
        assertEquals("2", nextStarted().getStringExtra("goodstypepid"));
        click(find(main, "NGK"));
        assertEquals("4", nextStarted().getStringExtra("brandtitle"));
        click(find(main, "NGK铱金火花塞 ILKAR7B11"));
        assertEquals("4", nextStarted().getStringExtra("gid"));
        click(main, R.id.iv_fl);
        follow(ClassifyActivity.class);
        click(main, R.id.iv_cx);
        follow(MotorcycleTypeActivity.class);
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void brands() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_parts);
        click(main, R.id.iv_pp);
        BrandActivity brands = follow(BrandActivity.class);
        // the index bar shows the server's letters B F M N W; a touch on F scrolls its header to the top
        View bar = brands.findViewById(R.id.quickIndexBar);
        // 0.3 × height falls in the second fifth of the bar (0.2–0.4). If the five letters share
        // the height evenly, that is the slot of F, whose header is item 2.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.3f, 0));
        assertEquals(2, ((LinearLayoutManager) ((RecyclerView) brands.findViewById(R.id.choose_rec)).getLayoutManager()).findFirstVisibleItemPosition());
        click(find(brands, "曼牌"));
        GoodsListActivity list = follow(GoodsListActivity.class);
        assertEquals("曼牌", text(list, R.id.tv_name2));
        assertTrue(shown(list).contains("曼牌空气滤清器 C27009"));
        assertFalse(shown(list).contains("马勒空气滤清器 LX1566"));
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void brandDialogIndex() {
        MainActivity main = launch(MainActivity.class);
        click(find(main, "保养件"));
        click(follow(GoodsListActivity.class), R.id.ll_brand);
        View bar = dialogView().findViewById(R.id.quickIndexBar);
        // The same touch as in brands, on the dialog's own index bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.3f, 0));
        assertEquals(2, ((LinearLayoutManager) ((RecyclerView) dialogView().findViewById(R.id.choose_rec)).getLayoutManager()).findFirstVisibleItemPosition());
        // a checked brand's row, recycled for another brand, shows that brand's own state
        RecyclerView rec = dialogView().findViewById(R.id.choose_rec);
        // A null holder makes bind create a fresh one for position 1; later calls rebind that same
        // holder to 3 and back to 1.
        RecyclerView.ViewHolder h = bind(rec, null, 1);
        click(h.itemView.findViewById(R.id.item_tv_city));
        bind(rec, h, 3);
        // The check must follow each brand's own state, not the state left from the last binding.
        assertFalse(((CheckView) h.itemView.findViewById(R.id.check)).isCheck());
        bind(rec, h, 1);
        assertTrue(((CheckView) h.itemView.findViewById(R.id.check)).isCheck());
    }

    @Test
    public void letterRowRebound() {
        MotorcycleAdapter a = new MotorcycleAdapter(launch(MotorcycleTypeActivity.class));
        RecyclerView l = new RecyclerView(RuntimeEnvironment.getApplication());
        l.setLayoutManager(a.verticalLayoutManager(RuntimeEnvironment.getApplication()));
        l.setAdapter(a);
        a.setList(Collections.singletonList(new MotorcycleAdapter.LetterItem()));
        // The holder made for position 0 is bound to position 0 a second time, and the inner list
        // must still hold exactly 6 entries.
        RecyclerView.ViewHolder h = bind(l, bind(l, null, 0), 0);
        assertEquals(6, ((AppAdaptList) h.itemView.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void expandedBrandRowRecycled() {
        MotorcycleTypeActivity types = launch(MotorcycleTypeActivity.class);
        // The same data is checked both in the activity's list and in a second list that uses
        // MotorcycleTypeAdapter2.
        RecyclerView shown = types.findViewById(R.id.choose_rec), other = new RecyclerView(types);
        other.setLayoutManager(new LinearLayoutManager(types));
        other.setAdapter(new MotorcycleTypeAdapter2(types));
        ((AppRecyclerAdapter) other.getAdapter()).setList(((AppRecyclerAdapter) shown.getAdapter()).getList());
        for (RecyclerView l : new RecyclerView[]{shown, other}) {
            RecyclerView.ViewHolder h = bind(l, null, 1);
            // Tapping a brand row expands its inner list.
            click(h.itemView.findViewById(R.id.item_tv_city));
            settle();
            assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.appAdaptList).getVisibility());
            int j = 2;
            while (!(((AppRecyclerAdapter) l.getAdapter()).getList().get(j) instanceof CityItem)) j++;
            bind(l, h, j);
            assertEquals(View.GONE, h.itemView.findViewById(R.id.appAdaptList).getVisibility());
        }
    }

    @Test
    public void vehicleModel() {
        MainActivity main = launch(MainActivity.class);
        click(find(main, "保养件"));
        // a goods list seen and closed first: its listener must not take the model pick
        close(follow(GoodsListActivity.class));
        click(main, R.id.navigation_parts);
        click(main, R.id.iv_cx);
        MotorcycleTypeActivity types = follow(MotorcycleTypeActivity.class);
        // Brand, then series, opens VehicleModelTowActivity titled with the series.
        click(find(types, "大众"));
        click(find(types, "速腾"));
        VehicleModelTowActivity models = follow(VehicleModelTowActivity.class);
        assertEquals("速腾", text(models, R.id.title_name));
        click(find(models, "1.2T 手动"));
        click(find(models, "2019款"));
        GoodsListActivity list = follow(GoodsListActivity.class);
        // Brand, series, engine and year are joined with spaces in the third filter slot.
        assertEquals("大众 速腾 1.2T 手动 2019款", text(list, R.id.tv_name3));
        assertTrue(shown(list).contains("NGK镍合金火花塞 BKR6E"));
        assertFalse(shown(list).contains("马勒机油滤清器 OC1051"));
    }

    @Test
    public void vinTyped() {
        MotorcycleTypeActivity types = launch(MotorcycleTypeActivity.class);
        // Input made only of whitespace counts as empty.
        enter(types, R.id.et_search, " ");
        assertEquals("请输入搜索内容", toast());
        // A VIN with no match still opens the result screen, showing tv and hiding ll.
        enter(types, R.id.et_search, "WDB00000000000000");
        VINResultActivity none = follow(VINResultActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll).getVisibility());
        enter(types, R.id.et_search, "LFV2A21K5K0012345");
        // A search with results clears the box.
        assertEquals("", text(types, R.id.et_search));
        VINResultActivity result = follow(VINResultActivity.class);
        click(find(result, "大众 速腾 1.4T 自动 2019款"));
        // Picking a model passes vehicleid "211" and closes the result screen.
        assertEquals("211", nextStarted().getStringExtra("vehicleid"));
        assertTrue(result.isFinishing());
    }

    @Test
    public void vinPhoto() throws Exception {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_search);
        click(dialog().findViewById(R.id.tv_camera));
        // The camera was started for a result, so it is read from the for-result queue rather than
        // through nextStarted.
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Draws the VIN in large black monospace letters on white, so recognition can read it from
        // the saved image.
        BufferedImage img = new BufferedImage(700, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 700, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 48));
        g.drawString("LBV8V3109KM123456", 20, 80);
        // Writes the PNG to the EXTRA_OUTPUT uri that the app handed to the camera.
        try (OutputStream out = main.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(img, "png", out);
        }
        // Delivers RESULT_OK. Recognition finishes later, so the test waits for the success toast.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> "识别成功".equals(toast()));
        VINResultActivity result = follow(VINResultActivity.class);
        assertEquals("LBV8V3109KM123456", result.getIntent().getStringExtra("vin"));
        assertNotNull(find(result, "宝马 3系 320Li 2.0T 2019款"));
    }

    @Test
    public void search() {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_search);
        SearchActivity search = follow(SearchActivity.class);
        // The history section stays hidden while it is empty.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
        enter(search, R.id.et_search, "  ");
        assertEquals("请输入搜索内容", toast());
        enter(search, R.id.et_search, "刹车");
        // The box is cleared after a search, and the term fills the fourth filter slot, tv_name4.
        assertEquals("", text(search, R.id.et_search));
        GoodsListActivity list = follow(GoodsListActivity.class);
        assertEquals("刹车", text(list, R.id.tv_name4));
        assertTrue(shown(list).contains("博世刹车盘 0986479B21"));
        assertFalse(shown(list).contains("瓦尔塔蓄电池 L2-400"));
        click(list, R.id.back_iv);
        // Back from the list, the term appears among the history tags.
        assertNotNull(find(search.findViewById(R.id.flowlayout), "刹车"));
        click(find(search.findViewById(R.id.flowlayout_hot), "火花塞"));
        assertEquals("火花塞", nextStarted().getStringExtra("search"));
        // Deleting the history hides the section and empties Db.searches on the server.
        click(search, R.id.iv_del);
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
        assertTrue(Db.searches.isEmpty());
    }

    @Test
    public void filterGoodsList() {
        MainActivity main = launch(MainActivity.class);
        click(find(main, "保养件"));
        GoodsListActivity list = follow(GoodsListActivity.class);
        assertEquals("保养件", text(list, R.id.tv_name1));
        click(list, R.id.ll_brand);
        // Confirming the dialog without picking a brand is refused.
        click(dialog().findViewById(R.id.tv_sure));
        assertEquals("请选择品牌", toast());
        click(find(dialogView(), "马勒"));
        click(dialog().findViewById(R.id.tv_sure));
        assertEquals("马勒", text(list, R.id.tv_name2));
        assertTrue(shown(list).contains("马勒空气滤清器 LX1566"));
        assertFalse(shown(list).contains("博世机油滤清器 0986AF0086"));
        click(list, R.id.ll_classify);
        click(find(dialogView(), "制动系统"));
        click(find(dialogView(), "刹车片"));
        assertEquals("刹车片", text(list, R.id.tv_name1));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv).getVisibility());
        click(list, R.id.tv_name2);
        assertTrue(shown(list).contains("博世前刹车片 0986AB1234"));
        click(list, R.id.ll_model);
        // The model dialog is answered in four steps: brand, series, engine, year.
        click(find(dialogView(), "丰田"));
        click(find(dialogView(), "卡罗拉"));
        click(find(dialogView(), "1.2T CVT"));
        click(find(dialogView(), "2019款"));
        assertEquals("丰田 卡罗拉 1.2T CVT 2019款", text(list, R.id.tv_name3));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv).getVisibility());
    }

    @Test
    public void headlines() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_new_message);
        HeadlinesActivity list = follow(HeadlinesActivity.class);
        // The headline list shows each article's summary text.
        assertTrue(shown(list).contains("听声音、看厚度，三招教你判断。"));
        click(find(list, "如何判断刹车片需要更换"));
        HeadlineDetailsActivity details = follow(HeadlineDetailsActivity.class);
        assertEquals("如何判断刹车片需要更换", text(details, R.id.tv_title));
        // The details show the title and the view count with its prefix.
        assertEquals("浏览87", text(details, R.id.tv_num));
    }
}
