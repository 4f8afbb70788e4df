package com.github.pridedor.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

final class Utils {
    private Utils() {
    }

    /**
     * Returns the app theme's colorPrimary if the app declares that attribute, otherwise the
     * platform colorPrimary, and the library default colour if the theme sets neither.
     */
    static int getPrimaryColor(Context context) {
        //Try to get the current app colorPrimary color
        int primary = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        // getIdentifier returns 0 when the app package has no "colorPrimary" attr, so 0 means fall
        // back to the framework attribute.
        if (primary != 0) { //Found it
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(primary, typedValue, true)) { //Unset in the theme
                typedValue.data = ContextCompat.getColor(context, R.color.mti_default_primary);
            }
            primary = typedValue.data; //Get color
        } else { //Fail, try to get the default colorPrimary
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
            primary = a.getColor(0, ContextCompat.getColor(context, R.color.mti_default_primary));
            // The TypedArray must be recycled once the colour is read, or the styled-attribute
            // buffer is not returned.
            a.recycle();
        }

        return primary;
    }

    /**
     * Same lookup order as getPrimaryColor, but for colorPrimaryDark with its own library default.
     */
    static int getPrimaryDarkColor(Context context) {
        //Try to get the current app colorPrimaryDark color
        int primaryDark = context.getResources().getIdentifier("colorPrimaryDark", "attr", context.getPackageName());
        if (primaryDark != 0) { //Found it
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(primaryDark, typedValue, true)) { //Unset in the theme
                typedValue.data = ContextCompat.getColor(context, R.color.mti_default_primary_dark);
            }
            primaryDark = typedValue.data; //Get color
        } else { //Fail, try to get the default colorPrimaryDark
            final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
            primaryDark = a.getColor(0, ContextCompat.getColor(context, R.color.mti_default_primary_dark));
            a.recycle();
        }

        return primaryDark;
    }

}
