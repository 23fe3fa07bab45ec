/*
 * Two-level category picker. The constructor inflates the layout, starts GoodstypeListsPost to
 * fill the left list, and wires the left adapter so that a tapped top-level category records its
 * id and title and fetches its subcategories through GoodstypeListsRightPost. The subcategory grid
 * is shown only when that request returns rows; picking one records it, sends both levels to the
 * static refresh listener on GoodsListActivity and closes the dialog. Cancel first hides an open
 * grid and dismisses only when the grid is already hidden.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.GoodsListActivity;
import com.lc.qpshop.adapter.ClassifyDialogAdapter;
import com.lc.qpshop.adapter.ClassifyTowDialogAdapter;
import com.lc.qpshop.conn.GoodstypeListsPost;
import com.lc.qpshop.conn.GoodstypeListsRightPost;
import com.lc.qpshop.recycler.item.ClassilyItem;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class ClassifDialog extends HorizontalDialog {
    private Context context;
    private TextView tv_cancel;
    @BoundView(R.id.classily_list_view)
    private ListView classilyListView;
    @BoundView(R.id.classily_recycler_view)
    private RecyclerView classily_recycler;
    @BoundView(R.id.flowlayout)
    private FrameLayout flowlayout;
    private GoodstypeListsRightPost listsRightPost;
    private ClassifyDialogAdapter classifyDialogAdapter;
    private ClassifyTowDialogAdapter classifyTowDialogAdapter;

    /**
     * Current selection: parent title and id, then child title and id, all starting empty until a
     * tap fills them.
     */
    private String goodstypep = "";
    private String goodstypepid = "";
    private String goodstype = "";
    private String goodstypeid = "";
    private GoodstypeListsPost goodstypeListsPost = new GoodstypeListsPost(new AsyCallBack<GoodstypeListsPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GoodstypeListsPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            classifyDialogAdapter.setList(info.leftData);
        }
    });

    public ClassifDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_classify);
        // The views are looked up right after setContentView, so these fields are filled before
        // any adapter or listener below reads them.
        tv_cancel = findViewById(R.id.tv_cancel);
        classily_recycler = findViewById(R.id.classily_recycler_view);
        flowlayout = findViewById(R.id.flowlayout);
        classilyListView = findViewById(R.id.classily_list_view);
        goodstypeListsPost.execute();
        // The callback reads listsRightPost, which is assigned further down; it runs only on a
        // tap, after the constructor has finished.
        classifyDialogAdapter = new ClassifyDialogAdapter(context, new ClassifyDialogAdapter.OnItemSeletcCallBack() {
            @Override
            public void onItemClick(GoodstypeListsPost.LeftData info) {
                goodstypepid = info.id;
                listsRightPost.id = info.id;
                // Parent id "0" sends an empty paren and stores an empty parent title; any other
                // id sends and stores info.title.
                if (info.id.equals("0")) {
                    listsRightPost.paren = "";
                    goodstypep = "";
                } else {
                    goodstypep = info.title;
                    listsRightPost.paren = info.title;
                }
                // One request object is reused, so each tap overwrites id and paren before
                // executing it again.
                listsRightPost.execute();
            }
        });

        classilyListView.setAdapter(classifyDialogAdapter);
        classifyTowDialogAdapter = new ClassifyTowDialogAdapter(context) {
            @Override
            public void onChoice(ClassilyItem classilyItem) {
                goodstype = classilyItem.title;
                goodstypeid = classilyItem.id;
                // Both levels are sent together; with no listener the choice is dropped, but the
                // dialog still closes.
                if (GoodsListActivity.refreshListListener != null) {
                    GoodsListActivity.refreshListListener.refreshClassif(goodstypepid, goodstypep, goodstypeid, goodstype);
                }
                dismiss();

            }
        };
        classily_recycler.setAdapter(classifyTowDialogAdapter);
        // The subcategory grid shows three items per row.
        classily_recycler.setLayoutManager(classifyTowDialogAdapter.gridLayoutManager(context, 3));
        listsRightPost = new GoodstypeListsRightPost(new AsyCallBack<GoodstypeListsRightPost.Info>() {
            @Override
            public void onSuccess(String toast, int type, GoodstypeListsRightPost.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // An empty result hides the grid and leaves the adapter's earlier rows in place
                // until the next non-empty result replaces them.
                if (info.rightData.size() == 0) {
                    flowlayout.setVisibility(View.GONE);
                } else {
                    flowlayout.setVisibility(View.VISIBLE);
                    classifyTowDialogAdapter.setList(info.rightData);
                }
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back-out order: a visible subcategory grid is hidden first, and the dialog
                // closes only on a tap made while the grid is already hidden.
                if (flowlayout.getVisibility() == View.VISIBLE) {
                    flowlayout.setVisibility(View.GONE);
                } else {
                    dismiss();
                }
            }
        });

    }
}
