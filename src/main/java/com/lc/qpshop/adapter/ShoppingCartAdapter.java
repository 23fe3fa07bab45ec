/*
 * Shopping cart list: each cart goods item is shown by a GoodView row with its image, title, size,
 * price, quantity and selection check. The plus and minus buttons post the new quantity to the
 * server and, on success, ask the cart fragment's static refresh listener to reload the list. The
 * delete button posts a deletion and, on success, removes the item from the adapter itself. Each
 * row is a SlidingButtonView that reports to its holder, which records the open menu in mMenu and
 * closes it when a different sliding view is touched.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.ShopcarCreatePost;
import com.lc.qpshop.conn.ShopcarDeletePost;
import com.lc.qpshop.fragment.ShoppingCartFragment;
import com.lc.qpshop.view.CheckView;
import com.lc.qpshop.view.SlidingButtonView;
import com.fenrilio.helper.adapter.AppCarAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilFormat;
import com.fenrilio.helper.util.UtilToast;

public class ShoppingCartAdapter extends AppCarAdapter {

    public ShoppingCartAdapter(Object object) {
        super(object);

        // Every GoodItem added to this adapter is drawn with a GoodView row.
        addItemHolder(GoodItem.class, GoodView.class);
    }

    /**
     * number, price, isSelect and isDelete used by the row come from the AppCarAdapter.GoodItem
     * base; id is the cart row id sent with both the quantity and delete posts.
     */
    public static class GoodItem extends AppCarAdapter.GoodItem{
        public String title;//标题
        public String goods_id;
        public String thumb_img;//图片
        public String sizeid;//尺寸
        public String id;
        public String member_id;
        public String cart_id;

        public GoodItem(ShopItem shopItem) {
            super(shopItem);
        }
    }


    public static class GoodView extends AppCarAdapter.GoodViewHolder<GoodItem> implements SlidingButtonView.IonSlidingButtonListener {
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_num)
        private TextView tv_num;//数量
        @BoundView(R.id.tv_title)
        private TextView tv_title;//标题
        @BoundView(R.id.collect_good_check)
        private CheckView check;//选中按钮
        @BoundView(R.id.tv_money)
        private TextView price;//价格
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_min)
        private TextView tv_min;
        @BoundView(R.id.tv_add)
        private TextView tv_add;
        @BoundView(R.id.collect_good_check_layout)
        private View checkLayout;//选中父布局
        @BoundView(R.id.tv_delete)
        private TextView tv_delete;

        private IonSlidingViewClickListener mIDeleteBtnClickListener;
        /**
         * The sliding view last reported open, or null when none is; closeMenu resets it to null.
         */
        private SlidingButtonView mMenu = null;
        private ShoppingCartAdapter carAdapter;

        public static interface IonSlidingViewClickListener {
            void onItemClick(View view, int position);
            void onDeleteBtnCilck(View view, int position);
        }

        public GoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // The holder only works inside a ShoppingCartAdapter; any other adapter type makes
            // this cast throw ClassCastException.
            carAdapter = (ShoppingCartAdapter) adapter;

        }

        @Override
        public int resourceId() {
            return R.layout.item_bill_of_entry;
        }

        @Override
        public void load(final Context context, final AppCarAdapter appCarAdapter, final GoodItem data, final boolean isDeleteList) {
            ((SlidingButtonView) itemView).setSlidingButtonListener(this);
            // The relative thumbnail path is appended to the server host; zhan1 is the placeholder
            // image.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + data.thumb_img, image, R.mipmap.zhan1);
            if (isDeleteList) {
                check.setCheck(data.isDelete);
            }
            tv_num.setText(data.number + "");
            tv_title.setText(data.title);
            check.setCheck(data.isSelect);
            // Price is formatted by UtilFormat and prefixed with the yuan sign.
            price.setText("￥" + UtilFormat.getInstance().formatPrice(data.price));
            tv_size.setText(data.sizeid);
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the full new quantity, not a step: a count of 3 is posted as "4".
                    // data.number is not changed locally, so the shown count only changes when the
                    // refresh listener reloads the list; if no listener is set, nothing reloads.
                    new ShopcarCreatePost(data.id, data.goods_id, data.number + 1 + "", data.sizeid, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object data) throws Exception {
                            super.onSuccess(toast, type, data);
                            if (ShoppingCartFragment.refreshListListener != null) {
                                ShoppingCartFragment.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            // Shows the toast text handed to onEnd.
                            UtilToast.show(toast);
                        }
                    }).execute(context, data);
                }
            });


            tv_min.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button does nothing at a quantity of 1, so this row never posts a
                    // quantity below 1.
                    if (data.number > 1) {
                        new ShopcarCreatePost(data.id, data.goods_id, data.number - 1 + "", data.sizeid, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object data) throws Exception {
                                super.onSuccess(toast, type, data);
                                if (ShoppingCartFragment.refreshListListener != null) {
                                    ShoppingCartFragment.refreshListListener.refresh();
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                UtilToast.show(toast);
                            }
                        }).execute(context, data);
                    }
                }
            });


            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the check and tells the adapter the new state for this item.
                    check.setCheck(!check.isCheck());
                    appCarAdapter.goodSelect(data, check.isCheck());
                }
            });

            // Applied last, this picks isDelete in delete mode and isSelect otherwise, so it
            // decides the check state left on the row.
            check.setCheck(isDeleteList ? data.isDelete : data.isSelect, false);


            /**
             * 删除
             */
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the cart row id is posted; on success the item is dropped from the
                    // adapter directly rather than by a reload.
                    new ShopcarDeletePost(data.id,new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            appCarAdapter.deleteGood(data);
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                }
            });
        }

        @Override
        public void onMenuIsOpen(View view) {
            mMenu = (SlidingButtonView) view;
        }

        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            // When a menu is recorded and a different sliding view is being pressed or moved, the
            // recorded one is closed, keeping one menu open.
            if( menuIsOpen()){
                if(mMenu != slidingButtonView){
                    closeMenu();
                }
            }
        }

        /**
         * 关闭菜单
         */
        public void closeMenu() {
            // mMenu must be non-null here or this throws; onDownOrMove checks menuIsOpen first.
            mMenu.closeMenu();
            mMenu = null;
        }

        /**
         * True exactly when a menu is recorded, logging which case applies.
         */
        public Boolean menuIsOpen() {
            if(mMenu != null){
                Log.i("asd","mMenu不为null");
                return true;
            }
            Log.i("asd","mMenu为null");
            return false;
        }
    }
}
