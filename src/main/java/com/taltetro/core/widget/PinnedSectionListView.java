/*
 * Thin subclass of the library's pinned-section list view that only forwards the XML inflation
 * constructors, with and without a default style, to its superclass.
 */
package com.taltetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分类标题可固定在顶部的 ListView；适配器需实现 PinnedSectionListView.PinnedSectionListAdapter。
 */
public class PinnedSectionListView extends de.halfbit.pinnedsection.PinnedSectionListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
