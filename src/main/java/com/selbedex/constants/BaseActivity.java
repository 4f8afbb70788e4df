/*
 * Gives every screen that extends it a context reference and a progress dialog, both created in
 * onCreate, plus short toasts, debug logging tagged with the subclass name, keyboard hiding and
 * the last GPS position. The empty onClick and permission methods are there for subclasses to
 * override; without an override they do nothing.
 */
package com.selbedex.constants;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.selbedex.R;

/**
 * Common base of the app's screens: the current activity, its progress dialog, toasts and the
 * permission hooks that screens override.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity context;
    public TransparentProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and pd stay null until this onCreate runs, so subclasses must call
        // super.onCreate before they use them.
        context = this;
        pd = new TransparentProgressDialog(this, R.drawable.loader);
    }

    public void write(String text) {
        // Tagged with the concrete class, so a call from MainActivity logs under "MainActivity".
        Log.d(getClass().getSimpleName(), text);
    }

    public void showToastS(String text) {
        mShowToast(text, Toast.LENGTH_SHORT);
    }

    public void mShowToast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    public void hideSoftKeyboard(Activity activity) {
        // When no view has focus there is nothing to hide, so the call is skipped.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The device's last GPS fix, or null when there is none or the location permission is refused. */
    public Location lastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The permission check comes first because getLastKnownLocation needs the fine location
        // permission; only the GPS provider is asked.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
    }

    public void checkForMarshmellowPermission() {
    }

    public void requestAllPermission() {
    }

    @Override
    public void onClick(View v) {
    }

    /** A dialog that shows only the given image, without frame or title. */
    public static class TransparentProgressDialog extends Dialog {
        public TransparentProgressDialog(Context context, int imageResource) {
            super(context);
            // A window feature has to be requested before setContentView. Together with the
            // transparent background, this leaves only the image showing, and because the dialog
            // is not cancelable, back does not close it.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setCancelable(false);
            ImageView image = new ImageView(context);
            image.setImageResource(imageResource);
            setContentView(image);
        }
    }
}
