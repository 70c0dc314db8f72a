/*
 * Base class for fragments with a pull-to-refresh frame. Subclasses supply the layout id and the
 * frame's id, and initViews wires that frame with the header from MaterialStyleActivity. The
 * service and id getters forward to the host activity captured in onAttach, so they work from
 * initViews onward.
 */
package com.calverel.order.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverel.order.FrxsActivity;
import com.calverel.order.MaterialStyleActivity;
import com.calverel.order.rest.service.ApiService;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A fragment with pull-to-refresh. It inflates getLayoutId(), then calls initViews(view),
 * initEvent() and initData().
 */
public abstract class MaterialStyleFragment extends Fragment implements View.OnClickListener {

    protected FrxsActivity mActivity;
    protected PtrFrameLayout mPtrFrameLayout;

    protected abstract int getLayoutId();

    public abstract int getPtrFrameLayoutId();

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FrxsActivity. This runs before onCreateView, so mActivity is ready
        // for the init steps.
        mActivity = (FrxsActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initEvent();
        initData();
    }

    /**
     * Subclasses that override this must call super; otherwise mPtrFrameLayout stays null and
     * refreshComplete has no frame to act on.
     */
    protected void initViews(View view) {
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(getPtrFrameLayoutId());
        MaterialStyleActivity.addMaterialHeader(mPtrFrameLayout);
    }

    public void refreshComplete() {
        mPtrFrameLayout.refreshComplete();
    }

    /**
     * Valid only once attached, because mActivity is null before onAttach.
     */
    public ApiService getService() {
        return mActivity.getService();
    }

    public String getUserID() {
        return mActivity.getUserID();
    }

    public String getShopID() {
        return mActivity.getShopID();
    }

    public String getWID() {
        return mActivity.getWID();
    }
}
