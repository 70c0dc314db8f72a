/*
 * A centered vertical LinearLayout shows a status image, a status text and an optional button for
 * loading, no-data and error states. setMode picks the state: loading puts an animated
 * LoadingDrawable in the image and starts it, and the other two stop it and show a mipmap
 * resource. The image, text, mode and no-data setters make the view VISIBLE first if it was GONE,
 * so a caller can hide it and show it again just by setting content.
 */
package com.taltetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltetro.core.R;
import com.taltetro.core.utils.DisplayUtil;
import com.taltetro.core.widget.loadingdrawable.LoadingDrawable;
import com.taltetro.core.widget.loadingdrawable.render.circle.rotate.MaterialLoadingRenderer;

public class EmptyView extends LinearLayout {

    /**
     * Codes for setMode; any other value is still stored in currentMode and makes the view
     * visible, but leaves image and text unchanged.
     */
    public static final int MODE_LOADING = 0;
    public static final int MODE_NODATA = 1;
    public static final int MODE_ERROR = 2;

    private ImageView mImage;
    private TextView mText;
    private TextView mBtn;
    /**
     * Created once per view; shown in loading mode and stopped whenever a static image replaces
     * it.
     */
    private LoadingDrawable mMaterialDrawable;
    /**
     * Stays -1 only until initView calls setMode(MODE_LOADING); setCurrentMode can later change it
     * without touching what is shown.
     */
    private int currentMode = -1;

    @SuppressLint("NewApi")
    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Adds the image, text and hidden button children in that order, then enters loading mode, so
     * every new instance starts with the spinner running.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void initView(Context context) {
        // Must exist before the setMode(MODE_LOADING) call below, which puts it in mImage and
        // starts it.
        mMaterialDrawable = new LoadingDrawable(new MaterialLoadingRenderer(context));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        mImage = new ImageView(getContext());
        mImage.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mImage);
        mText = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are set on this params object, 10dp above and below converted to pixels, and
        // the same object is passed to mBtn further down.
        mText.setLayoutParams(params);
        ((LinearLayout.LayoutParams) mText.getLayoutParams()).setMargins(0,
                DisplayUtil.dip2px(getContext(), 10), 0, DisplayUtil.dip2px(getContext(), 10));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mText);

        mBtn = new TextView(getContext());
        mBtn.setLayoutParams(params);
        mBtn.setGravity(Gravity.CENTER);
        addView(mBtn);
        // Stays hidden until setBtnTextAndListener or setBtnVisibility(true) shows it.
        mBtn.setVisibility(GONE);

        setMode(MODE_LOADING);
        // 拦截点击，避免点击穿透到下层视图
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shows the button with white 16sp text, the given background and click listener; the text and
     * mode setters do not change it.
     */
    public void setBtnTextAndListener(String text, Drawable background, OnClickListener listener) {
        mBtn.setVisibility(VISIBLE);
        mBtn.setText(text);
        mBtn.setTextColor(Color.parseColor("#ffffff"));
        mBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // setBackground exists only from Jelly Bean on, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mBtn.setBackgroundDrawable(background);
        } else {
            mBtn.setBackground(background);
        }
        mBtn.setOnClickListener(listener);
    }

    public void setBtnVisibility(boolean isVisibility) {
        if (isVisibility) {
            mBtn.setVisibility(VISIBLE);
        } else {
            mBtn.setVisibility(GONE);
        }
    }

    /**
     * Stops the spinner before swapping the image so the loading animation does not keep running;
     * currentMode is left as it was.
     */
    public void setImageResource(int rId) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        if (mMaterialDrawable.isRunning()) {
            mMaterialDrawable.stop();
        }
        mImage.setImageResource(rId);
    }

    public void setText(String text) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        mText.setText(text);
    }

    /**
     * Example: setMode(MODE_ERROR) during loading stops the spinner, shows R.mipmap.src_error and
     * the retry prompt text.
     */
    public void setMode(int mode) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        currentMode = mode;
        switch (mode) {
            case MODE_LOADING:
                setText("正在加载...");
                mImage.setImageDrawable(mMaterialDrawable);
                // start() is called on every entry into loading mode, even when the drawable is
                // already running.
                mMaterialDrawable.start();
                break;
            case MODE_NODATA:
                if (mMaterialDrawable.isRunning()) {
                    mMaterialDrawable.stop();
                }
                mImage.setImageResource(R.mipmap.src_nodata);
                setText("未找到数据");
                break;
            case MODE_ERROR:
                if (mMaterialDrawable.isRunning()) {
                    mMaterialDrawable.stop();
                }
                mImage.setImageResource(R.mipmap.src_error);
                setText("获取数据失败，请点击重试");
                break;
        }
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /**
     * Changes only the stored code; image, text and spinner stay as they are.
     */
    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    /**
     * Goes through setImageResource, so a running spinner stops, but currentMode keeps its earlier
     * value.
     */
    public void setNoDataView(int rId, String text) {
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        setImageResource(rId);
        setText(text);
    }

    public ImageView getmImage() {
        return mImage;
    }

    /**
     * Replaces only the field; the given view is not added to this layout, and the child created
     * in initView stays on screen.
     */
    public void setmImage(ImageView mImage) {
        this.mImage = mImage;
    }

    public TextView getmText() {
        return mText;
    }

    public void setmText(TextView mText) {
        this.mText = mText;
    }

    public TextView getmBtn() {
        return mBtn;
    }

    public void setmBtn(TextView mBtn) {
        this.mBtn = mBtn;
    }
}
