/*
 * Shows a consent dialog whose message contains two inline links that open an in-app web page,
 * plus cancel and agree buttons that hand control to the subclass. The constructor inflates the
 * layout and turns the HTML message into spans through getClickableHtml, which swaps each URLSpan
 * for a ClickableSpan built in setLinkClickable. It then wires both buttons. Each button runs its
 * abstract callback first and then dismisses the dialog.
 */
package com.lc.qpshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.WebActivity;

public abstract class TipsDialog extends BaseDialog {
    private TextView tv_name;
    /**
     * Kept so the link spans can start WebActivity after the constructor has returned.
     */
    private Context context;

    public TipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tips);
        this.context = context;
        tv_name = findViewById(R.id.tv_name);
        // The href values are not URLs but keys that the onClick in setLinkClickable compares by
        // exact string, so renaming a link here means changing those comparisons too.
        String content = "请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息并管理你的授权。你可阅读<font color='#E84C09'><a href='用户协议'>《用户协议》</a></font>和<font color='#E84C09'><a href='隐私协议'>《隐私协议》</a></font>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";
        tv_name.setText(Html.fromHtml(content));
        // 下面两行代码必须加，否则不能单独点击文字
        tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain Html.fromHtml text set above with a version whose links open
        // WebActivity instead of being dispatched as URLs.
        tv_name.setText(getClickableHtml(content));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass callback runs while the dialog is still showing, and dismiss comes
                // after it.
                oncancel();
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
                dismiss();
            }
        });
    }

    abstract public void oncancel();

    abstract public void onSubmit();

    /**
     * 去掉下划线，修改颜色，设置点击事件
     */
    private void setLinkClickable(final SpannableStringBuilder spannableStringBuilder, final URLSpan urlSpan) {
        // Start, end and flags are copied so the replacement span covers exactly the same
        // characters as the anchor, e.g. the six characters of 《用户协议》.
        int start = spannableStringBuilder.getSpanStart(urlSpan);
        int end = spannableStringBuilder.getSpanEnd(urlSpan);
        int flags = spannableStringBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                System.out.println(url);
                // Any href other than the two keys is ignored, and each key sends a different
                // "type" extra, "1" or "14", to WebActivity.
                if (url.equals("用户协议")) {
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("type", "1"));
                } else if (url.equals("隐私协议")) {
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("type", "14"));
                }
            }

            // Paints the link in the same orange as the font tag, without the underline that
            // ClickableSpan would draw by default.
            public void updateDrawState(TextPaint ds) {
                // 在这里可以修改颜色和样式
                ds.setColor(Color.parseColor("#E84C09"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
        // LinkMovementMethod clicks the first span it finds, so the URLSpan goes
        spannableStringBuilder.removeSpan(urlSpan);
    }

    /**
     * 去掉下划线，修改颜色
     */
    private CharSequence getClickableHtml(String htmlString) {
        Spanned spannedHtml = Html.fromHtml(htmlString);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // The array is a snapshot, so removing spans inside the loop does not disturb the
        // iteration, and a message with no anchors comes back with no clickable spans.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
