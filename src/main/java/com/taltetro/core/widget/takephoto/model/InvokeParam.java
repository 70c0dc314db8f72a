package com.taltetro.core.widget.takephoto.model;

/**
 * 一次方法调用的参数
 */
public class InvokeParam {
}
