/*
 * Runs a screen for picking a commodity, one of its sub-commodities and up to three mandis
 * (centers) from chosen districts, then posts that choice for the id passed in the "kissanid"
 * intent extra. onCreate wires the views, builds three reusable list dialogs and starts
 * getDistrict. getDistrict loads the districts and flattens their centers into center_list, with
 * status "0". Picking a district filters center_list into new_center_list for the RecyclerView,
 * and tapping a row toggles that center's status and rebuilds mandiid. The commodity dialog sets
 * position and opens the sub-commodity dialog, which sets code; the search button checks code and
 * mandiid before post_all_data sends them.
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
import com.android.volley.RequestQueue;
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

/**
 * Holds all selection state in fields shared by the click handlers and the Volley callbacks.
 * `context = this` makes the activity itself the context for dialogs, adapters and intents.
 */
public class Kissan_Preference_Activity extends BaseActivity implements View.OnClickListener{
    public Activity context;
    public TransparentProgressDialog pd;
    Prefernce_Adapter preference_adapter;
    RecyclerView recyclerView;
    TextView title_txt, commodity_show, sub_commodity,date, district_name;
    Toolbar toolbar;
    ImageView app_icon, back_img, no_records, no_record;
    RelativeLayout search;
    Dialog pDialog, gif_dialog;
    AllCommodityProductList currentselectedproduct;
    AppSession appSession;
    ArrayList<AllCommodityExpandProductList> childexpand;
    ArrayList<AllLocationDataOnMap> district_list;
    ArrayList<AllParentsExapandProductList> parentexapnd;
    private Dialog info_dialoge, info_dialoge_district, sub_commodity_dialog;
    TextView title_text_dialoge, title_text_dialoge_commodity, title_text_district;
    JSONObject jobj;
    /**
     * Index into commodity_list of the commodity picked in openInfoDialog. It is -1 until a pick,
     * and the sub_commodity button refuses to open its dialog while it is -1.
     */
    int position = -1;
    private LinearLayout ll, sorting_layout;
    private boolean[] mAscendingOrder = {true, true};
    private Bundle param = new Bundle();
    private int selected_order = 0;
    JSONArray jarr;
    ArrayList<AllCommodityProductList> commodity_product_list;
    ArrayList<AllCommodityList> commodity_list;
    ExpandableListAdapter listAdapter;
    ArrayList<AllParentsExapandProductList> listDataHeader;
    HashMap<AllParentsExapandProductList, ArrayList<AllCommodityExpandProductList>> listDataChild;
    ExpandableListView expListView;
    /**
     * ProductCode of the chosen sub-commodity. An empty string means none is chosen, which the
     * search check rejects, and openInfoDialog sets it back to empty when a new commodity is
     * picked.
     */
    String code="";
    /**
     * Code of the district last picked in openDistrictDialog. It is compared, ignoring case, with
     * each center's district code to build new_center_list.
     */
    String districtCode = "";
    /**
     * Center IDs whose status is "1" in center_list, rebuilt from scratch after a row tap.
     * post_all_data sends one MandiId object per entry.
     */
    ArrayList<String> mandiid=new ArrayList<>();
    /**
     * All centers of all loaded districts, gathered by getDistrict. Their status field ("0" or
     * "1") is the only record of which mandis are selected, so selections made under one district
     * persist after switching to another.
     */
    ArrayList<AllLocationDataOnMap.CenterMaster> center_list;
    /**
     * Centers of the current district only. It holds the same objects as center_list, so a status
     * change made through center_list shows in the adapter. Row positions passed to onClickItem
     * index this list.
     */
    ArrayList<AllLocationDataOnMap.CenterMaster> new_center_list;
    /**
     * Id read from the "kissanid" intent extra and sent as KissanId. getStringExtra gives null if
     * the extra was not supplied.
     */
    String ksanid = "";
    ArrayList<AllPreferenceModel> preference_model;
    String date_global;
    String fromLogin = "";

