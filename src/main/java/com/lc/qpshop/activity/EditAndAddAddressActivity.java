/*
 * Runs a form for adding or editing a delivery address. The intent's "type" extra picks the mode:
 * "edit" preloads every field from extras, and anything else starts empty on the first label.
 * Tapping the first address field opens a place search once location permission is held. The
 * search result arrives through the static refreshListListener and fills both address lines and
 * the coordinates. Saving checks the inputs in order, sends them in one AddresCreatePost, then
 * closes the form and asks the address list to reload.
 */
package com.lc.qpshop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.bean.LocationData;
import com.lc.qpshop.conn.AddresCreatePost;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class EditAndAddAddressActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.tv_label1)
    private TextView tv_label1;

    @BoundView(isClick = true, value = R.id.tv_label2)
    private TextView tv_label2;

    @BoundView(isClick = true, value = R.id.tv_label3)
    private TextView tv_label3;

    @BoundView(isClick = true, value = R.id.iv_switch)
    private ImageView iv_switch;

    @BoundView(isClick = true, value = R.id.tv_save)
    private TextView tv_save;

    @BoundView(R.id.et_name)
    private EditText et_name;

    @BoundView(R.id.et_phone)
    private EditText et_phone;

    @BoundView(isClick = true, value = R.id.et_address1)
    private EditText et_address1;

    @BoundView(R.id.et_address2)
    private EditText et_address2;

    /**
     * Holds the "type" extra. It must be non-null, since onCreate calls equals on it.
     */
    private String mode;

    /**
     * Mirrors moren as a boolean so the switch can toggle; the two change together.
     */
    private boolean idSelect = false;

    /**
     * Stays empty when adding; in edit mode it is the extra's id, and it is sent either way.
     */
    private String id = "";

    private String name = "";

    private String mobile = "";

    private String explicitaddress = "";

    /**
     * Label code, one of "1", "2" or "3", each tied to one label view.
     */
    private String typeid = "";

    /**
     * Default flag as sent: "1" for on and "0" for off.
     */
    private String moren = "0";

    private String address = "";

    /**
     * Coordinates kept as strings, empty unless edit extras or a place pick set them.
     */
    private String longitude = "";

    private String latitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_add);

        mode = getIntent().getStringExtra("type");
        if (mode.equals("edit")) {
            setTitleName("编辑地址");
            tv_save.setText("提交修改");
            name = getIntent().getStringExtra("name");
            et_name.setText(name);
            mobile = getIntent().getStringExtra("phone");
            et_phone.setText(mobile);
            explicitaddress = getIntent().getStringExtra("explicitaddress");
            et_address2.setText(explicitaddress);
            address=getIntent().getStringExtra("address");
            et_address1.setText(address);
            id = getIntent().getStringExtra("id");
            typeid = getIntent().getStringExtra("typeid");
            moren = getIntent().getStringExtra("moren");
            latitude = getIntent().getStringExtra("latitude");
            longitude = getIntent().getStringExtra("longitude");
            // Reuses the label click handler to highlight the label and set typeid. Any code other
            // than "1" or "2" falls to the third label.
            if (typeid.equals("1")) {
                onClick(tv_label1);
            } else if (typeid.equals("2")) {
                onClick(tv_label2);
            } else {
                onClick(tv_label3);
            }
            // Syncs idSelect with moren, so the first switch tap turns an existing default off.
            if (moren.equals("1")) {
                idSelect = true;
                iv_switch.setImageResource(R.mipmap.choosebutton);
            } else {
                iv_switch.setImageResource(R.mipmap.bjdz_unchoose_button2);
            }
        } else {
            // New addresses start on the first label with moren "0".
            onClick(tv_label1);
            setTitleName("添加地址");
            tv_save.setText("保存地址");
        }

        // Each new form instance replaces this, and onDestroy clears it.
        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh(LocationData locationData) {
                et_address1.setText(locationData.specific);
                et_address2.setText(locationData.name);
                // Numbers become strings by concatenation; for example, 116.4 becomes "116.4".
                longitude = locationData.longitude + "";
                latitude = locationData.latitude + "";
                UtilToast.show("记得完善门牌号");
            }
        };

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_address1:
                // Without fine location permission, this tap only requests it with request code
                // 200. The search screen, passed the stored city, opens only on a tap made while
                // the permission is held.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {
                    startActivity(new Intent(context, AddressSearchActivity.class).putExtra("city", BaseApplication.BasePreferences.readCity()));
                }
                break;
            // Each label case stores its code, paints its own view as selected and paints the
            // other two as unselected.
            case R.id.tv_label1:
                typeid = "1";
                checkTab(tv_label1, R.mipmap.button2, Color.WHITE);
                checkTab(tv_label2, R.mipmap.bjdz_unchoose_button1, getResources().getColor(R.color.s9a));
                checkTab(tv_label3, R.mipmap.bjdz_unchoose_button1, getResources().getColor(R.color.s9a));
                break;
            case R.id.tv_label2:
                typeid = "2";
                checkTab(tv_label2, R.mipmap.button2, Color.WHITE);
                checkTab(tv_label1, R.mipmap.bjdz_unchoose_button1, getResources().getColor(R.color.s9a));
                checkTab(tv_label3, R.mipmap.bjdz_unchoose_button1, getResources().getColor(R.color.s9a));
                break;
            case R.id.tv_label3:
                typeid = "3";
                checkTab(tv_label3, R.mipmap.button2, Color.WHITE);
                checkTab(tv_label2, R.mipmap.bjdz_unchoose_button1, getResources().getColor(R.color.s9a));
                checkTab(tv_label1, R.mipmap.bjdz_unchoose_button1, getResources().getColor(R.color.s9a));
                break;
            case R.id.iv_switch:
                // Flips the flag and keeps moren's "1" or "0" in step with it.
                idSelect = !idSelect;
                if (idSelect) {
                    iv_switch.setImageResource(R.mipmap.choosebutton);
                    moren = "1";
                } else {
                    iv_switch.setImageResource(R.mipmap.bjdz_unchoose_button2);
                    moren = "0";
                }
                break;
            case R.id.tv_save:
                // Inputs are read fresh and checked in order, and only the first failing message
                // shows.
                name = et_name.getText().toString().trim();
                mobile = et_phone.getText().toString().trim();
                address=et_address1.getText().toString().trim();
                explicitaddress = et_address2.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    UtilToast.show("请填写收货人");
                } else if (TextUtils.isEmpty(mobile)) {
                    UtilToast.show("请填写手机号码");
                }else if (!mobile.substring(0, 1).equals("1") || mobile.length() != 11) {
                    UtilToast.show("手机号格式错误");
                }else if (TextUtils.isEmpty(address)) {
                    UtilToast.show("请选择收货地址");
                }else if (TextUtils.isEmpty(explicitaddress)) {
                    UtilToast.show("请填写详细地址");
                } else {
                    // The same request serves add and edit. The id, label, default flag and
                    // coordinates come from the fields, with blanks sent as they are.
                    new AddresCreatePost(id, name, mobile, address, explicitaddress, moren, typeid, longitude, latitude, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            // Closes the form first, then has the address list reload if its
                            // listener is set.
                            finish();
                            if (AddressAdministrationActivity.refreshListListener != null)
                                AddressAdministrationActivity.refreshListListener.refresh();
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            // Shows the server's message when the request ends.
                            UtilToast.show(toast);
                        }
                    }).execute();
                }
                break;
        }
    }

    /**
     * Sets the text colour and background drawable of one label.
     */
    private void checkTab(TextView textView, int id, int color) {
        textView.setTextColor(color);
        textView.setBackgroundResource(id);
    }

    public static RefreshListListener refreshListListener;

    /**
     * Inner class, so implementations can update this form's views and fields.
     */
    public abstract class RefreshListListener {
        public abstract void refresh(LocationData locationData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed form must not stay reachable through its listener.
        refreshListListener = null;
    }
}
