/*
 * Backs a category dialog list whose rows are category entries from the goods type request. Each
 * row shows the entry's title and image next to a fixed arrow. A tap on the row hands the whole
 * entry to the callback stored by the constructor. The holder reaches that callback through the
 * adapter reference it saves when it is created.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.GoodstypeListsPost;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 分类
 */

public class ClassifyDialogAdapter extends AppHolderAdapter<GoodstypeListsPost.LeftData, ClassifyDialogAdapter.ViewHolder> {

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodstypeListsPost.LeftData> {
        private ClassifyDialogAdapter adapter;

        @BoundView(R.id.ll)
        private LinearLayout ll;
        @BoundView(R.id.tv_title)
        public TextView tv_title;
        @BoundView(R.id.iv_jiantou)
        private ImageView iv_jiantou;
        @BoundView(R.id.image)
        private ImageView image;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
            // The cast keeps a typed reference, so the click handler can read the adapter's
            // private callback.
            adapter = (ClassifyDialogAdapter) appHolderAdapter;
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classily_dialog;
        }

        @Override
        protected void load(Context context, final int i, View view, final GoodstypeListsPost.LeftData info) {
            tv_title.setText(info.title);
            GlideLoader.getInstance().get(context, "http://admin.shop.example/"+info.picurl,image,R.mipmap.zhan1);
            // Every row gets the same arrow image; it does not depend on the entry.
            iv_jiantou.setBackgroundResource(R.mipmap.jiantou1);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so the adapter must be built with a non-null
                    // callback before any row is tapped.
                    adapter.onItemSeletcCallBack.onItemClick(info);
                }
            });
        }
    }

    public ClassifyDialogAdapter(Context context, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(context);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
    }

    /**
     * Receives the tapped category entry in full.
     */
    public interface OnItemSeletcCallBack {
        void onItemClick(GoodstypeListsPost.LeftData leftData);
    }

    private OnItemSeletcCallBack onItemSeletcCallBack;

}
