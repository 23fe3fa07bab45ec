package com.lc.qpshop;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lc.qpshop.activity.GuideActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's host on this machine (README: "Start the app"): starts the stub server, launches WelcomeActivity
 * pointed at it, and does what a person does on a first launch. For each screen it prints the texts that show
 * and writes target/start-N-name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTestBase {
    private int shot;

    @Test
    public void start() throws IOException {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        show("WelcomeActivity", welcome.getWindow().getDecorView());
        advance(3000);
        settle();
        Dialog tips = dialog();
        show("TipsDialog", tips.getWindow().getDecorView());
        tips.findViewById(R.id.tv_submit).performClick();
        settle();

        GuideActivity guide = follow(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_guide_view);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle();
            show("GuideActivity page " + (i + 1), guide.getWindow().getDecorView());
        }
        click(pager.findViewById(R.id.tv_immediate));

        Activity main = follow(MainActivity.class);
        settle();
        show("MainActivity (Home)", main.getWindow().getDecorView());
    }

    private void show(String name, View root) throws IOException {
        settle();
        System.out.println("=== " + name + " ===");
        System.out.print(texts(root));
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Pictures come in on Glide's threads and fade in from their first draw, over the looper's clock.
        root.draw(new Canvas(bitmap));
        advance(1000);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + (++shot) + "-" + name.replaceAll("\\W+", "_") + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + file + ")");
    }
}
