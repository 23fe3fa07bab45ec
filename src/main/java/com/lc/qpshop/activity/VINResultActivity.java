/*
 * Shows the results of a VIN lookup. onCreate sets up the list, fills the search request with type
 * "1" and the VIN from the intent extra "vin", and starts it. The request's callback then shows
 * either the empty-result text view or the list container holding the returned items. Each branch
 * sets both views, so only one is ever visible.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.VINResultAdapter;
import com.lc.qpshop.conn.VinSearchPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class VINResultActivity extends BaseActivity {
    private VINResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_result);
        setTitleName("查询结果");
        // The adapter is assigned before the request starts, so the success callback always has an
        // adapter to fill.
        recyclerView.setAdapter(adapter = new VINResultAdapter(context));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(context));
        vinSearchPost.typeid = "1";
        vinSearchPost.vin = getIntent().getStringExtra("vin");
        vinSearchPost.execute();

    }

    public List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    @BoundView(R.id.recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.ll)
    private LinearLayout ll;
    @BoundView(R.id.tv)
    private TextView tv;

    /**
     * The request is built when the activity object is created, before onCreate. Its callback
     * touches tv, ll and adapter only after execute is called at the end of onCreate.
     */
    private VinSearchPost vinSearchPost = new VinSearchPost(new AsyCallBack<VinSearchPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, VinSearchPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // An empty result, such as a VIN that matches no records, shows only tv. A result of
            // any other size hides tv and gives the items to the adapter.
            if (info.mList.size() == 0) {
                tv.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                adapter.setList(info.mList);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
        }
    });
}
