package com.calverel.order;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * 带下拉刷新的页面: the frame is found by getPtrFrameLayoutId() and gets a material header.
 */
public abstract class MaterialStyleActivity extends FrxsActivity {

    protected PtrFrameLayout mPtrFrameLayout;

    public abstract int getPtrFrameLayoutId();

    @Override
    protected void initViews() {
        mPtrFrameLayout = (PtrFrameLayout) findViewById(getPtrFrameLayoutId());
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.frxs_red)});
        header.setPadding(0, 20, 0, 20);
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
    }

    public void refreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }
}
