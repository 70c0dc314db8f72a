/*
 * A CheckBox that keeps its change listener so that setCheckedNoEvent can change the state without
 * that listener firing.
 */
package com.calverel.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class MyCheckBox extends CheckBox {

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        mOnCheckedChangeListener = listener;
    }


    public void setCheckedNoEvent(boolean flag) {
        if (mOnCheckedChangeListener == null) {
            setChecked(flag);
        } else {
            // Detaches through super so the stored listener is kept, then reattaches it after
            // setChecked. This way the listener never sees this change.
            super.setOnCheckedChangeListener(null);
            setChecked(flag);
            setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }

}
