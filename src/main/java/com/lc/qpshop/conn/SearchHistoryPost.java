/*
 * Loads the user's past search titles, the hot search titles and one advert picture URL into Info,
 * keeping only the searchtitle string of each entry in response order. A code-200 response must
 * carry data, hotsearch and adpicurl, since each is dereferenced without a null check. Any other
 * code returns null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("search/history")
public class SearchHistoryPost  extends BaseAsyPost<SearchHistoryPost.Info> {
    public String uid = BaseApplication.BasePreferences.readUserId();

    public SearchHistoryPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optInt("code") == 200) {
            info = new Info();

            JSONArray data = jsonObject.optJSONArray("data");
            for (int i=0; i<data.length();i++){
                JSONObject json = data.getJSONObject(i);
                // Only searchtitle is kept. An entry without it adds the empty string that
                // optString returns, so list positions still match the response entries.
                info.dataList.add(json.optString("searchtitle"));
            }

            JSONArray hotsearch  = jsonObject.optJSONArray("hotsearch");
            for (int i=0; i<hotsearch.length();i++){
                JSONObject json = hotsearch.getJSONObject(i);
                info.hotsearchList.add(json.optString("searchtitle"));
            }

            // The advert picture is a single object, not an array, so only one URL is stored.
            info.picurl =  jsonObject.optJSONObject("adpicurl").optString("picurl");

        }
        return info;
    }

    public class Info {
       public List<String> dataList = new ArrayList<>();
       public List<String> hotsearchList = new ArrayList<>();
       public String picurl;
    }
}
