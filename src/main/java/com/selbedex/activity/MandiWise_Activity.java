/*
 * Lets the user pick a district, a commodity and a date, then either opens a detail screen or
 * loads mandi prices into an expandable list. District and commodity lists come from GET calls
 * through Volley, are cached in fields, and are shown in two reusable picker dialogs whose taps
 * store the chosen indices in position and commodity_pos. The date timeline writes formattedDate.
 * The search view passes the chosen codes, names and date to Mandi_Wise_Expand_Activity. The
 * sorting label POSTs the same three values and turns the response into parent and child rows for
 * MandiWiseExpandableListAdapter. Both paths need both lists loaded and a date picked first.
 */
package com.selbedex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.pridedor.datepicker.DatePickerTimeline;
import com.github.pridedor.datepicker.MonthView;
import com.selbedex.R;
import com.selbedex.adapters.MandiWiseExpandableListAdapter;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Utils;
import com.selbedex.expandable_listview_package.Mandi_Wise_Expand_Activity;
import com.selbedex.model.AllChildMandiWiseExpandProductList;
import com.selbedex.model.AllCommodityList;
import com.selbedex.model.AllCommodityProductList;
import com.selbedex.model.AllDistrictCommodityRecyclerList;
import com.selbedex.model.AllDistrictDialogList;
import com.selbedex.model.AllParentsExapandMandiWIseList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles the sorting label, both name fields
 * and the search view. The back arrow gets its own listener in onCreate.
 */
