/*
 * Runs the home page, which is a pull-to-refresh list loaded from IndexIndexPost with the stored
 * user id, plus a flow that turns a vehicle photo into a VIN lookup. The list reloads on first
 * display, on pull-down, through the static refreshListListener, and when the app callback reports
 * a data change. Clicking an adapter item opens a camera-or-gallery dialog. The base class then
 * returns the chosen image to resultPhotoPath, which uploads it with VehiclePicurlPost and opens
 * VINResultActivity with the returned string. The static listener is set in onActivityCreated and
 * cleared in onDestroy.
 */
package com.lc.qpshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.R;
import com.lc.qpshop.activity.VINResultActivity;
import com.lc.qpshop.adapter.HomeAdapter;
import com.lc.qpshop.conn.IndexIndexPost;
import com.lc.qpshop.conn.VehiclePicurlPost;
import com.lc.qpshop.dialog.BaseDialog;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4PictureFragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;

public class HomeFragment extends AppV4PictureFragment {

    @BoundView(R.id.home_recycler_view)
    private XRecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private ArrayList<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    public static RefreshListListener refreshListListener;

    private IndexIndexPost indexIndexPost = new IndexIndexPost(new AsyCallBack<IndexIndexPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, IndexIndexPost.Info info) throws Exception {
            // Hands the response's list to the adapter.
            homeAdapter.setList(info.mList);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops the pull-down spinner after each request ends.
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the data-change hook, and CallBakc below reloads the list with the current
        // user id.
        setAppCallBack(new CallBakc());
        // There is no paging, so onLoadMore below is left empty.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(homeAdapter = new HomeAdapter(this, new HomeAdapter.OnItemSeletcCallBack() {
            @Override
            public void onItemClick() {
                showSelectPic();
            }
        }));

        recyclerView.setLayoutManager(homeAdapter.verticalLayoutManager(getContext()));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The user id is read from preferences on every reload rather than cached, so a
                // login or logout between loads is picked up.
                indexIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                indexIndexPost.execute();
            }

            @Override
            public void onLoadMore() {
            }
        });

        indexIndexPost.uid = BaseApplication.BasePreferences.readUserId();
        indexIndexPost.execute();

        refreshListListener = new RefreshListListener() {
            @Override
            public void refresh() {
                indexIndexPost.uid = BaseApplication.BasePreferences.readUserId();
                indexIndexPost.execute();
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed home page must not be kept or reloaded after a login.
        refreshListListener = null;
    }

    public abstract class RefreshListListener {

        public abstract void refresh();
    }

    /**
     * Reloads the list with the current user id and, if the view has been bound, also starts the
     * XRecyclerView's own refresh; the -100 argument is passed to execute unchanged.
     */
    public class CallBakc implements AppCallBack {
        @Override
        public void onDataChange() {
            indexIndexPost.uid = BaseApplication.BasePreferences.readUserId();
            indexIndexPost.execute(getContext(), false, -100);
            if (recyclerView != null) {
                recyclerView.refresh();
            }
        }
    }

    @Override
    protected void resultPhotoPath(ImageView view, String path) {
        // Uploads the picture at the path the base class supplies, and the string a successful
        // response returns is sent on as the "vin" extra.
        new VehiclePicurlPost(new File(path), new AsyCallBack<String>() {

            @Override
            public void onSuccess(String toast, int type, String s) throws Exception {
                super.onSuccess(toast, type, s);
                // 跳转到查询页面
                getContext().startActivity(new Intent(getContext(), VINResultActivity.class).putExtra("vin", s));
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Shows the request's toast text when it ends.
                UtilToast.show(toast);
            }
        }).execute();
    }

    /**
     * Created on the first showSelectPic call and reused afterwards, with view_selectpic as its
     * content.
     */
    private BaseDialog dialog_selectpic;
    private View view_selectpic;

    private void showSelectPic() {
        // The dialog and its click handlers are built only once, and later calls just show it
        // again.
        if (dialog_selectpic == null) {
            dialog_selectpic = new BaseDialog(getContext());
            view_selectpic = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_pic, null);
            // The inflated view goes through the screen-scaling helper before it becomes the
            // dialog content.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view_selectpic);
            dialog_selectpic.setContentView(view_selectpic);
            view_selectpic.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses the dialog before handing off to the base class's
                    // camera or album picker, and the picked image comes back through
                    // resultPhotoPath.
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
}
