/*
 * Draws the image clipped to a rectangle with rounded corners. Each onDraw builds a rounded path
 * over the view's current bounds and clips the canvas to it before the image is drawn.
 */
package com.dalvitor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornerImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 8 dp in pixels, so 16 px at density 2, recomputed on every draw.
        float radius = 8 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
