/*
 * Supplies the state views that AsyViewDefault shows inside a fragment: a retry view that calls
 * refresh() when tapped, a loading view that shows the loading drawable through Glide, and an
 * empty view built in code rather than from a layout. The first two are built the same way as in
 * AsyActivityView. The empty view here carries a fixed message and has no setters to change it.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.qpshop.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.view.asy.AsyViewDefault;

public class AsyFragmentView extends AsyViewDefault {
    public AsyFragmentView(Context c, AttributeSet t) {
        super(c, t);
    }

    @Override
    protected ViewGroup onCreateRefresh(LayoutInflater layoutInflater) {
        View view = View.inflate(getContext(), R.layout.no_http, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The whole no_http view is the click target, so a tap anywhere on it retries.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return (ViewGroup) view;
    }

    @Override
    protected ViewGroup onCreateUpload(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.dialog_loading, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ImageView imageView = (ImageView) view.findViewById(R.id.load_image);
        Glide.with(getContext()).load(R.drawable.loading).into(imageView);
        return (ViewGroup) view;
    }

    @Override
    protected ViewGroup onCreateNothing(LayoutInflater layoutInflater) {
        // The message text is fixed and centred, and its size of 24 goes through loadViewSize
        // instead of a raw setTextSize.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("暂无数据");
        textView.setTextColor(getResources().getColor(R.color.s21));
        ScaleScreenHelperFactory.getInstance().loadViewSize(textView, 24);

        // A white, full-size RelativeLayout wraps the text because the method must return a
        // ViewGroup, and a TextView is not one.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        relativeLayout.setGravity(Gravity.CENTER);
        relativeLayout.addView(textView);
        return relativeLayout;
    }

}
