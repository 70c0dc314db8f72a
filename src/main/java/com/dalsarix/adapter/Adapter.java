/*
 * Backs a ListView with a private list of items, creating or reusing a row holder for each
 * position and leaving the subclass's convert to fill it. The mutating methods change the list and
 * then call notifyDataSetChanged so the list view redraws.
 */
package com.dalsarix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 ListView 适配器：子类只需在 convert 中通过 AdapterHelper 填充每一行。
 */
public abstract class Adapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> data;
    private final int[] layoutResIds;

    public Adapter(Context context, int... layoutResIds) {
        this(context, null, layoutResIds);
    }

    public Adapter(Context context, List<T> data, int... layoutResIds) {
        this.context = context;
        // The given list is copied, so later changes to the caller's list do not reach the
        // adapter, and null gives an empty one.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        this.layoutResIds = layoutResIds;
    }

    protected abstract void convert(AdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first layout id is inflated, so at least one must be given or this throws
        // ArrayIndexOutOfBoundsException.
        AdapterHelper helper = AdapterHelper.get(context, convertView, parent, layoutResIds[0]);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void addAll(List<T> elements) {
        data.addAll(elements);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elements) {
        data.clear();
        data.addAll(elements);
        notifyDataSetChanged();
    }

    public void remove(T element) {
        // Removes only the first element equal by equals; with no match the list is unchanged but
        // a redraw still happens.
        data.remove(element);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
