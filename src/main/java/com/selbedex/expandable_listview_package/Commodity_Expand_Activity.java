/*
 * Shows, for one product and date handed in by the launching screen, a two-level list of district
 * prices with each district's market-centre prices beneath it. onCreate copies the bundle into
 * fields, then getExapndableListData posts those values as JSON through Volley while a loading
 * dialog is shown. The response listener parses districts and their centres into parentexapnd, and
 * AllParentChildExpand, through prepareListData, turns that into the header list and child map the
 * adapter reads. A tap on the toolbar's sorting text repeats the same fetch when online, and the
 * loading dialog is kept in a field so the callbacks can dismiss the one opened for the request.
 */
package com.selbedex.expandable_listview_package;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selbedex.adapters.ExpandableListAdapter;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllCommodityExpandProductList;
import com.selbedex.model.AllParentsExapandProductList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commodity_Expand_Activity extends BaseActivity {

    TextView title_txt, sub_product_txt, date_product, product_name, sorting_txt;
    ImageView app_icon, back_img, no_records;
    private boolean mAscendingOrder[] = {true, true};
    Toolbar toolbar;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    /**
     * Maps each district header object to its centre rows; only prepareListData fills it, and the
     * adapter and the child-click toast read it.
     */
    HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>> listDataChild;
    ArrayList<AllParentsExapandProductList> listDataHeader;
    Bundle b = new Bundle();
    Intent i;
    ArrayList<AllCommodityExpandProductList> childexpand;
    /**
     * Districts parsed from the latest non-empty response, replaced as a whole on each parse and
     * read by prepareListData.
     */
    ArrayList<AllParentsExapandProductList> parentexapnd;
    private LinearLayout ll, sorting_layout;
    String product, sub_product, productname, date;
    /**
     * In the sort choosers, 1 marks the first option checked and 2 the second; any other value
     * leaves the images the layout defines.
     */
    private int selected_order = 0;
    LinearLayout product_layout;
    /**
     * Holds the loading dialog of the latest request; each openDialog_new call replaces it, and
     * the Volley callbacks dismiss whatever it holds.
     */
    Dialog gif_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.krishi_expand_layout);
        toolbar = findViewById(R.id.toolbar);
        app_icon = toolbar.findViewById(R.id.app_icon);
        back_img = toolbar.findViewById(R.id.back_img);
        no_records = findViewById(R.id.no_record);
        expListView = findViewById(R.id.lvExp);
        product_layout = findViewById(R.id.product_layout);
        product_name = findViewById(R.id.product_name);
        sub_product_txt = findViewById(R.id.sub_product_txt);
        date_product = findViewById(R.id.date_product);
        ll = findViewById(R.id.ll);
        sorting_layout = findViewById(R.id.sorting_layout);
        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);
        title_txt = toolbar.findViewById(R.id.title_txt);
        title_txt.setText("उपज का भाव देखें");

        sorting_txt = toolbar.findViewById(R.id.sorting_txt);
        sorting_txt.setVisibility(View.VISIBLE);
        sorting_txt.setOnClickListener(this);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        i = getIntent();
        // Precondition: the intent must carry a bundle under "personBdl", or the next line throws
        // a NullPointerException; missing keys give null strings, which the labels show as "null".
        b = i.getBundleExtra("personBdl");
        product = b.getString("product");
        sub_product = b.getString("subproduct");
        productname = b.getString("product_name");
        date = b.getString("date");
        // Only the display name and subproduct are shown; the product code and date are what the
        // request sends.
        product_name.setText("उपज का नाम : " + b.getString("product_name") + ", " + b.getString("subproduct"));
        date_product.setText("दिनांक : " + b.getString("date"));

        // Without a connection no request is made, so the list and the product header stay as the
        // layout first draws them.
        if (Utils.checkNetworkConnection(context)) {
            getExapndableListData();
        } else {
            showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
        }


    }

    @Override
    public void onClick(View v) {
        // The sorting text reloads rather than reorders: the request body comes from the same
        // product and date fields, so the same data is fetched again.
        if (v.getId() == R.id.sorting_txt) {
            if (Utils.checkNetworkConnection(context)) {
                getExapndableListData();
            } else {
                showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
            }
        }

    }

    private void getExapndableListData() {
        String getType_URL = "https://api.crop-rates.example/Service1.svc/GetProductPrice";
        Log.e("getType Url >>>>>> ", getType_URL);
        System.out.println("SHOWCOMMODITY:::::::: " + getType_URL);
        try {
            JSONObject jsonObjectMain = new JSONObject();
            JSONObject jsonObjectct = new JSONObject();
            // The body becomes {"ct":{"BhavDate":date,"Productcode":product}}; org.json's put
            // drops a key whose value is null, so a missing date leaves BhavDate out.
            jsonObjectct.put("BhavDate", date);
            jsonObjectct.put("Productcode", product);
            jsonObjectMain.put("ct", jsonObjectct);
            System.out.println("jsonvaluee;;" + jsonObjectMain);
            Log.d("NukeSSLCerts", "getExapndableListData: " + jsonObjectMain);
            // The dialog is opened before the request is queued so both listeners always have a
            // dialog to dismiss.
            openDialog_new();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getType_URL, jsonObjectMain,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissing first closes the dialog even when the parsing below
                            // throws.
                            gif_dialog.dismiss();
                            System.out.println("PRODUCTLISTWITHDISTRICTNAME::::: " + response.toString());
                            try {
                                JSONObject jsonObj = new JSONObject(response.toString());
                                JSONArray jsonArray = jsonObj.getJSONArray("GetProductPriceResult");
                                // An empty result shows the no-record image, hides the list and
                                // returns before parentexapnd or the adapter are touched, so an
                                // earlier adapter stays behind the hidden list.
                                if (jsonArray.length() == 0) {
                                    no_records.setVisibility(View.VISIBLE);
                                    expListView.setVisibility(View.GONE);
                                    System.out.println("SHOWLEE::: " + jsonArray.length());
                                    return;
                                } else {
                                    no_records.setVisibility(View.GONE);
                                    expListView.setVisibility(View.VISIBLE);
                                }

                                parentexapnd = new ArrayList<AllParentsExapandProductList>();
                                // Example: two districts, the first with three CenterBhavs
                                // entries, give a parentexapnd of two parents whose first child
                                // list holds three rows; a missing key makes getString or
                                // getJSONArray throw, which abandons the whole parse.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONArray jsonChildarry = jsonArray.getJSONObject(i).getJSONArray("CenterBhavs");
                                    // A fresh child list for each district keeps districts from
                                    // sharing centre rows.
                                    childexpand = new ArrayList<AllCommodityExpandProductList>();
                                    for (int j = 0; j < jsonChildarry.length(); j++) {
                                        AllCommodityExpandProductList commodity_product_model = new AllCommodityExpandProductList(
                                                jsonChildarry.getJSONObject(j).getString("CenterID"),
                                                jsonChildarry.getJSONObject(j).getString("CenterName"),
                                                jsonChildarry.getJSONObject(j).getString("CentreCode"),
                                                jsonChildarry.getJSONObject(j).getString("DistrictCode"),
                                                jsonChildarry.getJSONObject(j).getString("PhutkarBhav"),
                                                jsonChildarry.getJSONObject(j).getString("ProductName"),
                                                jsonChildarry.getJSONObject(j).getString("Productcode"),
                                                jsonChildarry.getJSONObject(j).getString("ThokBhav"),
                                                jsonChildarry.getJSONObject(j).getString("UID"));

                                        childexpand.add(commodity_product_model);
                                    }

                                    AllParentsExapandProductList commoditymodel = new AllParentsExapandProductList(
                                            jsonArray.getJSONObject(i).getString("DistrictCode"),
                                            jsonArray.getJSONObject(i).getString("DistrictID"),
                                            jsonArray.getJSONObject(i).getString("DistrictName"),
                                            jsonArray.getJSONObject(i).getString("DivisionID"),
                                            jsonArray.getJSONObject(i).getString("PhutkarBhav"),
                                            jsonArray.getJSONObject(i).getString("ProductName"),
                                            jsonArray.getJSONObject(i).getString("Productcode"),
                                            jsonArray.getJSONObject(i).getString("ThokBhav"),
                                            childexpand);


                                    parentexapnd.add(commoditymodel);
                                    // These run on every district, but their only effect is that
                                    // the header and sort bar appear once at least one district
                                    // has parsed.
                                    ll.setVisibility(View.VISIBLE);
                                    sorting_layout.setVisibility(View.VISIBLE);
                                    product_layout.setVisibility(View.VISIBLE);

                                }

                                if (parentexapnd == null || parentexapnd.size() == 0) {
                                    showToastS("SORRY! No Data Found, retry...");
                                } else {
                                    AllParentChildExpand();
                                }

                            } catch (Error | Exception e) {
                                // Catches Errors as well as exceptions; it only logs, so a
                                // malformed response leaves the screen unchanged with no message
                                // to the user.
                                gif_dialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley failure, including a timeout, shows the same no-network toast
                    // whatever its real cause.
                    gif_dialog.dismiss();
                    error.printStackTrace();
                    showToastS("नेटवर्क कनेक्शन नहीं है");
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Replaces JsonObjectRequest's default content type, which carries a charset
                    // parameter, with plain application/json.
                    return "application/json";
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1f));
            // The policy Volley uses: a fixed 50000 ms timeout for each attempt; since retry()
            // rethrows, a timeout or error is not retried and reaches the error listener.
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

            // A new request queue is created on every fetch, so each reload starts another queue.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        } catch (Error | Exception E) {
            gif_dialog.dismiss();
            E.printStackTrace();
        }
    }

    /**
     * Rebuilds the header list and child map from parentexapnd and installs a new adapter each
     * time, so groups expanded before a reload come back collapsed.
     */
    private void AllParentChildExpand() {

        prepareListData();
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group in its
                // default way.
                return false;
            }
        });

        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // The lookup uses the same header instance that prepareListData stored as the map
                // key, and the toast shows the string forms of the district and centre.
                Toast.makeText(getApplicationContext(), listDataHeader.get(groupPosition) + " : " + listDataChild.get(
                        listDataHeader.get(groupPosition)).get(childPosition), Toast.LENGTH_SHORT).show();
                // Returning false leaves the click unconsumed, so default child-click handling
                // still runs.
                return false;
            }
        });
    }

    private void prepareListData() {

        // New collections on each call keep a previous adapter's data from being changed in place.
        listDataHeader = new ArrayList<AllParentsExapandProductList>();
        listDataChild = new HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>>();
        // With no parsed districts the adapter gets an empty header list and an empty map.
        if (parentexapnd == null) return;
        System.out.println("PARENTNAME:::" + parentexapnd);
        for (int i = 0; i < parentexapnd.size(); i++) {
            listDataHeader.add(parentexapnd.get(i));
            // The child rows are whatever list the district object returns from getCenterBhavs.
            listDataChild.put(listDataHeader.get(i), parentexapnd.get(i).getCenterBhavs());
            System.out.println("CNETERBHAV:::" + parentexapnd.get(i).getCenterBhavs());
            System.out.println("SHOWPARENT::::" + parentexapnd.get(i));

        }

    }


    //Inflates the sort chooser layout and marks the selected order
    public void sampleCustomView(View view) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The chooser layout is inflated with no parent view.
        View popupView = layoutInflater.inflate(R.layout.bottomdialog_layout, null);
        final LinearLayout radio_first = (LinearLayout) popupView.findViewById(R.id.radio_first);
        final LinearLayout radio_second = (LinearLayout) popupView.findViewById(R.id.radio_second);
        final ImageView radio_yes = popupView.findViewById(R.id.radio_yes);
        final ImageView radio_no = popupView.findViewById(R.id.radio_no);

        try {

            // radio_yes stands for the first option and radio_no for the second; only values 1 and
            // 2 change either image.
            if (selected_order == 1) {
                radio_yes.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
                radio_no.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            }
            if (selected_order == 2) {
                radio_yes.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
                radio_no.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Inflates the retail price sort chooser layout and marks the selected order
    public void sampleCustomView_futhkar_bhav(View view) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Same marking as sampleCustomView, applied to the retail-price chooser's own layout.
        View popupView = layoutInflater.inflate(R.layout.bottomdialog_layout_futhkar_bhav, null);
        final LinearLayout radio_first = (LinearLayout) popupView.findViewById(R.id.radio_first);
        final LinearLayout radio_second = (LinearLayout) popupView.findViewById(R.id.radio_second);
        final ImageView radio_yes = popupView.findViewById(R.id.radio_yes);
        final ImageView radio_no = popupView.findViewById(R.id.radio_no);

        try {

            if (selected_order == 1) {
                radio_yes.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
                radio_no.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            }
            if (selected_order == 2) {
                radio_yes.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
                radio_no.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDialog_new() {
        // A new dialog is built on each call, so every request gets its own instance.
        gif_dialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        // The transparent window background leaves only the inflated loading layout visible,
        // without the dialog theme's frame.
        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gif_dialog.show();
    }

}
