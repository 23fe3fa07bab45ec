/*
 * Keeps a left-hand list of categories in which one entry is marked selected, and tells a callback
 * whenever the selection changes. Selection state lives on each LeftData as isSelect. selectItem
 * writes it, and the view holder reads it to color the row and show the side line. A row tap calls
 * selectItem, whose handler first clears every flag and sets the chosen one, then refreshes the
 * list and invokes the callback with the entry and true.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.GoodstypeListsPost;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilAsyHandler;

public class ClassilyLeftAdapter extends AppHolderAdapter<GoodstypeListsPost.LeftData, ClassilyLeftAdapter.ViewHolder> {
    /**
     * Set once in the constructor and called after every selection, so a null value here fails at
     * the first selection.
     */
    private OnItemSeletcCallBack onItemSeletcCallBack;

    public ClassilyLeftAdapter(Context context,OnItemSeletcCallBack onItemSeletcCallBack) {
        super(context);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
    }

    /**
     * isShow is passed unchanged to the callback. Example: with three entries where the first is
     * selected, selecting the third leaves the flags false, false, true.
     */
    public void selectItem(final GoodstypeListsPost.LeftData info, final boolean isShow) {
        new UtilAsyHandler() {

            @Override
            protected Object doHandler() {
                // Clearing every flag before setting one keeps at most one entry selected; if info
                // is not in the list, no list entry stays selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isSelect = false;
                }
                info.isSelect = true;
                return null;
            }

            @Override
            protected void doComplete(Object o) {
                // The refresh comes after the flags change so every visible row rereads isSelect
                // before the callback reacts.
                notifyDataSetChanged();
                onItemSeletcCallBack.onItemClick(info,isShow);
            }

        };
    }

    public interface OnItemSeletcCallBack {
        void onItemClick(GoodstypeListsPost.LeftData leftData,boolean isShow);
    }


    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodstypeListsPost.LeftData> {

        @BoundView(R.id.classily_left_name)
        private TextView name;

        @BoundView(R.id.classily_left_line)
        private View rightLine;

        @BoundView(R.id.classily_left_layout)
        private View layout;
        private ClassilyLeftAdapter adapter;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
            this.adapter = (ClassilyLeftAdapter) adapter;
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classily_left;
        }

        @Override
        protected void load(final Context context, int position, View convertView, final GoodstypeListsPost.LeftData info) {
            // Both branches set the color and the line visibility because rows are reused and may
            // still show a previous entry's state.
            if (info.isSelect) {
                name.setTextColor(context.getResources().getColor(R.color.c_orange));
                rightLine.setVisibility(View.VISIBLE);
            } else {
                rightLine.setVisibility(View.GONE);
                name.setTextColor(context.getResources().getColor(R.color.s77));
            }
            name.setText(info.title);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped here, and selectItem then sets it to true while clearing
                    // the others.
                    info.isSelect = !info.isSelect;
                    adapter.selectItem(info, true);
                }
            });
        }

    }
}
