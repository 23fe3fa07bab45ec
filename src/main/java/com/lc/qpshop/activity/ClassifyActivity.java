/*
 * Hosts ClassifFragment in the fl_classify container and passes it a "back" flag set to true.
 */
package com.lc.qpshop.activity;

import android.os.Bundle;

import com.lc.qpshop.R;
import com.lc.qpshop.fragment.ClassifFragment;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;

/**
 * 分类
 */
public class ClassifyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", true);

        ClassifFragment classifFragment = new ClassifFragment();
        classifFragment.setArguments(bundle);
        // createV4 binds the navigation manager to this activity and the fl_classify container,
        // then shows the fragment with the arguments set above.
        NavigationManagerFactory.createV4(this, R.id.fl_classify).show(classifFragment);

    }

}
