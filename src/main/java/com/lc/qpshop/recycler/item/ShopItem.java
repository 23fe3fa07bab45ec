/*
 * Row model for a shop with a title, logo, owner id, collect count, description and phone, plus a
 * list of image entries of which ShopView shows at most three.
 */
package com.lc.qpshop.recycler.item;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopItem extends AppRecyclerAdapter.Item implements Serializable {
    public String title;

    public String logo;

    public String member_id;

    public String collect_number;

    public String description;

    public String phone;

    public List<Image> list = new ArrayList<>();

    /**
     * Also implements Serializable, so a ShopItem whose list holds images can be serialized
     * together with them.
     */
    public static class Image implements Serializable {
        public String id;
        public String thumb_img;
    }
}
