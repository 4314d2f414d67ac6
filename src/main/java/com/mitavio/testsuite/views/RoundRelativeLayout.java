/*
 * Clips a relative layout to a rounded rectangle with per-corner radii and an optional outline
 * stroke. All geometry, paint and path objects live in one RoundCornerHelper: the constructor
 * initialises it, onSizeChanged feeds it each new size, and draw reads its bounds and radii every
 * frame. The setters change helper fields and invalidate the view, so the next draw picks the
 * changes up.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mitavio.testsuite.internal.RoundCornerHelper;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * Public and final, so callers share the exact helper that draw reads; its fields are mutated
     * in place rather than replaced.
     */
    public final RoundCornerHelper roundHelper = new RoundCornerHelper();

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing into an offscreen layer keeps the later transfer-mode paint acting only on this
        // view's pixels; restore then composites the result.
        canvas.saveLayer(roundHelper.layerBounds, null, Canvas.ALL_SAVE_FLAG);
        if (roundHelper.strokeWidth > 0) {
            // shrink the content so the stroke fits inside the bounds
            float scaleX = (roundHelper.width - roundHelper.strokeWidth * 2) / roundHelper.width;
            float scaleY = (roundHelper.height - roundHelper.strokeWidth * 2) / roundHelper.height;
            // With width 200 and stroke 4, scaleX is 192/200 = 0.96 about the centre, so the
            // content spans 4 to 196.
            canvas.scale(scaleX, scaleY, roundHelper.width / 2f,
                    roundHelper.height / 2f);
        }
        super.draw(canvas);
        // Radii are refreshed after the children draw and before the path is built, so corner
        // changes made by the setters appear on this frame.
        roundHelper.refreshRadii();
        // The paint is shared with the stroke pass below, so it is reset each frame to drop the
        // previous stroke style and color.
        roundHelper.paint.reset();
        roundHelper.roundPath.reset();
        roundHelper.paint.setAntiAlias(true);
        roundHelper.paint.setStyle(Paint.Style.FILL);
        roundHelper.paint.setXfermode(roundHelper.xfermode);
        roundHelper.roundPath.addRoundRect(roundHelper.layerBounds, roundHelper.radii, Path.Direction.CCW);
        // erase everything outside the rounded rectangle
        Path cornerPath;
        // From Android M the erase shape is the layer rectangle minus the rounded rectangle, which
        // leaves only the corner areas. Below M, the rounded path itself is drawn with the
        // helper's transfer mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            roundHelper.cornerPath.reset();
            roundHelper.cornerPath.addRect(roundHelper.layerBounds, Path.Direction.CCW);
            roundHelper.cornerPath.op(roundHelper.roundPath, Path.Op.DIFFERENCE);
            cornerPath = roundHelper.cornerPath;
        } else {
            cornerPath = roundHelper.roundPath;
        }
        canvas.drawPath(cornerPath, roundHelper.paint);
        // The transfer mode is cleared here so that the stroke pass below does not draw with it.
        roundHelper.paint.setXfermode(null);
        canvas.restore();
        // The stroke is drawn after restore, outside the layer, so the corner erase cannot cut it.
        // It uses its own bounds and radii from the helper.
        if (roundHelper.strokeWidth > 0) {
            roundHelper.paint.setStyle(Paint.Style.STROKE);
            roundHelper.paint.setStrokeWidth(roundHelper.strokeWidth);
            roundHelper.paint.setColor(roundHelper.strokeColor);
            roundHelper.roundPath.reset();
            roundHelper.roundPath.addRoundRect(roundHelper.strokeBounds, roundHelper.strokeRadii, Path.Direction.CCW);
            canvas.drawPath(roundHelper.roundPath, roundHelper.paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The helper must hold the new size before the next draw, since the stroke scale factors
        // divide by its width and height.
        super.onSizeChanged(w, h, oldw, oldh);
        roundHelper.updateSize(w, h);
    }

    /**
     * Sets all four corners. Like the other radius setters, it does nothing until the helper holds
     * a context, and it only schedules a redraw; the radii are applied in draw.
     */
    public void setRadius(float radius) {
        if (roundHelper.context != null) {
            roundHelper.topLeftRadius = radius;
            roundHelper.topRightRadius = radius;
            roundHelper.bottomLeftRadius = radius;
            roundHelper.bottomRightRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    /**
     * Sets only the two top corners; the bottom corners keep their current values.
     */
    public void setRadiusTop(float radius) {
        if (roundHelper.context != null) {
            roundHelper.topLeftRadius = radius;
            roundHelper.topRightRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusBottom(float radius) {
        if (roundHelper.context != null) {
            roundHelper.bottomLeftRadius = radius;
            roundHelper.bottomRightRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusLeft(float radius) {
        if (roundHelper.context != null) {
            roundHelper.topLeftRadius = radius;
            roundHelper.bottomLeftRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusRight(float radius) {
        if (roundHelper.context != null) {
            roundHelper.topRightRadius = radius;
            roundHelper.bottomRightRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusTopLeft(float radius) {
        if (roundHelper.context != null) {
            roundHelper.topLeftRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusTopRight(float radius) {
        if (roundHelper.context != null) {
            roundHelper.topRightRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusBottomLeft(float radius) {
        if (roundHelper.context != null) {
            roundHelper.bottomLeftRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    public void setRadiusBottomRight(float radius) {
        if (roundHelper.context != null) {
            roundHelper.bottomRightRadius = radius;
            if (roundHelper.view != null) {
                roundHelper.view.invalidate();
            }
        }
    }

    /**
     * Unlike the radius setters, this also refreshes the radii and reruns updateSize with the
     * stored size, so the helper's size-based state is rebuilt for the new width. That rebuild
     * happens only once the helper has a view.
     */
    public void setStrokeWidth(float width) {
        if (roundHelper.context != null) {
            roundHelper.strokeWidth = width;
            if (roundHelper.view != null) {
                roundHelper.refreshRadii();
                roundHelper.updateSize(roundHelper.width, roundHelper.height);
                roundHelper.view.invalidate();
            }
        }
    }

    /**
     * Only the color changes, so no geometry is rebuilt. Unlike the other setters, this one does
     * not check the helper's context.
     */
    public void setStrokeColor(int color) {
        roundHelper.strokeColor = color;
        if (roundHelper.view != null) {
            roundHelper.view.invalidate();
        }
    }
}
