/*
 * Reuses the parent's rows and changes only the tap: instead of starting an activity, it opens
 * MotorcycleTypeDialog2 with the item's id and audi.
 */
package com.lc.qpshop.adapter;

import android.content.Context;

import com.lc.qpshop.conn.VehicleInfoPost;
import com.lc.qpshop.dialog.MotorcycleTypeDialog2;

import java.util.List;

/**
 * 车型排量展开列表适配器（筛选弹窗）: a tap opens the model years in MotorcycleTypeDialog2.
 */
public class MotorcycleTypeUnfoldAdapter2 extends MotorcycleTypeUnfoldAdapter {

    public MotorcycleTypeUnfoldAdapter2(Context context, List<VehicleInfoPost.DataItem> list) {
        super(context, list);
    }

    @Override
    protected void onItemClick(VehicleInfoPost.DataItem data) {
        new MotorcycleTypeDialog2(context, data.id, data.audi).show();
    }
}
