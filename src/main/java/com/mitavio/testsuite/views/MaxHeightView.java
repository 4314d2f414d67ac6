/*
 * Caps the height of a relative layout during measurement. The limit comes from a dimension
 * attribute when one above zero is set, and otherwise from a ratio of the default display height.
 * onMeasure then clamps the incoming height spec to that limit before normal measuring.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mitavio.testsuite.R;

public class MaxHeightView extends RelativeLayout {
    /**
     * Limit in pixels; a value of zero or below after attribute parsing means the ratio fallback
     * is used.
     */
    public float maxHeight = 0;
    /**
     * Fraction of display height used when no positive dimension is given; for example 0.4 on a
     * 2000-pixel display gives an 800-pixel limit.
     */
    public float maxHeightRatio = 0.4f;
    public Context mContext;

    public MaxHeightView(Context context) {
        this(context, null);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.adts_maxHeightView);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.adts_maxHeightView_adts_maxHeightRatio) {
                maxHeightRatio = a.getFloat(attr,0.4f);
            } else if (attr == R.styleable.adts_maxHeightView_adts_maxHeightDimen) {
                maxHeight = a.getDimension(attr, 0);
            }
        }
        a.recycle();
        // This runs after the loop, so the ratio is applied whatever order the attributes are
        // indexed in.
        if (maxHeight <= 0){
            maxHeight = maxHeightRatio * getDisplayHeight(mContext);
        }
    }

    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Every mode gets the same clamp and keeps its mode, and the cast truncates a fractional
        // limit. With an 800 limit, EXACTLY 1200 becomes EXACTLY 800, while AT_MOST 600 stays 600.
        if (heightMode == MeasureSpec.EXACTLY){
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED){
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        if (heightMode == MeasureSpec.AT_MOST){
            heightSize = heightSize <= maxHeight ? heightSize : (int) maxHeight;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
