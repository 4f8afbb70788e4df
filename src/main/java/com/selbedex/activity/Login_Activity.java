/*
 * Sign-in screen that takes a mobile number, posts it with the device's Android ID as JSON to a
 * remote service, and routes the user from the reply. onCreate wires the views and reads the
 * device ID, onClick captures the trimmed number into the mobile field, and getOtp sends both. A
 * non-empty result array opens OTP_Activity with the first record's fields as extras, while an
 * empty array shows a popup that leads to RegistrationActivity. The inherited progress dialog pd
 * is shown before the request and dismissed on each callback and catch path.
 */
package com.selbedex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selbedex.R;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_Activity extends BaseActivity {
    TextView signup_txt;
    EditText mobile_txt;
    /**
     * mobile is filled only when the sign-in button is tapped, and getOtp reads it when building
     * the request body, so the two must run in that order.
     */
    String mobile = ""; private String error;
    Intent intent =null;
    RelativeLayout btnSignin;
    String deviceId;
    /**
     * The keyboard is hidden at this length; nothing here stops the user typing past it.
     */
    final int maxTextLength= 10;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_signin);
        Log.e("LoginDebug", "002");
        mobile_txt=(EditText)findViewById(R.id.mobile_txt);
        signup_txt=(TextView)findViewById(R.id.signup_txt);
        btnSignin=(RelativeLayout)findViewById(R.id.btnSignin);
        // The activity itself is the listener, so its onClick dispatches on the tapped view's id.
        btnSignin.setOnClickListener(this);
        


        signup_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), RegistrationActivity.class);
                startActivity(i);
            }
        });



        // Read once per creation and sent as the DeviceId field of every OTP request from this
        // screen.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        System.out.println("DEVICEE"+deviceId);

        TextWatcher watchMobile = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The check is for exact equality on the full text, so typing the tenth digit
                // hides the keyboard, but pasting eleven characters at once never does.
                if(charSequence.length()==maxTextLength)
                {
                    hideTheKeyboard(context,mobile_txt);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        mobile_txt.addTextChangedListener(watchMobile);
     }

    public  void hideTheKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnSignin) {
                mobile = mobile_txt.getText().toString().trim();
                // Whitespace-only input trims to an empty string, so "   " shows the blank-number
                // toast and no request is sent.
                if (mobile.equalsIgnoreCase("")) {
                    error = Cons.blank_mobilenumber;
                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                } else {
                    getOtp();
                }
        } else if (id == R.id.back_img) {
                finish();
        }
    }
    private void getOtp() {
        String url = "https://api.farm-portal.example/service1.svc/GetKisaandetailsWithOTP";
        Log.e("getMOBILEOTP Url >>>>> ", url);
        write("GETMOBILEOTP:::: " + url);
        // Shown before the request; the response listener, the error listener and both catch
        // blocks each dismiss it.
        pd.show();
        showToastS("कृपया प्रतीक्षा करें");
        try {

            JSONObject mainJson = new JSONObject();
            mainJson.put("Mobileno", mobile);
            mainJson.put("DeviceId", deviceId);
            write("DIVIDDDD::::" + mainJson);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, mainJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pd.dismiss();
                            write("RESPONSE MOBILEEEE::::  received");
                            try {

                                // A reply without this key throws here; the catch below dismisses
                                // the dialog, and the user stays on this screen.
                                JSONArray obj = response.getJSONArray("GetKisaandetailsWithOTPResult");

                                if (obj.length() == 0) {
                                    showfailedMobile();
                                } else {

                                // Only the first record is used. getString throws if any of the
                                // ten keys is missing, so one absent field abandons the navigation
                                // entirely.
                                JSONObject jsonObject = obj.getJSONObject(0);
                                intent = new Intent(getApplicationContext(), OTP_Activity.class);
                                intent.putExtra("deviceid",jsonObject.getString("DeviceId"));
                                intent.putExtra("district",jsonObject.getString("District"));
                                intent.putExtra("districtname",jsonObject.getString("DistrictName"));
                                intent.putExtra("isSendNoti",jsonObject.getString("IsSendNotification"));
                                intent.putExtra("FcmToken",jsonObject.getString("FcmToken"));
                                intent.putExtra("isSendSMS",jsonObject.getString("IsSendSMS"));
                                intent.putExtra("kisaanId",jsonObject.getString("KisaanId"));
                                intent.putExtra("mobile",jsonObject.getString("Mobile"));
                                intent.putExtra("name",jsonObject.getString("Name"));
                                intent.putExtra("otp",jsonObject.getString("OTP"));

                                System.out.println("POSTINGNEWACTIVITY"+jsonObject.optString("KisaanId"));
                                startActivity(intent);
                                }
                                pd.dismiss();
                            } catch (Exception e) {
                                pd.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // Every Volley failure, including a timeout, shows this same toast, whatever
                    // its cause.
                    showToastS("नेटवर्क कनेक्शन नहीं है");
                    pd.dismiss();

                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // The timeout is 50000 ms, and retry rethrows at once, so a failed attempt goes
            // straight to the error listener without being resent.
            jsonObjReq.setRetryPolicy(new RetryPolicy() {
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
            // A new queue is built on each call, so tapping sign-in twice sends two independent
            // requests.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjReq);
        } catch (Error c) {
            pd.dismiss();
            c.printStackTrace();
        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();
        }
    }
    /**
     * Whichever way the popup closes, the login screen finishes: the OK button dismisses it, which
     * also fires the dismiss listener, and a back press dismisses it too. Only the OK path opens
     * RegistrationActivity first.
     */
    private void showfailedMobile() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.show_falied_mobile_popup);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                hideSoftKeyboard(context);
                // Started before finish so registration takes this screen's place on the back
                // stack.
                Intent intent = new Intent(context, RegistrationActivity.class);
                context.startActivity(intent);
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

}
