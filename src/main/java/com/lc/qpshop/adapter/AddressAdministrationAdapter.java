/*
 * Shows saved delivery addresses as swipeable rows. Each row shows an address's text, label and
 * default marker. Its edit button opens the edit screen with every field as extras. Its delete
 * button removes the address on the server and then asks the address screen to reload through that
 * screen's static listener. A tap on the row goes to the callback given to the constructor. Each
 * holder also listens to its row's sliding menu and records the open one, so it can close that
 * menu when a different row is touched.
 */
package com.lc.qpshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.qpshop.R;
import com.lc.qpshop.activity.AddressAdministrationActivity;
import com.lc.qpshop.activity.EditAndAddAddressActivity;
import com.lc.qpshop.conn.AddressDeletePost;
import com.lc.qpshop.view.SlidingButtonView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class AddressAdministrationAdapter extends AppRecyclerAdapter {
    /**
     * This callback is optional. Each DataView reads it through its adapter reference when a row
     * is tapped.
     */
    private OnItemSeletcCallBack onItemSeletcCallBack;

    public AddressAdministrationAdapter(Object object, OnItemSeletcCallBack onItemSeletcCallBack) {
        super(object);
        this.onItemSeletcCallBack = onItemSeletcCallBack;
        addItemHolder(DataItem.class, DataView.class);
    }

    /**
     * Holds one address as the server returns it. Every field is a string, and load compares
     * typeid and moren against the codes "1" and "2".
     */
    public static class DataItem extends AppRecyclerAdapter.Item {

        public String id;
        public String name;
        public String phone;
        public String typeid;
        public String address;
        public String explicitaddress;
        public String moren;
        public String longitude;
        public String latitude;

    }

    /**
     * Holder for one address row. It also implements the sliding listener, so its row's menu
     * events come back to it.
     */
    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> implements SlidingButtonView.IonSlidingButtonListener {
        @BoundView(R.id.iv_mr)
        private ImageView iv_mr;
        @BoundView(R.id.tv_name)
        private TextView tv_name;
        @BoundView(R.id.tv_phone)
        private TextView tv_phone;
        @BoundView(R.id.tv_address)
        private TextView tv_address;
        @BoundView(R.id.tv_edit)
        private TextView tv_edit;
        @BoundView(R.id.tv_delete)
        private TextView tv_delete;
        @BoundView(R.id.rl)
        private LinearLayout rl;
        @BoundView(R.id.tv_type)
        private TextView tv_type;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_aa;
        }

        /**
         * The row layout's root must be a SlidingButtonView, because load casts itemView to that
         * type to register this holder for its menu events.
         */
        @Override
        public void load(int position, DataItem item) {
            ((SlidingButtonView) itemView).setSlidingButtonListener(this);
            tv_name.setText(item.name);
            tv_phone.setText(item.phone);
            // The street and the detail are joined with no separator, so "Main St" and "No. 5"
            // show as "Main StNo. 5".
            tv_address.setText(item.address+item.explicitaddress);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every field plus type "edit" so the edit screen can fill in its form.
                    // The id tells it which address to update.
                    context.startActivity(new Intent(context, EditAndAddAddressActivity.class)
                            .putExtra("type","edit")
                            .putExtra("phone",item.phone)
                            .putExtra("id",item.id)
                            .putExtra("address",item.address)
                            .putExtra("explicitaddress",item.explicitaddress)
                            .putExtra("typeid",item.typeid)
                            .putExtra("moren",item.moren)
                            .putExtra("longitude",item.longitude)
                            .putExtra("latitude",item.latitude)
                            .putExtra("name",item.name));
                }
            });
            // Label codes: "1" shows home, "2" shows company, and any other value shows other.
            if (item.typeid.equals("1")) {
                tv_type.setText("家");
            } else if (item.typeid.equals("2")) {
                tv_type.setText("公司");
            } else {
                tv_type.setText("其他");
            }
            if (item.moren.equals("1")) {
                iv_mr.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or
                // not they are the default.
                iv_mr.setVisibility(View.INVISIBLE);
            }

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is keyed by the address id. The list is not changed in place;
                    // the activity's listener reloads it on success.
                    new AddressDeletePost(item.id, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            // The listener may be null, in which case the deletion still goes
                            // through but nothing is refreshed.
                            if (AddressAdministrationActivity.refreshListListener!=null) {
                                AddressAdministrationActivity.refreshListListener.refresh();
                            }
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            // Shows the server's message when the request ends.
                            UtilToast.show(toast);
                        }
                    }).execute();
                }
            });
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, tapping the row does nothing.
                    if (((AddressAdministrationAdapter)adapter).onItemSeletcCallBack!=null) {
                        ((AddressAdministrationAdapter)adapter).onItemSeletcCallBack.onItemClick(item);
                    }
                }
            });
        }

        public static interface IonSlidingViewClickListener {
            void onItemClick(View view, int position);

            void onDeleteBtnCilck(View view, int position);
        }

        private IonSlidingViewClickListener mIDeleteBtnClickListener;

        /**
         * The row menu this holder has recorded as open, or null when none is recorded.
         */
        private SlidingButtonView mMenu = null;

        @Override
        public void onMenuIsOpen(View view) {
            mMenu = (SlidingButtonView) view;
        }

        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            // When a touch lands on a row other than the recorded open one, that recorded menu is
            // closed first.
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }

        /**
         * 关闭菜单
         */
        public void closeMenu() {
            // Precondition: mMenu must be non-null. onDownOrMove only calls this after menuIsOpen
            // returns true.
            mMenu.closeMenu();
            mMenu = null;
        }

        /**
         * Logs and returns whether a menu is currently recorded.
         */
        public Boolean menuIsOpen() {
            if (mMenu != null) {
                Log.i("asd", "mMenu不为null");
                return true;
            } else {
                Log.i("asd", "mMenu为null");
                return false;
            }
        }
    }

    /**
     * Receives the full address item of the tapped row.
     */
    public interface OnItemSeletcCallBack {
        void onItemClick(DataItem item);
    }
}
