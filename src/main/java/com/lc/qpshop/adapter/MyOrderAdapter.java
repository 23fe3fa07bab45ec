/*
 * Renders orders flattened into three kinds of rows: a top row with the order number and a status
 * label, one goods row per product, and a bottom row with totals and an OrderFunctionBar. Goods
 * rows open OrderDetailsActivity for their order id. The bar's callbacks either start an activity
 * for the order or post a request. For cancel, receipt and payment posts, a success refreshes the
 * list through MyOrderActivity's static refreshListListener when it is set, and the reply's toast
 * is shown at the end. Each row item carries its own copy of the order id it acts on.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.EvaluateListActivity;
import com.lc.qpshop.activity.ImmediatePayActivity;
import com.lc.qpshop.activity.LookLogisticsActivity;
import com.lc.qpshop.activity.MyOrderActivity;
import com.lc.qpshop.activity.OrderDetailsActivity;
import com.lc.qpshop.activity.ReturnRequestActivity;
import com.lc.qpshop.conn.MyOrderGetGoodsPost;
import com.lc.qpshop.conn.MyOrderVerificationPost;
import com.lc.qpshop.conn.MyorderCancelgoodsPost;
import com.lc.qpshop.conn.OrderOffPayPost;
import com.lc.qpshop.dialog.RefundDialog;
import com.lc.qpshop.view.OrderFunctionBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class MyOrderAdapter extends AppRecyclerAdapter {

    public String status = "1";

    public MyOrderAdapter(Object object) {
        super(object);
        addItemHolder(OrderTopItem.class, OrderTopView.class);
        addItemHolder(OrderGoodItem.class, OrderGoodView.class);
        addItemHolder(OrderBottomItem.class, OrderBottomView.class);
    }

    public void setStatus(String status){
        this.status = status;
    }

    //订单上面部分的实体类
    public static class OrderTopItem extends AppRecyclerAdapter.Item {
        /**
         * ordernum is shown after 订单编号：, and state is a numeric code held as a string.
         */
        public String ordernum;
        public String state;
    }

    //订单上面部分的View
    public static class OrderTopView extends AppRecyclerAdapter.ViewHolder<OrderTopItem> {

        @BoundView(R.id.tv_ordernum)
        private TextView tv_ordernum;
        @BoundView(R.id.tv_state)
        private TextView tv_state;

        public OrderTopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_top;
        }

        @Override
        public void load(int position, OrderTopItem item) {
            tv_ordernum.setText("订单编号：" + item.ordernum);
            // Codes 1 to 8 each have their own label. 9 reuses the 待发货 label of 2, 99 the 待支付
            // label of 1, and 55 the 已完成 label of 5. A null state throws, and an unknown code
            // leaves tv_state with whatever a reused holder last showed.
            if (item.state.equals("1")) {   //待支付
                tv_state.setText("待支付");
            }else if (item.state.equals("2")) {  //待发货
                tv_state.setText("待发货");
            }else if (item.state.equals("3")) {   //待收货
                tv_state.setText("待收货");
            }else if (item.state.equals("4")) {   //待评价
                tv_state.setText("待评价");
            }else if (item.state.equals("5")) {   //已完成
                tv_state.setText("已完成");
            }else if (item.state.equals("6")) {  //退货中
                tv_state.setText("退货中");
            }else if (item.state.equals("7")) { //已退货
                tv_state.setText("已退货");
            }else if (item.state.equals("8")) {   //已取消
                tv_state.setText("已取消");
            }else if (item.state.equals("9")) {
                tv_state.setText("待发货");
            }else if (item.state.equals("99")){
                tv_state.setText("待支付");
            }else if (item.state.equals("55")){
                tv_state.setText("已完成");
            }
        }
    }

    //订单商品部分的实体类
    public static class OrderGoodItem extends AppRecyclerAdapter.Item {
        public String picUrl;
        public String num;
        public String title;
        public String size;
        public String money;
        public String orderid;
    }

    //订单商品部分的View
    public static class OrderGoodView extends AppRecyclerAdapter.ViewHolder<OrderGoodItem> {

        @BoundView(R.id.iv_photo)
        private ImageView iv_photo;
        @BoundView(R.id.tv_title)
        private TextView tv_title;
        @BoundView(R.id.tv_size)
        private TextView tv_size;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_num)
        private TextView tv_num;
        @BoundView(R.id.ll)
        private LinearLayout ll;

        public OrderGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_goods;
        }

        @Override
        public void load(int position, final OrderGoodItem item) {
            // picUrl is a relative path appended to the admin host, with R.mipmap.zhan1 passed as
            // the extra image argument.
            GlideLoader.getInstance().get(context, "http://admin.shop.example/" + item.picUrl, iv_photo, R.mipmap.zhan1);
            tv_title.setText(item.title);
            tv_money.setText("￥" + item.money);
            // For example, num "2" shows as X2 and size "L" as 尺寸：L.
            tv_num.setText("X" + item.num);
            tv_size.setText("尺寸：" + item.size);

            // Every goods row of one order opens the same detail screen, keyed by the orderid
            // copied into each goods item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,OrderDetailsActivity.class).putExtra("orderid",item.orderid));
                }
            });
        }
    }

    //订单底部部分的实体类
    public static class OrderBottomItem extends AppRecyclerAdapter.Item {
        public String totalnums;
        public String totalprice;
        public String orderid;
        public String state;
    }

    //订单底部部分的View
    public static class OrderBottomView extends AppRecyclerAdapter.ViewHolder<OrderBottomItem> {

        @BoundView(R.id.tv_con)
        private TextView tv_con;
        @BoundView(R.id.my_order_bottom_function)
        private OrderFunctionBar orderFunctionBar;

        public OrderBottomView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_order_bottom;
        }

        @Override
        public void load(int position, final OrderBottomItem item) {
            // For totalnums "3" and totalprice "99.00" this reads 共计3件商品合计：￥99.00.
            tv_con.setText("共计" + item.totalnums + "件商品合计：￥" + item.totalprice);
            // The bar gets the raw state code to choose its buttons. It is hidden only for state
            // "5", so "55" orders still show it.
            orderFunctionBar.setType(item.state);
            orderFunctionBar.setVisibility(item.state.equals("5") ? View.GONE : View.VISIBLE);
            // A new callback is installed on each bind so that every action targets the orderid of
            // the row now bound.
            orderFunctionBar.setOnOrderFunctionCallBack(new OrderFunctionBar.OnOrderFunctionCallBack() {
                @Override
                public void onPay() {   //立即支付
                    context.startActivity(new Intent(context, ImmediatePayActivity.class).putExtra("orderid", item.orderid));
                }

                @Override
                public void onCancel() {    //申请取消
                    // On success the order list is refreshed through MyOrderActivity's static
                    // listener if one is registered; onEnd then shows the toast it receives.
                    new MyorderCancelgoodsPost(item.orderid,new AsyCallBack(){
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            if (MyOrderActivity.refreshListListener != null) {
                                MyOrderActivity.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                }

                @Override
                public void onRefund() {    //申请退款

                }

                @Override
                public void onLogistics() { //查看物流
                    context.startActivity(new Intent(context, LookLogisticsActivity.class).putExtra("orderid", item.orderid));
                }

                @Override
                public void onEvaluate() {  //评价
                    context.startActivity(new Intent(context, EvaluateListActivity.class).putExtra("orderid", item.orderid));
                }

                @Override
                public void onRefundDetails() { //退款详情

                }

                @Override
                public void onTake() {  //确认收货
                    // Confirming receipt follows the same steps as cancelling: refresh on success
                    // when the listener is set, and show the toast from onEnd.
                    new MyOrderGetGoodsPost(item.orderid, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            if (MyOrderActivity.refreshListListener != null) {
                                MyOrderActivity.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                }

                @Override
                public void onFuKuan() {
                    // The second argument "3" is the same for every order. Result handling matches
                    // cancel and confirm receipt.
                    new OrderOffPayPost(item.orderid, "3", new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            if (MyOrderActivity.refreshListListener != null) {
                                MyOrderActivity.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                        }
                    }).execute();
                }

                @Override
                public void onPoorGoods() {
                    // This request carries no order id. When the reply's isretreat is "0", a
                    // RefundDialog is shown with web_retreat; any other value opens
                    // ReturnRequestActivity for this row's order. A null isretreat throws, and no
                    // toast or list refresh happens here.
                    new MyOrderVerificationPost(new AsyCallBack<MyOrderVerificationPost.Info>(){
                        @Override
                        public void onSuccess(String toast, int type, MyOrderVerificationPost.Info info) throws Exception {
                            if (info.isretreat.equals("0")){
                                new RefundDialog(context,info.web_retreat).show();
                            }else {
                                context.startActivity(new Intent(context, ReturnRequestActivity.class).putExtra("orderid", item.orderid));
                            }
                        }
                    }).execute();
                }
            });

            // An empty listener is set on the whole bottom row, so tapping outside the bar does
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
