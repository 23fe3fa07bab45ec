package com.fenrilio.helper.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart list of GoodItems (a GoodItem may name its ShopItem). Every change recounts the cart for the
 * ShopCarCallBack: whether all goods are ticked and the total of the ticked ones. The adapter
 * has no delete mode of its own (the screens keep theirs), so ticks go to isSelect.
 */
public class AppCarAdapter extends AppRecyclerAdapter {
    private ShopCarCallBack shopCarCallBack;

    public AppCarAdapter(Object object) {
        super(object);
    }

    public void setShopCarCallBack(ShopCarCallBack shopCarCallBack) {
        this.shopCarCallBack = shopCarCallBack;
    }

    @Override
    public void setList(List<? extends Item> list) {
        super.setList(list);
        accounting();
    }

    public void selectAll(boolean isSelect) {
        for (GoodItem good : goods()) {
            good.isSelect = isSelect;
        }
        notifyDataSetChanged();
        accounting();
    }

    public void goodSelect(GoodItem good, boolean isSelect) {
        good.isSelect = isSelect;
        notifyDataSetChanged();
        accounting();
    }

    public void deleteGood(GoodItem good) {
        getList().remove(good);
        notifyDataSetChanged();
        accounting();
    }

    /**
     * The ticked goods and the sum of their numbers.
     */
    public void getSelected(OnSelectedCallBack callBack) {
        List<GoodItem> selected = new ArrayList<>();
        int goodsNum = 0;
        for (GoodItem good : goods()) {
            if (good.isSelect) {
                selected.add(good);
                goodsNum += good.number;
            }
        }
        callBack.onSelected(selected, goodsNum);
    }

    private List<GoodItem> goods() {
        List<GoodItem> goods = new ArrayList<>();
        for (Item item : getList()) {
            if (item instanceof GoodItem) {
                goods.add((GoodItem) item);
            }
        }
        return goods;
    }

    /**
     * Reports the cart's state after every change: the (never set) delete mode, whether all goods
     * are ticked, the total price of the ticked goods, then the end of the pass.
     */
    private void accounting() {
        if (shopCarCallBack == null) {
            return;
        }
        List<GoodItem> goods = goods();
        boolean all = !goods.isEmpty();
        float total = 0;
        for (GoodItem good : goods) {
            if (good.isSelect) {
                total += good.price * good.number;
            } else {
                all = false;
            }
        }
        shopCarCallBack.onDeleteTypeChange(false);
        shopCarCallBack.onSelectAllChange(all);
        shopCarCallBack.onTotalChange(total);
        shopCarCallBack.onAccountingEnd();
    }

    public static class ShopItem extends Item {
    }

    public static class GoodItem extends Item {
        public ShopItem shopItem;
        public int number;
        public float price;
        public boolean isSelect;
        public boolean isDelete;

        public GoodItem(ShopItem shopItem) {
            this.shopItem = shopItem;
        }
    }

    public abstract static class GoodViewHolder<T extends GoodItem> extends ViewHolder<T> {
        public GoodViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(int position, T item) {
            load(context, (AppCarAdapter) adapter, item, false);
        }

        public abstract void load(Context context, AppCarAdapter adapter, T data, boolean isDeleteList);
    }

    public abstract static class ShopCarCallBack {
        protected abstract void onDeleteTypeChange(boolean isDelete);

        protected abstract void onSelectAllChange(boolean isSelectAll);

        protected void onTotalChange(float total) {
        }

        protected void onAccountingEnd() {
        }
    }

    public interface OnSelectedCallBack {
        void onSelected(List<GoodItem> list, int goodsNum);
    }
}
