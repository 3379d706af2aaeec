/*
 * Restyles the selection dividers of a DatePicker's spinners through reflection. The month, day
 * and year ids are read from the platform's internal id class, and the matching NumberPicker
 * children are found. The private divider drawable and height fields are then written on each
 * picker, and the day spinner is hidden when hideDay is set. Each failure is printed and
 * swallowed. A null picker or field makes the shared try block stop at that step, skipping the
 * steps after it, including the hideDay check.
 */
package com.pribenix.android.widgets.picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.pribenix.android.R;

import java.lang.reflect.Field;

public class TigerDatePicker extends DatePicker {
    private final float MY_DIVIDER_HEIGHT = 1f;

    public TigerDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Class<?> pickerClass = null;
        Field field;
        Field dividerField = null;
        Field dividerHeightField = null;

        try {
            // The internal id class holds the static ids of the DatePicker's month, day and year
            // spinners.
            pickerClass = Class.forName("com.android.internal.R$id");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            field = pickerClass.getField("month");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            field = null;
        }
        NumberPicker monthPicker = null;
        try {
            // The id field is static, so getInt takes a null receiver. A missing field leaves
            // field null, the NullPointerException is caught, and that picker stays null.
            monthPicker = (NumberPicker) findViewById(field.getInt(null));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            field = pickerClass.getField("day");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            field = null;
        }
        NumberPicker dayPicker = null;
        try {
            dayPicker = (NumberPicker) findViewById(field.getInt(null));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            field = pickerClass.getField("year");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            field = null;
        }
        NumberPicker yearPicker = null;
        try {
            yearPicker = (NumberPicker) findViewById(field.getInt(null));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Class<?> numberPickerClass = null;
        try {
            numberPickerClass = Class.forName("android.widget.NumberPicker");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // getDeclaredField is needed because these NumberPicker fields are private; setAccessible
        // is called on them before use.
        try {
            dividerField = numberPickerClass.getDeclaredField("mSelectionDivider");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            dividerHeightField = numberPickerClass.getDeclaredField("mSelectionDividerHeight");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // The drawable is fetched once per picker. A null picker makes Field.set throw a
        // NullPointerException, which ends the block there.
        try {
            dividerField.setAccessible(true);
            dividerField.set(monthPicker, ResourcesCompat.getDrawable(getResources(), R.drawable.divider_horizontal, null));
            dividerField.set(dayPicker, ResourcesCompat.getDrawable(getResources(), R.drawable.divider_horizontal, null));
            dividerField.set(yearPicker, ResourcesCompat.getDrawable(getResources(), R.drawable.divider_horizontal, null));
            // 1 dp converted to pixels and truncated: a density of 3.0 gives 3 px, and 1.5 gives 1
            // px.
            int DividerHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MY_DIVIDER_HEIGHT, getResources().getDisplayMetrics());

            dividerHeightField.setAccessible(true);
            dividerHeightField.setInt(monthPicker, DividerHeightInPixels);
            dividerHeightField.setInt(dayPicker, DividerHeightInPixels);
            dividerHeightField.setInt(yearPicker, DividerHeightInPixels);

            // The hideDay attribute of the MyDatePicker styleable. When it is true, the day spinner is hidden
            // and only month and year are shown.
            final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MyDatePicker, 0, 0);
            // The attributes are read only after the divider steps succeed, so an earlier failure
            // leaves the day spinner shown.
            if (styledAttrs != null) {
                boolean hideDay = styledAttrs.getBoolean(R.styleable.MyDatePicker_hideDay, false);
                styledAttrs.recycle();

                if (hideDay) {
                    dayPicker.setVisibility(GONE);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
