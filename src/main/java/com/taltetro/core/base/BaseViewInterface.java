/*
 * Interface pairing an int-returning getLayoutId with a no-argument initView.
 */
package com.taltetro.core.base;

public interface BaseViewInterface {

    int getLayoutId();

    void initView();

}
