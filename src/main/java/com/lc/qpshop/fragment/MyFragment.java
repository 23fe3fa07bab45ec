/*
 * Shows the member's profile page: avatar, name, sex icon, distributor label, member code, balance
 * and points, and links to orders and other account screens. memberInfoPost loads these on
 * creation and again whenever refreshListListener.refresh() runs. Changing the avatar takes a
 * chain of steps: showSelectPic opens a camera/album dialog, and the picked photo arrives in
 * resultPhotoPath. memberPicurlPost then uploads it and returns a picture path, and
 * memberUpdateinfoPost saves that path with the current name and sex. A successful save triggers
 * the refresh, which reloads the new avatar. Several values cached from the profile response
 * (name, sex, kftel, picurl) are used later by click handlers.
 */
package com.lc.qpshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.AccountSettingActivity;
import com.lc.qpshop.activity.BrowsingHistoryActivity;
import com.lc.qpshop.activity.IntegralDetailsActivity;
import com.lc.qpshop.activity.IntegralWebActivity;
import com.lc.qpshop.activity.MyCollectActivity;
import com.lc.qpshop.activity.MyEvaluationActivity;
import com.lc.qpshop.activity.MyOrderActivity;
import com.lc.qpshop.activity.SetUpActivity;
import com.lc.qpshop.activity.StoresListActivity;
import com.lc.qpshop.activity.TopUpRechargeActivity;
import com.lc.qpshop.conn.MemberInfoPost;
import com.lc.qpshop.conn.MemberPicurlPost;
import com.lc.qpshop.conn.MemberUpdateinfoPost;
import com.lc.qpshop.dialog.BaseDialog;
import com.lc.qpshop.dialog.CallPhoneDialog;
import com.lc.qpshop.utils.PhotoBitmapUtils;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4PictureFragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;

/**
 * 我的
 */
public class MyFragment extends AppV4PictureFragment implements View.OnClickListener {
    @BoundView(R.id.tv_label)
    private TextView tv_label;
    @BoundView(R.id.tv_vip)
    private TextView tv_vip;
    @BoundView(R.id.tv_name)
    private TextView tv_name;
    @BoundView(R.id.iv_sex)
    private ImageView iv_sex;
    @BoundView(value = R.id.iv_face, isClick = true)
    public ImageView iv_face;
    @BoundView(value = R.id.iv_background, isClick = true)
    private ImageView iv_background;
    @BoundView(value = R.id.iv_prize, isClick = true)
    private ImageView iv_prize;
    @BoundView(value = R.id.ll_balance, isClick = true)
    private LinearLayout ll_balance;
    @BoundView(value = R.id.ll_integral, isClick = true)//积分
    private LinearLayout ll_integral;
    @BoundView(value = R.id.ll_dfk, isClick = true)//待付款
    private LinearLayout ll_dfk;
    @BoundView(value = R.id.ll_jxz, isClick = true)//进行中
    private LinearLayout ll_jxz;
    @BoundView(value = R.id.ll_dpj, isClick = true)//待评价
    private LinearLayout ll_dpj;
    @BoundView(value = R.id.ll_ywc, isClick = true)//已完成
    private LinearLayout ll_ywc;

    @BoundView(value = R.id.ll_kcgl, isClick = true)//库存管理
    private LinearLayout ll_kcgl;
    @BoundView(value = R.id.ll_wdsc, isClick = true)//我的收藏
    private LinearLayout ll_wdsc;
    @BoundView(value = R.id.ll_wdpj, isClick = true)//我的评价
    private LinearLayout ll_wdpj;
    @BoundView(value = R.id.ll_lljl, isClick = true)//浏览记录
    private LinearLayout ll_lljl;
    @BoundView(value = R.id.ll_kffw, isClick = true)//客服服务
    private LinearLayout ll_kffw;
    @BoundView(value = R.id.ll_zhsz, isClick = true)//账户设置
    private LinearLayout ll_zhsz;
    @BoundView(value = R.id.ll_set, isClick = true)//设置
    private LinearLayout ll_set;
    @BoundView(value = R.id.ll_spgz, isClick = true)
    private LinearLayout ll_spgz;