public class MandiWise_Activity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView back_img, app_icon;
    /**
     * title_text_dialoge and commodity_text_dialoge are the title views inside the district and
     * commodity dialogs. Both dialogs inflate the same layout, so each title view is looked up on
     * its own dialog.
     */
    TextView title_txt, title_text_dialoge,commodity_text_dialoge;
    /**
     * Built once in onCreate and reused on every open. The open methods reset the adapter and the
     * listeners each time the dialog is shown.
     */
    private Dialog info_dialoge, commodity_dialoge;
    public Activity context;
    TextView date, district_name, commodity_name;
    public BaseActivity.TransparentProgressDialog pd;
    /**
     * Indexes into district_list and commodity_list, set when the user taps a row in a picker
     * dialog. The value -1 means nothing has been picked yet, and the search branch tests for a
     * value below zero.
     */
    int position = -1,commodity_pos=-1;
    /**
     * Null until the first successful GetDistrict response. After that each success replaces the
     * whole list. onClick fetches again only when this list is null or empty.
     */
    ArrayList<AllDistrictDialogList> district_list;
    /**
     * Reassigned for every district while a response is parsed. Each district model gets its own
     * list, and after the parse this field refers to the last district's centres.
     */
    ArrayList<AllDistrictCommodityRecyclerList> district_commodity_product_list;
    ArrayList<AllCommodityList> commodity_list;
    /**
     * Works the same way for commodities: a fresh list for each main product, and afterwards the
     * field holds the last product's entries.
     */
    ArrayList<AllCommodityProductList> commodity_product_list;
    /**
     * Parent rows kept from the last price response that had at least one row.
     * mandiprepareListData reads them to build the adapter data.
     */
    ArrayList<AllParentsExapandMandiWIseList> parentexapnd;
    AllCommodityProductList currentselectedproduct;
    MandiWiseExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Maps each header object to its child rows. The same header objects are put in
     * listDataHeader, so the adapter can look up children by header.
     */
    HashMap<AllParentsExapandMandiWIseList, ArrayList<AllChildMandiWiseExpandProductList>> listDataChild;
    ArrayList<AllParentsExapandMandiWIseList> listDataHeader;
    LinearLayout ll,sorting_layout;
    /**
     * Loading dialog for the district and commodity fetches. openDialog replaces it on every call,
     * so the callbacks dismiss whichever dialog was opened last.
     */
    Dialog pDialog;
    private Bundle param = new Bundle();
    ArrayList<AllChildMandiWiseExpandProductList> childexpand;
    private int mYear, mMonth, mDay, mHour, mMinute;
    String date_global;
    ImageView no_records;
    RelativeLayout search;
    DatePickerTimeline timeline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_mandiwise);

        timeline = (DatePickerTimeline) findViewById(R.id.timeline);
        toolbar = findViewById(R.id.toolbar);
        app_icon = toolbar.findViewById(R.id.app_icon);
        title_txt = toolbar.findViewById(R.id.title_txt);
        title_txt.setText("मंडियों का भाव देखें");
        TextView sorting_txt = toolbar.findViewById(R.id.sorting_txt);
        sorting_txt.setVisibility(View.VISIBLE);
        sorting_txt.setOnClickListener(this);
        back_img = toolbar.findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        sorting_layout = findViewById(R.id.sorting_layout);

        // setCanceledOnTouchOutside is called with false and then with true. The later call wins,
        // so a tap outside closes the district dialog.
        info_dialoge = new Dialog(context);
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_dialoge);
        info_dialoge.setCanceledOnTouchOutside(true);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog frame.
        info_dialoge.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge = (TextView) info_dialoge.findViewById(R.id.title_text_dialoge);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A second instance of the same layout, so the commodity list keeps its own adapter, its
        // own click listener and its own title view apart from the district dialog.
        commodity_dialoge = new Dialog(context);
        commodity_dialoge.setCanceledOnTouchOutside(false);
        commodity_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commodity_dialoge.setContentView(R.layout.info_dialoge);
        commodity_dialoge.setCanceledOnTouchOutside(true);
        commodity_dialoge.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        commodity_text_dialoge = (TextView) commodity_dialoge.findViewById(R.id.title_text_dialoge);



        pd = new BaseActivity.TransparentProgressDialog(context, R.drawable.loader);
        // With gravity CENTER, the y value of 60 moves the progress dialog 60 pixels off the
        // vertical centre rather than placing it at the top.
        WindowManager.LayoutParams wmlp = pd.getWindow().getAttributes();
        wmlp.y = 60;   //y position
        pd.getWindow().setAttributes(wmlp);
        pd.getWindow().setGravity(Gravity.CENTER);

        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        ll = (LinearLayout) findViewById(R.id.ll);

        no_records = findViewById(R.id.no_record);

        district_name = findViewById(R.id.district_name);
        commodity_name = findViewById(R.id.commodity_name);
        search = findViewById(R.id.search);
        back_img = toolbar.findViewById(R.id.back_img);

        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);

        district_name.setOnClickListener(this);
        commodity_name.setOnClickListener(this);
        search.setOnClickListener(this);

        timeline.setDateLabelAdapter(new MonthView.DateLabelAdapter() {
            @Override
            public CharSequence getLabel(Calendar calendar, int index) {
                // The label is the one-based month, a slash, and the year modulo 2000. A calendar
                // set to March 2024 has MONTH 2, so the label is "3/24".
                return Integer.toString(calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR) % 2000;
            }
        });

        // Each date pick rebuilds formattedDate. Both the search branch and the price request send
        // that string, so they stay blocked until the first pick.
        timeline.setOnDateSelectedListener(new DatePickerTimeline.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int year, int month, int day, int index) {
                SimpleDateFormat STANDARD_UI_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
                Date mDate = null;
                try {
                    // The month is taken as zero-based, so one is added. A leading zero pads
                    // one-digit values. SimpleDateFormat reads every digit up to the slash, so day
                    // 15 of month index 10 in 2024 gives "015/011/2024", which parses to 15
                    // November. Day 5 of month index 2 gives "05/03/2024".
                    mDate = STANDARD_UI_DATE_FORMAT.parse("0"+day +"/0"+ (month+1) +"/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Formatting the parsed date back through dd/MM/yyyy gives the two-digit form, for
                // example "15/11/2024". This is the exact text sent as BhavDate and as the date
                // extra.
                formattedDate = STANDARD_UI_DATE_FORMAT.format(mDate);

            }
        });

    }

    /**
     * Null until the user picks a date on the timeline. Both onClick branches rely on that null to
     * refuse to go on.
     */
    String formattedDate;

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each branch checks its preconditions in order
        // (district list, commodity list, then date) and shows a toast for the first one that
        // fails.
        int id = view.getId();
        // The sorting label re-fetches prices with the current picks. It tests only that the lists
        // are loaded and a date exists. getExapndableListData then reads position and
        // commodity_pos directly.
        if (id == R.id.sorting_txt) {
            if (district_list == null || district_list.size() == 0) {
                showToastS("कृप्या पहले जिला चुनें");
            } else if (commodity_list == null || commodity_list.size() == 0) {
                showToastS("कृप्या उत्पाद चुनें");
            } else {
                if (formattedDate == null){
                    showToastS("कृप्या दिनांक चुनें");
                }
                else {
                    // Setting this to 0 matches neither case in the two order views, so their
                    // radio icons keep the layout defaults after a new fetch.
                    selected_order = 0;
                    getExapndableListData();
                }
            }
        } else if ((id == R.id.district_name)) {
            // A cached list opens the picker at once. Otherwise getDistrict fetches the list and
            // opens the picker itself on success, so one tap covers both cases.
            if (district_list != null && district_list.size() != 0) {
                openInfoDialog("जिला चुनें", district_list);
            } else {
                // The network check runs before any request is queued. Without a connection only a
                // toast appears and the list stays empty, so the next tap tries again.
                if (Utils.checkNetworkConnection(context)) {
                    getDistrict();
                }
                else {
                    showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                }

            }
        } else if ((id == R.id.commodity_name)) {
            // Same pattern as the district field: reuse the cached commodity list, or fetch it and
            // let getCommodity open the picker.
            if (commodity_list != null && commodity_list.size() != 0) {
                openInfoDialogCommodity("उत्पाद चुनें", commodity_list);
            } else {
                if (Utils.checkNetworkConnection(context)) {
                    getCommodity();
                }
                else {
                    showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                }
            }

        } else if ((id == R.id.search)) {
            // a list may be loaded while nothing has been picked from it yet
            if (district_list == null || district_list.size() == 0 || position < 0) {
                showToastS("कृप्या पहले जिला चुनें");
            } else if (commodity_list == null || commodity_list.size() == 0 || commodity_pos < 0) {
                showToastS("कृप्या उत्पाद चुनें");
            } else {
                if (formattedDate == null){
                    showToastS("कृप्या दिनांक चुनें");
                }
                else {
                    selected_order = 0;
                    // The two codes, the two display names and the date all travel inside one
                    // Bundle stored under the extra key personBdl, not as separate extras.
                    Intent i = new Intent(MandiWise_Activity.this, Mandi_Wise_Expand_Activity.class);
                    Bundle b = new Bundle();
                    b.putString("district", district_list.get(position).getDistrictCode());
                    b.putString("product", commodity_list.get(commodity_pos).getMainProductCode());
                    b.putString("district_name", district_list.get(position).getDistrictName());
                    b.putString("product_name", commodity_list.get(commodity_pos).getMainProductName());
                    b.putString("date", formattedDate);
                    i.putExtra("personBdl", b);
                    startActivity(i);
                }
            }

        }
    }

    /**
     * Rebuilds the header and child data from parentexapnd and sets a new adapter on each call,
     * which replaces the rows from any earlier fetch.
     */
    private void AllParentChildExpand() {

        mandiprepareListData();
        listAdapter = new MandiWiseExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Listview Group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false leaves the click to ExpandableListView's default handling, so
                // tapping a group still expands or collapses it.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The toast text joins the header object and the child object through their
                // toString results, looked up with the same group index in the header list and the
                // map.
                Toast.makeText(
                        getApplicationContext(),
                        listDataHeader.get(groupPosition)
                                + " : "
                                + listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition), Toast.LENGTH_SHORT)
                        .show();
                // Returning false marks the child click as not consumed, so the list's default
                // handling still runs after the toast.
                return false;
            }
        });

    }

    /**
     * Loads every district with its nested centres through a GET request, stores them in
     * district_list and opens the district picker when at least one district arrives.
     */
    private void getDistrict() {

        final String url = "https://app.marketprices.example/Service1.svc/GetDistrict";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        // The loader opens before the request is built, so pDialog is set by the time either
        // callback or the catch blocks below dismiss it.
        openDialog();

        try {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() { //listener to be called on getting the response
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissing first means the loader closes even if parsing throws
                            // further down.
                            pDialog.dismiss();
                            System.out.println("Response >>>>>> " + response.toString());
                            try {
                                JSONObject mainobj = new JSONObject(response.toString());

                                JSONArray jarr = mainobj.getJSONArray("GetDistrictResult");
                                // The list is created before the loop. If a key is missing part
                                // way through, the exception is caught below and district_list
                                // keeps the districts added up to that point.
                                district_list = new ArrayList<>();
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jobj = jarr.getJSONObject(i);

                                    JSONArray jarrary = jobj.getJSONArray("CenterMasters");

                                    district_commodity_product_list = new ArrayList<>();
                                    for (int j = 0; j < jarrary.length(); j++) {
                                        // Each centre object must have all six keys. getString
                                        // throws a JSONException when one is missing, which ends
                                        // the whole parse in the catch below.
                                        AllDistrictCommodityRecyclerList distrcit_product_model = new AllDistrictCommodityRecyclerList(jarrary.getJSONObject(j).getString("CenterID"),
                                                jarrary.getJSONObject(j).getString("CenterName"), jarrary.getJSONObject(j).getString("CentreCode"), jarrary.getJSONObject(j).getString("DistrictCode"), jarrary.getJSONObject(j).getString("Product_Entry"), jarrary.getJSONObject(j).getString("UID"));
                                        district_commodity_product_list.add(distrcit_product_model);
                                    }

                                    // The district fields are read from the same array entry as
                                    // jobj, and the centre list built just above is attached to
                                    // this district.
                                    AllDistrictDialogList distrcitmodel = new AllDistrictDialogList(jarr.getJSONObject(i).getString("DistrictCode"), jarr.getJSONObject(i).getString("DistrictID"),
                                            jarr.getJSONObject(i).getString("DistrictName"), jarr.getJSONObject(i).getString("DivisionID"), district_commodity_product_list);
                                    district_list.add(distrcitmodel);
                                }

                                // An empty GetDistrictResult array leaves an empty list, which
                                // shows a toast. Because the list is empty, the next tap on the
                                // district field fetches again.
                                if (district_list == null || district_list.size() == 0) {
                                    showToastS("कोई \u095bिला नहीं मिला रहा..कृपया पुनः प्रयत्न करें");
                                } else {
                                    openInfoDialog("जिला चुनें", district_list);
                                }
                            } catch (Error ex) {
                                pDialog.dismiss();
                                ex.printStackTrace();
                            } catch (Exception ea) {
                                pDialog.dismiss();
                                ea.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //Handle fail

                            pDialog.dismiss();
                            error.printStackTrace();
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // This policy is replaced on the next statement, because a request keeps only the last
            // policy set on it.
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 60000, 0, 1));

            // The policy in effect gives each attempt 50000 ms. Volley calls retry() to ask for
            // another attempt, and rethrowing the error here ends the request, so any failure goes
            // straight to the error listener.
            request.setRetryPolicy(new RetryPolicy() {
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
            // A new RequestQueue is built for every fetch. Volley delivers both callbacks on the
            // main thread, so they can touch views directly.
            RequestQueue requestQueue = Volley.newRequestQueue(this);

            requestQueue.add(request);
        } catch (Error ek) {
            pDialog.dismiss();
            ek.printStackTrace();
        } catch (Exception ek) {
            pDialog.dismiss();
            ek.printStackTrace();
        }

    }

    /**
     * Loads the commodity list and its nested product entries in the same way as getDistrict,
     * filling commodity_list and opening the commodity picker on success.
     */
    public void getCommodity() {
        final String url = "https://app.marketprices.example/Service1.svc/GetProductList";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);
        openDialog();

        try {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                    new Response.Listener<JSONObject>() { //listener to be called on getting the response
                        @Override
                        public void onResponse(JSONObject response) {
                            pDialog.dismiss();
                            System.out.println("Response >>>>>> " + response.toString());
                            try {
                                JSONObject mainobj = new JSONObject(response.toString());

                                // Each GetProductListResult entry has ID, MainProductCode and
                                // MainProductName, plus a ProductLists array of entries with four
                                // string keys each.
                                JSONArray jarr = mainobj.getJSONArray("GetProductListResult");
                                commodity_list = new ArrayList<>();
                                for (int i = 0; i < jarr.length(); i++) {
                                    JSONObject jobj = jarr.getJSONObject(i);

                                    JSONArray jarrary = jobj.getJSONArray("ProductLists");

                                    commodity_product_list = new ArrayList<>();
                                    for (int j = 0; j < jarrary.length(); j++) {
                                        AllCommodityProductList commodity_product_model = new AllCommodityProductList(jarrary.getJSONObject(j).getString("ID"), jarrary.getJSONObject(j).getString("MainProductID"), jarrary.getJSONObject(j).getString("ProductCode"),
                                                jarrary.getJSONObject(j).getString("ProductName"));
                                        commodity_product_list.add(commodity_product_model);
                                    }

                                    AllCommodityList commoditymodel = new AllCommodityList(jarr.getJSONObject(i).getString("ID"), jarr.getJSONObject(i).getString("MainProductCode"),
                                            jarr.getJSONObject(i).getString("MainProductName"), commodity_product_list);
                                    commodity_list.add(commoditymodel);
                                }

                                // An empty result array leads to a toast, and the list stays
                                // empty, so the next tap on the commodity field fetches again.
                                if (commodity_list == null || commodity_list.size() == 0) {
                                    showToastS("SORRY! No Data Found For commodity, retry...");
                                } else {
                                    openInfoDialogCommodity("उत्पाद चुनें",commodity_list);
                                }
                            } catch (Error ex) {
                                pDialog.dismiss();
                                ex.printStackTrace();
                            } catch (Exception ea) {
                                pDialog.dismiss();
                                ea.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //Handle fail

                            pDialog.dismiss();
                            error.printStackTrace();
                        }
                    }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(20 * 60000, 0, 1));

            request.setRetryPolicy(new RetryPolicy() {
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
            requestQueue.add(request);
        } catch (Error ek) {
            pDialog.dismiss();
            ek.printStackTrace();
        } catch (Exception ek) {
            pDialog.dismiss();
            ek.printStackTrace();
        }
    }

    /**
     * POSTs the picked commodity code, date and district code, then filters the response into
     * parent rows and their child rows for the expandable list. It needs commodity_pos and
     * position to be valid indexes and formattedDate to be set.
     */
    private void getExapndableListData() {

        final String url = "https://app.marketprices.example/Service1.svc/GetProductPriceMandi";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);

        try {
            JSONObject mainJson = new JSONObject();
            JSONObject subJson = new JSONObject();

                                // The body sent is {"ct":{"SpeciesGroup":<main product
                                // code>,"BhavDate":"15/11/2024","DistrictCode":<district code>}},
                                // with the date shown here as an example.
                                subJson.put("SpeciesGroup", commodity_list.get(commodity_pos).getMainProductCode());
                                subJson.put("BhavDate", formattedDate);
                                subJson.put("DistrictCode", district_list.get(position).getDistrictCode());


            mainJson.put("ct", subJson);

            System.out.println("DISTRICTMAIN::::" + mainJson + "\nDATE:: " + date_global);

            // This request uses its own loader, gif_dialog, opened only after the body has been
            // built, and each callback dismisses that loader.
            openDialog_new();

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, mainJson,
                    new Response.Listener<JSONObject>() { //listener to be called on getting the response
                        @Override
                        public void onResponse(JSONObject response) {
                            gif_dialog.dismiss();
                            System.out.println("PRODUCTLISTWITHDISTRICTNAME::::: " + response.toString());
                            try {
                                JSONObject mainobj = new JSONObject(response.toString());

                                JSONArray jarr = mainobj.getJSONArray("GetProductPriceMandiResult");
                                // An empty result array shows the no-records image and hides the
                                // list. The adapter keeps its old rows; they are only hidden.
                                if (jarr.length() == 0) {

                                    no_records.setVisibility(View.VISIBLE);
                                    expListView.setVisibility(View.GONE);
                                    System.out.println("SHOWLEE::: " + jarr.length());
                                } else {

                                    no_records.setVisibility(View.GONE);
                                    expListView.setVisibility(View.VISIBLE);

                                    // A fresh parent list is built for each response, so rows from
                                    // an earlier fetch never mix with the new ones.
                                    parentexapnd = new ArrayList<>();
                                    for (int i = 0; i < jarr.length(); i++) {
                                        JSONObject jobj = jarr.getJSONObject(i);

                                        JSONArray jarrary = jobj.getJSONArray("CenterBhavs");

                                        childexpand = new ArrayList<>();
                                        for (int j = 0; j < jarrary.length(); j++) {

                                            // A child row is kept only when neither PhutkarBhav
                                            // nor ThokBhav reads as the text null, compared
                                            // without case. A centre with either price missing is
                                            // dropped silently.
                                            if (jarrary.getJSONObject(j).getString("PhutkarBhav").equalsIgnoreCase("null")) {


                                            } else if (jarrary.getJSONObject(j).getString("ThokBhav").equalsIgnoreCase("null")) {


                                            } else {
                                                // All nine keys must be present on every centre
                                                // object, even on ones that end up filtered out,
                                                // because each getString throws on a missing key.
                                                AllChildMandiWiseExpandProductList commodity_product_model = new AllChildMandiWiseExpandProductList(jarrary.getJSONObject(j).getString("CenterID"), jarrary.getJSONObject(j).getString("CenterName"), jarrary.getJSONObject(j).getString("CentreCode"), jarrary.getJSONObject(j).getString("DistrictCode"), jarrary.getJSONObject(j).getString("PhutkarBhav"), jarrary.getJSONObject(j).getString("ProductName"), jarrary.getJSONObject(j).getString("Productcode"), jarrary.getJSONObject(j).getString("ThokBhav"), jarrary.getJSONObject(j).getString("UID"));
                                                childexpand.add(commodity_product_model);
                                            }
                                        }

                                        // Parents are filtered on their own two prices, whatever
                                        // happens to their children. A parent with both prices is
                                        // kept even if every child was dropped, which gives an
                                        // empty group. A parent lacking either price is dropped
                                        // along with its children.
                                        if (jarr.getJSONObject(i).getString("PhutkarBhav").equalsIgnoreCase("null")) {


                                        } else if (jarr.getJSONObject(i).getString("ThokBhav").equalsIgnoreCase("null")) {

                                        } else {

                                            AllParentsExapandMandiWIseList commoditymodel = new AllParentsExapandMandiWIseList(jarr.getJSONObject(i).getString("DistrictCode"), jarr.getJSONObject(i).getString("DistrictID"),
                                                    jarr.getJSONObject(i).getString("DistrictName"), jarr.getJSONObject(i).getString("DivisionID"), jarr.getJSONObject(i).getString("PhutkarBhav"), jarr.getJSONObject(i).getString("ProductName"), jarr.getJSONObject(i).getString("Productcode"),
                                                    jarr.getJSONObject(i).getString("ThokBhav").trim(), childexpand);
                                            parentexapnd.add(commoditymodel);
                                            // The header area and the sorting bar appear once any
                                            // parent is kept. They are shown again for each kept
                                            // parent, but nothing shown here hides them again.
                                            ll.setVisibility(View.VISIBLE);
                                            sorting_layout.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // This is reached when every row was filtered out. Earlier
                                    // results give way to the no-record image.
                                    if (parentexapnd == null || parentexapnd.size() == 0) {
                                        no_records.setVisibility(View.VISIBLE);
                                        expListView.setVisibility(View.GONE);
                                        showToastS("SORRY! No Data Found, retry...");
                                    } else {
                                        // At least one parent survived, so the adapter is rebuilt
                                        // from parentexapnd.
                                        AllParentChildExpand();
                                    }

                                }
                            } catch (Error ex) {
                                gif_dialog.dismiss();
                                ex.printStackTrace();
                            } catch (Exception ea) {
                                gif_dialog.dismiss();
                                ea.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            //Handle fail

                            gif_dialog.dismiss();
                            error.printStackTrace();
                        }
                    }) {


                @Override
                public String getBodyContentType() {
                    return "application/json";
                }


            };

            // As in the other fetches, the anonymous policy below replaces this one. It gives
            // 50000 ms per attempt and makes no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(20 * 60000, 0, 1));

            request.setRetryPolicy(new RetryPolicy() {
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
            requestQueue.add(request);
        } catch (Error ek) {
            gif_dialog.dismiss();
            ek.printStackTrace();
        } catch (Exception ek) {
            gif_dialog.dismiss();
            ek.printStackTrace();
        }

    }


    /**
     * Copies each parent into listDataHeader and maps it to its own CenterBhavs list. It starts
     * with fresh collections, so a null parentexapnd gives an adapter with no groups.
     */
    private void mandiprepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        if (parentexapnd == null) {
            return;
        }

        System.out.println("PARENTNAME:::" + parentexapnd);

        for (int j = 0; j < parentexapnd.size(); j++) {
            listDataHeader.add(parentexapnd.get(j));

            // The header object itself is the map key, and the same instance is put in
            // listDataHeader. That lets the adapter and the child-click toast look children up by
            // header.
            listDataChild.put(listDataHeader.get(j), parentexapnd.get(j).getCenterBhavs()); // Header, Child data
            System.out.println("CNETERBHAV:::" +  parentexapnd.get(j).getCenterBhavs());
            System.out.println("SHOWPARENT::::" + parentexapnd.get(j));
        }

    }


    /**
     * Shows the district picker over the given list and records the tapped row. Both callers pass
     * district_list, so the stored index also points into that field.
     */
    public void openInfoDialog(final String title, final ArrayList<AllDistrictDialogList> jarray) {
        try {
            info_dialoge.show();
            title_text_dialoge.setText(title);

            ListView list_item = info_dialoge.findViewById(R.id.list_item);
            ImageView close = info_dialoge.findViewById(R.id.close);

            close.setVisibility(View.VISIBLE);
            // ArrayAdapter shows each item's toString in single_item_list. A new adapter and a new
            // item listener replace the old ones on every open.
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);

            list_item.setAdapter(adapter);


            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {


                    try {
                        // The tapped row is stored only when the title equals the district prompt,
                        // which both callers pass. Any other title just closes the dialog.
                        if (title.equalsIgnoreCase("जिला चुनें")) {

                            district_name.setText(jarray.get(pos).getDistrictName());

                            System.out.println("DISTRICTCODE:::"+jarray.get(pos).getDistrictCode());
                            // Saved for the search branch and for the price request, which both
                            // read district_list.get(position).
                            position = pos;

                            // A district with no centres still becomes the selection. The toast
                            // only warns the user.
                            if (jarray.get(pos).getCenterMasters() == null || jarray.get(pos).getCenterMasters().size() == 0) {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");

                            } else {


                            }
                        } else {

                        }
                        info_dialoge.dismiss();
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    } catch (Error ea) {
                        ea.printStackTrace();
                    }


                }
            });
            // The close icon only dismisses the dialog. position and the shown name keep their
            // earlier values.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_dialoge.dismiss();
                }
            });

        } catch (Exception ea) {
            ea.printStackTrace();
        } catch (Error ae) {
            ae.printStackTrace();
        }
    }


    /**
     * The commodity counterpart of openInfoDialog. It stores the tapped index in commodity_pos and
     * shows the main product name.
     */
    public void openInfoDialogCommodity(final String title, final ArrayList<AllCommodityList> jarray) {
        try {
            commodity_dialoge.show();
            commodity_text_dialoge.setText(title);

            ListView list_item = commodity_dialoge.findViewById(R.id.list_item);
            ImageView close = commodity_dialoge.findViewById(R.id.close);

            close.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);

            list_item.setAdapter(adapter);


            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {


                    try {
                        if (title.equalsIgnoreCase("उत्पाद चुनें")) {

                            commodity_name.setText(jarray.get(pos).getMainProductName());
                            // Saved for the search branch and for the price request, which read
                            // the main product code at this index.
                            commodity_pos = pos;
                            System.out.println("COMMODITYCODEEE:::"+jarray.get(pos).getMainProductCode());
                            // A commodity with no product entries still becomes the selection. The
                            // toast only warns the user.
                            if (jarray.get(pos).getProductLists() == null || jarray.get(pos).getProductLists().size() == 0) {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");

                            } else {


                            }
                        } else {

                        }
                        commodity_dialoge.dismiss();
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    } catch (Error ea) {
                        ea.printStackTrace();
                    }


                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commodity_dialoge.dismiss();
                }
            });

        } catch (Exception ea) {
            ea.printStackTrace();
        } catch (Error ae) {
            ae.printStackTrace();
        }
    }


    /**
     * A duration of 0 equals Toast.LENGTH_SHORT.
     */
    public void showToastS(String text) {
        mShowToast(text, 0);
    }

    /**
     * Inflates toast_layout, puts the text in its text view and shows it as a custom toast view on
     * the application context.
     */
    public void mShowToast(String showtext, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout1 = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));


        TextView text = (TextView) layout1.findViewById(R.id.text);
        text.setText(showtext);
        Toast toast = new Toast(getApplicationContext());
        // The toast is anchored at the bottom, centred horizontally and raised 170 pixels.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 170);
        toast.setDuration(duration);
        toast.setView(layout1);
        toast.show();
    }

    private boolean[] mAscendingOrder = {true, true};
    /**
     * 1 marks radio_yes and 2 marks radio_no in both order views. onClick resets it to 0 before
     * every fetch or search, and 0 leaves both icons as the layout defines them.
     */
    private int selected_order = 0;

    /**
     * Inflates bottomdialog_layout and sets its radio icons from selected_order. It shows the same
     * two-state logic as sampleCustomView_futhkar_bhav, applied to a different layout.
     */
    public void sampleCustomView(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bottomdialog_layout, null);

        LinearLayout radio_first = (LinearLayout) layout.findViewById(R.id.radio_first);
        LinearLayout radio_second = (LinearLayout) layout.findViewById(R.id.radio_second);

        ImageView radio_yes = layout.findViewById(R.id.radio_yes);
        ImageView radio_no = layout.findViewById(R.id.radio_no);

        if (selected_order == 1) {
            radio_yes.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
            radio_no.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }

        if (selected_order == 2) {
            radio_yes.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            radio_no.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }


    }

    /**
     * The same radio-icon logic as sampleCustomView, applied to bottomdialog_layout_futhkar_bhav.
     */
    public void sampleCustomView_futhkar_bhav(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bottomdialog_layout_futhkar_bhav, null);

        LinearLayout radio_first = (LinearLayout) layout.findViewById(R.id.radio_first);
        LinearLayout radio_second = (LinearLayout) layout.findViewById(R.id.radio_second);

        ImageView radio_yes = layout.findViewById(R.id.radio_yes);
        ImageView radio_no = layout.findViewById(R.id.radio_no);

        if (selected_order == 1) {
            radio_yes.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
            radio_no.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }

        if (selected_order == 2) {
            radio_yes.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            radio_no.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }


    }

    /**
     * Creates a new loading dialog each call and stores it in pDialog, which the district and
     * commodity callbacks then dismiss.
     */
    public void openDialog() {

        pDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        // requireNonNull throws at once if the dialog has no window, rather than failing later
        // when the background is set.
        Objects.requireNonNull(pDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        pDialog.show();
        // Outside taps are turned off only after show, so the loader cannot be closed by tapping
        // around it while a fetch is running.
        pDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Loader for the price request. It is kept apart from pDialog so the price callbacks dismiss
     * only their own dialog.
     */
    Dialog gif_dialog;

    /**
     * Builds and shows the gif loader for the price request, with outside taps disabled before it
     * is shown.
     */
    public void openDialog_new() {

        gif_dialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setCanceledOnTouchOutside(false);
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        Objects.requireNonNull(gif_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        gif_dialog.show();
    }


}
