/*
 * Builder collects a layout id and builds the dialog through the private constructor. onTouchEvent
 * records where a touch goes down and dismisses the dialog when the touch lifts far enough
 * sideways.
 */
package com.selbedex.bottom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;

/**
 * A dialog that shows one layout and is dismissed when the user swipes it sideways.
 */
public class SwipeDismissDialog extends Dialog {
    private float downX;

    private SwipeDismissDialog(Context context, int layoutResId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Kept across events so that the up event can measure how far the finger moved.
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) > getWindow().getDecorView().getWidth() / 3f) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public SwipeDismissDialog build() {
            return new SwipeDismissDialog(context, layoutResId);
        }
    }
}
