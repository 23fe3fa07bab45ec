/*
 * Lists vehicle model entries for one parent id. The layout is inflated through setContentViewAsy.
 * Once onAsyLayoutInit runs, it titles the screen from the "name" extra, sets up the list, and
 * requests the entries for the "audiid" extra. The request's success callback hands the returned
 * items to the adapter.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.VehicleModelTowAdapter;
import com.lc.qpshop.conn.VehicleIndexinfoPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class VehicleModelTowActivity extends BaseActivity {
    private VehicleModelTowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_vehicle_model);
    }

    private List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    @BoundView(R.id.recycler_view)
    private RecyclerView recycler_view;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        setTitleName(getIntent().getStringExtra("name"));
        // The adapter is created before execute so the success callback below can fill it.
        recycler_view.setAdapter(adapter = new VehicleModelTowAdapter(context));
        recycler_view.setLayoutManager(adapter.verticalLayoutManager(context));
        vehicleIndexinfoPost.audiid = getIntent().getStringExtra("audiid");
        vehicleIndexinfoPost.execute();
    }

    private VehicleIndexinfoPost vehicleIndexinfoPost = new VehicleIndexinfoPost(new AsyCallBack<VehicleIndexinfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, VehicleIndexinfoPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // There is no empty-state branch here, so an empty result just leaves the list blank.
            adapter.setList(info.list);
        }
    });
}
