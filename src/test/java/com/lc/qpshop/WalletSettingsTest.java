/*
 * Drives the My tab's wallet, points, prize, customer-service, feedback and settings screens
 * against the stub server. my() logs a member in, keeps the id in uid and opens the My tab. log()
 * and the direct edits to Db need uid, so my() must run before them. Server-side events such as a
 * payment notice or a prize are posted to /admin/ paths, and results are checked both on screen
 * and in the server's in-memory lists.
 */
package com.lc.qpshop;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.lc.qpshop.activity.AccountSettingActivity;
import com.lc.qpshop.activity.BillingDetailsActivity;
import com.lc.qpshop.activity.ChoosePicActivity;
import com.lc.qpshop.activity.FeedbackActivity;
import com.lc.qpshop.activity.ImmediatePayActivity2;
import com.lc.qpshop.activity.IntegralDetailsActivity;
import com.lc.qpshop.activity.IntegralWebActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.MultiSelectorImagesActivity;
import com.lc.qpshop.activity.MyPrizeActivity;
import com.lc.qpshop.activity.TopUpRechargeActivity;
import com.lc.qpshop.activity.WebActivity;
import com.lc.qpshop.fragment.HomeFragment;
import com.lc.qpshop.utils.UtilPermission;
import com.lc.qpshop.wxapi.WXPayUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shopserver.Db;
import shopserver.OrderApi;
import shopserver.OrderStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35-J39: wallet, points and prizes, feedback, settings, customer service. */
public class WalletSettingsTest extends ShopTestBase {
    /**
     * Set by my(); empty until then, so log() and Db.member(uid) must come after my().
     */
    private String uid;

    /** Main with the My tab showing, for a logged-in member. */
    private MainActivity my() {
        uid = loggedIn();
        return myTab();
    }

    private void log(String typeid, String jine, String content) {
        // Adds a points record straight to the server's list instead of posting it, with updown
        // fixed at "1" and the current time.
        OrderApi.logs.add(Db.map("id", Db.newId(), "uid", uid, "typeid", typeid, "updown", "1", "jine", jine, "content", content, "create_time", Db.now()));
    }

    @Test
    public void topUpAndBillingDetails() {
        MainActivity main = my();
        click(main, R.id.ll_balance);
        TopUpRechargeActivity top = follow(TopUpRechargeActivity.class);
        // A newly registered member starts with a zero balance.
        assertEquals("0.00", text(top, R.id.tv_balance));
        click(top, R.id.tv_confirm);
        assertEquals("请输入充值金额", toast());
        type(top, R.id.et_recharge, "0");
        click(top, R.id.tv_confirm);
        assertEquals("请输入正确的充值金额", toast());
        // Neither an empty amount nor "0" creates a recharge record.
        assertTrue(OrderApi.recharges.isEmpty());

        type(top, R.id.et_recharge, "50");
        click(top, R.id.tv_confirm);
        Map<String, Object> recharge = OrderApi.recharges.get(0);
        // The entered "50" is stored as "50.00", the same two-decimal form the pay screen shows.
        assertEquals("50.00", recharge.get("jine"));
        ImmediatePayActivity2 pay = follow(ImmediatePayActivity2.class);
        assertEquals("￥50.00", text(pay, R.id.tv_money));
        // Clearing APP_ID first shows that the WeChat path is what sets it on confirm.
        WXPayUtils.APP_ID = null;
        click(pay, R.id.tv_confirm);
        assertEquals("YOUR_WECHAT_APP_ID", WXPayUtils.APP_ID);
        click(pay, R.id.ll_Alipay);
        click(pay, R.id.tv_confirm);
        // Alipay replies off the main looper, so the test waits for the screen to close rather
        // than settling a fixed time.
        waitFor(pay::isFinishing);
        assertEquals("支付失败", toast());
        // The failed payment leaves the recharge at status "0" until the payment notice below.
        assertEquals("0", recharge.get("status"));

        // the payment notice the WeChat server would send
        post("/admin/paid", "ordernum", pay.getIntent().getStringExtra("ordernum"), "postway", "1");
        // The My tab is tapped again after the server-side change before the balance screen is
        // reopened to read it.
        click(main, R.id.navigation_my);
        click(main, R.id.ll_balance);
        top = follow(TopUpRechargeActivity.class);
        assertEquals("50.00", text(top, R.id.tv_balance));
        click(top, R.id.tv_detailed);
        String bill = shown(follow(BillingDetailsActivity.class));
        assertTrue(bill, bill.contains("充值\n") && bill.contains("+50.00"));
    }

    @Test
    public void pointsAndPrizes() throws Exception {
        MainActivity main = my();
        // Points are set straight on the member record, with a matching log entry so the details
        // list has a row.
        Db.member(uid).put("integral", "20");
        log("2", "20", "购物赠送积分");
        post("/admin/prize", "uid", uid, "level", "1", "title", "机油一桶");
        // As with the balance, the My tab is tapped again after the server changes before the
        // points screen is opened.
        click(main, R.id.navigation_my);
        click(main, R.id.ll_integral);
        IntegralDetailsActivity points = follow(IntegralDetailsActivity.class);
        assertEquals("20", text(points, R.id.tv_balance));
        assertTrue(shown(points).contains("购物赠送积分"));

        click(main, R.id.iv_prize);
        IntegralWebActivity web = follow(IntegralWebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "/home/integral/index?uid=" + uid, url);
        // The web page is fetched directly from the loaded URL, because its content is checked as
        // the server builds it.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("我的积分：20") && page.contains("1等奖 机油一桶"));
        click(web, R.id.title_right_name);
        String prizes = shown(follow(MyPrizeActivity.class));
        // The prize code is made by the server, so it is read from OrderStock rather than fixed in
        // the test.
        String code = (String) OrderStock.prizes.get(0).get("prizecode");
        assertTrue(prizes, prizes.contains("1等奖\n机油一桶\n" + code));
    }

