/*
 * Launches the dashboard under Robolectric and waits for the potato rate text. It then lays the
 * window out at a fixed 1080 by 2200 pixels, prints the text of each visible, non-empty TextView
 * and saves the drawn screen as a PNG.
 */
package com.selbedex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbedex.activity.Dashboard_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README: mvn test -Dtest=Start): the backend replacement, the
 * launcher activity, the text it shows, and a picture of it in target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Backend.start();
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are read.
        ActivityController<Dashboard_Activity> controller = Robolectric.buildActivity(Dashboard_Activity.class).setup();
        Dashboard_Activity activity = controller.get();
        TextView aloo = activity.findViewById(R.id.aloo_aaj_ka_bhav);
        // The rate text may be empty at first, so this polls before printing and drawing.
        Backend.await(() -> aloo.getText().length() > 0);
        View root = activity.getWindow().getDecorView();
        // Exact measure specs followed by layout give the window its size; drawing needs both
        // steps first.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2200);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/dashboard.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with its whole subtree; the walk goes
        // depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
