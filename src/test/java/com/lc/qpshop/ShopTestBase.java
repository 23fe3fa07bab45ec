package com.lc.qpshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.lc.qpshop.activity.AccountSettingActivity;
import com.lc.qpshop.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import shopserver.Db;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server on a free port for each test and points the app at it through http.server.
 * Requests run on their own threads and call back on the main looper, which Robolectric keeps paused:
 * settle() idles it until the replies have come in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected ShopServer server;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("http.server", server.url());
        // FileProvider keeps its roots in a static map, while each test has its own app directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts a form to the stub server, as a person elsewhere (or an operator, for /admin/ paths) would. */
    protected JSONObject post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2)
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + (path.startsWith("/") ? path : "/home/" + path)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = in.read()) >= 0; ) b.write(n);
            return new JSONObject(b.toString("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a member with the server (SMS code from its console) and returns the id it logs in with. */
    protected String member(String mobile, String password) {
        post("member/sendSMS", "mobile", mobile, "key", "register_password");
        post("member/register", "mobile", mobile, "code", Db.smsCode(mobile, "register_password"), "password", password);
        return post("member/login", "mobile", mobile, "password", password).optJSONObject("data").optString("id");
    }

    /** Registers a repair shop with the server and approves it as an operator would; returns the id it logs in with. */
    protected String merchant(String mobile) {
        post("member/sendSMS", "mobile", mobile, "key", "register_password");
        post("member/repairregister", "username", "老王汽修", "mobile", mobile, "code", Db.smsCode(mobile, "register_password"),
                "password", "123456", "invitation", "HD8888", "businesspicurl", "uploads/licence.jpg");
        String uid = post("member/login", "mobile", mobile, "password", "123456").optJSONObject("data").optString("id");
        post("/admin/approvemerchant", "uid", uid);
        return uid;
    }

    /** A registered member, logged in on the app as LoginActivity leaves it. */
    protected String loggedIn() {
        String uid = member("13800000001", "123456");
        BaseApplication.BasePreferences.saveUserId(uid);
        BaseApplication.BasePreferences.savePhone("13800000001");
        return uid;
    }

    /** Runs the main looper until nothing has come in for a while (replies of the stub server are quick). */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 400) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep(15);
        }
    }

    /** Runs the main looper until cond holds; fails after ten seconds. */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(15);
        }
    }

    /** Moves the main looper's clock on, for delayed posts such as countdowns and splash delays. */
    protected void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts c with these string extras (name, value, ...). */
    protected <T extends Activity> T launch(Class<T> c, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return launch(c, intent);
    }

    /** Starts c with a copy of the intent sent through a Parcel, as a device passes it between activities. */
    protected <T extends Activity> T launch(Class<T> c, Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        ActivityController<T> controller = Robolectric.buildActivity(c, Intent.CREATOR.createFromParcel(p)).setup();
        p.recycle();
        controllers.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Covers a launched activity with another screen and comes back to it. */
    protected void leaveAndReturn(Activity a) {
        controllers.get(a).pause().stop().start().resume();
        settle();
    }

    /** Takes a launched activity through pause, stop and destroy, as the system does once it has closed. */
    protected void close(Activity a) {
        controllers.get(a).pause().stop().destroy();
        settle();
    }

    /** The camera's part: writes a small JPEG where the camera intent asks and returns RESULT_OK to a. */
    protected File takePhoto(Activity a, Intent camera) throws IOException {
        File photo = deliverPhoto(a, camera);
        settle();
        return photo;
    }

    /** takePhoto without waiting for what a does with the picture. */
    protected File deliverPhoto(Activity a, Intent camera) throws IOException {
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", uri.getScheme());
        try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        return new File(a.getCacheDir(), uri.getLastPathSegment());
    }

    /** Whether Glide has put a decoded picture into the view (its crossfade ends on it). */
    protected static boolean pictureShown(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof GlideDrawable;
    }

    /** Starts the activity that the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> c) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !c.getName().equals(next.getComponent().getClassName()))
            throw new AssertionError("expected " + c.getSimpleName() + " to start, got " + next);
        return launch(c, next);
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected View dialogView() {
        return dialog().getWindow().getDecorView();
    }

    /** Main with the My tab showing. */
    protected MainActivity myTab() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.navigation_my);
        return main;
    }

    protected AccountSettingActivity settings(MainActivity main) {
        click(main, R.id.ll_zhsz);
        return follow(AccountSettingActivity.class);
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected void click(View v) {
        v.performClick();
        settle();
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown on a's screen, one per line. */
    protected static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The nearest ancestor with a click listener of the visible TextView showing text; null if none shows it. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    protected static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** A tap (touch down, then up) at the top left of v, as on a carousel page. */
    protected static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Row i of a list, after a layout pass. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    /** Binds holder h (a new row of the list when null) to position i, as scrolling does when it recycles a row. */
    @SuppressWarnings("unchecked")
    protected static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.ViewHolder h, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        if (h == null) h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h;
    }

    /** The first shown view with that id in a list. */
    protected static View firstShown(RecyclerView list, int id) {
        row(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        throw new AssertionError("no view shown with id " + id);
    }

    /** The texts of the visible TextViews under v, one per line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
