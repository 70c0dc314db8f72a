/*
 * Single-method callback that receives an InvokeParam and returns a
 * PermissionManager.TPermissionType.
 */
package com.taltetro.core.widget.takephoto.permission;

import com.taltetro.core.widget.takephoto.model.InvokeParam;

public interface InvokeListener {

	PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
