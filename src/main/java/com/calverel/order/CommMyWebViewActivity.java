/*
 * Hosts a web page that calls into Java through prompt(). onJsPrompt passes the message and
 * default value to Js2JavaBridge, which holds a JsObject bound to this screen. showPopWindow lets
 * the user take or pick a picture, and the resulting URI is passed to the page's onPictureSelected
 * function along with imgType. imgType and photoUri are kept in fields because the answer arrives
 * later, in onActivityResult. Registration happens in onResume, so the instance that resumed last
 * receives the page's calls.
 */
package com.calverel.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverel.order.webview.Js2JavaBridge;
import com.calverel.order.webview.JsObject;

import java.io.File;

/**
 * Loads REQUSTPOINT (title H5TITLE) and routes the page's prompt calls to the
 * JsObject registered as "jsObject" in Js2JavaBridge by the page in front.
 */
public class CommMyWebViewActivity extends FrxsActivity {

    /**
     * The two request codes let onActivityResult tell a picked picture from a taken photo.
     */
    private static final int REQ_PICK_PICTURE = 101;
    private static final int REQ_TAKE_PHOTO = 102;

    private WebView mWebView;
    private PopupWindow picturePop;
    /**
     * Picture kind from the last showPopWindow call, passed back to the page unchanged.
     */
    private int imgType;
    /**
     * onActivityResult uses this for the camera result instead of reading the returned intent.
     */
    private Uri photoUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("H5TITLE"));
        mWebView = (WebView) findViewById(R.id.web_view);
        // JavaScript must be on for the page's prompt calls to reach onJsPrompt.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台的页面接管网页的调用
        Js2JavaBridge.getInstance().addjsObject("jsObject", new JsObject(this));
    }

    @Override
    protected void initEvent() {
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // When the bridge handles the message, the prompt is answered with an empty string
                // and the WebView's own dialog is skipped; otherwise the default prompt handling
                // runs.
                if (Js2JavaBridge.getInstance().callJava(message, defaultValue)) {
                    result.confirm("");
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("REQUSTPOINT"));
    }

    /**
     * Takes a photo or picks one for the picture kind imgType that the page asked for.
     */
    public void showPopWindow(int imgType) {
        this.imgType = imgType;
        // The popup is built once and reused; later calls only update imgType and show it again.
        if (picturePop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_select_picture, null);
            view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
            view.findViewById(R.id.tv_pick_photo).setOnClickListener(this);
            view.findViewById(R.id.tv_cancel).setOnClickListener(this);
            // The popup is focusable, and with the transparent background and setOutsideTouchable,
            // a tap outside closes it.
            picturePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            picturePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            picturePop.setOutsideTouchable(true);
        }
        picturePop.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_take_photo:
                // 拍的照片存到 FileProvider 下的文件里
                File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
                // The authority has to match a FileProvider declared as the package name plus
                // ".provider"; each photo overwrites the same photo.jpg.
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
                Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                hasCameraPermissions(take, REQ_TAKE_PHOTO, false);
                break;
            case R.id.tv_pick_photo:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQ_PICK_PICTURE);
                break;
            default:
                break;
        }
        // Every click in the popup, cancel included, closes it.
        picturePop.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri picture = null;
        // A cancelled pick or photo leaves picture null, so the page is not called.
        if (requestCode == REQ_PICK_PICTURE && resultCode == RESULT_OK && data != null) {
            picture = data.getData();
        } else if (requestCode == REQ_TAKE_PHOTO && resultCode == RESULT_OK) {
            picture = photoUri;
        }
        if (picture != null) {
            // 把选中或拍下的图片交给网页
            mWebView.loadUrl("javascript:onPictureSelected(" + imgType + ",'" + picture + "')");
        }
    }
}
