/*
 * Lets the user pick a vehicle model: onCreate starts vehicleIndexPost, whose result fills both
 * the adapter and the shared list and gives the side QuickIndexBar its letters. Touching a letter
 * scrolls to the first entry whose name's pinyin starts with it, using moveToPosition to bring
 * that row to the top. A VIN can also be typed and searched, or read from a photo: ll_scan opens a
 * camera or gallery dialog, resultPhotoPath receives the chosen file path, and VehiclePicurlPost
 * sends that file. Both routes open VINResultActivity with the VIN as the "vin" extra.
 */
package com.lc.qpshop.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.MotorcycleTypeAdapter;
import com.lc.qpshop.conn.VehicleIndexPost;
import com.lc.qpshop.conn.VehiclePicurlPost;
import com.lc.qpshop.dialog.BaseDialog;
import com.lc.qpshop.recycler.item.LetterItem;
import com.lc.qpshop.utils.Pinyin4jUtil;
import com.lc.qpshop.view.QuickIndexBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MotorcycleTypeActivity extends BasePictureActivity {

    @BoundView(R.id.choose_rec)
    private RecyclerView recyclerView;
    @BoundView(R.id.quickIndexBar)
    private QuickIndexBar quickIndexBar;
    @BoundView(R.id.et_search)
    private EditText et_search;
    @BoundView(value = R.id.ll_scan, isClick = true)
    private LinearLayout ll_scan;
    /**
     * Main-thread handler used by showLetter, which clears any pending posts before queueing a new
     * one.
     */
    private Handler handler = new Handler();
    MotorcycleTypeAdapter adapter;
    /**
     * Holds the same items as the adapter and is read by the letter search; it stays empty until
     * the request succeeds, so the search loop finds nothing before then.
     */
    final List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    private LinearLayoutManager mllm;
    /**
     * Set when the target row lies below the visible rows; the scroll listener then finishes the
     * move once the list has scrolled there.
     */
    private boolean move;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motorcycle_type);
        setTitleName("车型");
        recyclerView.setAdapter(adapter = new MotorcycleTypeAdapter(this));
        // The cast requires verticalLayoutManager to return a LinearLayoutManager; mllm is kept
        // for the visible-position lookups in moveToPosition.
        recyclerView.setLayoutManager(mllm = (LinearLayoutManager) adapter.verticalLayoutManager(this));
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPic();
            }
        });
        // Loads the model list once, when the screen is created.
        vehicleIndexPost.execute();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard's search button comes with a null event; a key comes twice
                    // (down and up) and searches once.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return false;
                    }
                    // Blank or whitespace-only input only shows a toast; otherwise the trimmed
                    // text is sent as the VIN and the box is cleared.
                    if (et_search.getText().toString().trim().equals("")) {
                        UtilToast.show("请输入搜索内容");
                    } else {
                        startActivity(new Intent(context, VINResultActivity.class).putExtra("vin", et_search.getText().toString().trim()));
                        et_search.setText("");
                    }
                }
                // Returns false in every case, so the editor's own handling of the action also
                // runs.
                return false;
            }
        });
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // "#" jumps to the top and "z" or "Z" to the last row without any search; other
                // letters are looked up in list order.
                if (letter.equals("#")) {
                    recyclerView.scrollToPosition(0);
                    showLetter(letter);
                } else if (letter.equals("z") || letter.equals("Z")) {
                    recyclerView.scrollToPosition(list.size() - 1);
                    showLetter(letter);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            // The cast requires every item to be a LetterItem; items with an empty
                            // name are skipped, and an exception from the cast or the conversion
                            // skips only that item.
                            if (!TextUtils.isEmpty(((LetterItem) list.get(i)).name)) {
                                // Example: for a name whose pinyin starts with "b", pinyin is "b",
                                // which matches both "b" and "B" through equalsIgnoreCase.
                                String pinyin = Pinyin4jUtil.converterToSpell(((LetterItem) list.get(i)).name).charAt(0) + "";
                                if (pinyin.equalsIgnoreCase(letter)) {
                                    // The first match wins and ends the search.
                                    moveToPosition(i);
                                    return;
                                }
                                showLetter(letter);
                            }
                        } catch (Exception e) {

                        }

                    }
                }

            }
        });
    }

    private void showLetter(String letter) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void moveToPosition(final int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = mllm.findFirstVisibleItemPosition();
        int lastItem = mllm.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            // Example: with firstItem 10 and n 13, child 3 is the target row, and scrolling by its
            // top offset puts it at the top of the list.
            recyclerView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
        // setOnScrollListener replaces any earlier listener, so only the latest target n is
        // followed.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (move) {
                    // Cleared first so the correcting scrollBy below, which scrolls the list
                    // again, does not apply the correction a second time.
                    move = false;
                    // x is the target's index among the visible children; the range check skips
                    // the correction when that row is not among them.
                    int x = n - mllm.findFirstVisibleItemPosition();
                    if (0 <= x && x < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(x).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private VehicleIndexPost vehicleIndexPost = new VehicleIndexPost(new AsyCallBack<VehicleIndexPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, VehicleIndexPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // The same items go into list for the letter search and into the adapter for display,
            // while info.title supplies the index bar's letters.
            list.addAll(info.list);
            quickIndexBar.setList(info.title);
            adapter.setList(info.list);
        }

    });

    @Override
    protected void resultPhotoPath(ImageView v, String photopath) {
        // Sends the photo at photopath; a successful string result is passed on as the VIN, and
        // onEnd shows its message as a toast.
        VehiclePicurlPost vehiclePicurlPost = new VehiclePicurlPost(new File(photopath), new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String s) throws Exception {
                super.onSuccess(toast, type, s);
                startActivity(new Intent(context, VINResultActivity.class).putExtra("vin", s));
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        vehiclePicurlPost.execute();
    }

    private View view_selectpic;
    private BaseDialog dialog_selectpic;

    private void showSelectPic() {
        // The dialog and its view are built once, on first use, and reused; later calls only show
        // it again.
        if (dialog_selectpic == null) {
            dialog_selectpic = new BaseDialog(context);
            view_selectpic = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pic, null);
            // Applies the screen-scaling helper to the inflated view before it goes into the
            // dialog.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_selectpic);
            dialog_selectpic.setContentView(view_selectpic);
            view_selectpic.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_selectpic.dismiss();
                    // Each choice dismisses the dialog first; the picture's path is later handed
                    // to resultPhotoPath.
                    startCamera(null);
                }
            });
            view_selectpic.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_selectpic.dismiss();
                    startAlbum(null);
                }
            });
            dialog_selectpic.show();
        } else {
            dialog_selectpic.show();
        }
    }

}
