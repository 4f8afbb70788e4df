/*
 * Collects a free-text message and posts it as JSON with Volley to a remote InsertFeedback
 * endpoint. onCreate wires the two click targets, reads the device ID and runs the IP lookup that
 * can fill the host field. postFeedback later reads those fields together with the session's
 * kisaan ID. A progress dialog covers the request and is dismissed on the response, on a network
 * error and on each caught exception. A non-empty InsertFeedbackEntryResult opens a success
 * dialog, and its button leads to Dashboard_Activity.
 */
package com.selbedex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selbedex.R;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONObject;

public class FeedBackPage extends BaseActivity implements View.OnClickListener {
    EditText et_feedback;
    RelativeLayout post_feedback;
    AppSession appSession;
    ImageView back_img;
    TextView txt_counter;
    String IMEI_Number_Holder;
    TelephonyManager telephonyManager;
    /**
     * The IPv4 address sent as IpAddress; only getNetworkInterfaceIpAddress assigns it.
     */
    String host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = FeedBackPage.this;
        appSession = new AppSession(this);

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        post_feedback = (RelativeLayout) findViewById(R.id.post_feedback);
        back_img = (ImageView) findViewById(R.id.back_img);
        txt_counter = (TextView) findViewById(R.id.txt_counter);


        post_feedback.setOnClickListener(this);
        back_img.setOnClickListener(this);

        Log.e("kissanId", "kissanId" + appSession.getKisaanId());

        // Called here so that host can be filled before any feedback is posted.
        getDeviceIpAddress();

        // getDeviceId needs the READ_PHONE_STATE permission. If the service is absent, the field
        // stays null and JSONObject.put then leaves DeviceId out of the request.
        telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            IMEI_Number_Holder = telephonyManager.getDeviceId();
        }
        Log.e("", "" + IMEI_Number_Holder);


        et_feedback.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

                // Shows how many of 500 characters are left: 120 typed characters display 380/500,
                // and text longer than 500 shows a negative count.
                int restcharCount = 500 - s.toString().length();
                txt_counter.setText(restcharCount + "/500");

            }
        });

    }


    private String getDeviceIpAddress() {
        String actualConnectedToNetwork = null;
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mWifi.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
            }
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }

    private String getWifiIp() {


        final WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        String ip = null;
        if (wm != null) {
            // formatIpAddress reads the int as a little-endian IPv4 address, so its lowest byte
            // becomes the first octet.
            ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        }
        System.out.println("wifi_ip" + ip);
        return ip;
    }

    public String getNetworkInterfaceIpAddress() {
        try {
            // Walks the interfaces in the order the system lists them and returns the first
            // non-loopback IPv4 address found; IPv6 addresses are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();


                for (Enumeration<InetAddress> enumIpAddr = networkInterface
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        host = inetAddress.getHostAddress();
                        System.out.println("host  " + host);

                        if (!TextUtils.isEmpty(host)) {
                            return host;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during the scan is logged, and the method then returns null.
            Log.e("IP Address", "getLocalIpAddress", ex);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == R.id.post_feedback) {
                // Posts only when Utils.checkNetworkConnection reports a connection; otherwise it
                // shows a toast with the no_network string.
                if (Utils.checkNetworkConnection(getApplicationContext())) {
                    postFeedback();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }

        } else if (id == R.id.back_img) {

                finish();
        }

    }

    /**
     * Builds a body of the form {"feedback": {Feedback, Rating, DeviceId, IpAddress, CreatedBy}}
     * and posts it. Rating is always an empty string, and a null DeviceId or host drops that key,
     * because JSONObject.put removes a key when its value is null.
     */
    private void postFeedback() {

        String url = "https://api.mandi-service.example/Service1.svc/InsertFeedback";
        // pd is not declared in this class, so it is inherited; each callback and catch below
        // dismisses it.
        pd.show();
        JSONObject mainJson = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("Feedback", et_feedback.getText().toString());
            jsonObject.put("Rating", "");
            jsonObject.put("DeviceId", IMEI_Number_Holder);
            jsonObject.put("IpAddress", host);
            jsonObject.put("CreatedBy", appSession.getKisaanId());

            mainJson.put("feedback", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("!!!!!!", "++++++" + mainJson);

        try {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.POST, url, mainJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pd.dismiss();

                            System.out.println("Response >>>>>> " + response.toString());
                            try {
                                // The response is parsed again from its string form; getString
                                // throws when InsertFeedbackEntryResult is missing, and the
                                // Exception catch handles that case.
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // Only a non-empty result counts as success and opens the
                                // confirmation dialog; an empty result leaves the screen as it is,
                                // with the progress dialog already closed.
                                if (jsonObject.getString("InsertFeedbackEntryResult") != null && !(jsonObject.getString("InsertFeedbackEntryResult").equalsIgnoreCase(""))) {

                                    String success = "आपके द्वारा प्रतिक्रिया/सुझाव सफलतापूर्वक भेज दिया गया है ";

                                    showAlertDialog(success);

                                    pd.dismiss();

                                }


                            } catch (Error e) {
                                // Catching Error as well as Exception keeps a failure inside this
                                // callback from leaving it uncaught.
                                pd.dismiss();
                                e.printStackTrace();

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
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(1200000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley reads getCurrentTimeout as 50 seconds per attempt. Because retry() rethrows,
            // Volley reports a timeout after the first attempt.
            RetryPolicy policy = new RetryPolicy() {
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
            };
            jsonObjectRequest.setRetryPolicy(policy);
            // Each post builds a new request queue from this activity.
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            pd.dismiss();
            e.printStackTrace();

        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The positive button closes the dialog and starts Dashboard_Activity on top, without
     * finishing this screen.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setPositiveButton("ठीक है ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        Intent i = new Intent(getApplicationContext(), Dashboard_Activity.class);
                        startActivity(i);
                    }
                });


        alertDialogBuilder.create();

        alertDialogBuilder.show();
    }

}
