// Stand-in for the TagTextView library (com.xiaozhiguang.views), which no registry here serves: a TextView that shows an image tag before its text.
package com.xiaozhiguang.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TagTextView extends TextView {

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable resId, widthDp x heightDp, in front of text.
     */
    public void setTagImageStart(Context context, int resId, String text, int widthDp, int heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, (int) (widthDp * density), (int) (heightDp * density));
        SpannableString spannable = new SpannableString(" " + text);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannable);
    }
}
