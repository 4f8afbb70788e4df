// Stand-in for the OTP entry library's OtpView, which no registry serves: a plain EditText.
package com.mukeshsolanki;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {
    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
