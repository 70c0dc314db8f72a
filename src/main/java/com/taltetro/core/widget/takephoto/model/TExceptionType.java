/*
 * Contract for exception kinds that each give a string value.
 */
package com.taltetro.core.widget.takephoto.model;

public interface TExceptionType {

    String getStringValue();
}
