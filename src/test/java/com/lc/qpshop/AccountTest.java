/*
 * Drives the account screens end to end, checking both the toast each action shows and the
 * server's stored state afterward. Each test reaches its screen the way a user would. Logged out,
 * the My tab of MainActivity leads to LoginActivity; with a member logged in first, it leads to
 * the profile and settings screens. Verification codes are read back from the server store with
 * Db.smsCode, keyed by phone and purpose, so the codes typed are the ones actually issued.
 * canLogIn then confirms a new password by posting to member/login directly.
 */
package com.lc.qpshop;

import android.app.Activity;
import android.provider.MediaStore;
import android.content.Intent;
import android.view.View;

import com.lc.qpshop.activity.BoundPhoneActivity;
import com.lc.qpshop.activity.ChangePasswordActivity;
import com.lc.qpshop.activity.LoginActivity;
import com.lc.qpshop.activity.MainActivity;
import com.lc.qpshop.activity.PaymentCodeActivity;
import com.lc.qpshop.activity.RegisterUserActivity;
import com.lc.qpshop.activity.SetUpActivity;
import com.lc.qpshop.fragment.MyFragment;

import org.junit.Test;

import java.io.File;
import java.util.Map;

import shopserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2, J4, J5, J28-J33: sign-up, log-in, passwords, the My tab and the account settings. */
public class AccountTest extends ShopTestBase {

    /**
     * Number of the member that the log-in and password tests create; canLogIn checks new
     * passwords against this same account.
     */
    private static final String PHONE = "13800000001";

    private String sms(String mobile, String key) {
        // The key must match the purpose the screen requested the code for: register_password on
        // sign-up, update_password on a reset or change, update_mobile on rebinding.
        return Db.smsCode(mobile, key);
    }

    private boolean canLogIn(String mobile, String password) {
        // Success is judged only by a response code of 200; optInt yields 0 when code is absent,
        // which counts as failure.
        return post("member/login", "mobile", mobile, "password", password).optInt("code") == 200;
    }

    /** The My tab of a member logged in before the app starts. */
    private MainActivity loggedInMyTab() {
        loggedIn();
        return myTab();
    }

    private String my(MainActivity main, int id) {
        // The fragment is looked up with its class name as tag. In the expected strings below,
        // each collected text ends with a newline.
        View v = main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
        return texts(v.findViewById(id));
    }

    private LoginActivity login() {
        // Opening the My tab while logged out is what leads on to LoginActivity.
        myTab();
        return follow(LoginActivity.class);
    }

    @Test
    public void registerUser() { // J2
        click(login(), R.id.tv_user);
        RegisterUserActivity reg = follow(RegisterUserActivity.class);
        type(reg, R.id.et_phone, "13900000002");
        click(reg, R.id.appGetVerification);
        assertEquals("验证码已发送", toast());
        // Once the code is sent the button shows a countdown, so only the fixed suffix is
        // compared, not the number of seconds.
        assertTrue(text(reg, R.id.appGetVerification).endsWith("秒后重新获取"));
        type(reg, R.id.appVerification, sms("13900000002", "register_password"));
        type(reg, R.id.et_password, "abc123");
        // Ticks the agreement box; without it, confirm stops at the agreement toast, as
        // registerChecks shows.
        click(reg, R.id.iv_choice);
        click(reg, R.id.tv_confirm);
        assertEquals("注册成功", toast());
        // A successful sign-up closes the screen, and canLogIn proves the server accepts the new
        // phone and password.
        assertTrue(reg.isFinishing());
        assertTrue(canLogIn("13900000002", "abc123"));
    }

