/*
 * Edits the user's nickname and a two-state sex choice. Both start from the "name" and "sex"
 * intent extras. Tapping a row or clearing the name only changes local state and icons. The title
 * bar's right action validates the trimmed name and submits name, sex and the unchanged "picurl"
 * extra. On success it asks MyFragment's listener, if set, to refresh, then closes the screen.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.qpshop.R;
import com.lc.qpshop.conn.MemberUpdateinfoPost;
import com.lc.qpshop.fragment.MyFragment;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 描述：修改资料
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(isClick = true, value = R.id.iv_del)
    private ImageView iv_del;
    @BoundView(isClick = true, value = R.id.ll_nan)
    private LinearLayout ll_nan;
    @BoundView(isClick = true, value = R.id.ll_nv)
    private LinearLayout ll_nv;

    /**
     * Holds the name from the intent at start, then the trimmed text at submit time.
     */
    private String name;
    /**
     * Holds "1" or "2", set by the row click handler. Its starting value comes from the intent.
     */
    private String sex;

    /**
     * One request object whose fields are filled just before each execute in onRightClick.
     */
    private MemberUpdateinfoPost memberUpdateinfoPost = new MemberUpdateinfoPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            if (MyFragment.refreshListListener != null) {
                MyFragment.refreshListListener.refresh();
            }
            finish();
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        setTitleName("设置");
        setRightName("确定");
        et_name.setText(getIntent().getStringExtra("name"));
        // Moves the cursor to the end of the prefilled name so typing continues after it.
        Editable etext = et_name.getText();
        Selection.setSelection(etext, etext.length());
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("sex");
        // "1" selects the ll_nan row. Any other value selects ll_nv. onClick is called directly so
        // that it both stores the sex and draws the icons.
        if (sex.equals("1")) {
            onClick(ll_nan);
        } else {
            onClick(ll_nv);
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The name is taken from the box at submit time, so edits replace the intent value. A
        // blank or all-space name is rejected before any request.
        name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UtilToast.show("昵称不能为空");
        } else {
            memberUpdateinfoPost.username = name;
            memberUpdateinfoPost.sex = sex;
            // The picture URL is sent back exactly as received in the intent. This screen never
            // changes it.
            memberUpdateinfoPost.picurl = getIntent().getStringExtra("picurl");
            memberUpdateinfoPost.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                et_name.setText("");
                break;
            case R.id.ll_nan:
                // The selected row's first child gets set2 and the other row's gets set1. The
                // first child of each row must be an ImageView, or the cast throws.
                sex = "1";
                ((ImageView) ll_nan.getChildAt(0)).setBackgroundResource(R.mipmap.set2);
                ((ImageView) ll_nv.getChildAt(0)).setBackgroundResource(R.mipmap.set1);
                break;
            case R.id.ll_nv:
                sex = "2";
                ((ImageView) ll_nan.getChildAt(0)).setBackgroundResource(R.mipmap.set1);
                ((ImageView) ll_nv.getChildAt(0)).setBackgroundResource(R.mipmap.set2);
                break;
        }
    }


}
