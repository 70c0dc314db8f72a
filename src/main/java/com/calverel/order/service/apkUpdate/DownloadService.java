/*
 * Downloads an APK update through the system DownloadManager into the public Downloads folder
 * under a fixed name, and installs it only if its signatures match the running app. The
 * constructor builds the request, and for forced updates a progress dialog whose close button
 * cancels the download and ends the process. execute() must be called afterwards to enqueue the
 * download. A content observer then posts status messages to MyHandler, which updates the dialog,
 * installs on success, or cleans up on failure. The download id is stored in preferences under
 * "key_download_id" so that a later run or the close button can remove it.
 */
package com.calverel.order.service.apkUpdate;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.taltetro.core.utils.LogUtils;
import com.taltetro.core.utils.PrefUtils;
import com.taltetro.core.utils.ToastUtils;
import com.calverel.order.R;
import com.calverel.order.widget.ProgressAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadService {
    public static final String DOWNLOAD_APK_NAME = "app-order.apk";
    public final static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private long downloadId = -1;
    private ProgressAlertDialog dialog;
    private Context context;
    private DownloadManager downloadManager;
    private Handler handler;
    private DownloadManager.Request request;
    private DownloadObserver downloadObserver;
    private boolean isForceUpdate;


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DownloadService(Context activity, String downloadUrl, boolean isForceUpdate) {
        // Only the dialog gets the activity; the handler callbacks and every later step use the
        // application context.
        context = activity.getApplicationContext();
        this.isForceUpdate = isForceUpdate;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, normally the main thread.
        handler = new MyHandler();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle(context.getResources().getString(R.string.app_name));
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton(); // 获取文件类型
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl));
        request.setMimeType(mimeString);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        // This overrides the type set from the URL extension, so the download is always tagged as
        // an APK whatever the URL ends with.
        request.setMimeType("application/vnd.android.package-archive");

        request.setVisibleInDownloadsUi(true);

        Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).mkdir();
        // This destination must stay in step with buildApkFilePath(), which the success branch
        // uses to find the file.
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS, DOWNLOAD_APK_NAME);

        if (isForceUpdate) {
            dialog = new ProgressAlertDialog(activity);
            dialog.setProgressStyle(1); // 水平进度条
            dialog.setCancelable(!isForceUpdate);
            dialog.setTvCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                        // Reads the id persisted by execute(), which holds the same value as the
                        // field once the download is enqueued.
                        downloadId = (long) PrefUtils.getValue(context, "key_download_id", -1L);
                        downloadManager.remove(downloadId);
                        // Ends the whole process, so a forced update cannot be skipped by closing
                        // the dialog.
                        System.exit(0);
                    }

                }
            });
        }
    }

    /**
     * 启动下载
     */
    public void execute() {
        // The old file is deleted first so the new download can take the exact file name that
        // buildApkFilePath() returns.
        removeOldApk();
        downloadId = (long) PrefUtils.getValue(context, "key_download_id", -1L);
        // -1 means no earlier download was stored. Otherwise the leftover entry from a previous
        // run is cancelled before a new one is queued.
        if (downloadId != -1L) {
            downloadManager.remove(downloadId);
        }
        downloadId = downloadManager.enqueue(request);
        // Persisted so the dialog's close button, and the next execute(), can find this download.
        PrefUtils.setValue(context, "key_download_id", downloadId);

        // 下载进度改变时，观察者会通知handler
        downloadObserver = new DownloadObserver(handler, downloadManager, downloadId);
        // With notifyForDescendants set to true, changes to any row under my_downloads reach the
        // observer, which is given this download's id.
        context.getContentResolver().registerContentObserver(
                CONTENT_URI, true, downloadObserver);
        // The dialog exists only when isForceUpdate was true.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 创建APK的保存路径并返回
     */
    private String buildApkFilePath() {

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + File.separator + DOWNLOAD_APK_NAME;
    }

    /**
     * 安装APP
     */
    private void installApk(Context context, String filePath) {
        File file = new File(filePath);
        // A missing file or a signature mismatch only shows a toast and never starts the
        // installer.
        if (file.exists() && hasSameSignature(context, file)) {
            openFile(file, context);
        } else {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }

        // In a forced update the process exits whether the installer was launched or not.
        if (isForceUpdate) {
            System.exit(0);
        }
    }

    /**
     * 校验APK签名与当前应用签名一致
     */
    private boolean hasSameSignature(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // An unreadable or unsigned archive counts as a mismatch.
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // The two sets must be equal, so order and duplicates are ignored. For example,
            // archive {A} against installed {A, B} fails.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查目录是否存储旧的APK文件，如果存在，就删除
     */
    private void removeOldApk() {
        String apkFilePath = buildApkFilePath();
        File apkFile = new File(apkFilePath);
        LogUtils.i("老APK的存储路径 =" + apkFilePath);
        if (apkFile.exists() && apkFile.isFile()) {
            apkFile.delete();
            LogUtils.i("存储器内存在老APK，进行删除操作");
        }
    }

    public void openFile(File file, Context context) {
        Intent intent = new Intent();
        // 设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The authority packageName + ".provider" must match a FileProvider declared for this
            // app. The content URI is passed with a temporary read grant.
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mime = context.getContentResolver().getType(contentUri);
            intent.setDataAndType(contentUri, mime);
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMIMEType(file));

        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }

    }

    /*
     *
     * 判断文件MimeType的方法
     */
    public String getMIMEType(File f) {
        String fName = f.getName();
        // 取得扩展名
        String end = fName.substring(fName.lastIndexOf(".") + 1,
                fName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    /**
     * 在handleMessage() 更新dialog
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, and obj must be a boxed int status, or the cast fails.
            if (msg.what == 0) {

                int status = (int) msg.obj;
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String apkFilePath = buildApkFilePath();
                        installApk(context, apkFilePath);
                        // In a forced update installApk has already exited the process, so this
                        // line is reached only for optional updates.
                        context.getContentResolver().unregisterContentObserver(downloadObserver);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Removes the failed entry so it is not left in the download list.
                        downloadManager.remove(downloadId);
                        context.getContentResolver().unregisterContentObserver(downloadObserver);
                        ToastUtils.showLongToast(context, "程序更新失败");
                        break;
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        if (dialog != null && dialog.isShowing()) {
                            // arg1 and arg2 carry byte counts and are shown in KB. For example,
                            // 5,242,880 bytes / 1024 = 5120.
                            int curSize = msg.arg1;
                            int totalSize = msg.arg2;
                            if (dialog.getMax() != totalSize) {
                                dialog.setMax(totalSize / 1024); //单位是KB
                            }
                            dialog.setProgress(curSize / 1024); //单位是KB
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
