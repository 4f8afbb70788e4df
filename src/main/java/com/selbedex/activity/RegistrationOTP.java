/*
 * Registers a farmer by one-time password. On creation the activity reads the name, mobile number,
 * district and opt-in flags from its intent extras, posts the mobile number to the OTP service and
 * writes the returned code into the OTP view. A 60-second countdown runs in parallel. The submit
 * button, or any edit of the hidden check field, compares the OTP view text with the code stored
 * in OTP and posts the farmer record to the insert service. A "Success" reply stores the new id in
 * the session and opens the preference step; any other reply shows the already-registered dialog,
 * which leads back to login.
 */
package com.selbedex.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mukeshsolanki.OtpView;
import com.selbedex.R;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;
import com.selbedex.constants.Utils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationOTP extends BaseActivity {

    /**
     * Set by Validation to a message constant when the entered code is blank or does not match;
     * reset to empty at the start of each check.
     */
    private String error_msg = "";
    Toolbar toolbar;

    ImageView back_img;

    TextView title_txt, sorting_txt, mobile_txt, resend_txt;

    Intent intent;

    LinearLayout resend_otp_ll;

    private OtpView mOtpView;

    /**
     * Values from the launching intent, plus OTP, which holds the code last returned by the OTP
     * service. A network reply overwrites OTP, and every comparison of the entered code uses the
     * newest value.
     */
    private String districtCode = "", name = "", mobile = "", OTP = "", sms = "", notification = "";

    TextView txt_show, tx_otp_timer;

    AppSession appSession;
    /**
     * The running countdown. It is created only by startCountDownTimer, so stopCountDownTimer
     * needs startCountDownTimer to have run first.
     */
    private CountDownTimer countDownTimer;
    Button submit;
    private EditText checkOTP;
    private String error;
    private String kissanId = "";
    /**
     * Tracks whether the countdown is running so startStop can act as a toggle; onFinish sets it
     * back to STOPPED.
     */
    private enum TimerStatus {
        STARTED,
        STOPPED
    }

    private TimerStatus timerStatus = TimerStatus.STOPPED;
    /**
     * Receives the trimmed OTP view text in setTimerValues when that text differs from OTP.
     */
    String time = null;

    Dialog pDialog;
    /**
     * Countdown length in milliseconds, 60 * 1000 = 60000, reset to the same value in
     * setTimerValues before each start.
     */
    private long timeCountInMilliSeconds = 60 * 1000;
    /**
     * Read from Settings.Secure.ANDROID_ID in intializecompoent and sent as DeviceId in the
     * registration body.
     */
    String deviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        appSession = new AppSession(RegistrationOTP.this);
        try {

            // Every extra is read through getExtras(); if the intent carries no extras, the call
            // throws, the catch below swallows it, and the remaining fields keep their ""
            // defaults.
            intent = getIntent();

            if (intent != null) {
                name = intent.getExtras().getString("user_name");
                mobile = intent.getExtras().getString("mobile_no");
                sms = intent.getExtras().getString("sms");
                notification = intent.getExtras().getString("notification");
                OTP = intent.getExtras().getString("otp");
                districtCode = intent.getExtras().getString("district_code");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before initializeListeners uses them, so this order matters;
        // intializecompoent also fires the first OTP request.
        intializecompoent();
        initializeListeners();
    }

    private void intializecompoent() {

        toolbar = findViewById(R.id.toolbar);

        back_img = toolbar.findViewById(R.id.back_img);
        title_txt = toolbar.findViewById(R.id.title_txt);
        sorting_txt = toolbar.findViewById(R.id.sorting_txt);
        resend_otp_ll = findViewById(R.id.resend_otp_ll);
        mobile_txt = findViewById(R.id.mobile_txt);
        resend_txt = findViewById(R.id.resend_txt);

        mOtpView = findViewById(R.id.otp_view);
        txt_show = findViewById(R.id.txt_show);
        tx_otp_timer = findViewById(R.id.tx_otp_timer);
        submit = findViewById(R.id.submit);

        checkOTP = findViewById(R.id.checkOTP);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_txt.setText(getResources().getString(R.string.otp_title));
        sorting_txt.setVisibility(View.GONE);

        // The device id is read before the network check so that it is set even when no OTP
        // request is sent.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("DEVICEE"+deviceId);
        if (Utils.checkNetworkConnection(context)) {
            getOtp();
        } else {
            showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
        }

    }

    /**
     * Posts {"Mobileno": mobile} to the OTP endpoint. On reply it stores
     * GetOTPForRegistrationResult in OTP and puts it into the OTP view, which lets the submit
     * check pass without typing. A missing key throws inside the listener and is only printed.
     */
    private void getOtp() {

        String url = "https://app.farm-registry.example/service1.svc/GetOTPForRegistration";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("RESENDOTP:::::::: " + url);
        pd.show();

        JSONObject mainJson = new JSONObject();

        try {
            mainJson.put("Mobileno",mobile);
            System.out.println("RegistMobile"+mobile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, url, mainJson, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pd.dismiss();
                            System.out.println("Response >>>>>> received");
                            try {

                                JSONObject jsonObject = new JSONObject(response.toString());
                                // An empty result skips both branches silently; only a non-empty
                                // value reaches the inner check, where the literal text "null"
                                // gets the retry toast.
                                if(jsonObject.getString("GetOTPForRegistrationResult")!=null && !jsonObject.getString("GetOTPForRegistrationResult").equalsIgnoreCase("")){
                                    OTP = jsonObject.getString("GetOTPForRegistrationResult");
                                    if (OTP != null && !OTP.equalsIgnoreCase("") && !OTP.equalsIgnoreCase("null")) {

                                        mOtpView.setText(OTP);
                                    } else {
                                        showToastS(getResources().getString(R.string.retry_otp));
                                    }
                                }

                            } catch (Exception e) {
                                pd.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            error.printStackTrace();
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // The policy set last is the one the request uses: a 50000 ms timeout, and retry
            // rethrows the error, so a failed attempt goes straight to the error listener.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1f));
            jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });

            // A new queue is created for each call and the request is added to it; the reply
            // arrives later on the main thread through the listeners above.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);

        } catch (Error e) {
            pd.dismiss();
            e.printStackTrace();

        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();

        }

    }


    private void initializeListeners() {

        // The number is shown with a fixed "+91- " prefix; for mobile "9876543210" the text reads
        // "+91- 9876543210".
        mobile_txt.setText("+91- " + mobile);
        // The countdown starts before the OTP view is filled from OTP, so setTimerValues compares
        // against whatever the view holds at that moment.
        startStop();

        mOtpView.setText(OTP);
        // Any change to the check field runs Validation, which reads the OTP view and not this
        // field. Once the view text equals OTP, each edit here posts a registration.
        checkOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Validation()) {
                    getRegistration();
                }

            }
        });

        // Resending repeats the OTP request and replaces OTP with the new code on success.
        resend_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reSendOtp();

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input and a mismatch each get their own toast; registration is posted only
                // when the trimmed view text equals OTP, ignoring case, and the network check
                // passes.
                if (mOtpView.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "वन टाइम पासवर्ड दर्ज करें", Toast.LENGTH_SHORT).show();
                } else if (!mOtpView.getText().toString().trim().equalsIgnoreCase(OTP)) {
                    Toast.makeText(getApplicationContext(), "गलत ओटीपी, पुनः प्रयास करें...", Toast.LENGTH_SHORT).show();
                } else {
                    if (Utils.checkNetworkConnection(context)) {
                        getRegistration();
                    }else{
                        showToastS(getString(R.string.no_network));
                    }

                }
            }
        });
    }

    /**
     * Reacts only to the btnSignup id; when connected nothing happens, and the offline case shows
     * the no-network toast.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSignup) {
                if (Utils.checkNetworkConnection(context)) {
                } else {
                    showToastS(getString(R.string.no_network));
                }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Leaving by back goes to the login screen with a slide animation and finishes this activity,
     * so back from login does not return here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(), Login_Activity.class);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Toggles the countdown: from STOPPED it resets the 60-second length, shows the timer and
     * starts; from STARTED it cancels the running countdown.
     */
    private void startStop() {
        if (timerStatus == TimerStatus.STOPPED) {
                // show the initial time
                setTimerValues();
                setProgressBarValues();
                tx_otp_timer.setVisibility(View.VISIBLE);

                // changing the timer status to started
                timerStatus = TimerStatus.STARTED;
                // call the start timer here
                startCountDownTimer();

        } else {
            tx_otp_timer.setVisibility(View.VISIBLE);
            timerStatus = TimerStatus.STOPPED;
            stopCountDownTimer();
        }

    }
    /**
     * When the view text equals OTP it shows the no-otp toast instead of storing the text; either
     * way the countdown length is reset.
     */
    private void setTimerValues() {
        if(!mOtpView.getText().toString().equalsIgnoreCase(OTP)){
            time = mOtpView.getText().toString().trim();
            System.out.println("TIMERRR::: "+time);
        } else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_otp),Toast.LENGTH_LONG).show();
        }

        timeCountInMilliSeconds = 60 * 1000;
    }
    /**
     * Ticks once per second and shows the remaining time; for example, 45000 ms left is shown as
     * "00:00:45".
     */
    private void startCountDownTimer() {
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {

            public void onTick(long millisUntilFinished) {
                tx_otp_timer.setText(hmsTimeFormatter(millisUntilFinished));
            }

            // On expiry the label resets to the full length, "00:01:00". The resend row appears
            // only if the view text differs from OTP. Submit becomes visible and the OTP view is
            // cleared, so a code must be entered again.
            public void onFinish() {
                tx_otp_timer.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                // call to initialize the progress bar values
                setProgressBarValues();
                tx_otp_timer.setVisibility(View.VISIBLE);
                tx_otp_timer.setTextColor(getResources().getColor(R.color.grey_700));
                if(!mOtpView.getText().toString().equalsIgnoreCase(OTP)) {
                    resend_otp_ll.setVisibility(View.VISIBLE);
                }
                // changing the timer status to stopped
                timerStatus = TimerStatus.STOPPED;
                submit.setVisibility(View.VISIBLE);
                mOtpView.setText("");
            }

        };
        countDownTimer.start();
    }

    /**
     * Sends the same request as getOtp, with the same body, parsing and timeout; it is reached
     * from the resend link.
     */
    private void reSendOtp() {

        String url = "https://app.farm-registry.example/service1.svc/GetOTPForRegistration";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("RESENDOTP:::::::: " + url);
        pd.show();

        JSONObject mainJson = new JSONObject();

        try {
            mainJson.put("Mobileno",mobile);
            System.out.println("RegistMobile"+mobile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, url, mainJson, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pd.dismiss();
                            System.out.println("Response >>>>>> received");
                            try {

                                JSONObject jsonObject = new JSONObject(response.toString());
                                if(jsonObject.getString("GetOTPForRegistrationResult")!=null && !jsonObject.getString("GetOTPForRegistrationResult").equalsIgnoreCase("")){
                                    OTP = jsonObject.getString("GetOTPForRegistrationResult");
                                    if (OTP != null && !OTP.equalsIgnoreCase("") && !OTP.equalsIgnoreCase("null")) {

                                        mOtpView.setText(OTP);
                                    } else {
                                        showToastS(getResources().getString(R.string.retry_otp));
                                    }
                                }



                            } catch (Exception e) {
                                pd.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            error.printStackTrace();
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1f));
            jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);

        } catch (Error e) {
            pd.dismiss();
            e.printStackTrace();

        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();

        }
    }

    /**
     * Cancels the countdown without running onFinish, so the label and the resend row stay as they
     * were.
     */
    private void stopCountDownTimer() {
        countDownTimer.cancel();
    }
    private void setProgressBarValues() {
    }
    /**
     * Splits milliseconds into hours, minutes left after whole hours and seconds left after whole
     * minutes; for 3725000 ms that gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, formatted as
     * "01:02:05".
     */
    private String hmsTimeFormatter(long milliSeconds) {

        String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));

        return hms;
    }


    /**
     * Returns the last standalone four-digit number in the message, or the current OTP when none
     * is found. "Code 1234 then 5678" gives "5678", and "12345" matches nothing because of the
     * word boundaries.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        String code = OTP;
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    /**
     * Returns true only when the trimmed OTP view text equals OTP, ignoring case, and sets
     * error_msg for the blank and mismatch cases.
     */
    private boolean Validation() {
        error_msg = "";
        if (mOtpView.getText().toString().trim().equalsIgnoreCase("")) {
            error_msg = Cons.blank_otp;
            return false;
        } else if (!mOtpView.getText().toString().trim().equalsIgnoreCase(OTP)) {
            error_msg = Cons.invalid_otp;
            return false;
        }
        return true;
    }
    /**
     * Builds a dialog from the loading layout with a transparent window background and shows it at
     * once; the instance is kept in pDialog.
     */
    public void openDialog()
    {
        pDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);

        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }
    /**
     * Posts {"objKisaan": [ {...} ]}, a one-element array holding the farmer record with the FCM
     * token taken from the session. A failure while building the body is only printed, and the
     * request is still sent with whatever was added.
     */
    private void getRegistration() {
        String url = "https://app.farm-registry.example/service1.svc/InsertKisaanDetails";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        pd.show();

        JSONObject mainJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        JSONObject subJson = new JSONObject();

        try {
            subJson.put("Name", name);
            subJson.put("Mobile", mobile);
            subJson.put("District", districtCode);
            subJson.put("IsSendSMS", sms);
            subJson.put("DeviceId", deviceId);
            subJson.put("IsSendNotification", notification);
            subJson.put("FcmToken", appSession.getFCMToken());
            jsonArray.put(subJson);


            mainJson.put("objKisaan", jsonArray);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.POST, url, mainJson, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pd.dismiss();
                            System.out.println("RegisteredResponse>>> " + response.toString());
                            try {

                                JSONObject jsonObject = new JSONObject(response.toString());
                                // The reply must hold an InsertKisaanDetailsResult object; if it
                                // is missing, the exception is caught and neither dialog is shown.
                                JSONObject jsob = jsonObject.getJSONObject("InsertKisaanDetailsResult");

                                // Only a Message equal to "Success", ignoring case, counts as
                                // registered; any other message is treated as an existing
                                // registration.
                                if (jsob.getString("Message").equalsIgnoreCase("Success")) {

                                    kissanId = jsob.getString("KisaanId");
                                    onRegistered(kissanId);
                                    System.out.println("Success >>>>>> " + response.toString());
                                } else {
                                    showAlready();
                                }
                            } catch (Exception e) {
                                pd.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            error.printStackTrace();
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1f));
            jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);

        } catch (Error e) {
            pd.dismiss();
            e.printStackTrace();

        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();

        }
    }

    /** The step after the farmer is stored: the new farmer becomes the session's and picks mandis. */
    protected void onRegistered(String kissanId) {
        // The id is written to the session before the preference dialog opens, so it is already
        // stored when the next screen starts.
        appSession.setKisaanId(kissanId);
        System.out.println("APPSESSSION::::" + kissanId);
        showPreference();
    }

    /**
     * Pressing ok opens Preference_Activity with the id under "kissanid". The dismiss listener
     * finishes this activity however the dialog closes, including by cancel.
     */
    private void showPreference() {
        final Dialog dialog = new Dialog(RegistrationOTP.this);
        dialog.setContentView(R.layout.show_dialog_for_preference_select);

        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hideSoftKeyboard(context);
                Intent intent = new Intent(context, Preference_Activity.class);
                intent.putExtra("kissanid", kissanId);
                context.startActivity(intent);
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Pressing ok returns to the login screen. As with the preference dialog, any dismissal
     * finishes this activity.
     */
    private void showAlready() {
        final Dialog dialog_already = new Dialog(RegistrationOTP.this);
        dialog_already.setContentView(R.layout.show_already);

        TextView ok = (TextView) dialog_already.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_already.dismiss();
                hideSoftKeyboard(context);
                Intent intent = new Intent(context, Login_Activity.class);
                context.startActivity(intent);
                finish();
            }
        });
        dialog_already.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog_already.show();
    }

}
