/*
 * Edit text with a clear icon at its right end. The icon is shown while the field has text, and
 * tapping it empties the field. It sits in the right compound drawable slot and is updated on
 * every text change.
 */
package com.dalvitor.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class CustomClearEditText extends AppCompatEditText {
    private Drawable mClear;

    public CustomClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        updateClear();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // onTextChanged can run from the superclass constructor before mClear is set, hence the
        // null check.
        if (mClear != null) {
            updateClear();
        }
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // The other three drawables are kept, so icons set in XML stay in place.
        setCompoundDrawables(d[0], d[1], length() > 0 ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release within the right padding counts as a tap on the icon; getTotalPaddingRight
        // includes the drawable's width.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // setText triggers onTextChanged, which hides the icon again.
            setText("");
            // Consuming the event stops the cursor from moving to the tap point.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
