/*
 * Shows a two-pane category browser, with top-level categories in a list on the left and a
 * three-column grid of subcategories on the right. onActivityCreated builds both adapters and then
 * requests the left data. That request's success handler fills the left list and selects the first
 * entry. Picking a left entry copies its id and title into listsRightPost and executes it, and
 * that request's success handler fills or hides the right grid. Both handlers use the adapters, so
 * the adapters must exist before either request returns.
 */
package com.lc.qpshop.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.ClassilyLeftAdapter;
import com.lc.qpshop.adapter.ClassilyRightAdapter;
import com.lc.qpshop.conn.GoodstypeListsPost;
import com.lc.qpshop.conn.GoodstypeListsRightPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ClassifFragment extends AppV4Fragment {

    @BoundView(R.id.classily_list_view)
    private ListView classilyListView;
    private List<AppRecyclerAdapter.Item> items = new ArrayList<>();
    private ClassilyLeftAdapter classilyLeftAdapter;
    private ClassilyRightAdapter classilyRightAdapter;
    @BoundView(R.id.classily_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.back_iv)
    private LinearLayout back_iv;
    private FragmentManager fragmentManager;
    private Bundle bundle;
    private GoodstypeListsPost goodstypeListsPost = new GoodstypeListsPost(new AsyCallBack<GoodstypeListsPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, GoodstypeListsPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            classilyLeftAdapter.setList(info.leftData);
            // Requires a non-empty leftData, since get(0) throws on an empty list; the false is
            // passed through to the adapter's selectItem unchanged.
            classilyLeftAdapter.selectItem(info.leftData.get(0), false);
        }
    });

    private GoodstypeListsRightPost listsRightPost = new GoodstypeListsRightPost(new AsyCallBack<GoodstypeListsRightPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, GoodstypeListsRightPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // An empty result hides the grid and leaves the adapter's previous items in place
            // rather than clearing them.
            if (info.rightData.size() == 0) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                classilyRightAdapter.setList(info.rightData);
            }
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_classif;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bundle = getArguments();
        fragmentManager = getFragmentManager();
        // Only an arguments bundle with "back" set to true shows the back button, and INVISIBLE
        // otherwise keeps its space in the layout, unlike GONE.
        if (bundle != null && bundle.getBoolean("back")) {
            back_iv.setVisibility(View.VISIBLE);
        } else {
            back_iv.setVisibility(View.INVISIBLE);
        }

        classilyListView.setAdapter(classilyLeftAdapter = new ClassilyLeftAdapter(getContext(), new ClassilyLeftAdapter.OnItemSeletcCallBack() {
            @Override
            public void onItemClick(GoodstypeListsPost.LeftData info, boolean isShow) {
                listsRightPost.id = info.id;
                // An entry with id "0" sends an empty paren and every other entry sends its title,
                // e.g. an entry with id "7" titled "Brakes" sends id "7" and paren "Brakes".
                if (info.id.equals("0")) {
                    listsRightPost.paren = "";
                } else {
                    listsRightPost.paren = info.title;
                }
                listsRightPost.execute();
            }
        }));

        recyclerView.setAdapter(classilyRightAdapter = new ClassilyRightAdapter(getContext()));
        // Lays the subcategories out three per row.
        recyclerView.setLayoutManager(classilyRightAdapter.gridLayoutManager(getContext(), 3));

        // Runs last so that classilyLeftAdapter and classilyRightAdapter are already set when its
        // callback uses them.
        goodstypeListsPost.execute();
    }
}
