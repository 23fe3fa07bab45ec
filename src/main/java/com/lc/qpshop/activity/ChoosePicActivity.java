/*
 * Lets the user add a photo either by camera or by a gallery multi-selector, building on
 * AppPictureActivity. initView reads the current photo list and the maximum count from the intent.
 * A camera result replaces the list with the single new path and pushes it to
 * FeedbackActivity.refreshListener when one is set. The gallery path opens the selector with the
 * remaining allowance and closes this screen immediately.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.entity.AppCrop;

import java.util.ArrayList;

public class ChoosePicActivity extends AppPictureActivity implements View.OnClickListener {

    private LinearLayout bg;
    private ArrayList<String> list = new ArrayList<String>();
    private int number;
    private TextView close;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pic);
        initView();
    }

    private void initView() {
        tv_camera = (TextView) this.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        tv_gallery = (TextView) this.findViewById(R.id.tv_gallery);
        tv_gallery.setOnClickListener(this);
        // Replaces the field's list with the caller's list; if the "list" extra is absent this is
        // null, and both onClick and resultPhotoPath would then throw, so callers must pass it.
        list = getIntent().getStringArrayListExtra("list");
        // Total photo limit, defaulting to 3 when the caller omits "number".
        number = getIntent().getIntExtra("number", 3);
    }

    @Override
    protected void resultPhotoPath(final ImageView imageView, final String path) {
        // Cleared so only the newly taken path is handed on, not the paths received from the
        // caller.
        list.clear();
        list.add(path);

        if (FeedbackActivity.refreshListener != null) {
            FeedbackActivity.refreshListener.setPhoto(list);
        }
        finish();

    }

    @Override
    protected AppCrop getCrop() {
        // Cropping is turned off, so the path points to the image as captured.
        return new AppCrop().setCrop(false);
    }


    private TextView tv_gallery, tv_camera;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                // No ImageView is passed, so the result only arrives as a path in resultPhotoPath.
                startCamera(null);
                break;
            case R.id.tv_gallery:
                Intent intent = new Intent(context, MultiSelectorImagesActivity.class);
                intent.putExtra("show_camera", false);
                // Remaining allowance is the limit minus photos already chosen; for example,
                // number 3 with one path in list allows 2 more.
                intent.putExtra("max_select_count", number - list.size());
                //功能模式
                intent.putExtra("select_count_mode", 1);
                startActivity(intent);
                // Finishes right after launching the selector, so the selection does not return to
                // this activity.
                finish();

                break;
            default:
                break;

        }
    }
}
