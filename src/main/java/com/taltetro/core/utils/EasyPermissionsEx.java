/*
 * Wraps Android runtime permission checks and requests. hasPermissions checks the grant state.
 * requestPermissions shows a rationale dialog first when any permission needs one, and the request
 * is sent only after the user confirms. somePermissionPermanentlyDenied detects permissions the
 * system will no longer prompt for, and goSettings2PermissionsDialog then sends the user to the
 * app's settings page. Results arrive through the activity's onRequestPermissionsResult with the
 * requestCode given here.
 */
package com.taltetro.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class EasyPermissionsEx {

    public static boolean hasPermissions(Context context, String... perms) {
        // All permissions must be granted; an empty list returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void executePermissionsRequest(Activity activity, String[] perms, int requestCode) {
        // The result comes back asynchronously to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    // 需要说明理由时先弹框，点确定后再申请
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String[] perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // The rationale is shown if any one permission needs it.
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            // No rationale needed, so the system dialog is requested directly.
            executePermissionsRequest(activity, perms, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm the whole array is requested, including permissions that
                        // needed no rationale.
                        executePermissionsRequest(activity, perms, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // 有权限被拒绝且不再需要说明理由（勾选了“不再询问”）时返回 true
    public static boolean somePermissionPermanentlyDenied(Activity activity, String... perms) {
        for (String perm : perms) {
            // The rationale flag is also false for a permission never requested, so before the
            // first request this returns true for any ungranted permission.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    // 引导用户到应用详情页手动开启权限
    public static void goSettings2PermissionsDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's detail page in system settings, built from a package:
                        // URI.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
