/*
 * Delivery-method chooser with two options, each selectable by its row or its image; a tap swaps
 * the chosen and unchosen images and sets expressid to "1" or "2". The constructor preselects an
 * option from the passed value, submit hands the current value to the abstract onSelect and closes
 * the dialog, and close only dismisses. Subclasses supply onSelect.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;

public abstract class PeiSongDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_1;
    private ImageView iv_2;

    private LinearLayout ll_kuaidi;
    private LinearLayout ll_tongcheng;
    private TextView tv_submit;
    private ImageView iv_close;

    private String expressid;


    public PeiSongDialog(Context context, String expressid) {
        super(context);
        setContentView(R.layout.dialog_peisong);

        this.expressid = expressid;

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        ll_kuaidi = (LinearLayout) findViewById(R.id.ll_kuaidi);
        ll_tongcheng = (LinearLayout) findViewById(R.id.ll_tongcheng);
        ll_kuaidi.setOnClickListener(this);
        ll_tongcheng.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


        // Only "1" preselects the ll_kuaidi option; any other value, e.g. "3", falls back to "2".
        // The passed value must be non-null, or equals throws.
        if (expressid.equals("1")) {
            onClick(iv_2);
        } else {

            onClick(iv_1);

        }


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_submit:
                // The constructor always runs one selection branch, so the value reported here is
                // always "1" or "2".
                onSelect(expressid);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // The images map crosswise: iv_1 (in row ll_tongcheng) stands for "2" and iv_2 (in row
            // ll_kuaidi) for "1". Swapping either the ids or the images alone would invert the
            // selection.
            case R.id.ll_tongcheng:
            case R.id.iv_1:
                iv_1.setBackgroundResource(R.mipmap.jhd_choose);
                iv_2.setBackgroundResource(R.mipmap.jhd_unchoose);
                expressid = "2";
                break;
            case R.id.ll_kuaidi:
            case R.id.iv_2:
                iv_1.setBackgroundResource(R.mipmap.jhd_unchoose);
                iv_2.setBackgroundResource(R.mipmap.jhd_choose);
                expressid = "1";
                break;

        }

    }


    /**
     * Receives "1" or "2" just before the dialog is dismissed.
     */
    public abstract void onSelect(String expressid);
}
