/*
 * Shows one ordered product, lets the user pick a rating and write a comment, then posts the
 * evaluation. The product image, title and price come from intent extras; the goods, order and
 * size ids are read from the intent only at submit time. Each rating tap runs onClick, which greys
 * all three tabs, highlights the chosen one and stores its code in typeid. After a successful
 * post, the refresh listeners on the evaluate list, order list and order details screens are
 * called when set, and this screen closes.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.MyOrderEvaluateGoodsPost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class GoodEvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.ll_good)
    private LinearLayout ll_good;
    @BoundView(isClick = true, value = R.id.ll_notbad)
    private LinearLayout ll_notbad;
    @BoundView(isClick = true, value = R.id.ll_bad)
    private LinearLayout ll_bad;
    @BoundView(R.id.image)
    private ImageView image;
    @BoundView(R.id.et_content)
    private EditText et_content;
    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_money)
    private TextView tv_money;
    @BoundView(R.id.tv_confirm)
    private TextView tv_confirm;
    /**
     * Holds "1", "2" or "3" for good, not bad and bad; onCreate selects good, so it is never empty
     * when submitting.
     */
    private String typeid = "";
    private MyOrderEvaluateGoodsPost evaluateGoodsPost = new MyOrderEvaluateGoodsPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            super.onSuccess(toast, type, data);

            // Each listener is null-checked, so only the screens that set one are refreshed.
            if (EvaluateListActivity.refreshListListener != null) {
                EvaluateListActivity.refreshListListener.refresh();
            }

            if (MyOrderActivity.refreshListListener != null) {
                MyOrderActivity.refreshListListener.refresh();
            }
            if (OrderDetailsActivity.refreshListListener != null) {
                OrderDetailsActivity.refreshListListener.refresh();
            }


            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the server's message once the request ends.
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_evaluate);
        setTitleName("发表评价");
        onClick(ll_good);
        // The url extra is a relative path joined to a fixed server base; zhan1 is the placeholder
        // image.
        GlideLoader.getInstance().get(context, "http://admin.shop.example/" + getIntent().getStringExtra("url"), image,
                R.mipmap.zhan1
        );
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_money.setText("￥" + getIntent().getStringExtra("money"));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means whitespace-only text is rejected like empty text.
                if (et_content.getText().toString().trim().equals("")) {
                    UtilToast.show("请填写评价");
                } else {
                    evaluateGoodsPost.typeid = typeid;
                    evaluateGoodsPost.gid = getIntent().getStringExtra("gid");
                    evaluateGoodsPost.orderid = getIntent().getStringExtra("orderid");
                    evaluateGoodsPost.content = et_content.getText().toString().trim();
                    evaluateGoodsPost.sizeid = getIntent().getStringExtra("sizeid");
                    evaluateGoodsPost.execute();
                }
            }
        });

    }


    // resets all rating tabs, then highlights the chosen one
    @Override
    public void onClick(View v) {
        checkTab(ll_good, R.mipmap.good1, getResources().getColor(R.color.s9a));
        checkTab(ll_notbad, R.mipmap.notbad1, getResources().getColor(R.color.s9a));
        checkTab(ll_bad, R.mipmap.bad1, getResources().getColor(R.color.s9a));
        // An id matching none of the cases leaves all tabs grey and keeps the previous typeid.
        switch (v.getId()) {
            case R.id.ll_notbad:
                typeid = "2";
                checkTab(ll_notbad, R.mipmap.notbad, getResources().getColor(R.color.c_orange));
                break;
            case R.id.ll_good:
                typeid = "1";
                checkTab(ll_good, R.mipmap.good, getResources().getColor(R.color.c_orange));
                break;
            case R.id.ll_bad:
                typeid = "3";
                checkTab(ll_bad, R.mipmap.bad, getResources().getColor(R.color.c_orange));
                break;
        }

    }

    /**
     * Expects the layout's first child to be an ImageView and its second a TextView; any other
     * order makes the casts fail.
     */
    private void checkTab(LinearLayout linearLayout, int imageResource, int color) {
        ((ImageView) linearLayout.getChildAt(0)).setImageResource(imageResource);
        ((TextView) linearLayout.getChildAt(1)).setTextColor(color);
    }
}
