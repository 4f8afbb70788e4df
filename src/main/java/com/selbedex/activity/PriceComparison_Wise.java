/*
 * Lets the user pick a commodity and then one of its sub-products from lists fetched from a web
 * service, then requests that sub-product's price at each centre for today's date and opens
 * Compare_Activity with the results and the device's location. Tapping the commodity field fetches
 * the list once through getCommodity and keeps it in commodity_list. Picking a commodity sets
 * position and opens the sub-product dialog. Picking a sub-product sets currentselectedproduct,
 * and search then calls getComparison, which needs both selections. A bar chart is also filled
 * with fixed sample values when the screen is created.
 */
package com.selbedex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.selbedex.R;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllCommodityList;
import com.selbedex.model.AllCommodityProductList;
import com.selbedex.model.AllDivisionLatLong;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handles the commodity, sub_commodity and search views by comparing view ids; the
 * back image has its own listener.
 */
public class PriceComparison_Wise extends BaseActivity implements View.OnClickListener {
    /**
     * Progress dialog shown while getComparison's request runs and dismissed in both of its
     * callbacks.
     */
    public TransparentProgressDialog pd;
    public Activity context;
    ImageView back_img;
    Dialog pDialog;
    ImageView app_icon;
    TextView title_txt,commodity_show;
    /**
     * Replaced by a new Dialog on every openDialog_new call; getCommodity's callbacks dismiss
     * whichever instance this field holds when they run.
     */
    Dialog gif_dialog;
    TextView title_text_dialoge_commodity,title_text_dialoge;

    Toolbar toolbar;

    TextView date,commodity,sub_commodity;
    /**
     * Index into commodity_list of the chosen commodity; -1 until the first pick, and the
     * sub_commodity branch of onClick refuses to open while it is -1.
     */
    int position = -1;
    RelativeLayout search;
    /**
     * Null until getCommodity's first response parses; onClick reuses it afterwards instead of
     * calling the service again.
     */
    ArrayList<AllCommodityList> commodity_list;
    ArrayList<AllCommodityProductList> commodity_product_list;
    /**
     * Null until a sub-product is picked, and set back to null whenever a new commodity is chosen,
     * so search cannot send a product code left over from another commodity.
     */
    AllCommodityProductList currentselectedproduct;
    /**
     * Hold the last commodity response and its GetProductListResult array while it is parsed.
     */
    JSONObject jobj;
    JSONArray jarr;

    private Dialog info_dialoge, sub_commodity_dialog;
    /**
     * Receives the main product code of each commodity pick; nothing else in this class reads it.
     */
    private Bundle param = new Bundle();

