/*
 * Holds recycler items either one per row or, in grouped mode, packs GoodItem or ShopItem entries
 * two to a row inside a GoodsItem or ShopsItem. A new list starts in grouped mode, because isForm
 * defaults to false. form(isForm) only flips the mode, while form(isForm, onForm) also rewrites
 * the existing rows into the new shape and then calls finish. The open pair that is not yet stored
 * lives in goodsItem or shopsItem between add calls, so isEnd must be true on the last item for
 * that pair to be stored.
 */
package com.lc.qpshop.recycler;

import com.lc.qpshop.recycler.item.GoodItem;
import com.lc.qpshop.recycler.item.GoodsItem;
import com.lc.qpshop.recycler.item.ShopItem;
import com.lc.qpshop.recycler.item.ShopsItem;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.util.UtilAsyHandler;

import java.util.ArrayList;
import java.util.List;

public class BaseArrayList extends ArrayList<AppRecyclerAdapter.Item> {
    private boolean isForm;
    private ShopsItem shopsItem;
    private GoodsItem goodsItem;

    /**
     * For example, adding GoodItems a, b and c with isEnd true only on c stores [a,b] when c
     * arrives, and then [c]. In grouped mode, items of any other type are skipped, and the method
     * always returns false.
     */
    public boolean add(AppRecyclerAdapter.Item item, boolean isEnd) {
        if (isForm) {
            add(item);
        } else {
            if (item instanceof GoodItem) {
                if (goodsItem == null) {
                    goodsItem = new GoodsItem();
                }
                if (goodsItem.list.size() == 2) {
                    add(goodsItem);
                    goodsItem = new GoodsItem();
                }
                goodsItem.list.add(item);
                if (isEnd) {
                    add(goodsItem);
                    goodsItem = null;
                }
            } else if (item instanceof ShopItem) {
                if (shopsItem == null) {
                    shopsItem = new ShopsItem();
                }
                if (shopsItem.list.size() == 2) {
                    add(shopsItem);
                    shopsItem = new ShopsItem();
                }
                shopsItem.list.add(item);
                if (isEnd) {
                    add(shopsItem);
                    shopsItem = null;
                }
            }
        }
        return false;
    }

    public void form(boolean isForm, final OnForm onForm) {
        form(isForm);
        // Taken on the caller's thread; items added while the conversion runs follow the new
        // mode already and are kept after the converted ones.
        final BaseArrayList snapshot = (BaseArrayList) clone();
        new UtilAsyHandler<List<AppRecyclerAdapter.Item>>() {

            @Override
            protected List<AppRecyclerAdapter.Item> doHandler() {
                BaseArrayList baseArrayList = new BaseArrayList();
                List<AppRecyclerAdapter.Item> list = (List<AppRecyclerAdapter.Item>) snapshot.clone();
                // Ungrouping removes each GoodsItem and adds its children; a pair holding one item
                // throws at get(1) after the first add, so that single item still comes through.
                if (isForm) {
                    for (int i = 0; i < snapshot.size(); ++i) {
                        try {
                            GoodsItem goodsItem = (GoodsItem) snapshot.get(i);
                            list.remove(goodsItem);
                            baseArrayList.add(goodsItem.list.get(0));
                            baseArrayList.add(goodsItem.list.get(1));
                        } catch (Exception e) {
                            // items of other types are kept as they are
                            continue;
                        }

                    }
                } else {
                    for (int i = 0; i < snapshot.size(); ++i) {
                        try {
                            GoodItem goodItem = (GoodItem) snapshot.get(i);
                            list.remove(goodItem);
                            // A new BaseArrayList is in grouped mode; the open pair is stored once
                            // the last index of the list is reached, or after the loop.
                            baseArrayList.add(goodItem, i == (snapshot.size() - 1));
                        } catch (Exception e) {
                            // items of other types are kept as they are
                            continue;
                        }
                    }
                    if (baseArrayList.goodsItem != null) {
                        baseArrayList.add(baseArrayList.goodsItem);
                    }
                }

                // Items that were not converted keep their order at the front, and the converted
                // rows follow them.
                list.addAll(baseArrayList);
                return list;
            }

            @Override
            protected void doComplete(List<AppRecyclerAdapter.Item> list) {
                for (int i = snapshot.size(); i < BaseArrayList.this.size(); i++) {
                    list.add(BaseArrayList.this.get(i));
                }
                BaseArrayList.this.clear();
                BaseArrayList.this.addAll(list);
                // finish is called only after this list holds the converted content.
                onForm.finish();
            }
        };
    }

    public void form(boolean isForm) {
        this.isForm = isForm;
    }

    public interface OnForm {
        void finish();
    }

}