    /**
     * The dialog and its view are created on the first showSelectPic() call and then reused.
     */
    private View view_selectpic;
    private BaseDialog dialog_selectpic;

    /**
     * name and sex are filled from the last profile response. They are resent unchanged with a new
     * avatar and are also passed to SetUpActivity.
     */
    private String name;
    private String sex;

    /**
     * Stays null until the profile loads. While it is null or empty, the customer service entry
     * shows a toast instead of a call dialog.
     */
    private String kftel;//客服电话 拨打

    /**
     * A path relative to the image host. It is prefixed with the host when loaded and passed as-is
     * to SetUpActivity.
     */
    private String picurl = "";

    /**
     * This reloads member info. It is set in onActivityCreated, cleared in onDestroy and called
     * after a profile update succeeds, so callers must check for null.
     */
    public static RefreshListListener refreshListListener;

    public abstract class RefreshListListener {
        public abstract void refresh();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user id is read from preferences on each request, so the profile always belongs to
        // the currently stored user.
        memberInfoPost.uid = BaseApplication.BasePreferences.readUserId();
        memberInfoPost.execute();
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                // Reads the id again, so a refresh after a login change uses the new user.
                memberInfoPost.uid = BaseApplication.BasePreferences.readUserId();
                memberInfoPost.execute();
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed page must not be kept or reloaded after a profile change.
        refreshListListener = null;
    }

