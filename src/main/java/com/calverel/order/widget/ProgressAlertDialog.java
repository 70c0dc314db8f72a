/*
 * Shows download progress in a dialog built from the dialog_progress layout with a title, a
 * progress bar, a text line and a close link. setMax and setProgress update the bar and then
 * rewrite the text from the bar's own values.
 */
package com.calverel.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverel.order.R;

/**
 * 下载进度对话框 (progress in KB, with a close link) for a forced update.
 */
public class ProgressAlertDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView tvProgress;

    public ProgressAlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_progress);
        setTitle("正在下载更新");
        // Views are looked up only after setContentView, since before it the dialog has no content
        // to search.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
    }

    /**
     * 1 is a horizontal bar with known size; any other style spins without a size.
     */
    public void setProgressStyle(int style) {
        // Only style 1 gives a determinate bar; any other value makes the bar spin and ignore max
        // and progress.
        progressBar.setIndeterminate(style != 1);
    }

    public void setTvCloseListener(View.OnClickListener listener) {
        findViewById(R.id.tv_close).setOnClickListener(listener);
    }

    public int getMax() {
        return progressBar.getMax();
    }

    public void setMax(int max) {
        progressBar.setMax(max);
        // The label is refreshed on every change, so max and progress can be set in either order.
        showProgress();
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        showProgress();
    }

    private void showProgress() {
        // The text is built from the bar, so setProgress(512) with max 2048 shows "512/2048KB";
        // callers must pass values already in KB.
        tvProgress.setText(progressBar.getProgress() + "/" + progressBar.getMax() + "KB");
    }
}
