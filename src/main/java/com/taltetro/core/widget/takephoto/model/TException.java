/*
 * Checked exception that uses the TExceptionType's string value as both its message and its
 * detailMessage.
 */
package com.taltetro.core.widget.takephoto.model;

public class TException extends Exception {
	String detailMessage;

	public TException(TExceptionType mTExceptionType) {
		super(mTExceptionType.getStringValue());
		detailMessage = mTExceptionType.getStringValue();
	}

	public String getDetailMessage() {
		return detailMessage;
	}
}
