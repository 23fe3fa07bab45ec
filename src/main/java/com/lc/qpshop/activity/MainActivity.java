/*
 * Hosts five bottom tabs, for home, ClassifFragment, parts, cart and MyFragment, in one fragment
 * container through a static NavigationManager. Every tab tap goes through onClick, which shows
 * the matching fragment and, for parts, cart and profile, calls that fragment's static refresh
 * listener; cart and profile open LoginActivity instead while no user id is stored. The
 * navigation-change callback repaints every tab icon and label, highlighting the one matching the
 * reported index. NavigationCallBack lets other screens switch tabs by the same path, and back
 * must be pressed twice within two seconds to leave.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.fragment.ClassifFragment;
import com.lc.qpshop.fragment.HomeFragment;
import com.lc.qpshop.fragment.MyFragment;
import com.lc.qpshop.fragment.PartsFragment;
import com.lc.qpshop.fragment.ShoppingCartFragment;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundClick;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：主页面
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.navigation_home)
    private ViewGroup home;
    @BoundView(R.id.navigation_classily)
    private ViewGroup classily;
    @BoundView(R.id.navigation_parts)
    private ViewGroup parts;
    @BoundView(R.id.navigation_shop)
    private ViewGroup cart;
    @BoundView(R.id.navigation_my)
    private ViewGroup my;
    /**
     * Static so other classes can reach it; it is replaced each time onCreate runs.
     */
    public static NavigationManager navigationManager;
    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Set by the first back press and cleared by the timer task after 2000 ms; a press while it is
     * true finishes the activity.
     */
    private boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_content);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object o, int id) {
                // All five tabs are first reset to their unselected icon and grey colour, so only
                // the one matched below ends up orange.
                checkTab(home, R.mipmap.unchoose_index, getResources().getColor(R.color.color4c));
                checkTab(classily, R.mipmap.unchoose_search, getResources().getColor(R.color.color4c));
                checkTab(parts, R.mipmap.unchoose_parts, getResources().getColor(R.color.color4c));
                checkTab(cart, R.mipmap.unchoose_car, getResources().getColor(R.color.color4c));
                checkTab(my, R.mipmap.unchoose_mine, getResources().getColor(R.color.color4c));
                // Indexes 0 to 4 are paired with tabs in the same order as the addFragment array
                // below; any other index leaves every tab unselected.
                switch (id) {
                    case 0:
                        checkTab(home, R.mipmap.choose_index, getResources().getColor(R.color.c_orange));
                        break;
                    case 1:
                        checkTab(classily, R.mipmap.choose_search, getResources().getColor(R.color.c_orange));
                        break;
                    case 2:
                        checkTab(parts, R.mipmap.choose_parts, getResources().getColor(R.color.c_orange));
                        break;
                    case 3:
                        checkTab(cart, R.mipmap.choose_car, getResources().getColor(R.color.c_orange));
                        break;
                    case 4:
                        checkTab(my, R.mipmap.choose_mine, getResources().getColor(R.color.c_orange));
                        break;
                }
            }

            // Each tab ViewGroup must hold its ImageView at child 0 and its TextView at child 1,
            // or these casts fail.
            private void checkTab(ViewGroup navigationParent, int img, int textColor) {
                ((ImageView) navigationParent.getChildAt(0)).setImageResource(img);
                ((TextView) navigationParent.getChildAt(1)).setTextColor(textColor);
            }
        });
        navigationManager.addFragment(new Class[]{HomeFragment.class, ClassifFragment.class, PartsFragment.class, ShoppingCartFragment.class, MyFragment.class});
        // Registers the tab-switching callback that LoginActivity looks up after a successful
        // login.
        setAppCallBack(new NavigationCallBack());
        // Selects the home tab at start through the same path as a user tap.
        onClick(home);
    }


    @BoundClick({R.id.navigation_shop, R.id.navigation_shop, R.id.navigation_classily,
            R.id.navigation_home, R.id.navigation_parts, R.id.navigation_my})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_home:
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.navigation_classily:
                navigationManager.show(ClassifFragment.class);
                break;
            case R.id.navigation_parts:
                navigationManager.show(PartsFragment.class);
                // Parts is shown and refreshed on every tap, with no login check.
                if (PartsFragment.refreshListListener != null) {
                    PartsFragment.refreshListListener.refresh();
                }
                break;
            case R.id.navigation_shop:
                // An empty stored user id means no one is logged in; the current tab stays and the
                // login screen opens instead.
                if (BaseApplication.BasePreferences.readUserId().equals("")){
                    startActivity(new Intent(context, LoginActivity.class));
                }else {
                    navigationManager.show(ShoppingCartFragment.class);
                    if (ShoppingCartFragment.refreshListListener!=null){
                        ShoppingCartFragment.refreshListListener.refresh();
                    }
                }
                break;
            case R.id.navigation_my:
                if (BaseApplication.BasePreferences.readUserId().equals("")){
                    startActivity(new Intent(context, LoginActivity.class));
                }else {
                    navigationManager.show(MyFragment.class);
                    if (MyFragment.refreshListListener != null) {
                        MyFragment.refreshListListener.refresh();
                    }
                }
                break;
        }
    }

    /**
     * An inner class, so each method calls this activity's onClick with the matching tab view and
     * gets the same login check as a tap; onDataChange does nothing.
     */
    public class NavigationCallBack implements AppCallBack {
        public void onHome() {
            onClick(home);
        }

        public void onCart() {
            onClick(cart);
        }

        public void onMy() {
            onClick(my);
        }

        @Override
        public void onDataChange() {
        }
    }

    @Override
    public void onBackPressed() {
            // Example: the first press sets isExit, shows the warning and schedules the reset for
            // 2000 ms later; a second press inside that window finishes, while one after it starts
            // the cycle again.
            if (isExit==true) {
                finish();
            } else {
                isExit = true;
                UtilToast.show("再按一次退出程序");
                // A new Timer is made on each first press, because the previous one is cancelled
                // inside its own task.
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the timer's thread after 2000 ms, ends that thread and reopens
                        // the window for the next first press.
                        timer.cancel();
                        isExit = false;
                    }
                };
                timer.schedule(timerTask, 2000);
            }
    }
}
