// Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK, whose server can't be had here: searches the place list places.txt beside this file.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * searchPOIAsyn keeps the places whose name or address contains the keyword (and, with city limit on
 * and a city given, whose city matches it), takes page pageNum (from 0) of pageSize, and answers the
 * listener on the main thread with 1000, the success code.
 */
public class PoiSearch {
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(PoiSearch.class.getResourceAsStream("places.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                boolean inCity = !query.cityLimit || TextUtils.isEmpty(query.city)
                        || f[2].startsWith(query.city) || query.city.startsWith(f[2]);
                if (inCity && (f[0].contains(query.keyword) || f[1].contains(query.keyword))) {
                    found.add(new PoiItem(f[0], f[1], new LatLonPoint(Double.parseDouble(f[4]), Double.parseDouble(f[3]))));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(found.subList(from, to)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private String keyword;
        private String city;
        private int pageSize = 20;
        private int pageNum = 0;
        private boolean cityLimit = false;

        /**
         * ctgr (the place type) is not used by the stand-in.
         */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }
}
