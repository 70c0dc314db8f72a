package com.taltetro.core.base;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public interface BaseViewInterface {

    /**
     * Implementers supply a layout resource id, then set up views.
     */
    int getLayoutId();

    void initView();

}
