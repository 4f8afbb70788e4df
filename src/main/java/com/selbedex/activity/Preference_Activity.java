/*
 * Collects a farmer's market preferences: a district, up to three mandis in it, a commodity and
 * one of its sub-products, and posts them to a web service. On start the district list is fetched,
 * and every mandi of every district is flattened into center_list with status "0". Picking a
 * district fills new_center_list with that district's mandis for the RecyclerView. Taps flip a
 * mandi's status and rebuild mandiid from the whole center_list, so picks made under one district
 * are kept after switching to another. The commodity dialog leads into the sub-product dialog,
 * which sets code. The search view checks these choices, then posts them, shows a success dialog
 * and moves on to the dashboard.
 */
package com.selbedex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbedex.R;
import com.selbedex.adapters.ExpandableListAdapter;
import com.selbedex.adapters.Prefernce_Adapter;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;
import com.selbedex.constants.OnItemClickListener;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllCommodityExpandProductList;
import com.selbedex.model.AllCommodityList;
import com.selbedex.model.AllCommodityProductList;
import com.selbedex.model.AllLocationDataOnMap;
import com.selbedex.model.AllParentsExapandProductList;
import com.selbedex.model.AllPreferenceModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Preference_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity. Dialogs, adapters and intents built inside anonymous listeners use it,
     * because there "this" is the listener.
     */
    public Activity context;
    Toolbar toolbar;
    ImageView app_icon, back_img;
    TextView title_txt;
    Dialog pDialog;
    private Dialog info_dialoge, info_dialoge_district;
    JSONObject jobj;
    JSONArray jarr;
    ImageView no_record, no_records;
    TextView title_text_dialoge, title_text_dialoge_commodity, title_text_district;

    RecyclerView recyclerView;

    AppSession appSession;

    public TransparentProgressDialog pd;
    Dialog gif_dialog;
    private LinearLayout ll, sorting_layout;
    TextView date;
    ArrayList<AllPreferenceModel> preference_model;
    Prefernce_Adapter preference_adapter;
    /**
     * center_list holds every mandi across all districts. new_center_list holds the same objects,
     * filtered to the chosen district, and is what the adapter shows. Because both lists share the
     * objects, a status change made through center_list is what the adapter renders.
     */
    ArrayList<AllLocationDataOnMap.CenterMaster> center_list, new_center_list;
    RelativeLayout search;
    TextView district_name, sub_commodity;
    ArrayList<AllCommodityList> commodity_list;
    TextView commodity_show;
    ArrayList<AllCommodityProductList> commodity_product_list;
    /**
     * Index into commodity_list of the chosen commodity, or -1 before any choice. The
     * sub-commodity button checks it before indexing.
     */
    int position = -1;
    private boolean mAscendingOrder[] = {true, true};
    private Bundle param = new Bundle();
    private int selected_order = 0;
    /**
     * Product code of the chosen sub-product. An empty string means none is chosen, and the search
     * click refuses to post in that case.
     */
    String code = "";
    String districtCode = "";
    ArrayList<AllLocationDataOnMap> district_list;
    /**
     * IDs of every mandi in center_list whose status is "1". onClickItem rebuilds it after each
     * toggle, and post_all_data sends it as the MandiId list.
     */
    ArrayList<String> mandiid = new ArrayList<>();
    /**
     * Farmer id read from the launching intent's "kissanid" extra and sent as KissanId. It is null
     * if the extra is absent.
     */
    String ksanid = "";
    AllCommodityProductList currentselectedproduct;
    String fromLogin = "";
    ArrayList<AllParentsExapandProductList> parentexapnd;
    ArrayList<AllCommodityExpandProductList> childexpand;

    /**
     * listDataChild, listDataHeader, listAdapter and expListView are declared for an expandable
     * list. The methods here never assign or read them.
     */
    HashMap<AllParentsExapandProductList ,ArrayList<AllCommodityExpandProductList> >  listDataChild;
    ArrayList<AllParentsExapandProductList> listDataHeader;
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    private Dialog sub_commodity_dialog;
    String date_global;


    /**
     * Row-tap handler passed to each Prefernce_Adapter. The position it gets indexes
     * new_center_list, so the loop finds the mandi in center_list by CenterID and flips its status
     * between "0" and "1". Every entry with a matching ID flips, so duplicate IDs would all change
     * together.
     */
    private OnItemClickListener.OnItemClickCallback onClickItem = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            try {
                for(int i=0;i<center_list.size();i++){
                    if(center_list.get(i).getCenterID().equals(new_center_list.get(position).getCenterID())){
                        if(center_list.get(i).getStatus().equals("0")){
                            center_list.get(i).setStatus("1");
                        }else {
                            center_list.get(i).setStatus("0");
                        }
                    }
                }
                // The adapter's list holds the same objects as center_list, so a redraw is enough
                // to show the flipped status.
                preference_adapter.notifyDataSetChanged();
                // Rebuilding from scratch over the whole center_list keeps mandiid in step with
                // the statuses, including mandis picked under a district that is no longer shown.
                // For example, two picks in one district plus one in another give three IDs.
                mandiid = new ArrayList<>();
                for(int i=0;i<center_list.size();i++){
                    if(center_list.get(i).getStatus().equalsIgnoreCase("1")){
                        mandiid.add(center_list.get(i).getCenterID().toString());
                    }
                }
                // This only warns; the fourth pick stays selected. The search click checks the
                // same limit and blocks the post until the count is back to three or fewer.
                if(mandiid.size() > 3){
                    showToastS("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ");
                }
                System.out.println("POSS:::"+position);
            }catch (Exception e){e.printStackTrace();}
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.preference_page);
        appSession = new AppSession(this);
        // Read before any request is built, because post_all_data puts this value into the request
        // body.
        ksanid = getIntent().getStringExtra("kissanid");
        toolbar = findViewById(R.id.toolbar);
        app_icon = toolbar.findViewById(R.id.app_icon);
        back_img = toolbar.findViewById(R.id.back_img);
        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);
        title_txt = toolbar.findViewById(R.id.title_txt);
        district_name = findViewById(R.id.district_name);
        district_name.setOnClickListener(this);
        title_txt.setText("प्राथमिकता चुनें");
        no_records = (ImageView) findViewById(R.id.no_record);
        recyclerView = findViewById(R.id.recyclerView);

        //for showing commodity list
        info_dialoge = new Dialog(context);
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_dialoge);
        // This later call overrides the false set a few lines above, so tapping outside closes the
        // dialog.
        info_dialoge.setCanceledOnTouchOutside(true);
        info_dialoge.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge_commodity = (TextView) info_dialoge.findViewById(R.id.title_text_dialoge);

        //for showing sub_commodity_dialogue list
        sub_commodity_dialog = new Dialog(context);
        sub_commodity_dialog.setCanceledOnTouchOutside(false);
        sub_commodity_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sub_commodity_dialog.setContentView(R.layout.info_dialoge);
        sub_commodity_dialog.setCanceledOnTouchOutside(true);
        sub_commodity_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge = (TextView) sub_commodity_dialog.findViewById(R.id.title_text_dialoge);

        //for showing district list
        info_dialoge_district = new Dialog(context);
        info_dialoge_district.setCanceledOnTouchOutside(false);
        info_dialoge_district.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge_district.setContentView(R.layout.info_dialoge);
        info_dialoge_district.setCanceledOnTouchOutside(true);
        info_dialoge_district.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_district = (TextView) info_dialoge_district.findViewById(R.id.title_text_dialoge);

        commodity_show = findViewById(R.id.commodity);
        sub_commodity = findViewById(R.id.sub_commodity);
        search = findViewById(R.id.search);
        ll = findViewById(R.id.ll);
        sorting_layout = findViewById(R.id.sorting_layout);

        // Loader used only by getDashboard. The other requests use the pDialog built in
        // openDialog. Its window is centred, with a y offset of 60.
        pd = new TransparentProgressDialog(context, R.drawable.loader);
        WindowManager.LayoutParams wmlp = pd.getWindow().getAttributes();
        wmlp.y = 60;
        pd.getWindow().setAttributes(wmlp);
        pd.getWindow().setGravity(Gravity.CENTER);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });

        commodity_show.setOnClickListener(this);
        sub_commodity.setOnClickListener(this);
        search.setOnClickListener(this);

        // Districts are loaded at once because the district picker and center_list both depend on
        // them. Until this request succeeds, center_list stays null.
        if (Utils.checkNetworkConnection(context)) {
            getDistrict();
        } else {
            showToastS(getString(R.string.no_network));
        }
    }

    @Override
    public void showToastS(String s) {
        mShowToast(s, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the four clickable views registered in onCreate. The commodity and district
        // buttons reuse a list already fetched, and fetch only when that list is null or empty.
        int id = view.getId();
        if (id == R.id.commodity) {
                if (commodity_list != null && commodity_list.size() != 0) {
                    openInfoDialog("उत्पाद चुनें", commodity_list);
                } else {
                    if (Utils.checkNetworkConnection(context)) {
                        // getCommodity opens the commodity dialog itself once the response is
                        // parsed.
                        getCommodity();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }
        } else if (id == R.id.sub_commodity) {
                // Needs both a loaded commodity_list and a chosen index, so the sub-product button
                // only works after a commodity has been picked.
                if (commodity_list != null && commodity_list.size() != 0 && position != -1) {
                    if (commodity_list.get(position).getProductLists() != null && commodity_list.get(position).getProductLists().size()!= 0) {
                        openInfoDialog_subcommodity("उप-उत्पाद चुनें",commodity_list.get(position).getProductLists());
                    } else{
                        showToastS("उप-उत्पाद का कोई भी डाटा मौजूद नहीं है...कृप्या पुनः कोशिश करें");
                    }
                } else {
                    showToastS("कृप्या पहले कमोडिटी चुनें");
                }
        } else if (id == R.id.district_name) {
                if (district_list != null && district_list.size() > 0) {
                    openDistrictDialog("जिला चुनें", district_list);
                } else {
                    if (Utils.checkNetworkConnection(context)) {
                        // getDistrict only fills the lists and does not open the picker, so after
                        // this fetch the user has to tap the district field again.
                        getDistrict();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }
        } else if (id == R.id.search) {
                // A sub-product must be picked and between one and three mandis chosen.
                if (commodity_list != null && commodity_list.size() != 0 && !code.equals("")) {
                    // The count is checked again here because row taps can push it above three.
                    if (mandiid.size() == 0) {
                        showToastS("कृप्या अपनी प्राथमिकता मंडी चुनें");
                    }else if(mandiid.size() > 3){
                        showToastS("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ");
                    }else {
                        if (Utils.checkNetworkConnection(context)) {
                            post_all_data();
                        } else {
                            showToastS(getString(R.string.no_network));
                        }
                    }
                } else {
                    showToastS("कृप्या कमोडिटी चुनें");
                }
        }
    }

    /**
     * Builds two lists in step with jarray, one of names for display and one of codes, so a tapped
     * row position maps to both. Only the district title string passed from onClick triggers a
     * selection; any other title just closes the dialog on tap.
     */
    public void openDistrictDialog(String title, ArrayList<AllLocationDataOnMap> jarray) {
        try {
            ArrayList<String> districtString = new ArrayList<>();
            ArrayList<String> districtCodeList = new ArrayList<>();
            for (int i = 0; i < jarray.size(); i++) {
                districtString.add(jarray.get(i).getDistrictName().toString());
                districtCodeList.add(jarray.get(i).getDistrictCode().toString());
            }
            info_dialoge_district.show();
            title_text_district.setText(title);
            ListView list_item = (ListView) info_dialoge_district.findViewById(R.id.list_item);
            ImageView close = (ImageView) info_dialoge_district.findViewById(R.id.close);

            close.setVisibility(View.VISIBLE);
            ArrayAdapter itemsAdapter = new ArrayAdapter(this, R.layout.single_item_list, districtString);
            list_item.setAdapter(itemsAdapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (title.equalsIgnoreCase("जिला चुनें")) {
                            district_name.setText(districtString.get(position));
                            // The code is kept so that later district picks and the filter below
                            // use the same key.
                            districtCode = districtCodeList.get(position);
                            System.out.println("DISTRICTCODE:::" + jarray.get(position).getDistrictCode());

                            // Filters center_list by district code, ignoring case, into a fresh
                            // list. A new layout manager and adapter are attached each time, so
                            // the RecyclerView shows only this district's mandis. Their statuses
                            // carry over from earlier taps.
                            new_center_list = new ArrayList<>();
                            for(int i=0;i<center_list.size();i++){
                                if(center_list.get(i).getDistrictCode().equalsIgnoreCase(districtCode)){
                                    new_center_list.add(center_list.get(i));
                                }
                            }
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setNestedScrollingEnabled(false);
                            // onClickItem is passed in so row taps update center_list and mandiid.
                            preference_adapter = new Prefernce_Adapter(context, new_center_list,onClickItem);
                            recyclerView.setAdapter(preference_adapter);
                        }
                        info_dialoge_district.dismiss();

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
                    info_dialoge_district.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches commodities with a GET request and shows pDialog while it runs. Each entry of
     * GetProductListResult becomes an AllCommodityList, built from ID, MainProductCode and
     * MainProductName plus a list of its ProductLists entries. Each of those entries is built from
     * ID, MainProductID, ProductCode and ProductName. The response listener opens the commodity
     * dialog, so a call from onClick both loads and shows.
     */
    public void getCommodity() {
        final String url = "https://app.crop-market.example/Service1.svc/GetProductList";

        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();

                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        jobj = new JSONObject(response.toString());
                        jarr = jobj.getJSONArray("GetProductListResult");
                        JSONArray jarrary;
                        // Replaced, not appended to, so a repeated fetch does not duplicate
                        // commodities.
                        commodity_list = new ArrayList<>();
                        AllCommodityList commoditymodel;
                        for (int i = 0; i < jarr.length(); i++) {
                            jarrary = jarr.getJSONObject(i).getJSONArray("ProductLists");
                            // The field is reassigned for each commodity and passed into that
                            // commodity's model. After the loop it refers to the last commodity's
                            // products. For example, two commodities with 3 and 0 products give
                            // two models; picking the second shows the no-data toast instead of
                            // the sub-product dialog.
                            commodity_product_list = new ArrayList<>();
                            for (int j = 0; j < jarrary.length(); j++) {
                                AllCommodityProductList commodity_product_model = new AllCommodityProductList(jarrary.getJSONObject(j).getString("ID"), jarrary.getJSONObject(j).getString("MainProductID"), jarrary.getJSONObject(j).getString("ProductCode"), jarrary.getJSONObject(j).getString("ProductName"));
                                commodity_product_list.add(commodity_product_model);
                            }
                            commoditymodel = new AllCommodityList(jarr.getJSONObject(i).getString("ID"), jarr.getJSONObject(i).getString("MainProductCode"), jarr.getJSONObject(i).getString("MainProductName"), commodity_product_list);
                            commodity_list.add(commoditymodel);
                        }
                        if (commodity_list != null && commodity_list.size() != 0) {
                            openInfoDialog("उत्पाद चुनें", commodity_list);
                        }else {
                            showToastS("SORRY! No Data Found For commodity, retry...");
                        }
                    } catch (Error e) {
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
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // The custom policy set next replaces this one. The request therefore times out after
            // 50000 ms, and because retry rethrows the error, a failed request is not sent again.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1.0f));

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
            // A new Volley queue is created on each call instead of sharing one.
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }
    /**
     * Shows the text through the custom toast_layout instead of the default toast view. It is
     * centred horizontally at the bottom, 170 pixels up.
     */
    @Override
    public void mShowToast(String showtext, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(showtext);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 170);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Lists commodities in info_dialoge. ArrayAdapter renders each AllCommodityList with its
     * toString(). Both callers pass commodity_list itself, so the tapped position is also a valid
     * index into that field.
     */
    public void openInfoDialog(String title, ArrayList<AllCommodityList> jarray) {
        try {
            info_dialoge.show();
            title_text_dialoge_commodity.setText(title);
            ListView list_item = (ListView) info_dialoge.findViewById(R.id.list_item);
            ImageView close = (ImageView) info_dialoge.findViewById(R.id.close);

            close.setVisibility(View.VISIBLE);
            ArrayAdapter itemsAdapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(itemsAdapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (title.equalsIgnoreCase("उत्पाद चुनें")) {
                            // A new commodity clears the previous sub-product choice and its
                            // label and code. This stops a sub-product of another commodity staying
                            // selected.
                            currentselectedproduct = null;
                            code = "";
                            sub_commodity.setText("उप-उत्पाद चुनें");
                            commodity_show.setText(jarray.get(position).getMainProductName());
                            // Qualified with the outer class because the listener's position
                            // parameter hides the field of the same name.
                            Preference_Activity.this.position=position;
                            // The chosen main product code is kept in the static Cons field and in
                            // the param bundle, in addition to the on-screen label.
                            Cons.MAINPORDUCTCODE = jarray.get(position).getMainProductCode();
                            param.putString("mainproductcode", jarray.get(position).getMainProductCode());
                            System.out.println("mainproductcode" + jarray.get(position).getMainProductCode());
                            // Picking a commodity chains straight into its sub-product dialog, so
                            // the usual flow is one commodity tap followed by one sub-product tap.
                            if (jarray.get(position).getProductLists() != null && jarray.get(position).getProductLists().size() != 0) {
                                openInfoDialog_subcommodity("उप-उत्पाद चुनें", jarray.get(position).getProductLists());
                            }else {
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
     * Lists one commodity's products, and a tap stores the product's code and model. Callers pass
     * only non-empty lists. With an empty list, get(0) would throw before the dialog shows, and
     * the exception would be caught and logged.
     */
    public void openInfoDialog_subcommodity(String title_sub_product, ArrayList<AllCommodityProductList> jarray) {
        try {
            System.out.println("PRODUCT::::"+ jarray.get(0));
            sub_commodity_dialog.show();
            title_text_dialoge.setText(title_sub_product);
            ListView list_item = (ListView) sub_commodity_dialog.findViewById(R.id.list_item);
            ImageView close = (ImageView) sub_commodity_dialog.findViewById(R.id.close);

            close.setVisibility(View.VISIBLE);
            ArrayAdapter itemsAdapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(itemsAdapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (title_sub_product.equalsIgnoreCase("उप-उत्पाद चुनें")) {
                            sub_commodity.setText(jarray.get(position).getProductName());
                           // This is the code the search click tests and post_all_data sends as
                           // ProductCode.
                           code = jarray.get(position).getProductCode();
                           currentselectedproduct = jarray.get(position);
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
     * A new dialog is built on each call and replaces pDialog, so later dismiss calls act on the
     * most recent loader only.
     */
    public void openDialog() {
        pDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }

    public void openDialog_new() {
        gif_dialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gif_dialog.show();
    }

    /**
     * Fetches districts with a GET request. Gson maps GetDistrictResult directly to a list of
     * AllLocationDataOnMap, so the JSON field names must match that model. Every district's
     * CenterMasters are then gathered into one center_list.
     */
    private void getDistrict() {
        final String url = "https://app.crop-market.example/Service1.svc/GetDistrict";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();

                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        JSONObject jobj = new JSONObject(response.toString());
                        JSONArray jarr = jobj.getJSONArray("GetDistrictResult");
                        // The empty list is replaced straight away by the Gson result.
                        district_list = new ArrayList<>();
                        Gson gson = new Gson();
                        district_list = gson.fromJson(jarr.toString(),
                                new TypeToken<ArrayList<AllLocationDataOnMap>>() {
                                }.getType());

                        center_list = new ArrayList<>();
                        for(int i=0;i<district_list.size();i++){
                            center_list.addAll(district_list.get(i).getCenterMasters());
                        }
                        // Starts every mandi unselected. onClickItem relies on the status being
                        // "0" or "1", because any other value is treated as selected and flips to
                        // "0".
                        for(int i=0;i<center_list.size();i++){
                            center_list.get(i).setStatus("0");
                        }
                    } catch (Error e) {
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
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1.0f));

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
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Posts the preference set as JSON. For example, mandiid ["12","40"] with code "P1" gives
     * {"objKisaan":[{"MandiId":"12"},{"MandiId":"40"}],"ProductCode":"P1","KissanId":ksanid}. The
     * onClick checks guarantee one to three mandis and a non-empty code before this runs.
     */
    private void post_all_data() {
        final String url = "https://app.crop-market.example/service1.svc/InsertUpdatePrefrences";

        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        openDialog();
        JSONObject mainJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject subJson;
        try {
            for(int i=0;i<mandiid.size();i++) {
                subJson = new JSONObject();
                subJson.put("MandiId", mandiid.get(i));
                jsonArray.put(subJson);
            }
            mainJson.put("objKisaan", jsonArray);
            mainJson.put("ProductCode",code);
            mainJson.put("KissanId",ksanid);
            System.out.println("SMMA"+mainJson);
        }catch (Exception e){e.printStackTrace();}
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, mainJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();

                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        JSONObject jobj = new JSONObject(response.toString());
                        String str = jobj.getString("InsertUpdatePrefrencesResult");
                        // Only the result string "Success", in any letter case, counts as saved;
                        // any other value shows the server-error toast.
                        if(str.equalsIgnoreCase("Success")){
                            showsuccesspreference();
                        }else {
                            showToastS("सर्वर एरर");
                        }
                    } catch (Exception e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // Replaced by the custom policy below: a 50000 ms timeout, and the error is rethrown
            // so the post is not repeated.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000, 0, 1.0f));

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
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Dismissing this dialog with the back key finishes the activity through the dismiss
     * listener; OK goes on to the dashboard.
     */
    private void showsuccesspreference() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.success_preference);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK moves on below; only another dismissal finishes the activity.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                // A logged-in session goes straight to the dashboard. Otherwise getDashboard loads
                // the farmer's details into AppSession first and then opens it. Either route
                // clears the task, which removes this activity. Offline, only a toast appears, and
                // the dialog has already closed without finishing the activity.
                hideSoftKeyboard(context);
                if (appSession.isLogin()) {
                    Intent intent = new Intent(context, Dashboard_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if (Utils.checkNetworkConnection(context)) {
                        getDashboard();
                    } else {
                        showToastS(getString(R.string.no_network));
                    }
                }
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

    /**
     * Loads the farmer record for the id stored in AppSession, not the intent's ksanid. It uses pd
     * as its loader. The first element of GetKisaandetailsResult is copied field by field into
     * AppSession, the session is marked logged in, and the dashboard starts with the task cleared.
     */
    private void getDashboard() {
        final String url = "https://app.crop-market.example/service1.svc/GetKisaandetails/" + appSession.getKisaanId();

        Log.e("getMOBILEOTP Url >>>>> ", url);
        write("GETMOBILEOTP:::: " + url);
        pd.show();
        showToastS("कृपया प्रतीक्षा करें");
        try {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pd.dismiss();
                    write("DASHBOARDLOGIN::::  " + response);
                    try {
                        JSONObject jobj = new JSONObject(response.toString());
                        JSONArray jarr = jobj.getJSONArray("GetKisaandetailsResult");
                        // Only the first record is read. An empty array throws here, and the
                        // exception is caught after the loader is dismissed, leaving the user on
                        // this screen.
                        jobj = jarr.getJSONObject(0);
                        appSession.setDeviceId(jobj.getString("DeviceId"));
                        appSession.setDistrictId(jobj.getString("District"));
                        appSession.setDistrictName(jobj.getString("DistrictName"));
                        appSession.setFCMToken(jobj.getString("FcmToken"));
                        appSession.setIsSendNotification(jobj.getString("IsSendNotification"));
                        appSession.setIsSendSMS(jobj.getString("IsSendSMS"));
                        appSession.setKisaanId(jobj.getString("KisaanId"));
                        appSession.setMobile_kisan(jobj.getString("Mobile"));
                        appSession.setkisan_name(jobj.getString("Name"));
                        // Login is marked only after every field has been read, so a missing key
                        // throws before the session is flagged as logged in.
                        appSession.setLogin(true);
                        Intent i = new Intent(getApplicationContext(), Dashboard_Activity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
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
                    // Any Volley failure, including a timeout or a server error, shows this
                    // network toast.
                    showToastS("नेटवर्क कनेक्शन नहीं है");
                    pd.dismiss();
                }
            }) {

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }

            };
            // Only the custom policy is set here: a 50000 ms timeout, and the error is rethrown so
            // no retry is made.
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
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            pd.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pd.dismiss();
            e.printStackTrace();

        }
    }
}
