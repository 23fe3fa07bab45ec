/*
 * Lets the user pick up to maxCount images from the device's media store and hands the picked
 * paths to FeedbackActivity.refreshListener. onCreate wires a grid adapter over images and a click
 * handler that toggles paths in selected. It then loads the images at once, or first asks for the
 * read permission and loads them in onRequestPermissionsResult if it is granted. The adapter and
 * the click handler share images and selected, and each change calls notifyDataSetChanged so the
 * check boxes redraw.
 */
package com.lc.qpshop.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.lc.qpshop.R;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册多选图片，最多 max_select_count 张，选好后交给问题反馈页
 */
public class MultiSelectorImagesActivity extends BaseActivity {

    @BoundView(R.id.grid_view)
    private GridView grid_view;

    private List<String> images = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private BaseAdapter adapter;
    /**
     * Android 13 (API 33) moved image access to READ_MEDIA_IMAGES; older versions need
     * READ_EXTERNAL_STORAGE.
     */
    private String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_selector_images);
        setTitleName("选择图片");
        setRightName("完成");
        // Defaults to 3 when the caller gives no max_select_count extra.
        maxCount = getIntent().getIntExtra("max_select_count", 3);
        grid_view.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_multi_selector_image, null);
                }
                String path = images.get(position);
                GlideLoader.getInstance().get(context, path, (ImageView) convertView.findViewById(R.id.image));
                ((CheckBox) convertView.findViewById(R.id.cb_check)).setChecked(selected.contains(path));
                return convertView;
            }
        });
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // Paths are matched as strings, and tapping a picked image unpicks it. With
                // maxCount 3 and three images picked, a tap on a fourth only shows the toast and
                // leaves selected unchanged.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    UtilToast.show("最多选择" + maxCount + "张图片");
                }
                adapter.notifyDataSetChanged();
            }
        });
        // onRequestPermissionsResult reads only the first grant result, whatever the request code;
        // if it is denied, the grid stays empty.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 100);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    // 新的在前
    private void loadImages() {
        // Only the DATA column is requested, so cursor column 0 is the image's file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor.moveToNext()) {
            images.add(cursor.getString(0));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick(View view) {
        // The selected list itself is handed over. With no listener set, the picks are dropped and
        // the page still closes.
        if (FeedbackActivity.refreshListener != null) {
            FeedbackActivity.refreshListener.setPhoto(selected);
        }
        finish();
    }
}
