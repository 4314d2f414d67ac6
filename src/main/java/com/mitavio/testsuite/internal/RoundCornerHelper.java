/*
 * Holds RoundRelativeLayout's corner and stroke settings from XML and the paths, paint and
 * rectangles used to draw them; refreshRadii and updateSize must run after the settings or size
 * change, since only they fill the arrays and rectangles.
 */
package com.mitavio.testsuite.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.mitavio.testsuite.R;

/**
 * Corner, stroke and drawing state of RoundRelativeLayout.
 */
public class RoundCornerHelper {
    public Context context;
    public View view;
    public final Paint paint = new Paint();
    public final Path roundPath = new Path();
    public final Path cornerPath = new Path();
    /**
     * Erases the layer where it is drawn.
     */
    public final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public final RectF layerBounds = new RectF();
    public final RectF strokeBounds = new RectF();
    public final float[] radii = new float[8];
    public final float[] strokeRadii = new float[8];
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public float strokeWidth;
    public int strokeColor;
    public int width;
    public int height;

    public void init(Context context, AttributeSet attrs, View view) {
        this.context = context;
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.adts_roundRelativeLayout);
        // One radius attribute sets all four corners; absent attributes read as 0, giving square
        // corners and no stroke.
        float radius = a.getDimension(R.styleable.adts_roundRelativeLayout_adts_radius, 0);
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        strokeWidth = a.getDimension(R.styleable.adts_roundRelativeLayout_adts_strokeWidth, 0);
        strokeColor = a.getColor(R.styleable.adts_roundRelativeLayout_adts_strokeColor, 0);
        a.recycle();
        // a ViewGroup skips draw() unless told otherwise, and draw() does the clipping
        view.setWillNotDraw(false);
    }

    /**
     * Copies the corner radii into the paths' radius arrays; the stroke runs along the middle of
     * its width.
     */
    public void refreshRadii() {
        // Clockwise from top-left, each corner filling an x and a y slot: i / 2 maps slots 0,1 to
        // top-left and 6,7 to bottom-left.
        float[] corners = {topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius};
        for (int i = 0; i < 8; i++) {
            radii[i] = corners[i / 2];
            // Less half the stroke so the stroke's curve stays concentric with the outer edge:
            // radius 10 and stroke 4 give 8; clamped at 0 when the stroke is wider than twice the
            // radius.
            strokeRadii[i] = Math.max(0, corners[i / 2] - strokeWidth / 2);
        }
    }

    public void updateSize(int w, int h) {
        width = w;
        height = h;
        layerBounds.set(0, 0, w, h);
        // Inset by half the stroke on each side so the whole stroke falls inside the view: width
        // 100 and stroke 4 give 2 to 98.
        strokeBounds.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
    }
}
