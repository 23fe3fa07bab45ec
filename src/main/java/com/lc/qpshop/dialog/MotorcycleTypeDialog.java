/*
 * Vehicle-brand picker with an alphabetical index. onCreate inflates the layout, installs
 * MotorcycleTypeAdapter2 and starts VehicleIndexPost, whose success fills list, the index-bar
 * letters and the adapter rows. Touching a letter scrolls to the first entry whose name spells to
 * that letter, using moveToPosition to bring it to the top, and cancel dismisses. A nested SAX
 * handler turns each city element of an XML document into a City named by its first attribute.
 */
package com.lc.qpshop.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lc.qpshop.City;
import com.lc.qpshop.R;
import com.lc.qpshop.adapter.MotorcycleTypeAdapter2;
import com.lc.qpshop.conn.VehicleIndexPost;
import com.lc.qpshop.recycler.item.LetterItem;
import com.lc.qpshop.utils.Pinyin4jUtil;
import com.lc.qpshop.view.QuickIndexBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MotorcycleTypeDialog extends HorizontalDialog {
    @BoundView(R.id.choose_rec)
    private RecyclerView recyclerView;
    private LinearLayoutManager mllm;
    /**
     * Set when the target row lies below the visible range, so the next onScrolled call finishes
     * aligning it to the top.
     */
    private boolean move;
    @BoundView(R.id.quickIndexBar)
    private QuickIndexBar quickIndexBar;
    private ArrayList<City> allCity_lists = new ArrayList<>();
    private Handler handler = new Handler();
    MotorcycleTypeAdapter2 adapter;
    /**
     * Appended to on each successful response and read by the index-bar handler to turn a letter
     * into a position.
     */
    final List<AppRecyclerAdapter.Item> list = new ArrayList<>();

    /**
     * On success, info.title supplies the index-bar letters and info.list becomes both the adapter
     * rows and the search source.
     */
    private VehicleIndexPost vehicleIndexPost = new VehicleIndexPost(new AsyCallBack<VehicleIndexPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, VehicleIndexPost.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            list.addAll(info.list);
            quickIndexBar.setList(info.title);
            adapter.setList(info.list);
        }
    });

    public MotorcycleTypeDialog(Context context) {
        super(context);
    }

    /**
     * Collects one City per city element: startElement creates it and names it, and endElement
     * appends it. Being a non-static inner class, it can only be created through a
     * MotorcycleTypeDialog instance.
     */
    public class XmlParserHandler extends DefaultHandler {
        private List<City> provinceList = new ArrayList<City>();
        /**
         * Replaced at every city start, so this first instance is added only if a city end arrives
         * before any city start.
         */
        City cityModel = new City();

        public XmlParserHandler() {
        }

        public List<City> getDataList() {
            return provinceList;
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            // qName is compared exactly, so a prefixed element name such as a:city would not
            // match.
            if (qName.equals("city")) {
                cityModel = new City();
                // Takes the first attribute by position, not by name; a city element with no
                // attributes yields a null name.
                cityModel.setName(atts.getValue(0));
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (qName.equals("city")) {
                provinceList.add(cityModel);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_motorcycle_type);
        // The adapter is created first because the layout manager comes from it; mllm is kept for
        // moveToPosition.
        recyclerView.setAdapter(adapter = new MotorcycleTypeAdapter2(getContext()));
        recyclerView.setLayoutManager(mllm = (LinearLayoutManager) adapter.verticalLayoutManager(getContext()));
        // Started only after the adapter exists, since the success callback writes into it.
        vehicleIndexPost.execute();
        quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {  //当字母改变的时候调用的函数
                // "#" jumps to the first row and "z" or "Z" to the last without searching; every
                // other letter is looked up in list.
                if (letter.equals("#")) {
                    recyclerView.scrollToPosition(0);
                    showLetter(letter);
                } else if (letter.equals("z") || letter.equals("Z")) {
                    recyclerView.scrollToPosition(list.size() - 1); //size - 1 是利用的总条目数来达到最底部的. 并不是固定的数字而是基于你整体数据的
                    showLetter(letter);
                } else {
                    // Finds the first entry whose name's pinyin spelling starts with the letter,
                    // ignoring case; e.g. with the first match at index 4, moveToPosition(4) runs
                    // and the loop stops. An entry that is not a LetterItem throws on the cast and
                    // is skipped by the catch.
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            if (!TextUtils.isEmpty(((LetterItem) list.get(i)).name)) {
                                String currentCity = "" + Pinyin4jUtil.converterToSpell(((LetterItem) list.get(i)).name).charAt(0);
                                if (currentCity.equalsIgnoreCase(letter)) {
                                    moveToPosition(i);
                                    break;
                                } else {
                                    showLetter(letter);
                                }
                            }
                        } catch (Exception e) {
                            continue;    //对于部分特殊字符，转换出来什么都没有。 此处异常不对逻辑造成影响
                        }
                    }
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void showLetter(String letter) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);

    }

    /**
     * Brings row n to the top. If n is at or above the first visible row, scrollToPosition leaves
     * it at the top; if it is visible, scrolling by its top offset aligns it; otherwise
     * scrollToPosition only brings it into view at the bottom, so move is set and the listener
     * completes the alignment. E.g. with rows 10 to 18 visible, n = 14 scrolls by the top of child
     * 4.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void moveToPosition(int n) {
        int firstItem = mllm.findFirstVisibleItemPosition();
        int lastItem = mllm.findLastVisibleItemPosition();

        if (n <= firstItem) {
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // Children are indexed from the first visible row, so n - firstItem turns the adapter
            // position into a child index.
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(n);
            move = true;
        }

        // setOnScrollListener replaces any earlier listener, so only one listener exists at a time
        // and it targets the latest n.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (move) {
                    // Cleared first so that the onScrolled raised by the scrollBy below does not
                    // correct a second time.
                    move = false;
                    // Recomputed after the jump; e.g. n = 30 with row 22 now first gives child 8,
                    // and the range check skips the correction if n is still not attached.
                    int n1 = n - mllm.findFirstVisibleItemPosition();
                    if (0 <= n1 && n1 < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n1).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
