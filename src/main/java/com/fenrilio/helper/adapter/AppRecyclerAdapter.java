package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of Items, each drawn by the ViewHolder class registered for its Item class with
 * addItemHolder. The object given to the constructor (an Activity, Fragment or Context) reaches
 * the holders as their object field.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {
    private final Object object;
    private final List<Item> list = new ArrayList<>();
    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();
    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();
    private final Map<Class<?>, Integer> resourceIds = new HashMap<>();

    public AppRecyclerAdapter(Object object) {
        this.object = object;
    }

    public void addItemHolder(Class<? extends Item> item, Class<? extends ViewHolder> holder) {
        itemClasses.add(item);
        holderClasses.add(holder);
    }

    public void setList(List<? extends Item> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The live list: changes to it show after notifyDataSetChanged.
     */
    public List<Item> getList() {
        return list;
    }

    public void addList(List<? extends Item> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(Item item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * Hands the callback the items of the class named by its type argument, in list order.
     */
    @SuppressWarnings("unchecked")
    public <T extends Item> void getItem(GetItemCallBack<T> callBack) {
        Class<?> type = Item.class;
        for (Type t : callBack.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == GetItemCallBack.class) {
                type = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        List<T> items = new ArrayList<>();
        for (Item item : list) {
            if (type.isInstance(item)) {
                items.add((T) item);
            }
        }
        callBack.onItemList(items);
    }

    /**
     * Keeps the items whose class is one of getKeepItem, drops the others, then appends getNewList.
     */
    public void keepItem(KeepItemCallBack callBack) {
        List<Class<? extends Item>> keep = Arrays.asList(callBack.getKeepItem());
        List<Item> kept = new ArrayList<>();
        for (Item item : list) {
            if (keep.contains(item.getClass())) {
                kept.add(item);
            }
        }
        kept.addAll(callBack.getNewList());
        setList(kept);
    }

    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public RecyclerView.LayoutManager gridLayoutManager(Context context, int spanCount) {
        return new GridLayoutManager(context, spanCount);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemClasses.indexOf(list.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        try {
            Constructor<? extends ViewHolder> constructor = holderClasses.get(viewType)
                    .getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            // The holder's constructor already gets the inflated row, but the layout id comes
            // from an instance, so a first holder built on a blank view supplies it.
            Integer resourceId = resourceIds.get(constructor.getDeclaringClass());
            if (resourceId == null) {
                resourceId = constructor.newInstance(this, context, new View(context)).resourceId();
                resourceIds.put(constructor.getDeclaringClass(), resourceId);
            }
            View itemView = LayoutInflater.from(context).inflate(resourceId, parent, false);
            if (itemView instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) itemView);
            }
            ViewHolder holder = constructor.newInstance(this, context, itemView);
            BoundViewHelper.boundView(holder, itemView);
            holder.setIsRecyclable(holder.reuse());
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, list.get(position));
    }

    public static class Item {
    }

    public abstract static class ViewHolder<T extends Item> extends RecyclerView.ViewHolder {
        public Context context;
        public AppRecyclerAdapter adapter;
        /**
         * The object given to the adapter's constructor.
         */
        public Object object;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.context = context;
            this.object = adapter.object;
        }

        public abstract int resourceId();

        public abstract void load(int position, T item);

        /**
         * false keeps this row's holder from being recycled for other rows.
         */
        public boolean reuse() {
            return true;
        }
    }

    public interface GetItemCallBack<T> {
        void onItemList(List<T> list);
    }

    public interface KeepItemCallBack {
        Class<? extends Item>[] getKeepItem();

        List<Item> getNewList();
    }
}
