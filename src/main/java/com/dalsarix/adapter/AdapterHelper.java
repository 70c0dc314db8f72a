/*
 * Holds one inflated row view and caches its child views by id. Each new helper stores itself in
 * the row's tag, so get() can recover it when the list view passes the row back for reuse.
 */
package com.dalsarix.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 一行视图的持有者，缓存 findViewById 的结果；以 R.id.tag_adapter_helper 存在行视图的 tag 中。
 */
public class AdapterHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private AdapterHelper(Context context, ViewGroup parent, int layoutResId) {
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // Storing the helper in the row's tag is what lets get() find it again when the row is
        // recycled.
        convertView.setTag(R.id.tag_adapter_helper, this);
    }

    // convertView 为 null 时新建，否则复用其 tag 中的 helper
    static AdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutResId) {
        if (convertView == null) {
            return new AdapterHelper(context, parent, layoutResId);
        }
        // The reused row must have been inflated here; otherwise its tag is null and null comes
        // back. The layoutResId is also ignored on reuse.
        return (AdapterHelper) convertView.getTag(R.id.tag_adapter_helper);
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A missing id caches null, and because get() then returns null again, findViewById is
        // repeated on each later call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type throws ClassCastException at the caller's
        // assignment, not here.
        return (T) view;
    }

    public AdapterHelper setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * Takes a string resource id, not text, so an int must mean a resource.
     */
    public AdapterHelper setText(int viewId, int stringResId) {
        ((TextView) getView(viewId)).setText(stringResId);
        return this;
    }

    public AdapterHelper setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public AdapterHelper setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    // visibility 为 View.VISIBLE / INVISIBLE / GONE
    public AdapterHelper setVisible(int viewId, int visibility) {
        // The visibility value is passed to setVisibility unchanged.
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public AdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
