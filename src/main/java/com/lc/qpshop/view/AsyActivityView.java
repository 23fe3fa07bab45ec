/*
 * Supplies the three state views that the AsyViewDefault base class shows for an activity: a
 * tap-to-retry view, a loading view, and an empty view whose image and text callers can change.
 * @AsyView(upload = false) is passed to the base class as given. When onCreateNothing builds the
 * empty view, it stores that view's ImageView and TextView in fields, and setIvId and setTvText
 * write to them.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.qpshop.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.view.asy.AsyView;
import com.fenrilio.helper.view.asy.AsyViewDefault;

@AsyView(upload = false)
public class AsyActivityView extends AsyViewDefault {

    public AsyActivityView(Context c, AttributeSet t) {
        super(c, t);
    }

    @Override
    protected ViewGroup onCreateRefresh(LayoutInflater layoutInflater) {
        // Tapping anywhere on this view calls the base class's refresh().
        View view = View.inflate(getContext(), R.layout.no_http, null);
        // Every state view fills the whole container.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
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
        // Unlike the other two state views, this one is not passed through loadViewGroup; Glide
        // puts the loading drawable into load_image.
        View view = layoutInflater.inflate(R.layout.dialog_loading, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ImageView imageView = (ImageView) view.findViewById(R.id.load_image);
        Glide.with(getContext()).load(R.drawable.loading).into(imageView);
        return (ViewGroup) view;
    }

    @Override
    protected ViewGroup onCreateNothing(LayoutInflater layoutInflater) {
        View view = View.inflate(getContext(), R.layout.empty_http, null);
        // These two references are the only link to the empty view's content, and they stay null
        // until the base class calls this method.
        iv = (ImageView) view.findViewById(R.id.empty_iv);
        tv = (TextView) view.findViewById(R.id.empty_tv);

        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return (ViewGroup) view;
    }

    private ImageView iv;

    public void setIvId(int ivId) {
        // If onCreateNothing has not run yet, iv is null and the resource id is dropped, not kept
        // for later, so the empty view then shows its layout's own image.
        if (iv != null) iv.setImageResource(ivId);
    }

    private TextView tv;

    public void setTvText(String s) {
        if(tv != null) tv.setText(s);
    }

}