    @Test
    public void callCustomerService() {
        MainActivity main = my();
        click(main, R.id.ll_kffw);
        assertTrue(texts(dialogView()).contains("400-800-1234"));
        // Confirming the dialog starts a dial intent for the number it showed, not a direct call.
        click(dialog().findViewById(R.id.tv_submit));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    @Test
    public void feedbackWithThreePictures() throws Exception {
        MainActivity main = my();
        AccountSettingActivity set = settings(main);
        click(set, R.id.ll_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        // Content that is only a space counts as empty.
        type(feedback, R.id.et_content, " ");
        click(feedback, R.id.submit);
        assertEquals("请输入反馈内容", toast());
        RecyclerView pics = feedback.findViewById(R.id.recycler_view);

        // the camera writes its photo where it was asked to
        click(pics.getChildAt(0));
        ChoosePicActivity choose = follow(ChoosePicActivity.class);
        click(choose, R.id.tv_camera);
        takePhoto(choose, nextStarted());
        // One photo gives two adapter items, and three pictures later give three, so an add tile
        // is counted only while fewer than three pictures are held.
        assertEquals(2, pics.getAdapter().getItemCount());
        final ImageView tile = (ImageView) pics.getChildAt(0).findViewById(R.id.evaluate_image);
        // Glide decodes on its own threads, so the tile is polled until the decoded picture is in
        // place.
        waitFor(() -> pictureShown(tile));

        // three pictures in the media store's album; two more may be picked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        for (int i = 0; i < 3; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + i + ".jpg");
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            feedback.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        click(pics.getChildAt(1));
        choose = follow(ChoosePicActivity.class);
        click(choose, R.id.tv_gallery);
        MultiSelectorImagesActivity picker = follow(MultiSelectorImagesActivity.class);
        GridView grid = picker.findViewById(R.id.grid_view);
        // Each listed path gets a one-byte file so it exists when picked; with one picture already
        // held, the third pick is refused with the two-picture limit toast.
        for (int i = 0; i < 3; i++) {
            File f = new File((String) grid.getAdapter().getItem(i));
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[]{2});
            grid.performItemClick(null, i, i);
        }
        assertEquals("最多选择2张图片", toast());
        click(picker, R.id.title_right_name);
        // The two accepted gallery picks and the camera photo make three, so the add tile is gone.
        assertEquals(3, pics.getAdapter().getItemCount());

        type(feedback, R.id.et_content, "发货太慢");
        click(feedback, R.id.submit);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        Map<String, Object> sent = OrderStock.feedbacks.get(0);
        assertEquals("发货太慢", sent.get("content"));
        // All three pictures reach the server with the text.
        assertEquals(3, ((List<?>) sent.get("picurl")).size());
    }

    @Test
    public void permissionsAskedInOneRequestAfterADenial() {
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        // the camera was denied once, so the system would show a rationale for it
        shadowOf(feedback.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        UtilPermission.Permission(feedback, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES),
                Arrays.asList(shadowOf(feedback).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void settingsCacheAboutAndDeleteAccount() throws Exception {
        MainActivity main = my();
        // A 4096-byte file in the cache dir makes the shown cache size non-zero, so it reads in KB
        // before clearing and "0K" after.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").toPath(), new byte[4096]);
        AccountSettingActivity set = settings(main);
        assertEquals("版本号：V1.0", text(set, R.id.tv_version));
        assertTrue(text(set, R.id.tv_cache).endsWith("KB"));
        click(set, R.id.ll_clear_cache);
        assertEquals("成功清除缓存", toast());
        assertEquals("0K", text(set, R.id.tv_cache));

        click(set, R.id.ll_about);
        WebActivity about = follow(WebActivity.class);
        assertEquals(server.url() + "/home/web?type=2", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        click(set, R.id.ll_yonghu);
        // Each agreement entry starts the web screen with its own type extra: "1" here and "14"
        // for the next one.
        assertEquals("1", nextStarted().getStringExtra("type"));
        click(set, R.id.ll_yinsi);
        assertEquals("14", nextStarted().getStringExtra("type"));

        click(set, R.id.ll_zhuxiao);
        assertTrue(texts(dialogView()).contains("确定要注销账户并退出登录？"));
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("账户已注销", toast());
        // Deleting the account clears the saved user id, removes the member from the server,
        // closes settings and brings back the home tab.
        assertEquals("", BaseApplication.BasePreferences.readUserId());
        assertEquals(null, Db.member(uid));
        assertTrue(set.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    @Test
    public void logOutClearsUserId() {
        MainActivity main = my();
        AccountSettingActivity set = settings(main);
        click(set, R.id.tv_edit);
        assertTrue(texts(dialogView()).contains("确定要退出？"));
        click(dialog().findViewById(R.id.tv_submit));
        assertEquals("", BaseApplication.BasePreferences.readUserId());
        // Logging out clears the saved id as deleting does, but the member stays on the server.
        assertTrue(Db.member(uid) != null && set.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
        // After logout the home tab shows one headline view for each headline the server holds.
        assertEquals(Db.headlines.size(), ((ViewGroup) main.findViewById(R.id.tv_new_message)).getChildCount());
    }
}
