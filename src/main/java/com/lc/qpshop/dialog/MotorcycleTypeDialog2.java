/*
 * Second-level vehicle dialog: the constructor inflates the layout, shows the given name as the
 * title, and requests VehicleIndexinfoPost for the given id, filling the adapter on success. While
 * the dialog is open, a static refresh listener lets other code dismiss it.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.VehicleModelTowAdapter;
import com.lc.qpshop.conn.VehicleIndexinfoPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MotorcycleTypeDialog2 extends HorizontalDialog {

    @BoundView(R.id.recycler_view)
    private RecyclerView recyclerView;

    private List<AppRecyclerAdapter.Item> items = new ArrayList<>();
    /**
     * The callback uses adapter, declared below; the constructor assigns it before execute starts
     * the request.
     */
    private VehicleIndexinfoPost vehicleIndexinfoPost = new VehicleIndexinfoPost(new AsyCallBack<VehicleIndexinfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, VehicleIndexinfoPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            adapter.setList(info.list);
        }
    });
    private VehicleModelTowAdapter adapter ;

    public MotorcycleTypeDialog2(Context context, String id,String name) {
        super(context);
        setContentView(R.layout.dialog_motorcycle_type2);
        recyclerView.setAdapter(adapter = new VehicleModelTowAdapter(getContext()));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getContext()));
        ((TextView)findViewById(R.id.tv_title)).setText(name);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // audiid must be set before execute, so the request is made for this dialog's id.
        vehicleIndexinfoPost.audiid = id;
        vehicleIndexinfoPost.execute();
        // The field is static, so each new instance overwrites it. refresh() dismisses only the
        // most recently constructed dialog; onStop clears the field once it is dismissed.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                dismiss();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // the listener holds this dismissed dialog and its activity
        refreshListListener = null;
    }
    public static RefreshListListener refreshListListener;

    /**
     * Non-static inner class, so every listener is created through a dialog instance and can call
     * that dialog's dismiss.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }
}
