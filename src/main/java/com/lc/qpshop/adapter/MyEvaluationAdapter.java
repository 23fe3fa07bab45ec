/*
 * Shows the user's evaluations, one row per DataItem. Each row has a face image and a product
 * image from the admin host, plus name, size, price with a ￥ prefix, title and content text.
 * typeid picks the grade icon and label that go into the first two children of ll_grade.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class MyEvaluationAdapter extends AppRecyclerAdapter {
    /**
     * The constructor argument is passed straight to AppRecyclerAdapter, and DataItem is the only
     * row type registered.
     */
    public MyEvaluationAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class,DataView.class);
    }

    /**
     * Every field is a string as received. face and picurl are relative image paths, and money is
     * shown after ￥.
     */
    public static class DataItem extends AppRecyclerAdapter.Item{
        public String face;
        public String name;
        public String size;
        public String money;
        public String typeid;
        public String title;
        public String con;
        public String picurl;
    }

    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem>{
        @BoundView(R.id.iv_face)
        private ImageView iv_face;
        @BoundView(R.id.tv_name)
        private TextView tv_name;
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.ll_grade)
        private LinearLayout ll_grade;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_content)
        private TextView tv_content;
        @BoundView(R.id.iv_grade)
        private ImageView iv_grade;
        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_my_evaluation;
        }

        @Override
        public void load(int position, DataItem item) {
            GlideLoader.getInstance().get(context, "http://admin.shop.example/"+item.face, iv_face, R.mipmap.zhan1);
            GlideLoader.getInstance().get(context, "http://admin.shop.example/"+item.picurl, image, R.mipmap.zhan1);
            tv_name.setText(item.name);
            tv_money.setText("￥"+item.money);
            tv_title.setText(item.title);
            tv_size.setText(item.size);
            tv_content.setText(item.con);
            // typeid "1", "2" and "3" map to 好评, 中评 and 差评 with matching icons. A null typeid
            // throws, and any other value leaves ll_grade unchanged, so a reused row keeps the
            // grade it last showed. ll_grade must hold an ImageView at index 0 and a TextView at
            // index 1.
            if (item.typeid.equals("1")){
                ((ImageView)ll_grade.getChildAt(0)).setBackgroundResource(R.mipmap.good);
                ((TextView)ll_grade.getChildAt(1)).setText("好评");
            }else if (item.typeid.equals("2")){
                ((ImageView)ll_grade.getChildAt(0)).setBackgroundResource(R.mipmap.notbad);
                ((TextView)ll_grade.getChildAt(1)).setText("中评");
            }else if (item.typeid.equals("3")){
                ((ImageView)ll_grade.getChildAt(0)).setBackgroundResource(R.mipmap.bad);
                ((TextView)ll_grade.getChildAt(1)).setText("差评");
            }

        }
    }
}
