/*
 * Collects a farmer's name, mobile number, district and SMS or notification choices, then checks
 * the number with a remote service before moving on to OTP verification. Tapping the district
 * field fetches the district list once over Volley, caches it in district_list and shows it in a
 * reusable list dialog, whose item click records districtCode. Tapping sign-up validates the form,
 * copies the entries and checkbox flags into fields, and calls checkMobileNumber. That call either
 * starts Kissan_RegistrationOTP with those fields as extras or shows a dialog that leads to
 * Login_Activity. Each network call first shows the loading dialog from openDialog and dismisses
 * it in its callbacks, so openDialog must run before a request is queued.
 */
package com.selbedex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selbedex.R;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllDistrictCommodityRecyclerList;
import com.selbedex.model.AllDistrictDialogList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * context, showToastS and hideSoftKeyboard come from BaseActivity, which also lets this activity
 * be passed directly as a view click listener.
 */
public class KIssan_RegistrationActivity extends BaseActivity{
    ImageView back_img;
    Toolbar toolbar;
    RelativeLayout btnSignup;
    EditText user_name,mobile_number_txt,password_txt,confirm_password,state_txt,district_txt;
    /**
     * Stays null until the first successful fetch; onClick treats null or empty as a reason to
     * fetch again, so a failed or empty response leads to a new request on the next tap.
     */
    ArrayList<AllDistrictDialogList> district_list;
    String jsob;
    CheckBox cbSms,cbNotification,cbNo;
    /**
     * Index into district_list of the last district chosen in the dialog; -1 until a choice is
     * made.
     */
    int position=-1;
    /**
     * Built once in onCreate and reused by every openInfoDialog call, which only swaps its adapter
     * and listeners.
     */
    private Dialog info_dialoge;
    /**
     * Replaced by openDialog for each request; the callbacks dismiss whichever dialog this field
     * holds when they run.
     */
    Dialog pDialog;
    TextView title_text_dialoge;
    private String error;
    /**
     * Filled from the form and the dialog choice just before checkMobileNumber, then forwarded as
     * intent extras; sms and notification hold "1" or "0", and districtCode stays "" until a
     * district is picked.
     */
    private String districtCode="",name="",mobile="",otp="",sms="",notification="";
    AppSession appSession;
    /**
     * Reassigned for every district parsed in getDistrict, so after parsing it holds the centers
     * of the last district; each district model keeps its own list.
     */
    ArrayList<AllDistrictCommodityRecyclerList> district_commodity_product_list;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kissan_signup);
        appSession=new AppSession(this);
        toolbar = findViewById(R.id.toolbar);
        back_img = toolbar.findViewById(R.id.back_img);
        user_name = findViewById(R.id.user_name);
        mobile_number_txt = findViewById(R.id.mobile_number_txt);
        password_txt = findViewById(R.id.password_txt);
        confirm_password = findViewById(R.id.confirm_password);
        state_txt = findViewById(R.id.state_txt);
        district_txt = findViewById(R.id.district_txt);
        cbSms = findViewById(R.id.cb_sms);
        cbNotification = findViewById(R.id.cb_notification);
        cbNo = findViewById(R.id.cb_no);
        btnSignup = findViewById(R.id.btnSignup);
        info_dialoge = new Dialog(context);
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_new_dialoge);
        // This later call overrides the false set above, so a touch outside the dialog closes it.
        info_dialoge.setCanceledOnTouchOutside(true);
        info_dialoge.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge = (TextView) info_dialoge.findViewById(R.id.title_text_dialoge);
        // Both views route to this activity's onClick, which branches on the view id.
        district_txt.setOnClickListener(this);
        btnSignup.setOnClickListener(this);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // cbNo excludes the other two boxes: checking SMS clears it here, while unchecking SMS
        // leaves cbNo as it is.
        cbSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbNo.setChecked(false);
                }
            }
        });
        // A click listener rather than a checked-change listener, so any tap, including one that
        // unchecks notifications, clears cbNo.
        cbNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbNo.setChecked(false);
            }
        });

        // Any tap on cbNo clears both other boxes, even a tap that unchecks cbNo itself, which can
        // leave all three boxes unchecked.
        cbNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbSms.setChecked(false);
                cbNotification.setChecked(false);
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hide the keyboard once a full 10-digit number is entered
                if(s.length() == 10) {
                    // onTextChanged runs after every edit, so any edit that leaves exactly ten
                    // characters, such as deleting one digit from eleven, hides the keyboard
                    // again.
                    hideTheKeyboard(context,mobile_number_txt);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mobile_number_txt.addTextChangedListener(textWatcher);
    }
    /**
     * Asks the input method service to close the soft keyboard tied to the window that holds the
     * given field; the flag 0 adds no extra conditions.
     */
    public void hideTheKeyboard(Context context, EditText text) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.district_txt) {
                // The list is fetched only while nothing is cached; once loaded, later taps reopen
                // the dialog from memory without a network call.
                if (district_list == null || district_list.size() == 0) {
                    if (Utils.checkNetworkConnection(context)) {
                        getDistrict();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }else{
                    openInfoDialog("जिला चुनें", district_list);
                }
        } else if (id == R.id.btnSignup) {
                // validations leaves the message of the first blank field in error, which this
                // toast shows.
                if (!validations()) {
                    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (Utils.checkNetworkConnection(context)) {
                        // Name and mobile are taken exactly as typed; validations only required
                        // their trimmed text to be non-empty.
                        name = user_name.getText().toString();
                        mobile = mobile_number_txt.getText().toString();
                        // Checkbox states become "1" or "0" strings for the extras; with every box
                        // unchecked, sms and notification are both "0".
                        if (cbSms.isChecked()) {
                            sms = "1";
                        } else {
                            sms = "0";
                        }
                        if (cbNotification.isChecked()) {
                            notification = "1";
                        } else {
                            notification = "0";
                        }
                        checkMobileNumber();
                    } else {
                        showToastS(getString(R.string.no_network));
                    }
                }
        }
    }
    /**
     * Checks name, then mobile, then district, and stops at the first blank one; whitespace-only
     * text counts as blank. The mobile number's length and format are not checked here, and the
     * password fields are not read.
     */
    private boolean validations() {
        error = "";
        if (user_name.getText().toString().trim().equalsIgnoreCase("")) {
            error = "नाम भरें ";
            return false;
        }
        if (mobile_number_txt.getText().toString().trim().equalsIgnoreCase("")) {
            error = "मोबाइल नंबर भरें";
            return false;
        }
        if (district_txt.getText().toString().trim().equalsIgnoreCase("")) {
            error = "जिला चुनें";
            return false;
        }
        return true;
    }
    /**
     * GETs the district list, parses it into district_list and opens the selection dialog on
     * success; a result with no districts shows a toast instead.
     */
    private void getDistrict() {
        String url = "https://app.agri-market.example/Service1.svc/GetDistrict";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        openDialog();
        try {
            JsonObjectRequest currentRequest = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pDialog.dismiss();
                            System.out.println("Response >>>>>> " + response.toString());
                            try {
                                // Expected shape: GetDistrictResult is an array of districts with
                                // DistrictCode, DistrictID, DistrictName, DivisionID and a
                                // CenterMasters array of centers with CenterID, CenterName,
                                // CentreCode, DistrictCode, Product_Entry and UID; a missing key
                                // throws JSONException, which the catch below handles.
                                JSONArray jarr = new JSONObject(response.toString()).getJSONArray("GetDistrictResult");
                                // Replaced before parsing, so any earlier list is discarded.
                                district_list = new ArrayList<>();
                                AllDistrictDialogList distrcitmodel = null;
                                AllDistrictCommodityRecyclerList distrcit_product_model = null;
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONArray jarrary = jarr.getJSONObject(i).getJSONArray("CenterMasters");
                                    // A fresh list per district, so each AllDistrictDialogList
                                    // owns its own centers; with two districts holding 3 and 0
                                    // centers, their lists have sizes 3 and 0.
                                    district_commodity_product_list = new ArrayList<>();
                                    for (int j = 0; j < jarrary.length(); j++) {
                                        distrcit_product_model = new AllDistrictCommodityRecyclerList(jarrary.getJSONObject(j).getString("CenterID"),
                                                jarrary.getJSONObject(j).getString("CenterName"),
                                                jarrary.getJSONObject(j).getString("CentreCode"),
                                                jarrary.getJSONObject(j).getString("DistrictCode"),
                                                jarrary.getJSONObject(j).getString("Product_Entry"),
                                                jarrary.getJSONObject(j).getString("UID")
                                        );
                                        district_commodity_product_list.add(distrcit_product_model);
                                    }
                                    distrcitmodel = new AllDistrictDialogList(jarr.getJSONObject(i).getString("DistrictCode"),
                                            jarr.getJSONObject(i).getString("DistrictID"),
                                            jarr.getJSONObject(i).getString("DistrictName"),
                                            jarr.getJSONObject(i).getString("DivisionID"),
                                            district_commodity_product_list
                                    );
                                    district_list.add(distrcitmodel);
                                }
                                // district_list was just created, so only the empty case can match
                                // here, when GetDistrictResult has length zero.
                                if (district_list == null || district_list.size() == 0) {
                                    showToastS("कोई ज़िला नहीं मिला रहा..कृपया पुनः प्रयत्न करें");
                                } else {
                                    openInfoDialog("जिला चुनें", district_list);
                                }
                            } catch (Error e) {
                                pDialog.dismiss();
                                e.printStackTrace();
                            } catch (Exception e) {
                                pDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only the loader is closed and the error logged; no message is shown,
                            // and tapping the district field again retries.
                            pDialog.dismiss();
                            error.printStackTrace();
                        }
                    }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // The custom policy set next replaces this one, so this one does not govern the
            // request.
            currentRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 60 * 1000, 0, 1));
            // retry rethrows the error, so nothing is retried and the first timeout or failure
            // goes straight to the error listener; each attempt waits up to 50000 ms.
            currentRequest.setRetryPolicy(new RetryPolicy() {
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
            // A new queue is created for each request, using this activity as its context.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(currentRequest);

        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }
    /**
     * Creates and shows a new transparent loading dialog on every call and stores it in pDialog
     * for the request callbacks to dismiss.
     */
    public void openDialog() {
        pDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }
    /**
     * Shows the shared info dialog with a title and a list of districts; ArrayAdapter with a
     * layout id needs that layout to be a TextView and fills each row with the item's toString.
     */
    public void openInfoDialog(String title, final ArrayList<AllDistrictDialogList> jarray) {
        try {
            info_dialoge.show();
            title_text_dialoge.setText(title);
            final ListView list_item = (ListView) info_dialoge.findViewById(R.id.list_item);
            final ImageView close = (ImageView) info_dialoge.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);

            // A new adapter and new listeners are set on every call, replacing those of the
            // previous call.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(arrayAdapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        // The title picks the action: both callers pass this same title, so a tap
                        // records the district, while any other title would only close the dialog.
                        if (title.equalsIgnoreCase("जिला चुनें")) {
                            district_txt.setText(jarray.get(pos).getDistrictName());
                            // Kept for the district_code extra sent to the OTP screen.
                            districtCode = jarray.get(pos).getDistrictCode().toString();
                            System.out.println("DISTRICTCODE:::" + jarray.get(pos).getDistrictCode());
                            position = pos;
                            // An empty center list only shows a warning; the choice stays recorded
                            // and the dialog still closes.
                            if (jarray.get(position).getCenterMasters() == null || jarray.get(position).getCenterMasters().size() == 0) {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");
                            }
                        }
                        info_dialoge.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });
            // Closing this way leaves the current selection unchanged.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_dialoge.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
    /**
     * GETs the authentication endpoint with the mobile number appended to the path and branches on
     * KisanAuthenticationResult.
     */
    private void checkMobileNumber() {
        // mobile is appended as typed, with no URL encoding.
        String url = "https://app.agri-market.example/service1.svc/KisanAuthentication/"+mobile;
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWMOBILENUMBER:::::::: " + url);
        openDialog();
        try {
            JsonObjectRequest currentRequest = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pDialog.dismiss();
                            System.out.println("Response >>>>>> " + response.toString());
                            try {
                                // an empty result means the number is not registered yet
                                if (response.getString("KisanAuthenticationResult").equals("")) {
                                    // The OTP screen is pushed on top, so this activity stays on
                                    // the back stack behind it.
                                    Intent intent = new Intent(KIssan_RegistrationActivity.this,Kissan_RegistrationOTP.class);
                                    intent.putExtra("user_name",name);
                                    intent.putExtra("mobile_no",mobile);
                                    intent.putExtra("sms",sms);
                                    intent.putExtra("notification",notification);
                                    intent.putExtra("district_code",districtCode);
                                    startActivity(intent);

                                } else {
                                    // Any non-empty result is treated as a number that is already
                                    // registered.
                                    showAlready();
                                }
                            } catch (Exception e) {
                                // A missing KisanAuthenticationResult key ends here: the loader
                                // closes and nothing else is shown.
                                pDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any failure, whether a timeout, a server error or no connection,
                            // shows the same network toast.
                            pDialog.dismiss();
                            error.printStackTrace();
                            showToastS("नेटवर्क कनेक्शन नहीं है");
                        }
                    }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            currentRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 60 * 1000, 0, 1));
            currentRequest.setRetryPolicy(new RetryPolicy() {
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
            requestQueue.add(currentRequest);

        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }
    /**
     * POSTs a body with Mobileno set to mobile; on a non-empty GetOTPForRegistrationResult it
     * stores the value in otp and starts RegistrationOTP with the same extras plus otp. It relies
     * on onClick having set name, mobile and the flags first.
     */
    private void getOtp() {
        String url = "https://app.agri-market.example/service1.svc/GetOTPForRegistration";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWOTP:::::::: " + url);
        openDialog();
        // If put fails, the request still goes out, with an empty JSON object as its body.
        JSONObject mainJson = new JSONObject();
        try {
            mainJson.put("Mobileno",mobile);
            System.out.println("SHOWREGISTEREDMOBILE"+mobile);
            System.out.println("MAINJSONMOBILE"+mainJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            JsonObjectRequest currentRequest = new JsonObjectRequest(Request.Method.POST, url, mainJson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pDialog.dismiss();
                            System.out.println("Response >>>>>> " + response.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // An empty result starts nothing and leaves the user on this
                                // screen with the loader closed.
                                if (jsonObject.getString("GetOTPForRegistrationResult") != null && !jsonObject.getString("GetOTPForRegistrationResult").equalsIgnoreCase("")) {
                                    otp = jsonObject.getString("GetOTPForRegistrationResult");
                                    Intent intent = new Intent(KIssan_RegistrationActivity.this,RegistrationOTP.class);
                                    intent.putExtra("user_name",name);
                                    intent.putExtra("mobile_no",mobile);
                                    intent.putExtra("sms",sms);
                                    intent.putExtra("notification",notification);
                                    intent.putExtra("otp",otp);
                                    intent.putExtra("district_code",districtCode);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                pDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            error.printStackTrace();
                        }
                    }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            currentRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 60 * 1000, 0, 1));
            currentRequest.setRetryPolicy(new RetryPolicy() {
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
            requestQueue.add(currentRequest);

        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }
    /**
     * Shows the already-registered dialog; its OK button leads to the login screen and closes this
     * activity.
     */
    private void showAlready() {
        final Dialog dialog_already = new Dialog(this);
        dialog_already.setContentView(R.layout.show_already);
        TextView ok = dialog_already.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_already.dismiss();
                // Inherited from BaseActivity; it runs before the login screen opens.
                hideSoftKeyboard(context);
                Intent intent = new Intent(context, Login_Activity.class);
                context.startActivity(intent);
                finish();
            }
        });
        // Every dismissal finishes this activity, including the dismiss call in the OK handler, so
        // after OK finish runs twice; dismissing with back leaves the screen without opening
        // login.
        dialog_already.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog_already.show();
    }
}
