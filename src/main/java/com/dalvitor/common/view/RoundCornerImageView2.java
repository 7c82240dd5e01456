/*
 * Keeps its parent's rounded-corner clipping and adds only the XML constructor.
 */
package com.dalvitor.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class RoundCornerImageView2 extends RoundCornerImageView {
    public RoundCornerImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
