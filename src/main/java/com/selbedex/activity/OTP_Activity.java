/*
 * Checks the code typed into the OTP view against the "otp" extra of the starting intent. An empty
 * entry and a wrong one each end with a toast and leave the screen open. A match copies the
 * farmer's extras into AppSession, marks the login and opens the dashboard in a fresh task. Back
 * returns to Login_Activity.
 */
package com.selbedex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mukeshsolanki.OtpView;
import com.selbedex.R;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;

/**
 * Log in by OTP: the OTP came with GetKisaandetailsWithOTP's answer; the right one stores the
 * farmer in the session and opens the logged-in dashboard.
 */
public class OTP_Activity extends BaseActivity {
    private OtpView mOtpView;
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Kept in a field because onClick reads the expected OTP and every farmer value from these
        // extras.
        intent = getIntent();
        findViewById(R.id.back_img).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title_txt)).setText(getResources().getString(R.string.otp_title));
        ((TextView) findViewById(R.id.mobile_txt)).setText("+91- " + intent.getStringExtra("mobile"));
        findViewById(R.id.resend_otp_ll).setVisibility(View.GONE);
        mOtpView = findViewById(R.id.otp_view);
        // The screen itself is the click listener through BaseActivity, and only the submit button
        // is wired to it.
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String otp = mOtpView.getText().toString().trim();
        if (otp.equalsIgnoreCase("")) {
            showToastS(Cons.blank_otp);
        } else if (!otp.equalsIgnoreCase(intent.getStringExtra("otp"))) {
            showToastS(Cons.invalid_otp);
        } else {
            AppSession appSession = new AppSession(this);
            appSession.setDeviceId(intent.getStringExtra("deviceid"));
            appSession.setDistrictId(intent.getStringExtra("district"));
            appSession.setDistrictName(intent.getStringExtra("districtname"));
            appSession.setIsSendNotification(intent.getStringExtra("isSendNoti"));
            appSession.setIsSendSMS(intent.getStringExtra("isSendSMS"));
            appSession.setFCMToken(intent.getStringExtra("FcmToken"));
            appSession.setKisaanId(intent.getStringExtra("kisaanId"));
            appSession.setMobile_kisan(intent.getStringExtra("mobile"));
            appSession.setkisan_name(intent.getStringExtra("name"));
            // Set only after the farmer's values, so a session marked as logged in already has
            // them all.
            appSession.setLogin(true);
            Intent dashboard = new Intent(this, Dashboard_Activity.class);
            // NEW_TASK together with CLEAR_TASK drops the login and OTP screens from the back
            // stack, so back from the dashboard does not return here.
            dashboard.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(dashboard);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Login_Activity.class));
        finish();
    }
}
