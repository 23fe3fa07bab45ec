/*
 * Collects a merchant's name, dealer invitation code, phone, SMS code, password and a
 * business-licence picture, then submits them as one merchant registration request. onClick
 * handles each tap. The verification button checks the name, invitation code and phone before
 * asking the server for an SMS code. The confirm button repeats those checks, adds the SMS code,
 * licence and agreement checks, then fills the shared memberRepairregisterPost and executes it.
 * The licence picture is chosen through a dialog that showSelectPic builds once; resultPhotoPath
 * shows it and starts memberPicurlPost, whose success stores the returned value in
 * memberRepairregisterPost for a later submit.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberPicurlPost;
import com.lc.qpshop.conn.MemberRepairregisterPost;
import com.lc.qpshop.conn.MemberSendSMSPost;
import com.lc.qpshop.dialog.BaseDialog;
import com.lc.qpshop.view.MyAppPassword;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppGetVerification;

import java.io.File;

public class RegisterMerchantActivity extends BasePictureActivity implements View.OnClickListener {
    @BoundView(value = R.id.et_name)
    private EditText et_name;

    @BoundView(R.id.et_password)
    private MyAppPassword et_password;

    @BoundView(R.id.et_phone)
    private EditText et_phone;

    @BoundView(value = R.id.appGetVerification, isClick = true)
    private AppGetVerification appGetVerification;

    @BoundView(R.id.et_code)
    private EditText et_code;

    @BoundView(R.id.et_verification)
    private EditText et_verification;

    @BoundView(value = R.id.tv_confirm, isClick = true)
    private TextView tv_confirm;

    @BoundView(value = R.id.iv_photo, isClick = true)
    private ImageView iv_photo;

    @BoundView(value = R.id.iv_choice, isClick = true)
    private ImageView iv_choice;

    @BoundView(value = R.id.tv_agreement, isClick = true)
    private TextView tv_agreement;

    @BoundView(value = R.id.tv_silvery, isClick = true)
    private TextView tv_silvery;

    @BoundView(value = R.id.ll_deal, isClick = true)
    private LinearLayout ll_deal;

    @BoundView(value = R.id.ll_image, isClick = true)
    private LinearLayout ll_image;

    @BoundView(value = R.id.image)
    private ImageView image;

    /**
     * These three fields are refreshed from their inputs at the start of each verification or
     * confirm tap, so earlier text is not carried into a request.
     */
    private String name;//姓名
    private String invitation;//邀请码
    private String phone;//手机号
    /**
     * Starts true to match the xgmm_close icon; each tap on ll_image flips it and passes it to
     * et_password.isPassword.
     */
    private boolean pass_flag = true;

    private BaseDialog dialog_selectpic;
    private View view_selectpic;

    /**
     * Agreement tick; it starts false, so confirm is refused until iv_choice has been tapped an
     * odd number of times.
     */
    private boolean type_flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_merchant);
        setTitleName("商家注册");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appGetVerification:
                // Name, invitation and phone are checked in that order before an SMS is requested,
                // and the first missing field stops the tap with its own toast.
                invitation = et_code.getText().toString();
                name = et_name.getText().toString();
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    UtilToast.show("请输入商家名称");
                    return;
                }
                if (invitation.length() == 0) {
                    UtilToast.show("请输入经销商邀请码");
                    return;
                }
                // The empty check must come before the format check, since substring(0, 1) throws
                // on an empty string.
                if(TextUtils.isEmpty(phone)){
                    UtilToast.show("请输入手机号");
                    return;
                }
                // Only an 11-character string starting with "1" passes: "13800000000" is accepted,
                // while a 10-character number or one starting with "2" gets the format toast. The
                // other characters are not checked.
                if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    postGetCode.mobile = phone;
                    // RegisterUserActivity sends the same key. postGetCode is one object reused
                    // across taps, so mobile and key are overwritten before each execute.
                    postGetCode.key = "register_password";
                    postGetCode.execute();
                } else {
                    UtilToast.show("手机号码格式错误");
                }
                break;
            case R.id.tv_confirm:
                // Every input is read again rather than reusing values from the verification tap,
                // because the user may have edited them after requesting the code.
                invitation = et_code.getText().toString();
                name = et_name.getText().toString();
                String code = et_verification.getText().toString();
                phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    UtilToast.show("请输入商家名称");
                    return;
                }
                if (invitation.length() == 0) {
                    UtilToast.show("请输入经销商邀请码");
                    return;
                }
                if(TextUtils.isEmpty(phone)){
                    UtilToast.show("请输入手机号");
                    return;
                }
                if (phone.substring(0, 1).equals("1") && phone.length() == 11) {
                    // After the phone passes, the checks run in order: SMS code, uploaded licence,
                    // agreement. The request is filled and sent only when all of them pass.
                    if (code.length() == 0) {
                        UtilToast.show("请输入验证码");
                        return;
                    }
                    // businesspicurl is set once the picked licence has been uploaded, so a
                    // pending or failed upload is refused here.
                    if (TextUtils.isEmpty(memberRepairregisterPost.businesspicurl)) {
                        UtilToast.show("请上传营业执照");
                        return;
                    }
                    if(!type_flag){
                        UtilToast.show("请阅读用户注册协议");
                        return;
                    }
                    try {
                        memberRepairregisterPost.username = name;
                        memberRepairregisterPost.code = code;
                        memberRepairregisterPost.mobile = phone;
                        memberRepairregisterPost.invitation = invitation;
                        // The invitation code is sent under both invitation and incode.
                        memberRepairregisterPost.incode = invitation;
                        memberRepairregisterPost.password = et_password.getTextString(null);
                        memberRepairregisterPost.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UtilToast.show("手机号码格式错误");
                }
                break;
            case R.id.iv_photo:
                showSelectPic();
                break;
            case R.id.ll_image:
                pass_flag = !pass_flag;
                et_password.isPassword(pass_flag);
                image.setImageResource(pass_flag ? R.mipmap.xgmm_close : R.mipmap.open);
                break;
            case R.id.iv_choice:
                type_flag = !type_flag;
                ((ImageView) ll_deal.getChildAt(0)).setImageResource(type_flag?R.mipmap.pp_choose:R.mipmap.pp_unchoose);
                break;
            case R.id.tv_agreement:
                // Both links open WebActivity and differ only in the type extra, "1" or "14".
                startActivity(new Intent(context, WebActivity.class).putExtra("type", "1"));
                break;
            case R.id.tv_silvery:
                startActivity(new Intent(context,WebActivity.class).putExtra("type","14"));
                break;
        }
    }

    /**
     * Builds the picker dialog and attaches its two listeners on the first call only; later calls
     * just show the same dialog again.
     */
    private void showSelectPic() {
        if (dialog_selectpic == null) {
            dialog_selectpic = new BaseDialog(context);
            view_selectpic = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pic, null);
            // Scales the inflated layout through ScaleScreenHelperFactory before it becomes the
            // dialog content.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_selectpic);
            dialog_selectpic.setContentView(view_selectpic);
            view_selectpic.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each picker button dismisses the dialog first, then starts the camera or
                    // album with a null argument.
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

    // 获取验证码
    private MemberSendSMSPost postGetCode = new MemberSendSMSPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            // The countdown starts only on success, so a failed SMS request does not start it.
            appGetVerification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the toast text the request ends with.
            UtilToast.show(toast);
        }

    });

    private MemberRepairregisterPost memberRepairregisterPost = new MemberRepairregisterPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object t) throws Exception {
            super.onSuccess(toast, type, t);
            // After a successful submit it opens AuditResultActivity through startVerifyActivity
            // and finishes, so back navigation does not return to the filled form.
            startVerifyActivity(AuditResultActivity.class);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    /**
     * The String handed to onSuccess becomes the licence value that confirm later sends.
     */
    private MemberPicurlPost memberPicurlPost = new MemberPicurlPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            // businesspicurl is set only here. memberRepairregisterPost is a single shared field,
            // so it keeps this value until submit or the next picture.
            memberRepairregisterPost.businesspicurl = s;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });


    @Override
    protected void resultPhotoPath(ImageView image, String path) {
        // The preview goes into iv_photo; the image parameter is not used.
        GlideLoader.getInstance().get(context, path, iv_photo, R.mipmap.zhan1);
        // Clearing the value here, before execute, means a licence from an earlier pick is not
        // submitted alongside the new preview.
        memberRepairregisterPost.businesspicurl = null;
        memberPicurlPost.pic=new File(path);
        memberPicurlPost.execute();
    }
}
