/*
 * Backs a RecyclerView with an internal list, inflating the layout at index viewType of
 * layoutResIds for each new holder and passing each item to the subclass's convert. replaceAll
 * swaps the contents and redraws everything.
 */
package com.dalsarix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：viewType 即 layoutResIds 的下标，子类在 convert 中填充每一项。
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapterHelper> {

    private final Context context;
    private final List<T> data = new ArrayList<>();
    private final int[] layoutResIds;

    public RecyclerAdapter(Context context, int... layoutResIds) {
        this.context = context;
        this.layoutResIds = layoutResIds;
    }

    protected abstract void convert(RecyclerAdapterHelper helper, T item);

    @Override
    public RecyclerAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used as an index; without a getItemViewType override it is always 0, so only
        // the first layout is used.
        return new RecyclerAdapterHelper(
                LayoutInflater.from(context).inflate(layoutResIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterHelper helper, int position) {
        // Binding happens on every scroll-in, so convert must set every view it touches to avoid
        // values left from an earlier item.
        convert(helper, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void replaceAll(List<T> elements) {
        data.clear();
        // The elements are copied into the internal list; a null list throws NullPointerException
        // here after the old data has already been cleared.
        data.addAll(elements);
        notifyDataSetChanged();
    }
}
