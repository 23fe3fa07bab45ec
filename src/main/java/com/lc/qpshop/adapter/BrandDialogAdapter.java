/*
 * Feeds a brand picker whose list mixes letter headers and brand rows, each item class registered
 * with its own holder. A brand row shows a logo, a name, and a check mark that mirrors the item's
 * isSelect flag. Tapping the row flips the mark and writes the new state back to the item. It then
 * reports the brand id and that state to the callback given to the constructor.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.recycler.item.CityItem;
import com.lc.qpshop.recycler.item.LetterItem;
import com.lc.qpshop.view.CheckView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

/**
 * 品牌
 */

public class BrandDialogAdapter extends AppRecyclerAdapter {

    private OnItemSeletcCallBack onItemSeletcCallBack;

    public BrandDialogAdapter(Context context, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(context);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
        // Each registration pairs an item class with the holder that inflates its layout, so
        // headers and brands can be mixed in one list.
        addItemHolder(LetterItem.class, LetterView.class);
        addItemHolder(CityItem.class, CityView.class);
    }


    public static class LetterView extends ViewHolder<LetterItem> {

        //字母
        @BoundView(value = R.id.item_tv_letter, isClick = true)
        private RelativeLayout letter;

        public LetterView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_city_letter;
        }

        /**
         * The header layout's first child must be a TextView, which shows the letter group's name.
         */
        @Override
        public void load(int position, LetterItem letterItem) {
            ((TextView) letter.getChildAt(0)).setText(letterItem.name);
        }
    }

    public static class CityView extends ViewHolder<CityItem> {
        //城市
        @BoundView(value = R.id.item_tv_city, isClick = true)
        private RelativeLayout letter;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.iv_jiantou)
        private ImageView iv_jiantou;
        @BoundView(R.id.check)
        private CheckView check;

        public CityView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_dialog_brand;
        }

        @Override
        public void load(int position, CityItem letterItem) {
            // The logo path is relative and is joined here to the server base address.
            GlideLoader.getInstance().get(context,"http://admin.shop.example/"+letterItem.picurl,image,R.mipmap.zhan1);
            tv_title.setText(letterItem.name);
            // The check shows the item's own flag, so a recycled row does not keep another brand's state.
            check.setCheck(letterItem.isSelect, false);
            letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle starts from the view's current state, so an unchecked brand
                    // becomes checked and its isSelect becomes true.
                    check.setCheck(!check.isCheck());
                    letterItem.isSelect = check.isCheck();
                    // With a null callback, the mark and the flag still change; only the report is
                    // skipped.
                    if (((BrandDialogAdapter)adapter).onItemSeletcCallBack!=null) {
                        ((BrandDialogAdapter)adapter).onItemSeletcCallBack.onItemClick(letterItem.id,check.isCheck());
                    }
                }
            });
        }
    }
    /**
     * Receives the brand id and whether it is now selected, after each tap.
     */
    public interface OnItemSeletcCallBack{
        void onItemClick(String id, boolean check);
    }
}
