/*
 * Collects feedback text and up to three pictures, then submits them in two chained requests.
 * Tapping submit checks that the text is not blank, loads the picture files from the adapter's
 * picture items into the upload request, and runs it. When the upload succeeds, its result string
 * becomes the feedback request's picture field, and that request is sent with the text. Picked
 * pictures arrive through the static refreshListener, which appends their paths to the field list
 * and rebuilds the adapter. Deleting a picture removes the same position from both the field list
 * and the adapter.
 */
package com.lc.qpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.qpshop.R;
import com.lc.qpshop.adapter.PictureAdapter;
import com.lc.qpshop.conn.IndexFeedbackPost;
import com.lc.qpshop.conn.MemberPicarrPost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.fenrilio.helper.view.AppAdaptRecycler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {


    @BoundView(R.id.recycler_view)
    private AppAdaptRecycler figure_zu;
    /**
     * Assigned in onCreate; the submit handler and setPhoto both rely on it already being set.
     */
    private PictureAdapter pictureAdapter;

    // local paths of the chosen pictures
    private ArrayList<String> list=new ArrayList<>();

    @BoundView(R.id.et_content)
    private EditText et_content;

    /**
     * On success the screen closes; onEnd shows the returned toast.
     */
    private IndexFeedbackPost indexFeedbackPost=new IndexFeedbackPost(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            super.onSuccess(toast, type, data);

            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });


    // uploads the pictures first, then sends the feedback with the returned picture urls
    private MemberPicarrPost memberPicarrPost=new MemberPicarrPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int type, String data) throws Exception {
            super.onSuccess(toast, type, data);
            // Text is read again here, so edits made while the upload runs are the ones sent.
            indexFeedbackPost.content=et_content.getText().toString().trim();
            indexFeedbackPost.picurl=data;
            indexFeedbackPost.execute();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleName("问题反馈");


        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback's list parameter holds PhoneItem entries and shadows the path field
                // list.
                pictureAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<PictureAdapter.PhoneItem>() {
                    @Override
                    public void onItemList(List<PictureAdapter.PhoneItem> list) {

                            if (TextUtils.isEmpty(et_content.getText().toString().trim())){
                                UtilToast.show("请输入反馈内容");
                            }else {
                                // The upload request object is reused, so without clearing, files
                                // from an earlier tap would be sent again.
                                memberPicarrPost.picarr.clear();
                                for (int i=0;i<list.size();i++){

                                    memberPicarrPost.picarr.add(new File(list.get(i).path));
                                }

                                // With no pictures picarr stays empty, and the upload still runs
                                // before the feedback is sent.
                                memberPicarrPost.execute();
                            }




                    }
                });

            }
        });


        figure_zu.setAdapter(pictureAdapter = new PictureAdapter(context) {


            @Override
            public int getItemCount() {


                // at most three entries are shown
                int size = super.getItemCount();
                // With three pictures followed by the button item there are four entries, so the
                // button falls past the cap and only the pictures show.
                if (size > 3) {

                    size = 3;
                }
                return size;

            }

            @Override
            public void onPhone() {
                Intent intent = new Intent(FeedbackActivity.this, ChoosePicActivity.class);
                // Passes the paths already chosen and a limit of 3 to the picker.
                intent.putExtra("list",list).putExtra("number",3);
                startActivity(intent);

            }


        });
        figure_zu.setLayoutManager(pictureAdapter.gridLayoutManager(context, 4));
        // Assigned on every onCreate, so it always points at the newest instance of this screen.
        refreshListener = new RefreshListener() {
            @Override
            public void setPhoto(final List<String> path) {

                // The field list keeps the same order as the PhoneItems built below, which the
                // delete handler depends on.
                list.addAll(path);

                pictureAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {


                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{

                                PictureAdapter.PhoneItem.class

                        };
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        // Builds one PhoneItem per new path, then appends a ButtonItem after them.
                        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
                        for (int i = 0; i < path.size(); i++) {
                            PictureAdapter.PhoneItem phoneItem = new PictureAdapter.PhoneItem();

                            phoneItem.path = path.get(i);
                            list.add(phoneItem);

                        }
                        list.add(new PictureAdapter.ButtonItem());
                        return list;
                    }
                });


                // Set again on each delivery of photos; the last listener replaces the earlier
                // ones.
                pictureAdapter.setOnItemDeleteListener(new PictureAdapter.onItemDeleteListener() {
                    @Override
                    public void onItemDelete(int position) {
                        // Removing the same index from both lists keeps paths and adapter items
                        // aligned.
                        list.remove(position);
                        pictureAdapter.getList().remove(position);
                        pictureAdapter.notifyDataSetChanged();


                    }
                });


            }
        };
    }

    public static RefreshListener refreshListener;

    /**
     * An inner class, so every instance is tied to the activity that created it.
     */
    public abstract class RefreshListener {

        public abstract void setPhoto(List<String> path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed feedback screen must not stay reachable through its listener.
        refreshListener = null;
    }
}
