/*
 * Backs a ListView or GridView in which each row gets one holder. getView inflates a new row only
 * when no recycled view is offered, builds the holder by reflection from the subclass's second
 * type argument, scales and binds the row once, and stores the holder as the view's tag. Every
 * call then has the holder load the item at that position.
 */
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter whose rows are drawn by VH, the holder class named as the second type
 * argument of the subclass.
 */
public abstract class AppHolderAdapter<T, VH extends AppHolderAdapter.ViewHolder<T>> extends BaseAdapter {
    protected Context context;
    /**
     * Held by reference, not copied: setList and later edits to this list show after
     * notifyDataSetChanged.
     */
    protected List<T> list;

    public AppHolderAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public AppHolderAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = newHolder();
            convertView = LayoutInflater.from(context).inflate(holder.resourceId(), parent, false);
            if (convertView instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            }
            BoundViewHelper.boundView(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder as the tag, so inflating, scaling and
            // binding happen once per row view.
            holder = (VH) convertView.getTag();
        }
        holder.load(context, position, convertView, list.get(position));
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private VH newHolder() {
        Class<?> c = getClass();
        Type type = c.getGenericSuperclass();
        // Climbs until it reaches the superclass written as AppHolderAdapter<T, VH>. For class Sub
        // extends MyAdapter, where MyAdapter extends AppHolderAdapter<String, MyHolder>, Sub's
        // superclass MyAdapter is not parameterized, so one step up yields MyHolder.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != AppHolderAdapter.class) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        Type vh = ((ParameterizedType) type).getActualTypeArguments()[1];
        try {
            // VH must be a class declaring a constructor that takes exactly one AppHolderAdapter;
            // setAccessible lets a private one serve.
            Constructor<?> constructor = ((Class<?>) vh).getDeclaredConstructor(AppHolderAdapter.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract static class ViewHolder<T> {
        protected ViewHolder(AppHolderAdapter adapter) {
        }

        protected abstract int resourceId();

        protected abstract void load(Context context, int position, View convertView, T data);
    }
}