    private MemberInfoPost memberInfoPost = new MemberInfoPost(new AsyCallBack<MemberInfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberInfoPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // The avatar URL is the image host prefix plus the relative picurl. zhan1 is the
            // placeholder image.
            GlideLoader.getInstance().get(getContext(), "http://admin.shop.example/" + info.picurl, iv_face, R.mipmap.zhan1);
            sex = info.sex;
            kftel=info.kftel;
            picurl = info.picurl;
            // Only the value "1" selects mine_nan. Any other value shows mine_girl.
            iv_sex.setBackgroundResource(info.sex.equals("1") ? R.mipmap.mine_nan : R.mipmap.mine_girl);
            tv_name.setText(name = info.username);
            // An empty or "0" distributor name leaves the label blank. The inventory management
            // click checks that blank label to refuse non-merchant users.
            if (info.distributorname.equals("") || info.distributorname.equals("0")) {
                tv_label.setText("");
            } else {
                tv_label.setText("上级经销商：" + info.distributorname);
            }
            // An empty member code gives an empty text instead of a bare prefix.
            tv_vip.setText(info.incode.equals("") ? "" : "会员码：" + info.incode);
            ((TextView) ll_balance.getChildAt(0)).setText(info.balance);
            ((TextView) ll_integral.getChildAt(0)).setText(info.integral);
            // Stores the paypassword value from the profile in preferences, where other screens
            // can read it.
            BaseApplication.BasePreferences.saveIsPass(info.paypassword);
        }
    });


    @Override
    public void onClick(View v) {
        // Each case matches the id of a view declared above. Order entries differ only in the type
        // string they pass to MyOrderActivity.
        switch (v.getId()) {

            case R.id.ll_balance://充值
                // Passes the balance exactly as currently displayed, taken from the first child of
                // the balance layout.
                startActivity(new Intent(getContext(), TopUpRechargeActivity.class).putExtra("balance", ((TextView) ll_balance.getChildAt(0)).getText()));
                break;

            case R.id.iv_face://头像
                showSelectPic();
                break;

            case R.id.ll_set://设置
                // Unlike the other cases, this starts the activity through the context. It passes
                // the cached picurl, sex and name.
                getContext().startActivity(new Intent(getContext(), SetUpActivity.class).putExtra("picurl", picurl).putExtra("sex", sex).putExtra("name", name));
                break;

            case R.id.ll_integral://积分明细
                // Sends the displayed points text under the key "balance".
                startActivity(new Intent(getContext(), IntegralDetailsActivity.class).putExtra("balance", ((TextView) ll_integral.getChildAt(0)).getText()));
                break;

            case R.id.ll_dfk://待付款
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("type", "2"));
                break;

            case R.id.ll_jxz://进行中

                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("type", "3"));
                break;

            case R.id.ll_dpj://待评价

                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("type", "4"));
                break;

            case R.id.ll_ywc://已完成
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("type", "1"));
                break;

            case R.id.iv_prize://奖品专区
                startVerifyActivity(IntegralWebActivity.class);
                break;

            case R.id.ll_kcgl://库存管理

                // The label is blank when there is no distributor (see the profile callback), so
                // the user is refused with a toast.
                if(TextUtils.isEmpty(tv_label.getText().toString().trim())){
                    UtilToast.show("您不是商家用户，不可查看此功能");
                }else{
                    startVerifyActivity(StoresListActivity.class);
                }

                break;

            case R.id.ll_wdsc://我的收藏

                startVerifyActivity(MyCollectActivity.class);
                break;

            case R.id.ll_wdpj://我的评价
                startVerifyActivity(MyEvaluationActivity.class);
                break;

            case R.id.ll_lljl://浏览记录
                startVerifyActivity(BrowsingHistoryActivity.class);
                break;

            case R.id.ll_kffw://客服服务
                // If the profile has not loaded yet, kftel is null, which counts as empty here.
                if(TextUtils.isEmpty(kftel)){
                    UtilToast.show("暂无客服");
                }else{
                    new CallPhoneDialog(getContext(), kftel).show();
                }
                break;

            case R.id.ll_zhsz://账户设置
                startVerifyActivity(AccountSettingActivity.class);
                break;


        }
    }

    /**
     * The first call inflates and scales the dialog and wires up its two buttons. Later calls only
     * show the existing dialog. Each button dismisses the dialog before starting the camera or
     * album, and the chosen image then comes back through resultPhotoPath.
     */
    private void showSelectPic() {
        if (dialog_selectpic == null) {
            dialog_selectpic = new BaseDialog(getContext());
            view_selectpic = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_pic, null);
            // Applies the screen scaling helper to the inflated view before it becomes the dialog
            // content.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_selectpic);
            dialog_selectpic.setContentView(view_selectpic);
            view_selectpic.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_selectpic.dismiss();
                    startCamera(null);
                }
            });
            view_selectpic.findViewById(R.id.tv_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_selectpic.dismiss();
                    startAlbum(null);
                }
            });
            dialog_selectpic.show();
        } else {
            dialog_selectpic.show();
        }
    }

    /**
     * Uploads the picked picture file. The string passed to onSuccess is the stored picture path,
     * which is then sent with the unchanged name and sex to update the profile.
     */
    private MemberPicurlPost memberPicurlPost = new MemberPicurlPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            // The update request is only sent after the upload succeeds, so it never carries a
            // stale picture path.
            memberUpdateinfoPost.uid = BaseApplication.BasePreferences.readUserId();
            memberUpdateinfoPost.username = name;
            memberUpdateinfoPost.sex = sex;
            memberUpdateinfoPost.picurl = s;
            memberUpdateinfoPost.execute(this);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the upload response message when the request ends.
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        // amendRotatePhoto corrects the photo's rotation and returns a file path. That file is
        // uploaded, not the raw path from the camera or album.
        memberPicurlPost.pic = new File(PhotoBitmapUtils.amendRotatePhoto(path, getContext()));
        memberPicurlPost.execute(this);
    }

    /**
     * The final step of the avatar change: once the profile is saved, it reloads member info so
     * the new avatar and fields are shown.
     */
    private MemberUpdateinfoPost memberUpdateinfoPost = new MemberUpdateinfoPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // The null check is needed because onDestroy clears the listener, and this response
            // may arrive after the page is gone.
            if (refreshListListener != null) {
                refreshListListener.refresh();
            }
        }
    });
}