    BarChart chart;
    /**
     * Chart inputs: entries and labels are filled in onCreate, then wrapped in the data set and
     * chart data.
     */
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    BarDataSet Bardataset;
    BarData BARDATA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricecomparisonwise);
        context = PriceComparison_Wise.this;

        // Initialise Toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        app_icon = toolbar.findViewById(R.id.app_icon);
        title_txt = (TextView) toolbar.findViewById(R.id.title_txt);

        title_txt.setText("मूल्यों के अनुसार");

        search = (RelativeLayout) findViewById(R.id.search);
        commodity = (TextView) findViewById(R.id.commodity);
        // commodity and commodity_show reference the same view, so the listener set through
        // commodity_show reaches the R.id.commodity branch of onClick.
        commodity_show = (TextView) findViewById(R.id.commodity);
        sub_commodity = (TextView) findViewById(R.id.sub_commodity);
        back_img = (ImageView) toolbar.findViewById(R.id.back_img);


        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);

        // Built once and reused for every commodity list. setCanceledOnTouchOutside is called
        // twice; the later true wins, so tapping outside closes it.
        info_dialoge = new Dialog(context);
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_dialoge);
        info_dialoge.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(info_dialoge.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge_commodity = (TextView) info_dialoge.findViewById(R.id.title_text_dialoge);

        // A second dialog with the same layout lets the sub-product list open while the commodity
        // dialog is still showing; the commodity dialog is dismissed right after.
        sub_commodity_dialog = new Dialog(context);
        sub_commodity_dialog.setCanceledOnTouchOutside(false);
        sub_commodity_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sub_commodity_dialog.setContentView(R.layout.info_dialoge);
        sub_commodity_dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(sub_commodity_dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge = (TextView) sub_commodity_dialog.findViewById(R.id.title_text_dialoge);



        //#######Progress Dialog#####
        pd = new TransparentProgressDialog(this, R.drawable.loader);
        // Shifts the progress dialog by 60 pixels on y relative to the centre gravity set below.
        WindowManager.LayoutParams wmlp = Objects.requireNonNull(pd.getWindow()).getAttributes();
        wmlp.y = 60;
        pd.getWindow().setAttributes(wmlp);
        pd.getWindow().setGravity(Gravity.CENTER);

        commodity_show.setOnClickListener(this);
        search.setOnClickListener(this);
        sub_commodity.setOnClickListener(this);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        chart = (BarChart) findViewById(R.id.chart1);

        BARENTRY = new ArrayList<>();

        BarEntryLabels = new ArrayList<String>();

        // Entries and labels are filled before they are wrapped. BarData pairs labels with entries
        // by x index, so six labels match the six entries at indices 0 to 5.
        AddValuesToBARENTRY();

        AddValuesToBarEntryLabels();

        Bardataset = new BarDataSet(BARENTRY, "Projects");

        BARDATA = new BarData(BarEntryLabels, Bardataset);

        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);

        chart.setData(BARDATA);

        // Bars grow along the y axis over 3000 ms.
        chart.animateY(3000);


    }

    /**
     * Short-duration form of the custom toast below.
     */
    @Override
    public void showToastS(String showtext) {
        mShowToast(showtext, Toast.LENGTH_SHORT);
    }

    /**
     * Reset to 0 before each search.
     */
    private int selected_order=0;

    /**
     * Each branch checks its preconditions in order (commodity list loaded, then a sub-product
     * chosen) and shows a toast naming the first one that fails.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Runs the same checks as search, but only resets selected_order and sends no request.
        if (id == R.id.sorting_txt) {

                if(commodity_list!=null && commodity_list.size()!=0) {
                    if(currentselectedproduct!=null) {
                        selected_order = 0;
                    }
                    else {
                        showToastS("कृप्या पहले सब-कमोडिटी चुनें");
                    }
                }
                else
                {
                    showToastS("कृप्या पहले कमोडिटी चुनें");
                }


        } else if (id == R.id.commodity) {

                // The cached list is reused while it is non-empty. Otherwise the service is
                // called, but only when Utils reports a network connection.
                if(commodity_list!=null && commodity_list.size()!=0) {
                    openInfoDialog("उत्पाद चुनें",commodity_list);
                }
                else
                {
                    if (Utils.checkNetworkConnection(context)) {
                        getCommodity();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }


        } else if (id == R.id.sub_commodity) {

                // Needs both a loaded list and a chosen position, because position indexes
                // commodity_list.
                if((commodity_list!=null && commodity_list.size()!=0) && position != -1) {
                    if(commodity_list.get(position).getProductLists()!=null && commodity_list.get(position).getProductLists().size()!=0) {
                        openInfoDialog_subcommodity("उप-उत्पाद चुनें",commodity_list.get(position).getProductLists());
                    }
                    else {
                        showToastS("उप-उत्पाद का कोई भी डाटा मौजूद नहीं है...कृप्या पुनः कोशिश करें");
                    }
                }
                else {
                    showToastS("कृप्या पहले कमोडिटी चुनें");
                }

        } else if (id == R.id.search) {
                // Search requires a loaded commodity list and then a chosen sub-product before
                // getComparison is called.
                if(commodity_list!=null && commodity_list.size()!=0) {
                    if(currentselectedproduct!=null) {
                        selected_order = 0;
                        getComparison();
                    }
                    else {
                        showToastS("कृप्या पहले सब-कमोडिटी चुनें");
                    }
                }
                else
                {
                    showToastS("कृप्या पहले कमोडिटी चुनें");
                }

        }
    }

    /**
     * Today's wholesale rate of the chosen sub-product at every centre that has one, handed to
     * Compare_Activity with the device's last known location for the distances.
     */
    private void getComparison() {
        // A location is required because its latitude and longitude go to Compare_Activity.
        // Without one the method returns before the progress dialog is shown.
        final Location location = lastKnownLocation();
        if (location == null) {
            showToastS(getString(R.string.permission_location_need));
            return;
        }
        String url = "https://service.example/Service1.svc/GetProductPrice";
        pd.show();
        JSONObject mainJson = new JSONObject();
        try {
            JSONObject subJson = new JSONObject();
            // Today's date from the device clock as day/month/four-digit year, with two-digit day
            // and month.
            subJson.put("BhavDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            subJson.put("Productcode", currentselectedproduct.getProductCode());
            // The body is {"ct": {"BhavDate": ..., "Productcode": ...}}. If a put throws, the
            // request is still sent with whatever was added.
            mainJson.put("ct", subJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, mainJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so the dialog also closes when the response has an
                // unexpected shape.
                pd.dismiss();
                try {
                    ArrayList<AllDivisionLatLong> centres = new ArrayList<>();
                    // The response nests centres inside each district, so both arrays are walked
                    // and all centres are collected into one flat list.
                    JSONArray districts = response.getJSONArray("GetProductPriceResult");
                    for (int i = 0; i < districts.length(); i++) {
                        JSONArray centreBhavs = districts.getJSONObject(i).getJSONArray("CenterBhavs");
                        for (int j = 0; j < centreBhavs.length(); j++) {
                            JSONObject centre = centreBhavs.getJSONObject(j);
                            // Centres whose ThokBhav reads as the text null are skipped. Example:
                            // three centres where one has null yield two entries.
                            if (!centre.getString("ThokBhav").equals("null")) {
                                centres.add(new AllDivisionLatLong(centre.getString("CenterName"), centre.getString("ThokBhav"),
                                        centre.getString("Latitude"), centre.getString("Longitude")));
                            }
                        }
                    }
                    // No priced centre means a toast, and the screen stays open.
                    if (centres.size() == 0) {
                        showToastS("SORRY! No Data Found For sub-commodity, retry...");
                        return;
                    }
                    // Keys read by Compare_Activity. product_name looks up commodity_list at
                    // position, which is always set when currentselectedproduct is non-null, and
                    // mandal_name is sent empty.
                    Bundle b = new Bundle();
                    b.putSerializable("ARRAYLIST", centres);
                    b.putDouble("currelat", location.getLatitude());
                    b.putDouble("currelong", location.getLongitude());
                    b.putString("product", currentselectedproduct.getProductCode());
                    b.putString("subproduct", sub_commodity.getText().toString().trim());
                    b.putString("product_name", commodity_list.get(position).getMainProductName());
                    b.putString("mandal_name", "");
                    Intent intent = new Intent(context, Compare_Activity.class);
                    intent.putExtra("BUNDLE", b);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only close the progress dialog and log; the user gets no toast.
                pd.dismiss();
                error.printStackTrace();
            }
        });
        // A new request queue is created for each search.
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }


    /**
     * Shows the loading dialog and fetches the commodity tree with a GET. It then rebuilds
     * commodity_list, each entry holding its own sub-product list, and opens the commodity picker
     * on success.
     */
    public void getCommodity() {
        String getType = "https://service.example/Service1.svc/GetProductList";

        Log.e("getType Url >>>>>> ", getType);
        System.out.println("SHOWCOMMODITY:::::::: "+getType);

        openDialog_new();

        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, getType, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    gif_dialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());

                    try {

                        // Parsed again from its text; jarr then holds the commodities.
                        jobj = new JSONObject(response.toString());
                        jarr = jobj.getJSONArray("GetProductListResult");

                        // Replaced rather than appended, so repeated fetches do not duplicate
                        // entries. commodity_product_list is rebuilt per commodity and ends up
                        // pointing at the last one's list.
                        commodity_list=new ArrayList<>();
                        for (int i=0;i<jarr.length();i++) {

                            JSONArray jsonArray=jarr.getJSONObject(i).getJSONArray("ProductLists");

                            commodity_product_list=new ArrayList<>();
                            for(int j=0;j<jsonArray.length();j++) {
                                AllCommodityProductList commodity_product_model = new AllCommodityProductList(jsonArray.getJSONObject(j).getString("ID"), jsonArray.getJSONObject(j).getString("MainProductID"), jsonArray.getJSONObject(j).getString("ProductCode"), jsonArray.getJSONObject(j).getString("ProductName"));
                                commodity_product_list.add(commodity_product_model);
                            }
                            AllCommodityList commoditymodel = new AllCommodityList(jarr.getJSONObject(i).getString("ID"), jarr.getJSONObject(i).getString("MainProductCode"), jarr.getJSONObject(i).getString("MainProductName"), commodity_product_list);
                            commodity_list.add(commoditymodel);
                        }

                        // A response with an empty array leads to the toast instead of an empty
                        // picker.
                        if(commodity_list!=null && commodity_list.size()!=0) {

                            openInfoDialog("उत्पाद चुनें",commodity_list);
                        }
                        else {
                            showToastS("SORRY! No Data Found For commodity, retry...");
                        }
                    } catch (Error e) {
                        gif_dialog.dismiss();
                        e.printStackTrace();
                    } catch (Exception e) {
                        gif_dialog.dismiss();
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    gif_dialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Volley keeps only the last policy set, so this one applies: 50000 ms timeout.
            jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 50000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 50000;
                }

                // The error is rethrown, so a failure is not retried.
                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });
            Volley.newRequestQueue(this).add(jsonObjectRequest);

        } catch (Error e) {
            gif_dialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            gif_dialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Inflates toast_layout with the message and shows it centred horizontally, 170 pixels above
     * the bottom edge, for the given duration.
     */
    @Override
    public void mShowToast(String showtext, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(showtext);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 170);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }



    /**
     * Shows the shared commodity dialog with jarray bound through an ArrayAdapter, which displays
     * each item via its toString(). The item and close listeners are replaced on every call, so
     * they use the current list and title.
     */
    public void openInfoDialog(final String title, final ArrayList<AllCommodityList> jarray) {
        try {

            info_dialoge.show();

            title_text_dialoge_commodity.setText(title);

            ListView list_item = (ListView) info_dialoge.findViewById(R.id.list_item);
            final ImageView close = (ImageView) info_dialoge.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);

            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        // The branch runs only when the title equals the one passed by onClick and
                        // getCommodity; other titles just close the dialog.
                        if (title.equalsIgnoreCase("उत्पाद चुनें")) {
                            // The old sub-product is cleared and its label reset before the new
                            // commodity is recorded, so a later search must pick again.
                            currentselectedproduct=null;
                            sub_commodity.setText("उप-उत्पाद चुनें");
                           commodity_show.setText(jarray.get(pos).getMainProductName());
                            position = pos;
                            // Also stored in the shared static in Cons, visible to other screens.
                            Cons.MAINPORDUCTCODE = jarray.get(pos).getMainProductCode();
                            param.putString("mainproductcode", jarray.get(pos).getMainProductCode());

                            System.out.println("mainproductcode"+jarray.get(pos).getMainProductCode());

                            // Picking a commodity chains straight into its sub-product list when
                            // it has one.
                            if(jarray.get(pos).getProductLists()!=null && jarray.get(pos).getProductLists().size()!=0) {
                                openInfoDialog_subcommodity("उप-उत्पाद चुनें",jarray.get(pos).getProductLists());
                            }
                            else {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");
                            }


                        }
                        // Dismissed after the sub-product dialog is opened, leaving only that
                        // dialog visible.
                        info_dialoge.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });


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
     * Shows the sub-product dialog for jarray; a pick sets the label and currentselectedproduct,
     * which enables search.
     */
    public void openInfoDialog_subcommodity(final String title_sub_product,final ArrayList<AllCommodityProductList> jarray) {
        try {

            // An empty jarray throws here, and the catch below means the dialog never shows; every
            // caller in this class checks for a non-empty list first.
            System.out.println("PRODUCT::::"+ jarray.get(0));

            sub_commodity_dialog.show();

            title_text_dialoge.setText(title_sub_product);


            ListView list_item = (ListView) sub_commodity_dialog.findViewById(R.id.list_item);
            final ImageView close = (ImageView) sub_commodity_dialog.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);

            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);

            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    try {

                        // Same title guard as in openInfoDialog; only the title the callers pass
                        // records the pick.
                        if (title_sub_product.equalsIgnoreCase("उप-उत्पाद चुनें")) {
                            sub_commodity.setText(jarray.get(pos).getProductName());
                            currentselectedproduct=jarray.get(pos);
                        }
                        sub_commodity_dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });


            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sub_commodity_dialog.dismiss();
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new transparent loading dialog from dialog_loading, stores it in gif_dialog and
     * shows it; getCommodity relies on this field to dismiss it.
     */
    public void openDialog_new() {
        //dialog code starts here

        gif_dialog = new Dialog(PriceComparison_Wise.this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));

        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        gif_dialog.show();

        //dialog code ends here

    }


    /**
     * Same pattern using the dialog_gif_loading layout, stored in pDialog.
     */
    public void openDialog() {
        //dialog code starts here

        pDialog = new Dialog(PriceComparison_Wise.this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));

        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        //dialog code ends here

    }

    /**
     * Six entries as value then x index, e.g. 8f at index 3 is the tallest bar.
     */
    public void AddValuesToBARENTRY(){

        BARENTRY.add(new BarEntry(2f, 0));
        BARENTRY.add(new BarEntry(4f, 1));
        BARENTRY.add(new BarEntry(6f, 2));
        BARENTRY.add(new BarEntry(8f, 3));
        BARENTRY.add(new BarEntry(7f, 4));
        BARENTRY.add(new BarEntry(3f, 5));

    }

    /**
     * Label i names the entry with x index i, so April labels the 8f bar.
     */
    public void AddValuesToBarEntryLabels(){

        BarEntryLabels.add("January");
        BarEntryLabels.add("February");
        BarEntryLabels.add("March");
        BarEntryLabels.add("April");
        BarEntryLabels.add("May");
        BarEntryLabels.add("June");

    }
}
