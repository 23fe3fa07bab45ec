/*
 * Stock-removal list: each InventoryItem row shows image, title, size, stock count and list price,
 * and lets the user type a price and step a quantity. Every edit writes straight into the item
 * object (item.p for price, item.num for quantity) and then calls the one OnItemSeletcCallBack
 * given to the constructor, so the owner can recompute from the items. The TextWatcher is swapped
 * on each bind because holders are reused for different items. Nothing here talks to the server.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.InventoryItem;
import com.lc.qpshop.view.CheckView;
import com.lc.qpshop.view.MoneyEditText;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.util.UtilToast;

public class StockRemovalAdapter extends AppRecyclerAdapter {

    /**
     * May be null; each call site checks before calling it.
     */
    private OnItemSeletcCallBack onItemSeletcCallBack;

    public interface OnItemSeletcCallBack {
        void onItemClick();
    }

    public StockRemovalAdapter(Object object,OnItemSeletcCallBack onItemSeletcCallBack) {
        super(object);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
        addItemHolder(InventoryItem.class, DataView.class);

    }

    public static class DataView extends AppRecyclerAdapter.ViewHolder<InventoryItem> {
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.et_jiage)
        private MoneyEditText et_jiage;
        @BoundView(R.id.tv_jiage)
        private TextView tv_jiage;
        @BoundView(R.id.tv_num)
        private TextView tv_num;
        @BoundView(R.id.tv_add)
        private TextView tv_add;
        @BoundView(R.id.tv_min)
        private TextView tv_min;
        @BoundView(R.id.tv_inventory)
        private TextView tv_inventory;
        @BoundView(R.id.checkbox)
        private CheckView checkbox;

        private StockRemovalAdapter stockAdapter;
        /**
         * The watcher attached for the item currently bound, kept so the next load can detach it.
         */
        private TextWatcher watcher;


        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            stockAdapter = (StockRemovalAdapter) adapter;
        }

        @Override
        public int resourceId() {
            return R.layout.item_stock_removal;
        }

        @Override
        public void load(int position, final InventoryItem item) {
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + item.picurl, image, R.mipmap.zhan1);
            tv_title.setText(item.title);
            tv_size.setText("尺寸：" + item.sizeid);
            tv_inventory.setText("库存数：" + item.num);
            tv_jiage.setText("价格：￥" + item.price + "/件");
            tv_num.setText(item.num + "");
            // The previous item's watcher goes before the field shows this item's price (the
            // untouched "0.00" shows as the hint), so typing writes only to this item.
            et_jiage.removeTextChangedListener(watcher);
            // item.p must be non-null, since equals is called on it.
            et_jiage.setText(item.p.equals("0.00") ? "" : item.p);
            et_jiage.addTextChangedListener(watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Stores the raw text on every change: typing "12" stores "1", then "12", and
                    // calls the callback twice.
                    item.p = s.toString();

                    if (stockAdapter.onItemSeletcCallBack != null) {
                        stockAdapter.onItemSeletcCallBack.onItemClick();
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No upper limit: 5 becomes 6 and the callback fires.
                    item.num = item.num + 1;
                    tv_num.setText(item.num + "");

                    if (stockAdapter.onItemSeletcCallBack != null) {
                        stockAdapter.onItemSeletcCallBack.onItemClick();
                    }

                }
            });
            tv_min.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero is the floor; at 0 a toast is shown and neither the count nor the
                    // callback changes.
                    if (item.num == 0) {
                        UtilToast.show("商品已减至对低数量");
                    } else {
                        item.num = item.num - 1;
                        tv_num.setText(item.num + "");

                        if (stockAdapter.onItemSeletcCallBack != null) {
                            stockAdapter.onItemSeletcCallBack.onItemClick();
                        }
                    }
                }
            });

        }
    }

}
