/*
 * Action bar for one order. The constructor inflates nine buttons and routes all their clicks to
 * onClick. setType shows only the buttons that fit an order status code, and onClick turns a tap
 * into a call on the OnOrderFunctionCallBack set by the owner. Until setType runs, the buttons
 * keep the visibility the layout gives them.
 */
package com.lc.qpshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.qpshop.R;

public class OrderFunctionBar extends LinearLayout implements View.OnClickListener {
    /**
     * One field per button; each is looked up once in the constructor, and after that only its
     * visibility changes.
     */
    private View fukuan,logistics, take, cancel,evaluate,pay,refundDetails;
    private View refund;
    private View poorGoods;

    public OrderFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_order_function_bar, this);
        fukuan = findViewById(R.id.order_fukuan);
        fukuan.setOnClickListener(this);
        cancel = findViewById(R.id.order_function_bar_cancel);
        cancel.setOnClickListener(this);
        logistics = findViewById(R.id.order_function_bar_logistics);
        logistics.setOnClickListener(this);
        refund = findViewById(R.id.order_function_bar_refund);
        refund.setOnClickListener(this);
        take = findViewById(R.id.order_function_bar_take);
        take.setOnClickListener(this);
        evaluate = findViewById(R.id.order_function_bar_evaluate);
        evaluate.setOnClickListener(this);
        pay = findViewById(R.id.order_function_bar_pay);
        pay.setOnClickListener(this);
        refundDetails = findViewById(R.id.order_function_bar_refund_details);
        refundDetails.setOnClickListener(this);
        poorGoods = findViewById(R.id.order_function_bar_poorGoods);
        poorGoods.setOnClickListener(this);
    }

    public void setType(String type) {
        // Hides all nine buttons first, so a bar reused for another order, such as a recycled list
        // row, keeps none left over from its last status; the switch then shows the set for this
        // code.
        cancel.setVisibility(GONE);
        logistics.setVisibility(GONE);
        refund.setVisibility(GONE);
        take.setVisibility(GONE);
        evaluate.setVisibility(GONE);
        pay.setVisibility(View.GONE);
        refundDetails.setVisibility(GONE);
        poorGoods.setVisibility(GONE);
        fukuan.setVisibility(GONE);
        // For example, "3" shows logistics, take and poorGoods, while "7", "8" and any unknown
        // code leave every button hidden. A null type throws NullPointerException, as any Java
        // switch on a null String does.
        switch (type) {
            case "1":
                //待付款
                pay.setVisibility(View.VISIBLE);
                break;
            case "2":
            // "2" and "9" share the same cancel-only set.
            case "9":
                //已付款
                cancel.setVisibility(VISIBLE);
                break;
            case "3":
                logistics.setVisibility(VISIBLE);
                take.setVisibility(VISIBLE);
                poorGoods.setVisibility(VISIBLE);
                break;
            case "4":
                logistics.setVisibility(VISIBLE);
                evaluate.setVisibility(VISIBLE);
                break;
            case "5":
                poorGoods.setVisibility(VISIBLE);
                break;
            case "7":
                break;
            case "8":
                break;
            case "99":
                //自提付款
                fukuan.setVisibility(VISIBLE);
                break;
            case "55":
                logistics.setVisibility(VISIBLE);
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown here, including a NullPointerException when no callback has been
        // set, is caught and dropped, so such a tap has no effect.
        try {
            switch (v.getId()) {
                case R.id.order_function_bar_cancel:
                    onOrderFunctionCallBack.onCancel();
                    break;
                case R.id.order_function_bar_refund:
                    onOrderFunctionCallBack.onRefund();
                    break;
                case R.id.order_function_bar_poorGoods:
                    onOrderFunctionCallBack.onPoorGoods();
                    break;
                case R.id.order_function_bar_logistics:
                    onOrderFunctionCallBack.onLogistics();
                    break;
                case R.id.order_function_bar_take:
                    onOrderFunctionCallBack.onTake();
                    break;
                case R.id.order_function_bar_evaluate:
                    onOrderFunctionCallBack.onEvaluate();
                    break;

                case R.id.order_function_bar_pay:
                    onOrderFunctionCallBack.onPay();
                    break;

                case R.id.order_function_bar_refund_details:
                    onOrderFunctionCallBack.onRefundDetails();
                    break;
                case R.id.order_fukuan:
                    onOrderFunctionCallBack.onFuKuan();
                    break;
                default:
                    break;
            }
        }catch (Exception e){}
    }

    private OnOrderFunctionCallBack onOrderFunctionCallBack;

    public void setOnOrderFunctionCallBack(OnOrderFunctionCallBack onOrderFunctionCallBack) {
        this.onOrderFunctionCallBack = onOrderFunctionCallBack;
    }

    /**
     * Receives one call per tap, chosen by the tapped button's id; only buttons that setType made
     * visible can be tapped, since GONE views take no clicks.
     */
    public interface OnOrderFunctionCallBack {

        //自提付款
        void onFuKuan();

        //取消订单
        void onCancel();

        //查看退款详情
        void onRefundDetails();

        //申请退款
        void onRefund();
        //查看物流
        void onLogistics();
        //确认收货
        void onTake();
        //对商品的评价
        void onEvaluate();
        //立即付款
        void onPay();
        //对售后的评价
        void onPoorGoods();
    }
}