    @Test
    public void registerChecks() {
        click(login(), R.id.tv_user);
        RegisterUserActivity reg = follow(RegisterUserActivity.class);
        // Each toast names the first check that fails, in a fixed order: empty phone, bad format,
        // missing code, agreement unticked, and only then the server's wrong-code answer.
        click(reg, R.id.appGetVerification);
        assertEquals("请输入手机号", toast());
        // A ten-digit number, rejected as malformed before any code is requested.
        type(reg, R.id.et_phone, "2390000000");
        click(reg, R.id.appGetVerification);
        assertEquals("手机号码格式错误", toast());
        type(reg, R.id.et_phone, "13900000002");
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        // A code the server never issued. After the agreement check passes, the server rejects it
        // and the screen stays open.
        type(reg, R.id.appVerification, "000000");
        click(reg, R.id.tv_confirm);
        assertEquals("请阅读用户注册协议", toast());
        click(reg, R.id.iv_choice);
        click(reg, R.id.tv_confirm);
        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void logIn() { // J4
        member(PHONE, "123456");
        LoginActivity login = login();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_confirm);
        assertEquals("手机号或密码错误", toast());
        // A failed log-in must not store a user id.
        assertEquals("", BaseApplication.BasePreferences.readUserId());
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_confirm);
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, BaseApplication.BasePreferences.readPhone());
        // The stored id must name a member that exists on the server, not just any value.
        assertTrue(Db.member(BaseApplication.BasePreferences.readUserId()) != null);
    }

    @Test
    public void logInChecks() {
        LoginActivity login = login();
        click(login, R.id.tv_confirm);
        assertEquals("请输入手机号", toast());
        // Ten digits, so the format check rejects it before any request is sent.
        type(login, R.id.et_phone, "1380000000");
        click(login, R.id.tv_confirm);
        assertEquals("手机号格式错误", toast());
        type(login, R.id.et_phone, PHONE);
        // On this screen the agreement box starts ticked, so one click clears it and the agreement
        // toast follows.
        click(login, R.id.iv_choice);
        click(login, R.id.tv_confirm);
        assertEquals("请阅读用户注册协议", toast());
    }

    @Test
    public void forgotPassword() { // J5
        member(PHONE, "123456");
        click(login(), R.id.tv_forget_password);
        ChangePasswordActivity forget = follow(ChangePasswordActivity.class);
        // ChangePasswordActivity serves both the forgot-password and change-password flows; its
        // title shows which one opened it.
        assertEquals("忘记密码", text(forget, R.id.title_name));
        type(forget, R.id.et_phone, PHONE);
        type(forget, R.id.ap_password, "newpw1");
        type(forget, R.id.ap_new_password, "newpw1");
        click(forget, R.id.tv_edit);
        assertEquals("请输入验证码", toast());
        // The code is requested only after both password fields are filled; changeLoginPassword
        // shows the request is refused while they are empty.
        click(forget, R.id.appGetVerification);
        type(forget, R.id.et_code, "000000");
        click(forget, R.id.tv_edit);
        assertEquals("验证码错误", toast());
        type(forget, R.id.et_code, sms(PHONE, "update_password"));
        click(forget, R.id.tv_edit);
        assertEquals("密码修改成功", toast());
        assertTrue(forget.isFinishing());
        assertTrue(canLogIn(PHONE, "newpw1"));
    }

    @Test
    public void profile() { // J28
        MainActivity main = loggedInMyTab();
        // The expected text is built from the member's incode field, so it follows whatever code
        // the server assigned.
        assertEquals("会员码：" + Db.member(BaseApplication.BasePreferences.readUserId()).get("incode") + "\n", my(main, R.id.tv_vip));
        // A new member shows 0.00 balance and 0 points. The texts of the two views are joined,
        // each ending in a newline.
        assertEquals("0.00\n余额\n0\n积分\n", my(main, R.id.ll_balance) + my(main, R.id.ll_integral));
        // 0 means no pay password is set yet; payPassword shows it becoming 1.
        assertEquals("0", BaseApplication.BasePreferences.readIsPass());
    }

    @Test
    public void changeAvatar() throws Exception { // J29
        MainActivity main = loggedInMyTab();
        click(main, R.id.iv_face);
        // The camera option in the picker dialog must start an image-capture intent.
        click(dialog().findViewById(R.id.tv_camera));
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = takePhoto(main, camera);
        assertEquals("上传成功", toast());
        String picurl = (String) Db.member(BaseApplication.BasePreferences.readUserId()).get("picurl");
        // Db.dir holds uploaded files. Equal lengths show the photo arrived whole, and picurl
        // becomes the failure message.
        assertTrue(picurl, new File(Db.dir, picurl).length() == photo.length());
    }

    @Test
    public void nicknameAndSex() { // J30
        MainActivity main = loggedInMyTab();
        click(main, R.id.ll_set);
        SetUpActivity setUp = follow(SetUpActivity.class);
        // Clears the name field so that saving hits the empty-nickname check.
        click(setUp, R.id.iv_del);
        click(setUp, R.id.title_right_name);
        assertEquals("昵称不能为空", toast());
        // Spaces are typed around the name so the check below proves it is stored trimmed.
        type(setUp, R.id.et_name, " 老王 ");
        // ll_nv is the option that the check below expects to be saved as sex "2".
        click(setUp, R.id.ll_nv);
        click(setUp, R.id.title_right_name);
        assertTrue(setUp.isFinishing());
        Map<String, Object> m = Db.member(BaseApplication.BasePreferences.readUserId());
        assertEquals("老王", m.get("username"));
        assertEquals("2", m.get("sex"));
        // The My tab shows the new name without being reopened.
        assertEquals("老王\n", my(main, R.id.tv_name));
    }

    @Test
    public void rebindPhone() { // J31
        Activity settings = settings(loggedInMyTab());
        click(settings, R.id.ll_bound_phone);
        BoundPhoneActivity bound = follow(BoundPhoneActivity.class);
        click(bound, R.id.tv_confirm);
        assertEquals("请输入手机号", toast());
        // A three-digit number fails the format check only when a code is requested. Pressing
        // confirm before that reports the missing code instead.
        type(bound, R.id.et_phone, "139");
        click(bound, R.id.appGetVerification);
        assertEquals("手机号码格式错误", toast());
        type(bound, R.id.et_phone, "13900000009");
        click(bound, R.id.appGetVerification);
        click(bound, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        // The code is read for the new number under update_mobile, the purpose that rebinding
        // requests.
        type(bound, R.id.appVerification, sms("13900000009", "update_mobile"));
        click(bound, R.id.tv_confirm);
        assertEquals("绑定成功", toast());
        assertTrue(bound.isFinishing());
        assertEquals("13900000009", Db.member(BaseApplication.BasePreferences.readUserId()).get("mobile"));
    }

    @Test
    public void changeLoginPassword() { // J32
        Activity settings = settings(loggedInMyTab());
        click(settings, R.id.ll_change_password);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        assertEquals("修改密码", text(change, R.id.title_name));
        type(change, R.id.et_phone, PHONE);
        click(change, R.id.appGetVerification);
        // Asking for a code before the password fields are filled is refused.
        assertEquals("请输入密码", toast());
        type(change, R.id.ap_password, "pw2222");
        type(change, R.id.ap_new_password, "pw2222");
        click(change, R.id.appGetVerification);
        type(change, R.id.et_code, sms(PHONE, "update_password"));
        click(change, R.id.tv_edit);
        assertEquals("密码修改成功", toast());
        // Changing the log-in password logs the member out. The stored id is cleared, and both the
        // form and the settings screen close.
        assertEquals("", BaseApplication.BasePreferences.readUserId());
        assertTrue(change.isFinishing() && settings.isFinishing());
        assertTrue(canLogIn(PHONE, "pw2222"));
    }

    @Test
    public void payPassword() { // J33
        MainActivity main = loggedInMyTab();
        Activity settings = settings(main);
        click(settings, R.id.ll_pay_password);
        PaymentCodeActivity pay = follow(PaymentCodeActivity.class);
        assertEquals("请设置支付密码", text(pay, R.id.tv_name));
        // Submitting six digits sets the pay password, and readIsPass turns from "0" to "1".
        type(pay, R.id.et_password, "112233");
        click(pay, R.id.tv_submit);
        assertEquals("设置成功", toast());
        assertTrue(pay.isFinishing());
        assertEquals("1", BaseApplication.BasePreferences.readIsPass());
        // Reopened from settings, the screen now uses the change wording, since a pay password
        // exists.
        click(settings, R.id.ll_pay_password);
        assertEquals("请修改支付密码", text(follow(PaymentCodeActivity.class), R.id.tv_name));
    }
}
