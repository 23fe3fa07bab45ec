/*
 * A selectable label: an id, a title and whether it is currently selected.
 */
package com.lc.qpshop.bean;

public class LabelBean {

    public String id;
    public String title;

    public boolean isSelect;
}
