package com.pribenix.android.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Measures to the combined height of all items instead of staying within the parent's height
 * limit.
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // With an UNSPECIFIED height, ListView measures one item plus list padding and both fading
        // edges. The lines below remove those extras to get a single item's height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Measured height with an unspecified height spec.
        int measuredHeightUsingFading = getMeasuredHeight();
        // The heights of the top and bottom fading edge don't need to be counted.
        int heightWithoutFading = measuredHeightUsingFading - 
                (getListPaddingTop() + getListPaddingBottom() + 2 * getVerticalFadingEdgeLength());

        int paddingHeight = getListPaddingTop() + getListPaddingBottom();
        // Assumes every item is as tall as the first one. For example, 100 px items, 5 items and
        // 16 px of padding give 516.
        int lowerBound = heightWithoutFading * getCount() + paddingHeight;

        // Then guess the height with dividers in case
        int heightWithDivider = lowerBound + (getCount() - 1) * getDividerHeight();

        // Let's check what height we get if we sum the heights of the list children.
        int measuredHeightRef = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != null) {
                measuredHeightRef += getChildAt(i).getHeight();
            }
        }
        // If the list children have no height yet or don't match the item count, use heightWithDivider. Otherwise, use the summed children heights.
        int measuredHeight = (measuredHeightRef != 0 && getChildCount() == getCount())
                ? paddingHeight + measuredHeightRef + (getCount() - 1) * getDividerHeight()
                : heightWithDivider;

        setMeasuredDimension(getMeasuredWidth(), measuredHeight);
    }
}
