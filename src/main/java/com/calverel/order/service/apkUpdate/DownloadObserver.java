package com.calverel.order.service.apkUpdate;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

/**
 * On every change of the download rows it reads this download's status and bytes and
 * sends them to the handler (what 0, obj status, arg1 downloaded bytes, arg2 total bytes).
 */
public class DownloadObserver extends ContentObserver {

    private final Handler handler;
    private final DownloadManager downloadManager;
    private final DownloadManager.Query query;

    public DownloadObserver(Handler handler, DownloadManager downloadManager, long downloadId) {
        super(handler);
        this.handler = handler;
        this.downloadManager = downloadManager;
        query = new DownloadManager.Query().setFilterById(downloadId);
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                Message msg = handler.obtainMessage(0);
                msg.obj = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                msg.arg1 = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                msg.arg2 = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                handler.sendMessage(msg);
            }
        } finally {
            cursor.close();
        }
    }
}
