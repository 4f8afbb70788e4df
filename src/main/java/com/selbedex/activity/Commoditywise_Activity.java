/*
 * Lets a user pick a main commodity, one of its sub-products and a date, then either fetches
 * district prices into an expandable list or hands the choice to Commodity_Expand_Activity. The
 * catalogue comes from a GET on the first commodity tap and is kept in commodity_list. Picking a
 * main product stores its index in position and opens the sub-product dialog straight away, which
 * sets currentselectedproduct. The timeline listener fills formattedDate. The sorting and search
 * taps need all three values; sorting posts the sub-product code and date, drops entries whose
 * prices read "null", and passes the remaining districts and centres through prepareListData into
 * the expandable adapter.
 */
package com.selbedex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.pridedor.datepicker.DatePickerTimeline;
import com.github.pridedor.datepicker.MonthView;
import com.selbedex.R;
import com.selbedex.adapters.ExpandableListAdapter;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;
import com.selbedex.constants.Utils;
import com.selbedex.expandable_listview_package.Commodity_Expand_Activity;
import com.selbedex.model.AllCommodityExpandProductList;
import com.selbedex.model.AllCommodityList;
import com.selbedex.model.AllCommodityProductList;
import com.selbedex.model.AllParentsExapandProductList;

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
 * Serves as the shared click listener for the sorting text, commodity, sub-commodity and search
 * views; the back image gets its own listener in onCreate.
 */
