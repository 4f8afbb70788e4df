package com.selbedex.activity;

import android.content.Intent;

/**
 * RegistrationOTP's flow for a farmer whom the logged-in user registers: the session stays the
 * user's, and the new farmer's mandis are chosen on Kissan_Preference_Activity.
 */
public class Kissan_RegistrationOTP extends RegistrationOTP {

    @Override
    protected void onRegistered(String kissanId) {
        Intent intent = new Intent(this, Kissan_Preference_Activity.class);
        intent.putExtra("kissanid", kissanId);
        startActivity(intent);
        finish();
    }
}
