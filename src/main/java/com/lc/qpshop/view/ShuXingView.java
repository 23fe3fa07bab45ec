/*
 * Attribute chooser built on ShuXingLayout for LabelBean items. getView inflates one chip per item
 * showing its title. selectView styles a chip with the selectImgYes background and selectColorYes
 * text when its isSelect is true, and with the selectImgNo and selectColorNo pair otherwise.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.bean.LabelBean;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ShuXingView extends ShuXingLayout<LabelBean> {
    private Context context;
    private LayoutInflater layoutInflater;
    private TextView name;

    public ShuXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected View getView(LabelBean shuXing) {
        //填充布局
        View view = layoutInflater.inflate(R.layout.item_produce_shuxing, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels set after loadViewGroup has run, so the helper does not
        // scale them, and the new params replace whatever the root had.
        param.leftMargin = 12;
        param.rightMargin = 12;
        param.bottomMargin = 12;
        param.topMargin = 0;
        view.setLayoutParams(param);
        //通过填充过后的布局获取布局中组件并进行设置
        name = (TextView) view.findViewById(R.id.tv_shuxing);

        name.setText(shuXing.title);

        return view;
    }

    @Override
    protected void selectView(View view, TextView itemView, LabelBean type) {
        // Only the item's isSelect flag decides the style, and the two view arguments are restyled
        // in place.
        if (type.isSelect) {
            view.setBackgroundResource(selectImgYes());
            itemView.setTextColor(selectColorYes());
        } else {
            view.setBackgroundResource(selectImgNo());
            itemView.setTextColor(selectColorNo());
        }
    }


    @Override
    protected int selectImgYes() {
        return R.drawable.shape_green_bg_5;
    }

    @Override
    protected int selectImgNo() {
        return R.drawable.label_grey;
    }

    @Override
    protected int selectColorYes() {
        return getResources().getColor(R.color.colorWhite);
    }

    @Override
    protected int selectColorNo() {
        return Color.parseColor("#666666");
    }
}
