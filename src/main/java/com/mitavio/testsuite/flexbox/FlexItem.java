/*
 * Declares the parcelable contract for a flexbox child: alignment and order can be read and
 * written, while grow and shrink factors, basis percent, size limits, margins, size and the wrap
 * flag are read-only.
 */
package com.mitavio.testsuite.flexbox;

import android.os.Parcelable;

interface FlexItem extends Parcelable {

    int getAlignSelf();

    void setAlignSelf(int alignSelf);

    float getFlexGrow();

    float getFlexShrink();

    int getOrder();

    void setOrder(int order);

    int getMaxHeight();

    int getMinHeight();

    int getMaxWidth();

    int getMinWidth();

    float getFlexBasisPercent();

    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();

    int getWidth();

    int getHeight();

    boolean isWrapBefore();
}
