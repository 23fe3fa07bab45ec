/*
 * Brand filter dialog. onCreate inflates the layout, installs a BrandDialogAdapter whose selection
 * callback keeps letter_list in step with the checked brand ids, and starts BrandListsPost, whose
 * success fills list, the index-bar letters and the adapter rows. Touching a letter on the
 * QuickIndexBar scans list for the first entry whose name spells to that letter and brings it to
 * the top through moveToPosition, which may finish the scroll inside a scroll listener. Confirming
 * joins the selected ids with commas and hands them to the static refresh listener on
 * GoodsListActivity.
 */
package com.lc.qpshop.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.City;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.adapter.BrandDialogAdapter;
import com.lc.qpshop.conn.BrandListsPost;
import com.lc.qpshop.recycler.item.LetterItem;
import com.lc.qpshop.utils.Pinyin4jUtil;
import com.lc.qpshop.view.QuickIndexBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class BrandDialog extends HorizontalDialog {
    BrandDialogAdapter adapter;
    @BoundView(R.id.choose_rec)
    private RecyclerView recyclerView;
    @BoundView(R.id.tv_sure)
    private TextView tv_sure;
    private LinearLayoutManager mllm;
    @BoundView(R.id.quickIndexBar)
    private QuickIndexBar quickIndexBar;
    /**
     * Set when the target row lies below the visible range, telling the next onScrolled call to
     * finish aligning it to the top.
     */
    private boolean move;
    private ArrayList<City> allCity_lists = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Appended to on each successful response and read by the index-bar handler to turn a letter
     * into a position.
     */
    final List<AppRecyclerAdapter.Item> list = new ArrayList<>();
    /**
     * Ids of checked brands, in the order they were checked.
     */
    List<String> letter_list = new ArrayList<>();
    private String letter = "";

    /**
     * On success, info.title supplies the letters shown on the index bar and info.list becomes
     * both the adapter rows and the search source.
     */
    private BrandListsPost brandListsPost = new BrandListsPost(new AsyCallBack<BrandListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, BrandListsPost.Info info) throws Exception {
            list.addAll(info.list);
            quickIndexBar.setList(info.title);
            adapter.setList(info.list);
        }
    });

    public BrandDialog(Context context) {
        super(context);

    }
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.dialog_brand);
       // The adapter is created here because the layout manager on the next line comes from it;
       // the callback adds an id on select and removes its first occurrence on deselect.
       recyclerView.setAdapter(adapter = new BrandDialogAdapter(getContext(), new BrandDialogAdapter.OnItemSeletcCallBack() {
           @Override
           public void onItemClick(String id, boolean isSelect) {
               if (isSelect) {
                   letter_list.add(id);
               } else {
                   letter_list.remove(id);
               }
           }
       }));
       // mllm is kept for the visible-position queries in moveToPosition, and the cast requires
       // verticalLayoutManager to return a LinearLayoutManager.
       recyclerView.setLayoutManager(mllm = (LinearLayoutManager) adapter.verticalLayoutManager(getContext()));
       // Started only after the adapter exists, since the success callback writes into it.
       brandListsPost.execute();

       findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dismiss();
           }
       });
       findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
           @RequiresApi(api = Build.VERSION_CODES.O)
           @Override
           public void onClick(View view) {
               if (letter_list.size() == 0){
                   UtilToast.show("请选择品牌");
               }else {
                   // With ids "3" and "7" the loop builds "3,7," and the substring drops the
                   // trailing comma to give "3,7"; the list is non-empty here, so a trailing comma
                   // is always present.
                   String jpin = "";
                   for (int i = 0; i < letter_list.size(); i++) {
                       jpin+=letter_list.get(i)+",";
                   }
                   jpin = jpin.substring(0, jpin.length() - 1);
                   // refreshListListener is a static field on GoodsListActivity; when it is null
                   // nothing receives the selection.
                   if (GoodsListActivity.refreshListListener!=null){
                       GoodsListActivity.refreshListListener.refreshBrand(jpin);
                   }
               }
           }
       });
       quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener()
       {
           @Override
           public void onLetterChange(String letter)
           {  //当字母改变的时候调用的函数
               // "#" jumps to the first row and "z" or "Z" to the last without searching; every
               // other letter is looked up in list.
               if (letter.equals("#"))
               {
                   recyclerView.scrollToPosition(0);
                   showLetter(letter);
               }
               else if (letter.equals("z") || letter.equals("Z"))
               {
                   recyclerView.scrollToPosition(list.size() - 1); //size - 1 是利用的总条目数来达到最底部的. 并不是固定的数字而是基于你整体数据的
                   showLetter(letter);
               }
               else
               {
                   // Finds the first entry whose name's pinyin spelling starts with the letter,
                   // ignoring case; e.g. with the first match at index 4, moveToPosition(4) runs
                   // and the loop stops. An entry that is not a LetterItem throws on the cast and
                   // is skipped by the catch.
                   for (int i = 0; i < list.size(); i++)
                   {
                       try
                       {
                           if (!TextUtils.isEmpty(((LetterItem) list.get(i)).name))
                           {
                               String currentCity = "" + Pinyin4jUtil.converterToSpell(((LetterItem) list.get(i)).name).charAt(0);
                               if (currentCity.equalsIgnoreCase(letter))
                               {
                                   moveToPosition(i);
                                   break;
                               }
                               else
                               {
                                   showLetter(letter);
                               }
                           }
                       }
                       catch (Exception e)
                       {
                           continue;    //对于部分特殊字符，转换出来什么都没有。 此处异常不对逻辑造成影响
                       }
                   }
               }
           }
       });
   }

    private void showLetter(String letter)
    {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }, 500);

    }

    /**
     * Brings row n to the top. If n is at or above the first visible row, scrollToPosition already
     * leaves it at the top; if it is visible, scrolling by its top offset aligns it; otherwise
     * scrollToPosition only brings it into view at the bottom, so move is set and the listener
     * completes the job. E.g. with rows 10 to 18 visible, n = 14 scrolls by the top of child 4.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void moveToPosition(int n)
    {
        int firstItem = mllm.findFirstVisibleItemPosition();
        int lastItem = mllm.findLastVisibleItemPosition();

        if (n <= firstItem)
        {
            recyclerView.scrollToPosition(n);
        }
        else if (n <= lastItem)
        {
            // Children are indexed from the first visible row, so n - firstItem turns the adapter
            // position into a child index.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        }
        else
        {
            recyclerView.scrollToPosition(n);
            move = true;
        }

        // setOnScrollListener replaces any earlier listener, so after each call only one listener
        // exists and it is tied to the latest n.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                if (move)
                {
                    // Cleared first so that the onScrolled raised by the scrollBy below does not
                    // correct a second time.
                    move = false;
                    // Recomputed after the jump; e.g. n = 30 with row 22 now first gives child 8,
                    // and the range check skips the correction if n is still not attached.
                    int n1 = n - mllm.findFirstVisibleItemPosition();
                    if (0 <= n1 && n1 < recyclerView.getChildCount())
                    {
                        int top = recyclerView.getChildAt(n1).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
