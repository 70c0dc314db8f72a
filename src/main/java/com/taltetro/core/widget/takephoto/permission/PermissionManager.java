/*
 * Container whose nested TPermissionType enum declares no constants.
 */
package com.taltetro.core.widget.takephoto.permission;

public class PermissionManager {

    // 权限状态
    public enum TPermissionType {
    }
}
