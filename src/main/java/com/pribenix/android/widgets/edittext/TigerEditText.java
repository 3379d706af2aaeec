/*
 * Text field used by the app that, outside layout-editor preview, gets a bundled rounded font and
 * a custom cursor. The cursor is set by writing TextView's private mCursorDrawableRes field
 * through reflection. Each constructor calls init, so every inflation path gets both changes.
 */
package com.pribenix.android.widgets.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.pribenix.android.R;
import com.pribenix.android.utils.fonts.TypefaceProvider;

import java.lang.reflect.Field;

public class TigerEditText extends EditText {

    public TigerEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TigerEditText(final Context context) {
        super(context);
        init();
    }

    public TigerEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            setTypeface(TypefaceProvider.getTypeFace(getContext(), "museosansrounded700.ttf"));
            // set the custom cursor drawable via reflection
            try {
                // If the field lookup or write throws, the exception is swallowed and the
                // platform's default cursor stays.
                final Field cursor = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursor.setAccessible(true);
                cursor.set(this, R.drawable.tiger_cursor);
            } catch (final Exception ignored) {
            }
        }
    }

}
