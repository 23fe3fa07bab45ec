/*
 * Loads the home screen and turns the reply into an ordered list of three adapter items: one label
 * item combining the banner, notice and label arrays, one fixation item with three pictures, and
 * one hot-type item. The order in which items are appended to Info.mList is the order the home
 * adapter receives them. A reply whose code is not 200 yields a null Info and only sets TOAST.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.adapter.HomeAdapter;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 首页	index/index
 */
@HttpInlet("index/index")
public class IndexIndexPost extends BaseAsyPost<IndexIndexPost.Info> {

    public String uid;

    public IndexIndexPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // Stays null unless the code is 200, so callers get null for any failed reply.
        Info info = null;
        TOAST = jsonObject.optString("msg");
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            // The data object and every array or object read from it below are used without a null
            // check, so a 200 reply must contain banner, notice, label, fixation and hottype.
            JSONObject data = jsonObject.optJSONObject("data");

            // One LabelItem gathers three arrays: banners go to list_a, notices to list and labels
            // to Label_list.
            HomeAdapter.LabelItem labelItem = new HomeAdapter.LabelItem();
            JSONArray banner = data.optJSONArray("banner");
            for (int i = 0; i < banner.length(); i++) {
                JSONObject object = banner.optJSONObject(i);
                HomeAdapter.LabelItem.Banner b = new HomeAdapter.LabelItem.Banner();
                b.id = object.optString("id");
                b.linkurl = object.optString("linkurl");
                // The JSON key is lowercase picurl while the field is picUrl.
                b.picUrl = object.optString("picurl");
                labelItem.list_a.add(b);
            }
            JSONArray notice = data.optJSONArray("notice");
            for (int i = 0; i < notice.length(); i++) {
                JSONObject object = notice.optJSONObject(i);
                HomeAdapter.LabelItem.Notice n = new HomeAdapter.LabelItem.Notice();
                n.id = object.optString("id");
                n.title = object.optString("title");
                n.intro = object.optString("intro");
                labelItem.list.add(n);
            }
            JSONArray label = data.optJSONArray("label");
            for (int i = 0; i < label.length(); i++) {
                JSONObject object = label.optJSONObject(i);
                HomeAdapter.LabelItem.Label l = new HomeAdapter.LabelItem.Label();
                l.id = object.optString("id");
                l.title = object.optString("title");
                l.picUrl = object.optString("picurl");
                labelItem.Label_list.add(l);
            }
            // Added first, so the banner/notice/label block is item 0 of mList.
            info.mList.add(labelItem);

            // Fixation holds exactly three fixed picture URLs, copied one by one; any further keys
            // are ignored.
            JSONObject fixation = data.optJSONObject("fixation");
            HomeAdapter.FixationItem fixationItem = new HomeAdapter.FixationItem();
            fixationItem.picurl1 = fixation.optString("picurl1");
            fixationItem.picurl2 = fixation.optString("picurl2");
            fixationItem.picurl3 = fixation.optString("picurl3");
            // Item 1 of mList.
            info.mList.add(fixationItem);

            HomeAdapter.HotTypeItem hotTypeItem = new HomeAdapter.HotTypeItem();
            JSONArray hottype = data.optJSONArray("hottype");
            for (int i = 0; i < hottype.length(); i++) {
                JSONObject object = hottype.optJSONObject(i);
                HomeAdapter.HotTypeItem.Type type = new HomeAdapter.HotTypeItem.Type();
                type.id = object.optString("id");
                // gid and gidtypeid are copied as strings and not interpreted here.
                type.gid = object.optString("gid");
                type.gidtypeid = object.optString("gidtypeid");
                type.title = object.optString("title");
                type.picurl = object.optString("picurl");
                hotTypeItem.list.add(type);
            }
            // Item 2 of mList; the hot-type item is appended even when the hottype array is empty.
            info.mList.add(hotTypeItem);
        }
        return info;
    }

    /**
     * A non-static inner class, so new Info() in parser is bound to this post instance.
     */
    public class Info {
        /**
         * Typed as the adapter's base Item so items of different kinds can share one list.
         */
        public List<AppRecyclerAdapter.Item> mList = new ArrayList<>();
    }
}
