/*
 * Applies a font file from the app's assets to a TextView when its XML attributes name one; a view
 * built without attributes keeps the default typeface.
 */
package com.music.player.musicplayerdownload.Object;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.music.player.musicplayerdownload.R;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        // With null attributes nothing is read and no typeface is set.
        applyCustomFont(null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(attrs);
    }

    /**
     * Reads index 0 of the CustomTextView styleable as a file name under assets/fonts, so a value
     * of x.ttf loads fonts/x.ttf; recycle returns the TypedArray for reuse and runs whether or not
     * a font was found.
     */
    private void applyCustomFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String fontName = ta.getString(0);

            if (fontName != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName));
            }

            ta.recycle();
        }
    }
}
