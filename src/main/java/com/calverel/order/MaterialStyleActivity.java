/*
 * Gives pull-to-refresh screens a shared setup: initViews finds the frame by the subclass's id and
 * fits it with a red material header, and refreshComplete ends a refresh. A subclass that
 * overrides initViews must call super before it uses mPtrFrameLayout.
 */
package com.calverel.order;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * A screen with pull-to-refresh. The frame is found by getPtrFrameLayoutId() and gets a material
 * header.
 */
public abstract class MaterialStyleActivity extends FrxsActivity {

    protected PtrFrameLayout mPtrFrameLayout;

    public abstract int getPtrFrameLayoutId();

    @Override
    protected void initViews() {
        mPtrFrameLayout = (PtrFrameLayout) findViewById(getPtrFrameLayoutId());
        addMaterialHeader(mPtrFrameLayout);
    }

    /**
     * 给下拉刷新加上 material 样式的头部
     */
    public static void addMaterialHeader(PtrFrameLayout frame) {
        MaterialHeader header = new MaterialHeader(frame.getContext());
        header.setColorSchemeColors(new int[]{frame.getResources().getColor(R.color.frxs_red)});
        // Adds 20 px of space above and below the header.
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(frame);
        frame.setHeaderView(header);
        // The header is also registered as a UI handler, so it follows the pull and refresh
        // states.
        frame.addPtrUIHandler(header);
    }

    public void refreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }
}
