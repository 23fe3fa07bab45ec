/*
 * Fetches one goods item's details for gid and the user id read from preferences. parser sets
 * TOAST from msg. Only for code 200 does it copy the data object's string fields into Info, turn
 * picarr into ImgList entries numbered by index, and turn sizelist into LabelBeans; any other code
 * returns null.
 */
package com.lc.qpshop.conn;

import com.lc.qpshop.BaseApplication;
import com.lc.qpshop.bean.LabelBean;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 商品详情	goods/info
 */
@HttpInlet("goods/info")
public class GoodsInfoPost extends BaseAsyPost<GoodsInfoPost.Info> {

    /**
     * This is read when the object is built, so BaseApplication.onCreate must already have set
     * BasePreferences or this initializer throws.
     */
    public String uid = BaseApplication.BasePreferences.readUserId();
    public String gid;

    public GoodsInfoPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        TOAST = jsonObject.optString("msg");
        if (jsonObject.optInt("code") == 200) {
            info = new Info();
            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null.
            JSONObject data = jsonObject.optJSONObject("data");
            info.title = data.optString("title");
            info.picurl = data.optString("picurl");
            info.saleprice = data.optString("saleprice");
            info.salesvolume = data.optString("salesvolume");
            info.postland = data.optString("postland");
            info.postprice = data.optString("postprice");
            info.postway = data.optString("postway");
            info.evaluatecount = data.optString("evaluatecount");
            info.content = data.optString("content");
            info.username = data.optString("username");
            info.userpicurl = data.optString("userpicurl");
            info.iscollect = data.optString("iscollect");
            info.shopcarnums = data.optString("shopcarnums");
            info.usertypeid = data.optString("usertypeid");
            info.kftel = data.optString("kftel");
            // A code 200 reply must include picarr and sizelist; if either array is missing,
            // length() throws on null.
            JSONArray picarr = data.optJSONArray("picarr");
            for (int i = 0; i < picarr.length(); i++) {
                ImgList imgList = new ImgList();
                imgList.img = picarr.optJSONObject(i).optString("picurl");
                // position is the entry's index, so the third picarr entry gets position 2.
                imgList.position = i;
                info.mList.add(imgList);
            }
            JSONArray sizelist = data.optJSONArray("sizelist");
            for (int i = 0; i < sizelist.length(); i++) {
                LabelBean labelBean = new LabelBean();
                labelBean.id = sizelist.optJSONObject(i).optString("id");
                labelBean.title = sizelist.optJSONObject(i).optString("title");
                info.sizeList.add(labelBean);
            }
        }
        return info;
    }

    public class Info {
        public List<ImgList> mList = new ArrayList<>();
        public List<LabelBean> sizeList = new ArrayList<>();
        public String title;
        public String picurl;
        public String saleprice;
        public String salesvolume;
        public String postland;
        public String postprice;
        public String postway;
        public String evaluatecount;
        public String content;//最新评价
        public String username;
        public String userpicurl;
        public String iscollect;
        public String shopcarnums;
        public String usertypeid;
        public String kftel;
    }

    public class ImgList {
        public String img;
        public int position;
    }
}