public class Commoditywise_Activity extends BaseActivity implements View.OnClickListener {
    ImageView back_img;
    private LinearLayout ll;
    private String selectedDateStr;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    ArrayList<AllParentsExapandProductList> parentexapnd;
    /**
     * Maps each group header to its centre rows; prepareListData rebuilds it, together with
     * listDataHeader, on each price response that keeps at least one district.
     */
    HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>> listDataChild;
    TextView title_txt, commodity_show, sub_commodity;
    Toolbar toolbar;
    /**
     * Set to this activity before any dialog is built, since the dialogs created in onCreate take
     * it as their context.
     */
    public Activity context;
    public BaseActivity.TransparentProgressDialog pd;
    TextView title_text_dialoge, date_time_txt, title_text_dialoge_commodity;
    /**
     * Main-product catalogue; stays null until a response is parsed, and once it is non-empty the
     * commodity tap reopens the dialog from it instead of fetching again.
     */
    ArrayList<AllCommodityList> commodity_list;
    /**
     * Loader for the catalogue request, made by openDialog and dismissed by the success, error and
     * catch paths of getCommodity.
     */
    Dialog pDialog;
    /**
     * Reassigned for each main product while parsing, so afterwards it holds only the last
     * product's list; each AllCommodityList keeps its own list.
     */
    ArrayList<AllCommodityProductList> commodity_product_list;
    /**
     * Reassigned for each district while parsing prices, so afterwards it holds only the last
     * district's centres.
     */
    ArrayList<AllCommodityExpandProductList> childexpand;
    /**
     * Raw catalogue array; getExapndableListData declares a local of the same name, so price
     * parsing leaves this field alone.
     */
    JSONArray jarr;
    ImageView no_records;
    JSONObject jobj;
    /**
     * Index into commodity_list of the chosen main product; -1 until a product is picked, which
     * the sub-commodity tap checks before reading the list.
     */
    int position = -1;
    ImageView app_icon;
    /**
     * Date text in dd/MM/yyyy form from the timeline; null until a date is picked, and the sorting
     * and search taps stop while it is null.
     */
    String formattedDate;
    String date_global;
    /**
     * Chosen sub-product, whose code goes into the price request and the next screen's bundle;
     * cleared whenever a new main product is picked, so it always belongs to the product at
     * position.
     */
    AllCommodityProductList currentselectedproduct;
    ArrayList<AllParentsExapandProductList> listDataHeader;
    RelativeLayout search;
    private LinearLayout sorting_layout;
    DatePickerTimeline timeline;
    TextView date;
    /**
     * Main-product picker, built once in onCreate and reshown by openInfoDialog with a new adapter
     * each time.
     */
    private Dialog info_dialoge;
    /**
     * Sub-product picker using the same layout as info_dialoge, but as its own Dialog, so its
     * title and list views are separate.
     */
    private Dialog sub_commodity_dialog;
    private MonthView monthView;
    private boolean[] mAscendingOrder = new boolean[]{true, true};
    /**
     * Collects the main product code chosen in openInfoDialog.
     */
    private Bundle param = new Bundle();
    /**
     * Loader for the price request, made by openDialog_new and dismissed by every exit of
     * getExapndableListData.
     */
    Dialog gif_dialog;
    /**
     * Reset to 0 by the sorting and search taps; the two sampleCustomView methods mark their radio
     * icons only for 1 or 2.
     */
    private int selected_order = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the dialogs and the progress dialog below are constructed with
        // it.
        context = this;
        setContentView(R.layout.activity_commoditywise);
        Log.e("NavigationDebug", "003");
        toolbar = findViewById(R.id.toolbar);
        app_icon = (ImageView) toolbar.findViewById(R.id.app_icon);
        back_img = (ImageView) toolbar.findViewById(R.id.back_img);
        // The toolbar swaps the app icon for a back arrow, which only finishes the activity.
        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);

        title_txt = (TextView) toolbar.findViewById(R.id.title_txt);
        title_txt.setText("उपज का भाव देखें");
        TextView sorting_txt = toolbar.findViewById(R.id.sorting_txt);
        // Tapping this text runs the price fetch through onClick, once commodity, sub-product and
        // date are set.
        sorting_txt.setVisibility(View.VISIBLE);
        sorting_txt.setOnClickListener(this);
        no_records = (ImageView) findViewById(R.id.no_record);

        timeline = (DatePickerTimeline) findViewById(R.id.timeline);
        info_dialoge = new Dialog(context);
        // Called with false and later with true, so the later call leaves the dialog closable by
        // an outside touch.
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_dialoge);
        info_dialoge.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(info_dialoge.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // Kept so openInfoDialog can set the title on each show without looking the view up again.
        title_text_dialoge_commodity = (TextView) info_dialoge.findViewById(R.id.title_text_dialoge);

        sub_commodity_dialog = new Dialog(context);
        sub_commodity_dialog.setCanceledOnTouchOutside(false);
        sub_commodity_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sub_commodity_dialog.setContentView(R.layout.info_dialoge);
        sub_commodity_dialog.setCanceledOnTouchOutside(true);
        // Same setup as the main picker: no title bar, transparent background, closable by an
        // outside touch.
        sub_commodity_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge = (TextView) sub_commodity_dialog.findViewById(R.id.title_text_dialoge);

        commodity_show = (TextView) findViewById(R.id.commodity);
        sub_commodity = (TextView) findViewById(R.id.sub_commodity);
        search = (RelativeLayout) findViewById(R.id.search);
        ll = (LinearLayout) findViewById(R.id.ll);
        sorting_layout = (LinearLayout) findViewById(R.id.sorting_layout);
        // Progress dialog shown with the loader drawable, centred and moved 60 pixels along y by
        // the attributes set next.
        pd = new BaseActivity.TransparentProgressDialog(context, R.drawable.loader);
        WindowManager.LayoutParams wmlp = pd.getWindow().getAttributes();

        wmlp.y = 60;   //y position
        pd.getWindow().setAttributes(wmlp);
        pd.getWindow().setGravity(Gravity.CENTER);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commodity_show.setOnClickListener(this);
        sub_commodity.setOnClickListener(this);
        search.setOnClickListener(this);
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        // Each timeline label is month/two-digit year; for March 2024 the month index 2 gives 3
        // and 2024 % 2000 gives 24, so the label is "3/24".
        timeline.setDateLabelAdapter(new MonthView.DateLabelAdapter() {
            @Override
            public CharSequence getLabel(Calendar calendar, int index) {
                return Integer.toString(calendar.get(Calendar.MONTH) + 1) + "/" + (calendar.get(Calendar.YEAR) % 2000);
            }
        });
        timeline.setOnDateSelectedListener(new DatePickerTimeline.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day, int index) {
                // A zero is always put in front of day and month, so the day 15 of month index 10
                // gives "015/011/2024"; the parse and format below turn it back into "15/11/2024".
                String dateStr = "0" + day + "/0" + (month + 1) + "/" + year;

                // A new formatter is made on each selection, so no formatter is shared between
                // calls.
                SimpleDateFormat STANDARD_UI_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
                Date mDate = null;
                try {
                    mDate = STANDARD_UI_DATE_FORMAT.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only this listener writes formattedDate, so the sorting and search taps see null
                // until the user picks a date.
                formattedDate = STANDARD_UI_DATE_FORMAT.format(mDate);
            }
        });
    }

    @Override
    public void showToastS(String text) {
        // Duration 0 equals Toast.LENGTH_SHORT, so every message from this helper is short.
        mShowToast(text, 0);
    }

    @Override
    public void onClick(View view) {
        // The checks run in a fixed order: catalogue, then sub-product, then date, so the toast
        // names the first missing step.
        int id = view.getId();
        if (id == R.id.sorting_txt) {
            if (commodity_list == null || commodity_list.size() == 0) {
                showToastS("कृपया पहले कमोडिटी चुनें");
            } else if (currentselectedproduct == null) {
                showToastS("कृपया पहले सब-कमोडिटी चुनें");
            } else if (formattedDate == null) {
                showToastS("कृपया पहले दिनांक चुनें");
            } else {
                // The order flag goes back to 0 before the price list is fetched again for the
                // current selection and date.
                selected_order = 0;
                getExapndableListData();
            }

        } else if (id == R.id.commodity) {
            // The catalogue is fetched only while it is null or empty; later taps reopen the
            // picker from memory, so a failed load is retried on the next tap.
            if (commodity_list == null || commodity_list.size() == 0) {
                if (Utils.checkNetworkConnection(context)) {
                    getCommodity();
                } else {
                    showToastS("कृपया अपना नेटवर्क कनेक्शन चेक करें");
                }

            } else {
                openInfoDialog("उत्पाद चुनें", commodity_list);

            }
        } else if (id == R.id.sub_commodity) {
            if (commodity_list == null || commodity_list.size() == 0) {
                showToastS("कृपया पहले कमोडिटी चुनें");
            } else if (position == -1) {
                showToastS("कृपया पहले कमोडिटी चुनें");
            } else if (commodity_list.get(position).getProductLists() == null || commodity_list.get(position).getProductLists().size() == 0) {
                showToastS("उप-उत्पाद का कोई भी डाटा मौजूद नहीं है...कृपया पुनः कोशिश करें");

            } else {
                openInfoDialog_subcommodity("उप-उत्पाद चुनें", commodity_list.get(position).getProductLists());

            }
        } else if (id == R.id.search) {
            if (commodity_list == null || commodity_list.size() == 0) {
                showToastS("कृपया कमोडिटी चुनें");
            } else if (currentselectedproduct == null) {
                showToastS("कृपया पहले सब-कमोडिटी चुनें");
            } else if (formattedDate == null) {
                showToastS("कृपया पहले दिनांक चुनें");
            } else {
                selected_order = 0;
                // The next screen reads all four values from the bundle stored under "personBdl":
                // product code, main product name, the sub-product label text and the date.
                Intent i = new Intent(this, Commodity_Expand_Activity.class);
                Bundle b = new Bundle();
                b.putString("product", currentselectedproduct.getProductCode());
                b.putString("product_name", commodity_list.get(position).getMainProductName());
                // The label holds the chosen sub-product's name, set in
                // openInfoDialog_subcommodity.
                b.putString("subproduct", sub_commodity.getText().toString().trim());
                b.putString("date", formattedDate);
                i.putExtra("personBdl", b);
                startActivity(i);

            }
        }
    }

    /**
     * Loads the main-product catalogue and opens the picker on success; the caller has already
     * checked the network.
     */
    public void getCommodity() {
        String url = "https://app.price-portal.example/Service1.svc/GetProductList";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);
        // The loader must exist before the request is queued, because every listener path below
        // dismisses pDialog.
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        // Each entry of GetProductListResult becomes an AllCommodityList holding
                        // its own parsed ProductLists array.
                        jobj = new JSONObject(response.toString());
                        jarr = jobj.getJSONArray("GetProductListResult");

                        // A new list replaces the old one on each load; if a key is missing
                        // partway, the JSONException is caught below and the entries already added
                        // stay in the list.
                        commodity_list = new ArrayList<>();
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONArray jarrary = jarr.getJSONObject(i).getJSONArray("ProductLists");
                            commodity_product_list = new ArrayList<>();
                            for (int j = 0; j < jarrary.length(); j++) {
                                // Key names must match the response exactly; getString throws when
                                // one is absent.
                                AllCommodityProductList commodity_product_model = new AllCommodityProductList(jarrary.getJSONObject(j).getString("ID"),
                                        jarrary.getJSONObject(j).getString("MainProductID"),
                                        jarrary.getJSONObject(j).getString("ProductCode"),
                                        jarrary.getJSONObject(j).getString("ProductName"));
                                commodity_product_list.add(commodity_product_model);
                            }
                            AllCommodityList commoditymodel = new AllCommodityList(jarr.getJSONObject(i).getString("ID"),
                                    jarr.getJSONObject(i).getString("MainProductCode"),
                                    jarr.getJSONObject(i).getString("MainProductName"), commodity_product_list);
                            commodity_list.add(commoditymodel);
                        }
                        // A response with an empty result array leaves commodity_list empty, so
                        // the next commodity tap fetches again.
                        if (commodity_list == null || commodity_list.size() == 0) {
                            showToastS("SORRY! No Data Found For commodity, retry...");
                        } else {
                            openInfoDialog("उत्पाद चुनें", commodity_list);
                        }

                    } catch (Error e) {
                        // Both Error and Exception are caught, so a bad response only hides the
                        // loader and prints the trace.
                        pDialog.dismiss();
                        e.printStackTrace();
                    } catch (Exception e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // No toast on a network failure; commodity_list is left unchanged, so the next
                    // tap tries again if it is still empty.
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Only the declared content type changes; this GET sends no body.
                    return "application/json";
                }

            };
            int MY_SOCKET_TIMEOUT_MS = 1200000;
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Sets a policy whose retry rethrows at once, so the first timeout or failure goes
            // straight to the error listener; each attempt waits 50000 ms.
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
            // A new request queue is created for each call.
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void mShowToast(String showtext, int duration) {
        // Shows a toast with a custom layout so every message uses the same style.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(showtext);
        Toast toast = new Toast(getApplicationContext());
        // Centred horizontally near the bottom, 170 pixels above the edge.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 170);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Fills the reused main-product dialog with the given catalogue; its click handler acts only
     * for the title string that both callers pass.
     */
    public void openInfoDialog(final String title, final ArrayList<AllCommodityList> jarray) {
        try {
            // The dialog is shown first and then filled; the adapter and listeners are set again
            // on each call.
            info_dialoge.show();

            title_text_dialoge_commodity.setText(title);
            final ListView list_item = (ListView) info_dialoge.findViewById(R.id.list_item);
            ImageView close = (ImageView) info_dialoge.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            // ArrayAdapter shows each item's toString in the single_item_list row.
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        // Another title would only dismiss the dialog; both callers in this class
                        // pass this exact text.
                        if (title.equalsIgnoreCase("उत्पाद चुनें")) {
                            // Clearing the sub-product and its label here keeps an old sub-product
                            // from being sent with a new main product.
                            currentselectedproduct = null;
                            sub_commodity.setText("उप-उत्पाद चुनें");
                            commodity_show.setText(jarray.get(pos).getMainProductName());
                            position = pos;
                            // The main product code is also written to the shared Cons field and
                            // to param for use outside this dialog.
                            Cons.MAINPORDUCTCODE = jarray.get(pos).getMainProductCode();
                            param.putString("mainproductcode", jarray.get(pos).getMainProductCode());
                            System.out.println("mainproductcode" + jarray.get(pos).getMainProductCode());
                            // Picking a main product opens its sub-product list at once, or toasts
                            // when it has none.
                            if (jarray.get(pos).getProductLists() == null || jarray.get(pos).getProductLists().size() == 0) {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");
                            } else {
                                openInfoDialog_subcommodity("उप-उत्पाद चुनें", jarray.get(pos).getProductLists());
                            }
                        }

                        // Dismissed after the chained sub-product dialog has been shown, so that
                        // dialog stays on screen.
                        info_dialoge.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }


                }
            });
            // The close icon only hides the dialog and leaves the current choice as it is.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Fills the reused sub-product dialog; a pick sets both the label and currentselectedproduct.
     */
    public void openInfoDialog_subcommodity(final String title_sub_product, final ArrayList<AllCommodityProductList> jarray) {
        try {
            // An empty list throws at get(0) before the dialog is shown, and the catch below
            // absorbs it; both callers in this class check for an empty list first.
            System.out.println("PRODUCT::::" + jarray.get(0));
            sub_commodity_dialog.show();

            title_text_dialoge.setText(title_sub_product);
            final ListView list_item = (ListView) sub_commodity_dialog.findViewById(R.id.list_item);
            ImageView close = (ImageView) sub_commodity_dialog.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        // Same title gate as the main picker; the two callers pass this exact
                        // text.
                        if (title_sub_product.equalsIgnoreCase("उप-उत्पाद चुनें")) {
                            sub_commodity.setText(jarray.get(pos).getProductName());
                            // This is the only place in the class that sets a sub-product, so a
                            // later sorting or search tap uses this object's code.
                            currentselectedproduct = jarray.get(pos);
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
                public void onClick(View view) {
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
     * Posts the chosen sub-product code and date and rebuilds the expandable district list; needs
     * formattedDate and currentselectedproduct to be non-null, as onClick checks.
     */
    private void getExapndableListData() {
        String url = "https://app.price-portal.example/Service1.svc/GetProductPrice";

        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);
        try {
            // The body nests the fields under "ct", for example
            // {"ct":{"BhavDate":"15/11/2024","Productcode":"<code>"}}.
            JSONObject mainJson = new JSONObject();
            JSONObject subJson = new JSONObject();
            subJson.put("BhavDate", formattedDate);
            System.out.println("SHOWSELECTEDDATEE:::" + formattedDate);
            subJson.put("Productcode", currentselectedproduct.getProductCode());
            mainJson.put("ct", subJson);
            System.out.println("DIVIDDDD::::" + mainJson + "\n" + "DATE:: " + date_global);
            // Opened before the request is built, because every response, error and catch path
            // dismisses gif_dialog.
            openDialog_new();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, mainJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    gif_dialog.dismiss();
                    System.out.println("PRODUCTLISTWITHDISTRICTNAME::::: " + response.toString());
                    try {
                        JSONObject jObject = new JSONObject(response.toString());
                        // A local array, separate from the catalogue field of the same name.
                        JSONArray jarr = jObject.getJSONArray("GetProductPriceResult");
                        // An empty result swaps the list for the no-record image; ll and the
                        // sorting layout keep whatever visibility they had.
                        if (jarr.length() == 0) {
                            no_records.setVisibility(View.VISIBLE);
                            expListView.setVisibility(View.GONE);
                            System.out.println("SHOWLEE::: " + jarr.length());

                        } else {
                            no_records.setVisibility(View.GONE);
                            expListView.setVisibility(View.VISIBLE);
                            // A new list per response, so groups from an earlier date or product
                            // are dropped.
                            parentexapnd = new ArrayList<>();
                            for (int i = 0; i < jarr.length(); i++) {
                                JSONArray jarrary = jarr.getJSONObject(i).getJSONArray("CenterBhavs");
                                childexpand = new ArrayList<>();

                                for (int j = 0; j < jarrary.length(); j++) {
                                    // getString turns a JSON null into the text "null", so a
                                    // centre is kept only when both its prices are present; the
                                    // comparison ignores case.
                                    if (!jarrary.getJSONObject(j).getString("PhutkarBhav").equalsIgnoreCase("null") && !jarrary.getJSONObject(j).getString("ThokBhav").equalsIgnoreCase("null")) {
                                        AllCommodityExpandProductList commodity_product_model = new AllCommodityExpandProductList(jarrary.getJSONObject(j).getString("CenterID"),
                                                jarrary.getJSONObject(j).getString("CenterName"),
                                                jarrary.getJSONObject(j).getString("CentreCode"),
                                                jarrary.getJSONObject(j).getString("DistrictCode"),
                                                jarrary.getJSONObject(j).getString("PhutkarBhav"),
                                                jarrary.getJSONObject(j).getString("ProductName"),
                                                jarrary.getJSONObject(j).getString("Productcode"),
                                                jarrary.getJSONObject(j).getString("ThokBhav"),
                                                jarrary.getJSONObject(j).getString("UID"));
                                        childexpand.add(commodity_product_model);
                                    }
                                }
                                // A district is checked on its own prices, separately from its
                                // centres: it is kept even when all its centres were dropped, and
                                // centres parsed for a dropped district are discarded.
                                if (!jarr.getJSONObject(i).getString("PhutkarBhav").equalsIgnoreCase("null") && !jarr.getJSONObject(i).getString("ThokBhav").equalsIgnoreCase("null")) {
                                    AllParentsExapandProductList commoditymodel = new AllParentsExapandProductList(jarr.getJSONObject(i).getString("DistrictCode"),
                                            jarr.getJSONObject(i).getString("DistrictID"),
                                            jarr.getJSONObject(i).getString("DistrictName"),
                                            jarr.getJSONObject(i).getString("DivisionID"),
                                            jarr.getJSONObject(i).getString("PhutkarBhav"),
                                            jarr.getJSONObject(i).getString("ProductName"),
                                            jarr.getJSONObject(i).getString("Productcode"),
                                            jarr.getJSONObject(i).getString("ThokBhav"),
                                            childexpand);
                                    parentexapnd.add(commoditymodel);
                                    // The header row and sorting layout become visible as soon as
                                    // one district is kept, and stay visible after later
                                    // responses.
                                    ll.setVisibility(View.VISIBLE);
                                    sorting_layout.setVisibility(View.VISIBLE);
                                }
                            }
                            // This is reached when every district was filtered out. Earlier results
                            // give way to the no-record image.
                            if (parentexapnd == null || parentexapnd.size() == 0) {
                                no_records.setVisibility(View.VISIBLE);
                                expListView.setVisibility(View.GONE);
                                showToastS("SORRY! No Data Found, retry...");
                            } else {
                                // Only reached with at least one kept district, so the adapter is
                                // never built from an empty list here.
                                AllParentChildExpand();
                            }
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
                    // A failed request only hides the loader; the earlier list, if any, stays on
                    // screen.
                    gif_dialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

            };
            int MY_SOCKET_TIMEOUT_MS = 1200000;
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Same policy as the catalogue request: 50000 ms per attempt and no retry, since retry
            // rethrows the error.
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
            // A new request queue is created for each call.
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
     * Builds a new loader each time and overwrites pDialog; the listeners dismiss whichever dialog
     * the field holds when they run.
     */
    public void openDialog() {
        pDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }

    /**
     * Same pattern as openDialog but with the gif layout, stored in gif_dialog for the price
     * request.
     */
    public void openDialog_new() {
        gif_dialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gif_dialog.show();
    }

    /**
     * Rebuilds the header list and child map, then installs a new adapter, replacing the one from
     * any earlier fetch.
     */
    private void AllParentChildExpand() {
        // Must run before the adapter is built, since the adapter receives the newly created
        // listDataHeader and listDataChild.
        prepareListData();
        listAdapter = new com.selbedex.adapters.ExpandableListAdapter(Commoditywise_Activity.this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group itself.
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
                // The toast text joins the toString of the group header and of the tapped centre.
                Toast.makeText(getApplicationContext(),
                        listDataHeader.get(groupPosition)
                                + " : "
                                + listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition), Toast.LENGTH_SHORT)
                        .show();
                // Returning false leaves the click to the list's default handling after the toast.
                return false;
            }
        });
    }

    /**
     * Inflates the bottom sheet layout and marks its radio icons from selected_order.
     */
    public void sampleCustomView(View view) {
        //We need to get the instance of the LayoutInflater
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bottomdialog_layout, null);

        LinearLayout layout1 = layout.findViewById(R.id.radio_first);
        LinearLayout layout2 = layout.findViewById(R.id.radio_second);
        ImageView radio_yes = layout.findViewById(R.id.radio_yes);
        ImageView radio_no = layout.findViewById(R.id.radio_no);
        // Order 1 checks the first icon and clears the second; 0, which the sorting and search
        // taps set, leaves the icons as inflated.
        if (selected_order == 1) {
            radio_yes.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
            radio_no.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
        }
        // Order 2 checks the second icon and clears the first.
        if (selected_order == 2) {
            radio_yes.setImageResource(R.drawable.ic_radio_button_unchecked_black_24dp);
            radio_no.setImageResource(R.drawable.ic_radio_button_checked_black_24dp);
        }
    }

    /**
     * Same icon logic as sampleCustomView, applied to the futhkar-bhav layout.
     */
    public void sampleCustomView_futhkar_bhav(View view) {
        //We need to get the instance of the LayoutInflater
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.bottomdialog_layout_futhkar_bhav, null);

        LinearLayout layout1 = layout.findViewById(R.id.radio_first);
        LinearLayout layout2 = layout.findViewById(R.id.radio_second);
        ImageView radio_yes = layout.findViewById(R.id.radio_yes);
        ImageView radio_no = layout.findViewById(R.id.radio_no);
        // 1 checks the first icon, 2 the second; any other value leaves both as inflated.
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
     * Turns parentexapnd into the header list and the header-to-children map that the expandable
     * adapter reads.
     */
    private void prepareListData() {

        // Both structures are always made new, so a null parentexapnd leaves them empty instead of
        // holding stale rows.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>>();
        if (parentexapnd == null) return;

        // Now we add products with their subproducts
        System.out.println("PARENTNAME:::" + parentexapnd);
        // Groups keep the response order, because headers are appended in the same order as
        // parentexapnd.
        for (int j = 0; j < parentexapnd.size(); j++) {     // main product
            listDataHeader.add(parentexapnd.get(j));
            // Each header's children are its own filtered centres, the list passed in when the
            // district model was built.
            listDataChild.put(listDataHeader.get(j), parentexapnd.get(j).getCenterBhavs());
            System.out.println("CNETERBHAV:::" + parentexapnd.get(j).getCenterBhavs());
            System.out.println("SHOWPARENT::::" + parentexapnd.get(j));


        }
    }
}
