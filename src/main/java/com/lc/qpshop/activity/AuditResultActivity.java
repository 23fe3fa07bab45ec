/*
 * Shows the audit result screen with its layout and title; it has no logic of its own.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;

import com.lc.qpshop.R;

/**
 * 审核结果
 */

public class AuditResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_result);
        setTitleName("审核结果");
    }
}
