/*
 * Shows one product's details screen for the "gid" passed in the intent: onCreate sets up the
 * WebView and sends the goods info request, and its success callback fills the views and stores
 * the reply in mInfo. The add, size, buy, cart and collection actions ask for a login first,
 * detected by an empty stored user id. Adding to the cart and buying now share one lazily built
 * dialog, and the type field tells its action button which path to take. The fields size_id,
 * sizeid and iscollect are state shared between the info callback, the label clicks and the
 * buttons. Another screen can reload the page through the static refreshListListener while this
 * screen is open.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.bean.LabelBean;
import com.lc.qpshop.conn.CollectDeletePost;
import com.lc.qpshop.conn.CollectInsertPost;
import com.lc.qpshop.conn.GoodsInfoPost;
import com.lc.qpshop.conn.OrderIsStockPost;
import com.lc.qpshop.conn.ShopcarCreatePost;
import com.lc.qpshop.dialog.CallPhoneDialog;
import com.lc.qpshop.fragment.CollectGoodFragment;
import com.lc.qpshop.fragment.ShoppingCartFragment;
import com.lc.qpshop.recycler.item.GoodItem;
import com.lc.qpshop.view.GoodAdvertView;
import com.lc.qpshop.view.GoodsDialog;
import com.lc.qpshop.view.ShuXingLayout;
import com.lc.qpshop.view.ShuXingView;
import com.lc.qpshop.view.XCFlowLayout;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.pager.Carousel;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_postway)
    private TextView tv_postway;
    @BoundView(R.id.tv_postprice)
    private TextView tv_postprice;
    @BoundView(R.id.tv_saleprice)
    private TextView tv_saleprice;
    @BoundView(R.id.tv_num)
    private TextView tv_nums;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.tv_con)
    private TextView tv_con;
    @BoundView(R.id.image)
    private ImageView image;
    @BoundView(R.id.good_details_good_advert)
    private GoodAdvertView goodAdvertView;

    @BoundView(R.id.tv_salesvolume)
    private TextView tv_salesvolume;
    @BoundView(value = R.id.ll_size, isClick = true)
    private LinearLayout ll_size;
    @BoundView(value = R.id.ll_kefu, isClick = true)
    private LinearLayout ll_kefu;
    @BoundView(value = R.id.rl_car, isClick = true)
    private RelativeLayout rl_car;
    @BoundView(value = R.id.ll_collection, isClick = true)
    private LinearLayout ll_collection;
    @BoundView(value = R.id.tv_go_pay, isClick = true)
    private TextView tv_go_pay;
    @BoundView(value = R.id.tv_add, isClick = true)
    private TextView tv_add;
    @BoundView(R.id.flowlayout)
    private XCFlowLayout flowlayout;
    @BoundView(value = R.id.ll_evalution, isClick = true)
    private LinearLayout ll_evalution;
    @BoundView(value = R.id.ll_go_evalution, isClick = true)
    private LinearLayout ll_go_evalution;
    @BoundView(R.id.webView)
    private WebView webView;

    /**
     * Created on the first showGoodType call and reused afterwards, so the chosen count and size
     * survive closing and reopening the dialog.
     */
    GoodsDialog dialog_goodtype;
    private ShuXingView shuXingView;
    private TextView tv_vip_price, tv_good_name, tv_num, tv_dialog_addshopcar, tv_dialog_buynow;
    private RelativeLayout re_subtraction, re_add;
    private View view_goodtype;
    private ImageView img_dismiss, img_pic;
    /**
     * Holds "-100" when the goods have no size labels and "100" when they do; the dialog's action
     * button reads it to decide whether a size must be chosen.
     */
    private String size_id = "-100";
    /**
     * Title of the label the user last picked, either in the flow layout or in the dialog; empty
     * means nothing is picked yet.
     */
    private String sizeid = "";
    /**
     * Mirrors the server's collected flag: "0" means not collected. Any other value, including the
     * empty start value before the info arrives, sends a click to the delete request.
     */
    private String iscollect = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_details);
        this.setTitleName("商品详情");
        initWebView();
        // The same intent "gid" is read again for every later request, so the screen always works
        // on the goods it was opened with.
        goodsInfoPost.gid = getIntent().getStringExtra("gid");
        goodsInfoPost.execute();
        goodAdvertView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<GoodsInfoPost.ImgList>() {
            @Override
            public void onCarouselItemClick(GoodsInfoPost.ImgList goodsAttr) throws Exception {
                // Opens the photo viewer at the clicked image, with mList holding every carousel
                // image path in carousel order.
                startActivity(new Intent(context, PhotoActivity.class).putExtra("position", goodsAttr.position).putStringArrayListExtra("list", mList));

            }
        });
        // The listener captures this activity, and the static field is overwritten by each
        // onCreate and cleared by onDestroy, so a refresh from another screen reloads the most
        // recently created instance while it is open.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                // Re-sends the same request object, so its success callback rebuilds every view,
                // including the collected state and the cart count.
                goodsInfoPost.gid = getIntent().getStringExtra("gid");
                goodsInfoPost.execute();
            }
        };
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
    }

    /**
     * Inner and non-static, so each instance is tied to the activity that created it.
     */
    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    /**
     * Only one screen can be registered at a time: each onCreate overwrites it and onDestroy
     * clears it.
     */
    public static RefreshListListener refreshListListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed goods screen must not stay reachable through its listener.
        refreshListListener = null;
    }

    /**
     * Stays null until the goods info request succeeds; customer service and showGoodType wait
     * for it.
     */
    private GoodsInfoPost.Info mInfo;
    /**
     * Not read by the code in this class.
     */
    private int num;

    @Override
    public void onClick(View v) {
        // Handles clicks from the bound views and from the dialog views registered in
        // showGoodType, which share this one listener.
        switch (v.getId()) {
            case R.id.ll_go_evalution:
                // Passes the evaluation count from the loaded info along with the gid, so it reads
                // mInfo and depends on the info having arrived.
                startActivity(new Intent(context, AllEvaluationActivity.class).putExtra("gid", getIntent().getStringExtra("gid")).putExtra("num", mInfo.evaluatecount));
                break;
            case R.id.tv_add:
            // The add button and the size row both open the dialog in add-to-cart mode.
            case R.id.ll_size:
                if (BaseApplication.BasePreferences.readUserId().equals("")) {
                    UtilToast.show("请先登录账号");
                } else {
                    type=1;
                    showGoodType(type);
                }

                break;
            case R.id.rl_car:
                if (BaseApplication.BasePreferences.readUserId().equals("")) {
                    UtilToast.show("请先登录账号");
                } else {
                    context.startActivity(new Intent(context, ShoppingCartActivity.class));
                }
                break;
            case R.id.ll_kefu:
                // Until the goods info has come there is no number to call.
                if (mInfo == null || TextUtils.isEmpty(mInfo.kftel)) {
                    UtilToast.show("暂无客服");
                } else {
                    new CallPhoneDialog(context, mInfo.kftel).show();
                }

                break;
            case R.id.ll_collection:
                if (BaseApplication.BasePreferences.readUserId().equals("")) {
                    UtilToast.show("请先登录账号");
                } else {
                    // The click sends the request that inverts the current state. The icon, label
                    // and flag change only after that request succeeds.
                    if (iscollect.equals("0")) {
                        new CollectInsertPost(getIntent().getStringExtra("gid"), "2", new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                iscollect = "1";
                                ((ImageView) ll_collection.getChildAt(0)).setBackgroundResource(R.mipmap.collect);
                                ((TextView) ll_collection.getChildAt(1)).setText("已收藏");
                                // The collected-goods list is refreshed only if that fragment is
                                // alive and has registered its listener.
                                if (CollectGoodFragment.refreshListListener != null) {
                                    CollectGoodFragment.refreshListListener.refresh();
                                }
                            }
                        }).execute();
                    } else {
                        new CollectDeletePost("0", getIntent().getStringExtra("gid"), new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                iscollect = "0";
                                ((ImageView) ll_collection.getChildAt(0)).setBackgroundResource(R.mipmap.spxq_collect);
                                ((TextView) ll_collection.getChildAt(1)).setText("收藏");
                                if (CollectGoodFragment.refreshListListener != null) {
                                    CollectGoodFragment.refreshListListener.refresh();
                                }
                            }
                        }).execute();
                    }
                }

                break;
            case R.id.tv_go_pay:
                if (BaseApplication.BasePreferences.readUserId().equals("")) {
                    UtilToast.show("请先登录账号");
                } else {
                    // Buy-now mode reuses the same dialog and button as add-to-cart; only type
                    // differs.
                    type = 2;
                    showGoodType(type);
                }
                break;
            case R.id.img_dismiss:
                dialog_goodtype.dismiss();
                break;
            case R.id.re_subtraction:
                // Keeps the count at 1 or more: at 2 it becomes 1, and at 1 the click does
                // nothing.
                if (Integer.valueOf(tv_num.getText().toString()) != 1) {
                    tv_num.setText("" + (Integer.valueOf(tv_num.getText().toString()) - 1));
                }
                break;
            case R.id.re_add:
                // Asks the server whether stock covers the current count plus one, for example 3
                // shown and 4 requested; only onSuccess shows the count it confirmed, and onEnd
                // shows the server message either way.
                final String nums = "" + (Integer.valueOf(tv_num.getText().toString()) + 1);
                new OrderIsStockPost(getIntent().getStringExtra("gid"), nums, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        tv_num.setText(nums);
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        UtilToast.show(toast);
                    }
                }).execute();
                break;
            case R.id.tv_dialog_addshopcar:
                // When there are no size labels, no size check is made and an empty size id goes
                // to the cart request. Otherwise a label must have been picked first.
                if (size_id.equals("-100")) {
                    if (type == 1) {
                        shopcarCreatePost.id = "";
                        shopcarCreatePost.nums = tv_num.getText().toString();
                        shopcarCreatePost.sizeid = "";
                        shopcarCreatePost.gid = getIntent().getStringExtra("gid");
                        shopcarCreatePost.execute();
                    } else {
                        dialog_goodtype.dismiss();
                        // Buying skips the cart: it closes the dialog and passes the count, size,
                        // gid as "ids" and a fixed "cartypeid" of "2" to the order screen.
                        startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("nums", tv_num.getText().toString()).putExtra("sizeid", sizeid).putExtra("ids", getIntent().getStringExtra("gid")).putExtra("cartypeid","2"));
                    }
                } else {
                    // Only reached for goods that have sizes. An empty sizeid stops both paths
                    // with a prompt to choose an attribute.
                    if (TextUtils.isEmpty(sizeid)) {
                        UtilToast.show("请选择商品属性");
                    } else {
                        if (type == 1) {
                            shopcarCreatePost.id = "";
                            shopcarCreatePost.nums = tv_num.getText().toString();
                            shopcarCreatePost.sizeid = sizeid;
                            shopcarCreatePost.gid = getIntent().getStringExtra("gid");
                            shopcarCreatePost.execute();
                        } else {
                            dialog_goodtype.dismiss();
                            startActivity(new Intent(context, ConfirmOrderActivity.class).putExtra("nums", tv_num.getText().toString()).putExtra("sizeid", sizeid).putExtra("ids", getIntent().getStringExtra("gid")).putExtra("cartypeid","2"));
                        }
                    }
                }

                break;
        }
    }

    private GoodItem goodItem = new GoodItem();
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * One request object is shared by every add-to-cart click, and its fields are overwritten
     * right before each execute.
     */
    private ShopcarCreatePost shopcarCreatePost = new ShopcarCreatePost("", "", "", "", new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // Adds the sent count to the stored cart total as integers, for example 2 sent with 3
            // stored gives "5". That total is then shown on the cart badge.
            mInfo.shopcarnums = Integer.parseInt(shopcarCreatePost.nums) + Integer.parseInt(mInfo.shopcarnums) + "";
            ((TextView) rl_car.getChildAt(1)).setText(mInfo.shopcarnums);
            dialog_goodtype.dismiss();
            // The cart fragment's callback may not be reachable. Any exception from the lookup or
            // from the refresh is swallowed, so the badge update and dialog dismissal above still
            // stand.
            try {
                ((ShoppingCartFragment.CarCallBack) getAppCallBack(ShoppingCartFragment.class)).onRefresh("");
            } catch (Exception e) {

            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Shows the server message whether the request succeeded or not.
            UtilToast.show(toast);
        }
    });
    /**
     * The type parameter only picks the action button's text. Which action the button runs is read
     * later from the type field.
     */
    private void showGoodType(final int type) {
        // The dialog is built from the goods info, so it waits until that has come.
        if (mInfo == null) {
            return;
        }
        // The first call inflates the dialog, scales it, finds its views and wires every click to
        // this activity's onClick. It also fills in the name, price and picture from goodItem, so
        // those reflect the info loaded at that moment.
        if (dialog_goodtype == null) {
            dialog_goodtype = new GoodsDialog(context);
            view_goodtype = LayoutInflater.from(context).inflate(R.layout.dialog_goodtype, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_goodtype);

            dialog_goodtype.setContentView(view_goodtype);
            tv_num = (TextView) view_goodtype.findViewById(R.id.tv_num);
            tv_dialog_addshopcar = (TextView) view_goodtype.findViewById(R.id.tv_dialog_addshopcar);
            tv_dialog_buynow = (TextView) view_goodtype.findViewById(R.id.tv_dialog_buynow);
            tv_vip_price = (TextView) view_goodtype.findViewById(R.id.tv_vip_price);
            tv_good_name = (TextView) view_goodtype.findViewById(R.id.tv_good_name);
            img_dismiss = (ImageView) view_goodtype.findViewById(R.id.img_dismiss);
            img_pic = (ImageView) view_goodtype.findViewById(R.id.img_pic);
            shuXingView = (ShuXingView) view_goodtype.findViewById(R.id.sx);
            re_subtraction = (RelativeLayout) view_goodtype.findViewById(R.id.re_subtraction);
            re_add = (RelativeLayout) view_goodtype.findViewById(R.id.re_add);
            img_dismiss.setOnClickListener(this);
            tv_dialog_addshopcar.setOnClickListener(this);
            tv_dialog_buynow.setOnClickListener(this);
            re_subtraction.setOnClickListener(this);
            re_add.setOnClickListener(this);
            tv_good_name.setText(goodItem.title);
            tv_vip_price.setText(goodItem.price);
            GlideLoader.getInstance().get(context, goodItem.thumb_img, img_pic, R.mipmap.zhan1);
            if (type == 1) {
                // A user type of "1" gets the shopping-cart wording, and every other user type
                // gets the purchase-list wording.
                if (mInfo.usertypeid.equals("1")) {
                    tv_dialog_addshopcar.setText("加入购物车");
                } else {
                    tv_dialog_addshopcar.setText("加入进货单");
                }
            } else if (type == 2) {
                tv_dialog_addshopcar.setText("立即购买");
            }
            // Gets the same list object that the flow layout shows. A selection made in either
            // place sets isSelect on the shared LabelBean objects.
            shuXingView.setItemlist(mInfo.sizeList);
            shuXingView.setOnItemClickListener(new ShuXingLayout.OnItemClickListener<LabelBean>() {
                @Override
                public void onItemClick(View v, boolean isClick, LabelBean goodsAttr) {
                    // Clears every label's isSelect flag before marking the clicked one, so at
                    // most one label is selected at a time.
                    for (int i = 0; i < mInfo.sizeList.size(); i++) {
                        mInfo.sizeList.get(i).isSelect = false;
                    }
                    goodsAttr.isSelect = true;
                    sizeid = goodsAttr.title;
                }
            });
        } else {
            // Later calls only change the button text for the new mode. The count, picture and
            // selection are left as they were.
            if (type == 1) {
                if (mInfo.usertypeid.equals("1")) {
                    tv_dialog_addshopcar.setText("加入购物车");
                } else {
                    tv_dialog_addshopcar.setText("加入进货单");
                }
            } else if (type == 2) {
                tv_dialog_addshopcar.setText("立即购买");
            }
        }

        dialog_goodtype.show();
    }


    /**
     * The success callback stores the reply as mInfo and then fills every part of the screen. A
     * refresh re-runs all of this.
     */
    private GoodsInfoPost goodsInfoPost = new GoodsInfoPost(new AsyCallBack<GoodsInfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GoodsInfoPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            mInfo = info;
            // With no images, the carousel is hidden instead of showing an empty pager.
            if (info.mList.size() == 0) {
                goodAdvertView.setVisibility(View.GONE);
            } else {
                goodAdvertView.setVisibility(View.VISIBLE);
                goodAdvertView.setItemList(info.mList);
            }
            // Logged-out users see a members-only price notice instead of the price.
            if (BaseApplication.BasePreferences.readUserId().equals("")) {
                tv_saleprice.setText("价格：会员可见");
            } else {
                tv_saleprice.setText("￥" + info.saleprice);
            }
            goodItem.price = info.saleprice;
            goodItem.title = info.title;
            // The relative picture path is prefixed with the server base to make the dialog
            // thumbnail URL.
            goodItem.thumb_img = "http://admin.shop.example/" + info.picurl;
            // Cleared first so a refresh replaces the image paths instead of appending a second
            // copy.
            mList.clear();
            for (int i = 0; i < mInfo.mList.size(); i++) {
                mList.add(mInfo.mList.get(i).img);
            }
            // Empty fields fall back to a default: a sales count of 0, a shipping fee of 0, and a
            // placeholder for the origin and the shipping method.
            tv_salesvolume.setText(TextUtils.isEmpty(info.salesvolume) ? "销量：0" : "销量：" + info.salesvolume);
            tv_title.setText(info.title);
            tv_address.setText(TextUtils.isEmpty(info.postland) ? "无" : info.postland);
            tv_postprice.setText(TextUtils.isEmpty(info.postprice) ? "快递：0元" : "快递：" + info.postprice + "元");
            tv_postway.setText(TextUtils.isEmpty(info.postway) ? "无" : info.postway);
            // Records whether the goods have sizes, which the dialog button checks before adding
            // or buying.
            if (info.sizeList.size() == 0) {
                size_id = "-100";
            } else {
                size_id = "100";
            }
            DisplayLabel(flowlayout, info.sizeList);
            // An evaluation count of "0" hides the evaluation block. Otherwise it shows the count,
            // the first reviewer's text and name, and the reviewer's avatar.
            if (info.evaluatecount.equals("0")) {
                ll_evalution.setVisibility(View.GONE);
            } else {
                ll_evalution.setVisibility(View.VISIBLE);
                tv_nums.setText("评论（" + info.evaluatecount + "）");
                tv_con.setText(info.content);
                tv_name.setText(info.username);
                GlideLoader.getInstance().get(context, "http://admin.shop.example/" + info.userpicurl, image);
            }
            // Syncs the local flag and the collection icon with the server's value. The "0" case
            // shows the uncollected icon.
            iscollect = info.iscollect;
            if (info.iscollect.equals("0")) {
                ((ImageView) ll_collection.getChildAt(0)).setBackgroundResource(R.mipmap.spxq_collect);
                ((TextView) ll_collection.getChildAt(1)).setText("收藏");
            } else {
                ((ImageView) ll_collection.getChildAt(0)).setBackgroundResource(R.mipmap.collect);
                ((TextView) ll_collection.getChildAt(1)).setText("已收藏");
            }
            ((TextView) rl_car.getChildAt(1)).setText(info.shopcarnums);
            // Same rule as in the dialog: user type "1" gets the cart wording on the add button.
            if (info.usertypeid.equals("1")) {
                tv_add.setText("加入购物车");
            } else {
                tv_add.setText("加入进货单");
            }

            // Loads the detail web page for this gid and the current user id through Http.server.
            // An empty user id when logged out is still appended.
            webView.loadUrl(Http.server("http://admin.shop.example/home/goods/infoweba?gid=" + getIntent().getStringExtra("gid") + "&uid=" + BaseApplication.BasePreferences.readUserId()));
        }
    });

    /**
     * Set to 1 for add-to-cart and 2 for buy-now just before the dialog opens, and read when the
     * dialog's action button is clicked.
     */
    private int type;

    /**
     * Adds one TextView per label to the flow layout, coloured from isSelect. A click picks that
     * size and builds the labels again.
     */
    private void DisplayLabel(XCFlowLayout xcFlowLayout, final List<LabelBean> mList) {
        // One margin object is shared by every label view added in this pass.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(29, 10, 0, 0);
        // Removes the old label views first, so each rebuild after a click replaces the labels
        // instead of adding to them.
        xcFlowLayout.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final LabelBean label = mList.get(i);
            TextView tv = new TextView(context);
            tv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//显示View的布局参数,这里使用wrap_content
            tv.setText(label.title);
            tv.setPadding(27, 10, 27, 10);
            tv.setSingleLine();
            tv.setTextColor(Color.parseColor("#767676"));
            // Scales the text size for the screen, and the call is made after the grey default
            // colour is set.
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeightSize(tv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 23);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.label_grey);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same single-selection rule as the dialog: clear all labels, mark this one,
                    // and store its title in sizeid. For labels A, B and C, clicking B leaves only
                    // B selected and sets sizeid to "B".
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isSelect = false;
                    }
                    label.isSelect = true;
                    sizeid = label.title;
                    // Rebuilds the whole row from the updated flags, so the new choice turns green
                    // and the old one goes back to grey.
                    DisplayLabel(xcFlowLayout, mList);
                }
            });
            // Selected labels get white text on the green background. Unselected ones keep the
            // grey background set above.
            if (label.isSelect) {
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(R.drawable.shape_green_bg_5);
            } else {
                tv.setTextColor(Color.parseColor("#767676"));
            }
            //tv加入之前，首先清除它的动画
            xcFlowLayout.clearAnimation();
            xcFlowLayout.addView(tv, lp);
        }
    }

    /**
     * Called in onCreate before any page is loaded, so the client and settings apply to the detail
     * page loaded after the info arrives.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, a script hides the page's top element that matches the
                // selector in the script. It runs only because JavaScript is enabled below.
                super.onPageFinished(view, url);
                // html加载完成之后，执行JS隐藏页面顶部
                view.loadUrl("javascript:function setTop(){document.querySelector('body > div.top-wrap.gg-item.J-gg-item').style.display=\"none\";}setTop();");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时中止加载
                handler.cancel();
            }
        });
        // Must stay enabled, or the script injected in onPageFinished would not run.
        webSettings.setJavaScriptEnabled(true);   // 设置WebView是否支持JavaScript
        // 支持缩放
        webSettings.setSupportZoom(true);

        // 启用内置的缩放控件
        webSettings.setBuiltInZoomControls(true);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The wide viewport with overview mode shrinks the page to the screen width. The
        // single-column layout fits content to that width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }
}
