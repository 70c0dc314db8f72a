package com.calverel.order.receiver;

import com.taltetro.core.utils.NetWorkUtil;

/**
 * 观察者接口
 */
public interface NetChangeObserver {
	
	/** 网络连接状态 */
	public void onNetConnected(NetWorkUtil.NetType type);
	
	/** 当前没有网络 */
	public void onNetDisConnect();
	
}
