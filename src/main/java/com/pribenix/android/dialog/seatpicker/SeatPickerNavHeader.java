/*
 * Draws a translucent bar with text labels placed at column positions counted in units.
 * setUnitSize creates the paint and scales both paddings to the unit, so it must run before any
 * labels are drawn; setContent supplies the labels, and onDraw places each one at side padding
 * plus its x times the unit.
 */
package com.pribenix.android.dialog.seatpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pribenix.android.R;

import java.util.List;

public class SeatPickerNavHeader extends View {

    /**
     * These defaults are replaced as soon as setUnitSize runs.
     */
    private float HEIGHT_PADDING = 20f;
    private float SIDE_PADDING = 25f;

    private float mTextSize;
    private TextPaint mTextPaint;

    private float mUnitSize;

    private List<SeatSelector.HeaderObject> items;

    public SeatPickerNavHeader(Context context) {
        super(context);
    }

    public SeatPickerNavHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SeatPickerNavHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUnitSize(float unit) {
        mTextPaint = new TextPaint();
        mTextSize = getResources().getDimension(R.dimen.seat_header_text_size);
        mTextPaint.setColor(getResources().getColor(R.color.text_default));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);

        mUnitSize = unit;
        // Example: a unit of 30 gives a height padding of 20 (10 + 10) and a side padding of 30.
        HEIGHT_PADDING = mUnitSize / 3 + mUnitSize / 3;
        SIDE_PADDING = mUnitSize;
    }

    public void setContent(List<SeatSelector.HeaderObject> in) {
        // The list is kept by reference and nothing here calls invalidate, so new content shows
        // only on the next redraw.
        items = in;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The light grey fill with alpha 200 is drawn on every frame, even with no items.
        canvas.drawARGB(200, 245, 245, 245);

        if (items != null) {
            for (SeatSelector.HeaderObject header : items) {
                // Each label's baseline sits at HEIGHT_PADDING; e.g. unit 30 and x 2 put it at 30
                // + 2 × 30 = 90.
                canvas.drawText(header.indicator, SIDE_PADDING + header.x * mUnitSize, HEIGHT_PADDING, mTextPaint);
            }
        }
    }
}