    /**
     * Row tap handler handed to Prefernce_Adapter; position indexes new_center_list. Example: with
     * centers A and B already "1", tapping C sets C to "1" and mandiid becomes [A,B,C]. Tapping D
     * next makes four, which shows the limit toast, but D stays selected until it is tapped again.
     */
    private OnItemClickListener.OnItemClickCallback onClickItem = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            try {
                // Matching by ID rather than by index flips any center in center_list whose ID
                // equals the tapped row's ID, wherever it sits in the full list.
                for (int i = 0; i < center_list.size(); i++){
                    if (center_list.get(i).getCenterID().equals(new_center_list.get(position).getCenterID())){
                        if (center_list.get(i).getStatus().equals("0")){
                            center_list.get(i).setStatus("1");
                        }else{
                            center_list.get(i).setStatus("0");
                        }
                    }
                }
                // new_center_list holds the very objects just flipped, so redrawing the adapter is
                // enough to show the new check state.
                preference_adapter.notifyDataSetChanged();
                // Rebuilding from an empty list, rather than adding or removing one ID, keeps
                // mandiid in step with the status values, including selections made under other
                // districts.
                mandiid=new ArrayList<>();
                for(int i=0;i<center_list.size();i++){
                    if(center_list.get(i).getStatus().equalsIgnoreCase("1")){
                        mandiid.add(center_list.get(i).getCenterID().toString());
                    }
                }
                // This is only a warning: the fourth selection is kept, and the search button
                // refuses to post while more than three are selected.
                if(mandiid.size()>3){
                    showToastS("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ");
                }
                System.out.println("POSS:::"+position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view lookups below assume kissan_preference_page holds these ids and that the
        // toolbar contains app_icon, back_img and title_txt.
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.kissan_preference_page);
        appSession = new AppSession(this);
        // Read once at creation so post_all_data can send it later.
        ksanid = getIntent().getStringExtra("kissanid");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        app_icon = (ImageView) toolbar.findViewById(R.id.app_icon);
        back_img = (ImageView) toolbar.findViewById(R.id.back_img);
        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);
        title_txt = (TextView) toolbar.findViewById(R.id.title_txt);
        district_name = (TextView) findViewById(R.id.district_name);
        district_name.setOnClickListener(this);
        title_txt.setText("प्राथमिकता चुनें");
        no_records= findViewById(R.id.no_record);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);;

        // The three dialogs share the info_dialoge layout but are separate instances, each with
        // its own title view, list and close button. Each instance is kept and shown again on
        // later openings.
        info_dialoge = new Dialog(context);
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_dialoge);
        // This later true overrides the false set above, so a touch outside closes the dialog.
        info_dialoge.setCanceledOnTouchOutside(true);
        info_dialoge.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        title_text_dialoge_commodity= info_dialoge.findViewById(R.id.title_text_dialoge);

        sub_commodity_dialog = new Dialog(context);
        sub_commodity_dialog.setCanceledOnTouchOutside(false);
        sub_commodity_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sub_commodity_dialog.setContentView(R.layout.info_dialoge);
        sub_commodity_dialog.setCanceledOnTouchOutside(true);
        sub_commodity_dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        title_text_dialoge = (TextView) sub_commodity_dialog.findViewById(R.id.title_text_dialoge);

        info_dialoge_district = new Dialog(context);
        info_dialoge_district.setCanceledOnTouchOutside(false);
        info_dialoge_district.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge_district.setContentView(R.layout.info_dialoge);
        info_dialoge_district.setCanceledOnTouchOutside(true);
        info_dialoge_district.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        title_text_district = (TextView) info_dialoge_district.findViewById(R.id.title_text_dialoge);

        commodity_show = (TextView) findViewById(R.id.commodity);
        sub_commodity = (TextView) findViewById(R.id.sub_commodity);
        search = (RelativeLayout) findViewById(R.id.search);
        ll = (LinearLayout) findViewById(R.id.ll);
        sorting_layout= (LinearLayout) findViewById(R.id.sorting_layout);
        // pd is used only by getDashboard; the other requests show pDialog from openDialog.
        // setGravity changes only the gravity, so the y offset of 60 set before it is kept.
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

        // Districts are fetched on open because their centers form the mandi list. Until this
        // request succeeds, district_list and center_list stay null, and tapping district_name
        // tries the fetch again.
        if (Utils.checkNetworkConnection(context)) {
            getDistrict();
        } else {
            showToastS(getString(R.string.no_network));
        }
    }

    @Override
    public void showToastS(String text){
        // Routes short messages through the custom toast view in mShowToast.
        mShowToast(text,Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the commodity, sub-commodity, district and search views, and the
        // view id picks the action.
        int id = v.getId();
        if (id == R.id.commodity) {
                // commodity_list is kept after the first successful load, so later taps reopen the
                // dialog without a request. When a load is needed, getCommodity opens the same
                // dialog itself once its response is parsed.
                if (commodity_list != null && commodity_list.size()!=0){
                    openInfoDialog("उत्पाद चुनें", commodity_list);
                }else{
                    if (Utils.checkNetworkConnection(context)) {
                        getCommodity();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }

        } else if (id == R.id.sub_commodity) {
                // Both a loaded list and a picked commodity are needed, because position indexes
                // commodity_list.
                if (commodity_list != null && commodity_list.size()!=0 && position!=-1 ){
                    if (commodity_list.get(position).getProductLists() != null && commodity_list.get(position).getProductLists().size()!=0){
                        openInfoDialog_subcommodity("उप-उत्पाद चुनें", commodity_list.get(position).getProductLists());
                    }else{
                        showToastS("उप-उत्पाद का कोई भी डाटा मौजूद नहीं है...कृप्या पुनः कोशिश करें");
                    }
                }else{
                    showToastS("कृप्या पहले कमोडिटी चुनें");
                }

        } else if (id == R.id.district_name) {
                // A missing or empty district list triggers getDistrict. That call loads data but
                // does not open the dialog, so a second tap is needed to pick a district.
                if (district_list != null && district_list.size() > 0) {
                    openDistrictDialog("जिला चुनें", district_list);
                }else{
                    if (Utils.checkNetworkConnection(context)) {
                        getDistrict();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }

        } else if (id == R.id.search) {
                // Posting needs a sub-commodity to be chosen and between one and three mandis.
                // Each check shows its own message.
                if(commodity_list != null && commodity_list.size()!=0 && !code.equals("")){
                if(mandiid.size()==0){
                    showToastS("कृप्या अपनी प्राथमिकता मंडी चुनें");
                }else {
                    if (mandiid.size() > 3) {
                        showToastS("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ");
                    }else {
                        if (Utils.checkNetworkConnection(context)) {
                             post_all_data();
                        } else {
                            showToastS(getString(R.string.no_network));
                        }
                    }
                }}else{
                    showToastS("कृप्या कमोडिटी चुनें");
                }
        }
    }

    ///////////////////////////////////////Get district name start/////////////////////////////////////////////////////////////////////////////////////
    public void openDistrictDialog(final String title, final ArrayList<AllLocationDataOnMap> jarray) {
        try {
            // Names and codes go into two parallel lists, so the clicked row index yields both the
            // label and the code.
            final ArrayList<String> districtString = new ArrayList<>();
            final ArrayList<String> districtCodeList = new ArrayList<>();
            for (int i = 0; i < jarray.size(); i++) {
                districtString.add(jarray.get(i).getDistrictName().toString());
                districtCodeList.add(jarray.get(i).getDistrictCode().toString());
            }
            // The dialog instance is reused, so its adapter and both listeners are replaced on
            // each call before the user can tap.
            info_dialoge_district.show();
            title_text_district.setText(title);
            final ListView list_item = info_dialoge_district.findViewById(R.id.list_item);
            final ImageView close = info_dialoge_district.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, districtString);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                    // Acts only when called with the same title string the district button passes.
                    if (title.equalsIgnoreCase("जिला चुनें")){
                        district_name.setText(districtString.get(position));
                        districtCode = districtCodeList.get(position);
                        System.out.println("DISTRICTCODE:::" + jarray.get(position).getDistrictCode());
                        // A fresh subset is built per pick. Centers keep their status objects, so
                        // selections from other districts remain in mandiid and are still posted.
                        new_center_list = new ArrayList<>();
                        for (int i = 0; i < center_list.size(); i++) {
                            if (center_list.get(i).getDistrictCode().equalsIgnoreCase(districtCode)) {
                                new_center_list.add(center_list.get(i));
                            }
                        }
                        // A new layout manager and adapter on each pick point the RecyclerView at
                        // the new subset. Nested scrolling is turned off on it.
                        RecyclerView.LayoutManager mLayoutManager;
                        mLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setNestedScrollingEnabled(false);
                        preference_adapter = new Prefernce_Adapter(context, new_center_list, onClickItem);
                        recyclerView.setAdapter(preference_adapter);
                    }
                        // The dialog closes after the pick is applied, whatever the title.
                        info_dialoge_district.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }catch (Error e){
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

        }catch (Exception e){
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////Get commodity name start///////////////////////////////////////////////////
    public void getCommodity() {
        // Loads the product tree and opens the commodity dialog with it. GetProductListResult is
        // an array of main products, each with ID, MainProductCode and MainProductName, plus a
        // ProductLists array of sub-products with ID, MainProductID, ProductCode and ProductName.
        String url = "https://app.example/Service1.svc/GetProductList";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);
        // The loading dialog opened here is dismissed in the success, parse-failure and error
        // paths.
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed before parsing, so a parse failure does not leave the loader on
                    // screen.
                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        jobj = new JSONObject(response.toString());
                        jarr = jobj.getJSONArray("GetProductListResult");
                        // Replaces any earlier list. Example: two main products whose ProductLists
                        // hold 3 and 0 entries give a commodity_list of size 2. Picking the second
                        // product shows the no-sub-commodity toast.
                        commodity_list = new ArrayList<>();
                        for (int i = 0; i < jarr.length(); i++) {
                            JSONArray jarrary = jarr.getJSONObject(i).getJSONArray("ProductLists");
                            // A new inner list per main product keeps each AllCommodityList tied
                            // to its own sub-products rather than to one shared list.
                            commodity_product_list= new ArrayList<>();
                            for (int j = 0; j < jarrary.length(); j++) {
                                // getString throws if a key is missing. The throw ends the loop
                                // and is caught below, leaving commodity_list holding only the
                                // products parsed before it, and the dialog is not opened.
                                AllCommodityProductList commodity_product_model = new AllCommodityProductList(jarrary.getJSONObject(j).getString("ID"), jarrary.getJSONObject(j).getString("MainProductID"), jarrary.getJSONObject(j).getString("ProductCode"), jarrary.getJSONObject(j).getString("ProductName"));
                                commodity_product_list.add(commodity_product_model);
                            }
                            AllCommodityList commoditymodel = new AllCommodityList(jarr.getJSONObject(i).getString("ID"), jarr.getJSONObject(i).getString("MainProductCode"), jarr.getJSONObject(i).getString("MainProductName"), commodity_product_list);
                            commodity_list.add(commoditymodel);
                        }
                        if (commodity_list != null && commodity_list.size() != 0) {
                            openInfoDialog("उत्पाद चुनें", commodity_list);
                        } else {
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
                // The GET carries no body; this override only changes the declared content type.
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000 * 60, 0, 1));
            // The request timeout is 50000 ms, that is 50 seconds. retry() rethrows, so a failure is not retried.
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
            // A new request queue is created on each call.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Inflates toast_layout, puts the text in it and shows it as a toast view. The toast is
     * centered horizontally with a 170 px offset from the bottom, for the given duration.
     */
    public void mShowToast(String showtext, int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout1 = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout1.findViewById(R.id.text);
        text.setText(showtext);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 170);
        toast.setDuration(duration);
        toast.setView(layout1);
        toast.show();
    }

    /**
     * Lists commodities in the commodity dialog; ArrayAdapter labels each row with the model's
     * toString(). A pick stores the index in position, publishes the main product code to
     * Cons.MAINPORDUCTCODE and opens the sub-commodity dialog.
     */
    public void openInfoDialog(final String title, final ArrayList<AllCommodityList> jarray) {
        try {
            info_dialoge.show();
            title_text_dialoge_commodity.setText(title);
            final ListView list_item = info_dialoge.findViewById(R.id.list_item);
            final ImageView close = info_dialoge.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (title.equalsIgnoreCase("उत्पाद चुनें")) {

                            // Picking a new commodity clears the earlier sub-commodity choice and
                            // resets its label and code. This keeps a product from the previous
                            // commodity from staying shown or being posted.
                            currentselectedproduct = null;
                            code = "";

                            sub_commodity.setText("उप-उत्पाद चुनें");
                            commodity_show.setText(jarray.get(position).getMainProductName());
                            // Qualified because the click parameter named position shadows the
                            // field.
                            Kissan_Preference_Activity.this.position = position;
                            // A static field, so the chosen main product code can be read outside
                            // this activity.
                            Cons.MAINPORDUCTCODE = jarray.get(position).getMainProductCode();

                            param.putString("mainproductcode", jarray.get(position).getMainProductCode());
                            System.out.println("mainproductcode" + jarray.get(position).getMainProductCode());

                            // Opening the sub-commodity dialog straight away saves a second tap.
                            // With no sub-products, only a toast shows and code stays empty, so
                            // posting is blocked.
                            if (jarray.get(position).getProductLists() != null && jarray.get(position).getProductLists().size() != 0) {
                                openInfoDialog_subcommodity("उप-उत्पाद चुनें", jarray.get(position).getProductLists());
                            } else {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");
                            }
                        }
                        // Runs after the sub-commodity dialog has been shown, leaving that dialog
                        // on screen as the commodity list closes.
                        info_dialoge.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }catch (Error e) {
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
        }catch (Error e) {
            e.printStackTrace();
        }
    }

    ////////////////////////////////////////////Get Subcommodity name start/////////////////////////////////////////////////////////////
    public void openInfoDialog_subcommodity(final String title_sub_product, final ArrayList<AllCommodityProductList> jarray)    {
        // Lists the sub-products of one commodity. A pick sets the label, code and
        // currentselectedproduct, and the search check and post_all_data read code from here.
        try {
            // get(0) throws on an empty list, and the catch below absorbs it before the dialog is
            // shown. Both callers check the size first.
            System.out.println("PRODUCT::::"+jarray.get(0));
            sub_commodity_dialog.show();
            title_text_dialoge.setText(title_sub_product);
            final ListView list_item = sub_commodity_dialog.findViewById(R.id.list_item);
            final ImageView close = sub_commodity_dialog.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);

            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        // Acts only for the title both callers pass.
                        if (title_sub_product.equalsIgnoreCase("उप-उत्पाद चुनें")) {

                            sub_commodity.setText(jarray.get(position).getProductName());

                            // code becomes the ProductCode sent by post_all_data.
                            code=jarray.get(position).getProductCode();
                            currentselectedproduct = jarray.get(position);
                        }
                        sub_commodity_dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catch (Error e) {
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
        }
        catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new loading dialog per call and stores it in pDialog. The request callbacks
     * dismiss whatever pDialog refers to when they run.
     */
    public void openDialog() {
        pDialog = new Dialog(Kissan_Preference_Activity.this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }

    public void openDialog_new() {
        gif_dialog = new Dialog(Kissan_Preference_Activity.this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gif_dialog.show();

    }
    /**
     * Loads districts with their centers. Gson maps GetDistrictResult into AllLocationDataOnMap
     * objects, and their CenterMasters lists are joined into center_list. Example: two districts
     * with 4 and 5 centers give a center_list of 9 unselected centers. It does not open the
     * district dialog.
     */
    private void getDistrict() {
        String url = "https://app.example/Service1.svc/GetDistrict";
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
                        JSONArray jarr = new JSONObject(response.toString()).getJSONArray("GetDistrictResult");
                        district_list = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson fills the model fields from the JSON keys, so the district names,
                        // codes and CenterMasters come straight from the response array.
                        district_list = gson.fromJson(jarr.toString(), new TypeToken<ArrayList<AllLocationDataOnMap>>(){}.getType());
                        // Rebuilt on each successful load, so a repeated fetch replaces the
                        // earlier center objects and their status values.
                        center_list = new ArrayList<>();
                        for (int i = 0; i < district_list.size(); i++){
                            center_list.addAll(district_list.get(i).getCenterMasters());
                        }
                        // Forcing status to "0" gives onClickItem a known starting value for its
                        // "0"/"1" toggle and means no mandi starts selected.
                        for (int j = 0; j < center_list.size(); j++){
                            center_list.get(j).setStatus("0");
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
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000 * 60, 0, 1));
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
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Sends the selection as JSON with objKisaan, ProductCode from code and KissanId from ksanid.
     * Example: mandiid ["12","15"] and code "P7" give
     * {"objKisaan":[{"MandiId":"12"},{"MandiId":"15"}],"ProductCode":"P7","KissanId":...}.
     */
    private void post_all_data() {
        String url = "https://app.example/service1.svc/InsertUpdatePrefrences";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        // The body is built after the loader is shown. An exception while building it is only
        // logged, and the request is still sent with whatever fields were added.
        openDialog();
        JSONObject mainJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < mandiid.size(); i++) {
                JSONObject subJson = new JSONObject();
                subJson.put("MandiId", mandiid.get(i));
                jsonArray.put(subJson);

            }
            mainJson.put("objKisaan", jsonArray);
            mainJson.put("ProductCode", code);
            mainJson.put("KissanId", ksanid);
            System.out.println("SMMA" + mainJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Passing mainJson as the request body makes Volley send it with the POST; the
            // content-type override below labels it as JSON.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,mainJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        JSONObject object= new JSONObject(response.toString());
                        String mssage=object.getString("InsertUpdatePrefrencesResult");
                        // Only a result string equal to "Success", ignoring case, counts as saved.
                        // Any other string shows the server-error toast and leaves the screen open
                        // for another try.
                        if (mssage.equalsIgnoreCase("Success")){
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
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000 * 60, 0, 1));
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
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }


    ///////////////////////success post all data//////////////////////////////////////////////////////////////////////////////////////////////////
    private void showsuccesspreference() {

        // Confirms the save. Pressing ok dismisses the dialog and starts Dashboard_Activity, and
        // the dismiss listener then finishes this activity, so closing the dialog by any route
        // also closes this screen.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.success_preference);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The keyboard is hidden before the dashboard starts, using this activity as the
                // context.
                hideSoftKeyboard(context);
                Intent intent = new Intent(context, com.selbedex.activity.Dashboard_Activity.class);
                startActivity(intent);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Finishing here rather than in the ok handler also covers a dialog closed by the
                // back key.
                finish();

            }
        });
        dialog.show();
    }


    private void getDashboard() {
        String url = "https://app.example/service1.svc/GetKisaandetails/" + appSession.getKisaanId();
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
                        JSONObject responseobj = response.getJSONArray("GetKisaandetailsResult").getJSONObject(0);
                        appSession.setDeviceId(responseobj.getString("DeviceId"));
                        appSession.setDistrictId(responseobj.getString("District"));
                        appSession.setDistrictName(responseobj.getString("DistrictName"));
                        appSession.setFCMToken(responseobj.getString("FcmToken"));
                        appSession.setIsSendNotification(responseobj.getString("IsSendNotification"));
                        appSession.setIsSendSMS(responseobj.getString("IsSendSMS"));
                        appSession.setKisaanId(responseobj.getString("KisaanId"));
                        appSession.setMobile_kisan(responseobj.getString("Mobile"));
                        appSession.setkisan_name(responseobj.getString("Name"));
                        appSession.setLogin(true);
                        Intent i = new Intent(getApplicationContext(), Dashboard_Activity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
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
                    showToastS("नेटवर्क कनेक्शन नहीं है");
                    pd.dismiss();
                }
            }) {
                public String getBodyContentType() {
                    return "application/json";
                }
            };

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
