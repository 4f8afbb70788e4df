/*
 * Lets a farmer pick a product, a sub-product and up to three mandis, then posts that choice to a
 * remote preference service. On create it fetches the district list, which carries each district's
 * mandis, and then the farmer's saved preference, which fills the labels and the product code.
 * Products load on the first tap into a reused list dialog, and picking one opens the sub-product
 * dialog. Picking a district filters the mandi list in the recycler view, where taps flip a shared
 * "0"/"1" status and rebuild the selected id list. The search button checks that list before
 * post_all_data sends it, and success shows a dialog whose dismissal finishes the activity.
 */
package com.selbedex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbedex.R;
import com.selbedex.adapters.Prefernce_Adapter;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Cons;
import com.selbedex.constants.OnItemClickListener;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllCommodityList;
import com.selbedex.model.AllCommodityProductList;
import com.selbedex.model.AllLocationDataOnMap;
import com.selbedex.model.AllPreferenceModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Edit_Preference_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Three list dialogs built once in onCreate and reused; each open call sets a new adapter and
     * item listener on the same ListView.
     */
    private Dialog info_dialoge,info_dialoge_district,sub_commodity_dialog;
    Dialog gif_dialog;
    /**
     * Collects the main product code when a product is picked; nothing else in this class reads
     * it.
     */
    private Bundle param = new Bundle();
    TextView title_text_dialoge,title_text_dialoge_commodity,title_text_district;
    ImageView app_icon, back_img,no_record,no_records;
    TextView date,commodity_show,sub_commodity,district_name,product_name,mandi_name;
    public BaseActivity.TransparentProgressDialog pd;
    public Activity context;
    TextView title_txt;
    Toolbar toolbar;
    RelativeLayout search;
    JSONObject jobj;
    JSONArray jarr;
    Intent intent;
    Bundle args;
    /**
     * The loading dialog from the latest openDialog call; every response and error handler
     * dismisses whichever dialog this field holds when it runs.
     */
    Dialog pDialog;
    /**
     * code is the chosen sub-product's ProductCode and stays "" until one is chosen or a saved
     * preference fills it; districtCode is the code of the district picked in openDistrictDialog.
     */
    String code="",districtCode="";
    /**
     * Center ids of every mandi whose status is "1", across all districts, rebuilt on each mandi
     * tap; the search button accepts only 1 to 3 entries.
     */
    ArrayList<String> mandiid = new ArrayList<>();
    AppSession appSession;
    String ksanid = "";
    RecyclerView recyclerView;
    /**
     * Rows of the saved preference returned by getPrefernec_dash.
     */
    ArrayList<AllPreferenceModel> preference_model;
    ArrayList<AllPreferenceModel> carListAsString;
String fromLogin="";
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.edit_preference_page);
        appSession = new AppSession(this);
        fromLogin = getIntent().getStringExtra("from_login");
        ksanid = getIntent().getStringExtra("kissanid");
        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        app_icon = (ImageView) toolbar.findViewById(R.id.app_icon);
        back_img = (ImageView) toolbar.findViewById(R.id.back_img);
        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);
        title_txt=(TextView) toolbar.findViewById(R.id.title_txt);
        district_name = (TextView) findViewById(R.id.district_name);
        district_name.setOnClickListener(this);
        title_txt.setText("प्राथमिकता चुनें");
        product_name =(TextView) findViewById(R.id.product_name);
        mandi_name = (TextView)findViewById(R.id.mandi_name);
        no_records=(ImageView)findViewById(R.id.no_record);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        // All three dialogs inflate the same info_dialoge layout, so each keeps its own reference
        // to its title view; the later setCanceledOnTouchOutside(true) is the setting in effect.
        info_dialoge = new Dialog(context);
        info_dialoge.setCanceledOnTouchOutside(false);
        info_dialoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge.setContentView(R.layout.info_dialoge);
        info_dialoge.setCanceledOnTouchOutside(true);
        info_dialoge.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge_commodity=(TextView) info_dialoge.findViewById(R.id.title_text_dialoge);

        sub_commodity_dialog= new Dialog(context);
        sub_commodity_dialog.setCanceledOnTouchOutside(false);
        sub_commodity_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sub_commodity_dialog.setContentView(R.layout.info_dialoge);
        sub_commodity_dialog.setCanceledOnTouchOutside(true);
        sub_commodity_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge=(TextView) sub_commodity_dialog.findViewById(R.id.title_text_dialoge);

        info_dialoge_district = new Dialog(context);
        info_dialoge_district.setCanceledOnTouchOutside(false);
        info_dialoge_district.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge_district.setContentView(R.layout.info_dialoge);
        info_dialoge_district.setCanceledOnTouchOutside(true);
        info_dialoge_district.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_district=(TextView) info_dialoge_district.findViewById(R.id.title_text_dialoge);

        commodity_show = (TextView)findViewById(R.id.commodity);
        sub_commodity = (TextView)findViewById(R.id.sub_commodity);
        search =(RelativeLayout)findViewById(R.id.search);
        // Progress dialog kept in pd; the y offset of 60 combined with centre gravity moves it 60
        // pixels off the centre.
        pd = new BaseActivity.TransparentProgressDialog(context, R.drawable.loader);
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
        // getDistrict opens pDialog, while getPrefernec_dash opens none and dismisses that same
        // field, so the preference fetch has to stay after the district fetch.
        if (Utils.checkNetworkConnection(context))
        {
            getDistrict();
        }
        else{
            showToastS(getString(R.string.no_network));
        }
    if (Utils.checkNetworkConnection(context))
    {
        getPrefernec_dash();
    }
        else {
        showToastS(getString(R.string.no_network));
    }
}

    @Override
    public void showToastS(String s) {
        mShowToast(s, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from the views registered with this listener in onCreate: the product,
        // sub-product, district and search views.
        int id = v.getId();
        if (id == R.id.commodity) {
                // Products are fetched only once; after the first load the cached commodity_list
                // reopens the dialog without a request.
                if (commodity_list!=null&&commodity_list.size()!=0){
                    openInfoDialog("उत्पाद चुनें", commodity_list);
                }
                else {
                    if(Utils.checkNetworkConnection(context)) {
                        getCommodity();
                    }
                    else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }
        } else if (id == R.id.sub_commodity) {
                // position is the index of the product picked in openInfoDialog and stays -1 until
                // then, so a preference loaded from the server fills the labels but still asks for
                // a product before sub-products can open.
                if (commodity_list!=null&&commodity_list.size()!=0&&position!=-1){
                    if (commodity_list.get(position).getProductLists()!=null&&commodity_list.get(position).getProductLists().size()!=0) {
                        openInfoDialog_subcommodity("उप-उत्पाद चुनें", commodity_list.get(position).getProductLists());
                    }
                    else {
                        showToastS("उप-उत्पाद का कोई भी डाटा मौजूद नहीं है...कृप्या पुनः कोशिश करें");
                    }
                }
                else {
                    showToastS("कृप्या पहले कमोडिटी चुनें");
                }
        } else if (id == R.id.district_name) {
                // A tap before the district list has loaded starts another fetch instead of
                // opening the dialog; the dialog opens on the next tap.
                if (district_list != null && district_list.size() > 0) {
                    openDistrictDialog("जिला चुनें", district_list);
                } else {
                    if (Utils.checkNetworkConnection(context)) {
                        getDistrict();
                    } else {
                        showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
                    }
                }
        } else if (id == R.id.search) {
                // Saving needs a sub-product and between 1 and 3 selected mandis. Each check stops
                // here with a toast.
                if(code.equals(""))
                {
                    showToastS("कृप्या कमोडिटी चुनें");
                }
                else if(mandiid.size()==0)
                {
                    showToastS("कृप्या अपनी प्राथमिक मंडी चुनें");
                }
                else if(mandiid.size()>3)
                {
                    showToastS("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ");
                }
                else {
                    if(Utils.checkNetworkConnection(context)) {
                        post_all_data();
                    }
                    else {
                        showToastS(getString(R.string.no_network));
                    }
                }
        }
    }
    /**
     * Lists district names in the reused district dialog; a tap stores the district code and
     * rebuilds the recycler view with only that district's mandis.
     */
    public void openDistrictDialog(final String title, final ArrayList<AllLocationDataOnMap> jarray) {

        try {
            // Names and codes are filled in the same order, so a tapped position picks the
            // matching entry from both lists.
            final ArrayList<String> districtString = new ArrayList<>();
            final ArrayList<String> districtCodeList = new ArrayList<>();
            for (int i=0;i<jarray.size();i++)
            {
                districtString.add(jarray.get(i).getDistrictName().toString());
                districtCodeList.add(jarray.get(i).getDistrictCode().toString());
            }

            info_dialoge_district.show();
            title_text_district.setText(title);

            ListView list_item = (ListView) info_dialoge_district.findViewById(R.id.list_item);
            ImageView close = (ImageView) info_dialoge_district.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);

            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.single_item_list, districtString);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                    try {
                        // The handler acts only when the title equals the literal passed from
                        // onClick; any other title just closes the dialog.
                        if (title.equalsIgnoreCase("जिला चुनें"))
                        {
                            district_name.setText(districtString.get(pos));
                            districtCode = districtCodeList.get(pos);
                            System.out.println("DISTRICTCODE:::"+jarray.get(pos).getDistrictCode());
                            // new_center_list holds the same objects as center_list, so a status
                            // change made through center_list also shows in the adapter's list.
                            new_center_list = new ArrayList<>();

                            // keep only the mandis of the chosen district
                            for(int i=0;i<center_list.size();i++)
                            {
                                    if (center_list.get(i).getDistrictCode().equalsIgnoreCase(districtCode))
                                    {
                                        new_center_list.add(center_list.get(i));
                                    }
                            }
                            // A new adapter is built on every district pick, backed by
                            // new_center_list, so positions it reports index new_center_list,
                            // which onClickItem relies on.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setNestedScrollingEnabled(false);
                            preference_adapter = new Prefernce_Adapter(context, new_center_list, onClickItem);
                            recyclerView.setAdapter(preference_adapter);

                        }


                        info_dialoge_district.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catch (Error e){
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
        }
        catch (Error e){
            e.printStackTrace();
        }

    }
    /**
     * Fetches the product tree with a GET, turns it into commodity_list with each product's
     * sub-products, and opens the product dialog once parsing succeeds.
     */
    public void getCommodity(){
        String url ="https://api.mandi-portal.example/Service1.svc/GetProductList";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: "+url);
        // The loading dialog is shown before the request; the success, parse-failure and
        // network-error paths each dismiss it.
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {

                        jobj = new JSONObject(response.toString());
                        jarr = jobj.getJSONArray("GetProductListResult");
                        // The list is rebuilt from scratch, so a refetch replaces the earlier
                        // products instead of appending to them.
                        commodity_list = new ArrayList<>();
                        for (int i=0;i<jarr.length();i++){
                            JSONArray jarrary = jarr.getJSONObject(i).getJSONArray("ProductLists");
                            // A fresh list per product, so each AllCommodityList keeps only its
                            // own sub-products.
                            commodity_product_list = new ArrayList<>();
                            for (int j=0;j<jarrary.length();j++) {
                                AllCommodityProductList commodity_product_model = new AllCommodityProductList(
                                        jarrary.getJSONObject(j).getString("ID"),
                                        jarrary.getJSONObject(j).getString("MainProductID"),
                                        jarrary.getJSONObject(j).getString("ProductCode"),
                                        jarrary.getJSONObject(j).getString("ProductName")
                                );
                                commodity_product_list.add(commodity_product_model);
                            }
                            AllCommodityList commoditymodel = new AllCommodityList(
                                    jarr.getJSONObject(i).getString("ID"),
                                    jarr.getJSONObject(i).getString("MainProductCode"),
                                    jarr.getJSONObject(i).getString("MainProductName"),
                                    commodity_product_list);
                            commodity_list.add(commoditymodel);
                        }
                        // An empty result array shows a toast instead of an empty dialog.
                        if (commodity_list!=null&&commodity_list.size()!=0){
                            openInfoDialog("उत्पाद चुनें", commodity_list);
                        }
                        else {
                            showToastS("SORRY! No Data Found For commodity, retry...");
                        }

                    }
                    catch (Error e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure here only closes the loader; no message reaches the user,
                    // and the next tap on the product field tries again.
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // The custom policy set next is the one the request keeps.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20*60*1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Each attempt gets a 50000 ms timeout, and retry rethrows the error, so one failed
            // attempt ends the request and goes to the error listener.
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
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(jsonObjectRequest);
        } catch (Error e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
        catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

    }
    @Override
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
     * Shows the products in the reused product dialog; ArrayAdapter draws each row from the item's
     * toString().
     */
    public void openInfoDialog(final String title, final ArrayList<AllCommodityList> jarray) {
        try {

            info_dialoge.show();

            title_text_dialoge_commodity.setText(title);

            ListView list_item = (ListView) info_dialoge.findViewById(R.id.list_item);
            ImageView close = (ImageView) info_dialoge.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);

            ArrayAdapter adapter = new ArrayAdapter<AllCommodityList>(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                    try {
                        // Only the product title used by this class takes effect; any other title
                        // just closes the dialog.
                        if (title.equalsIgnoreCase("उत्पाद चुनें"))
                        {
                            // A new product clears the previously chosen sub-product and its code
                            // so they cannot stay paired with the wrong product.
                            currentselectedproduct = null;
                            code = "";
                            sub_commodity.setText("उप-उत्पाद चुनें");
                            commodity_show.setText(jarray.get(pos).getMainProductName());
                            // Remembered so the sub-product button can reopen this product's
                            // sub-products later.
                            position = pos;
                            // Also stored in a static field of Cons, where other classes can read
                            // it.
                            Cons.MAINPORDUCTCODE = jarray.get(pos).getMainProductCode();
                            param.putString("mainproductcode", jarray.get(pos).getMainProductCode());
                            System.out.println("mainproductcode"+jarray.get(pos).getMainProductCode());
                            // Picking a product moves straight into the sub-product dialog when it
                            // has any sub-products.
                            if (jarray.get(pos).getProductLists()!=null&&jarray.get(pos).getProductLists().size()!=0) {
                                openInfoDialog_subcommodity("उप-उत्पाद चुनें", jarray.get(pos).getProductLists());
                            }
                            else {
                                showToastS("SORRY! No Data Found For sub-commodity, retry...");
                            }
                        }
                        // Closing the product dialog runs after the sub-product dialog is shown,
                        // so only the sub-product list stays open.
                        info_dialoge.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catch (Error e){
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
        }
        catch (Error e){
            e.printStackTrace();
        }

    }

    /**
     * Shows a product's sub-products; picking one sets the label, code and currentselectedproduct.
     */
    public void openInfoDialog_subcommodity(final String title_sub_product, final ArrayList<AllCommodityProductList> jarray) {
        try {
            // On an empty list get(0) throws before the dialog is shown and the catch swallows it,
            // so both callers check for a non-empty list first.
            System.out.println("PRODUCT::::"+ jarray.get(0));
            sub_commodity_dialog.show();

            title_text_dialoge.setText(title_sub_product);

            ListView list_item = (ListView) sub_commodity_dialog.findViewById(R.id.list_item);
            ImageView close = (ImageView) sub_commodity_dialog.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);

            ArrayAdapter adapter = new ArrayAdapter<AllCommodityProductList>(this, R.layout.single_item_list, jarray);
            list_item.setAdapter(adapter);
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long l) {
                    try {
                        if (title_sub_product.equalsIgnoreCase("उप-उत्पाद चुनें"))
                        {
                            sub_commodity.setText(jarray.get(pos).getProductName());
                            // This code is the value the search check requires and post_all_data
                            // sends as ProductCode.
                            code = jarray.get(pos).getProductCode();
                            currentselectedproduct = jarray.get(pos);

                        }


                        sub_commodity_dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    catch (Error e){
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
        catch (Error e){
            e.printStackTrace();
        }

    }

    /**
     * Creates a new loading dialog on each call and stores it in pDialog, where the request
     * handlers dismiss it.
     */
    public void openDialog() {
        pDialog = new Dialog(Edit_Preference_Activity.this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
    }
    /**
     * Same as openDialog but with the gif loading layout, stored in gif_dialog.
     */
    public void openDialog_new() {
        gif_dialog = new Dialog(Edit_Preference_Activity.this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        gif_dialog.show();
    }
    /**
     * Districts parsed from GetDistrict; each carries its own mandis.
     */
    ArrayList<AllLocationDataOnMap> district_list;
    /**
     * center_list holds every mandi of every district; new_center_list holds only those of the
     * district picked last.
     */
    ArrayList<AllLocationDataOnMap.CenterMaster> center_list,new_center_list;
    ArrayList<AllCommodityList> commodity_list;
    ArrayList<AllCommodityProductList> commodity_product_list;
    /**
     * Fetches all districts with their mandis, flattens the mandis into center_list and marks each
     * one unselected; the district dialog opens only on a later tap.
     */
    private void getDistrict() {
        String url = "https://api.mandi-portal.example/Service1.svc/GetDistrict";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        JSONObject jobj = new JSONObject(response.toString());
                        JSONArray jarr = jobj.getJSONArray("GetDistrictResult");
                        district_list = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson maps each district object, including its nested mandi array, into
                        // the model classes.
                        district_list = gson.fromJson(jarr.toString(), new TypeToken<ArrayList<AllLocationDataOnMap>>() {
                        }.getType());
                        center_list = new ArrayList<>();
                        // Flattening keeps one list of mandis, so selections made in different
                        // districts are all kept in one place.
                        for (int i = 0; i < district_list.size(); i++) {
                            center_list.addAll(district_list.get(i).getCenterMasters());
                        }
                        // every mandi starts unselected
                        for(int i=0;i<center_list.size();i++)
                        {
                            center_list.get(i).setStatus("0");
                        }

                    }
                    catch (Error e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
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

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20*60*1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Same single-attempt policy as in getCommodity: a 50000 ms timeout and no retry.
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
        }
        catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

    }
    /**
     * Mandi tap handler handed to the adapter: position indexes new_center_list, and the mandi is
     * found in center_list by CenterID so its status flips there.
     */
    private OnItemClickListener.OnItemClickCallback onClickItem = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, int position) {
            try {

                // toggle the selection state of the tapped mandi
                for (int i=0;i<center_list.size();i++){
                    // For example, tapping row 0 of district B with CenterID "7" finds "7" in
                    // center_list and flips it from "0" to "1", or back on a second tap.
                    if(center_list.get(i).getCenterID().equals(new_center_list.get(position).getCenterID()))
                    {
                       if (center_list.get(i).getStatus().equals("0")){
                           center_list.get(i).setStatus("1");
                       }
                       else {
                           center_list.get(i).setStatus("0");
                       }
                    }

                }
                // Refreshes the rows so the new status is drawn; the adapter sees the same objects
                // that were changed.
                preference_adapter.notifyDataSetChanged();
                // Rebuilt from every district, so mandis chosen before switching district still
                // count toward the limit.
                mandiid = new ArrayList<>();
                for (int i=0 ; i<center_list.size();i++)
                {
                    if (center_list.get(i).getStatus().equalsIgnoreCase("1")){
                        mandiid.add(center_list.get(i).getCenterID().toString());
                    }

                }
                // Only warns; the fourth selection is kept, and the search button refuses to save
                // until one is cleared.
                if (mandiid.size()>3){
                    showToastS("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ");
                }
                System.out.println("POSS:::" + position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
     /**
      * Adapter for the filtered mandi list; currentselectedproduct is the sub-product picked last;
      * position is the picked product index, -1 until a product is picked.
      */
     Prefernce_Adapter preference_adapter;
    AllCommodityProductList currentselectedproduct;
    int position =-1;
    /**
     * Posts the chosen sub-product code and mandi ids for the session's farmer, then shows the
     * success dialog when the service replies "Success".
     */
    private void post_all_data() {
        String url = "https://api.mandi-portal.example/service1.svc/InsertUpdatePrefrences";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);
        openDialog();

        // If building the body throws, the catch only logs it and the request still goes out with
        // whatever fields were already added.
        JSONObject obj = new JSONObject();
        JSONArray mArray = new JSONArray();
        try {

            for (int i = 0; i < mandiid.size(); i++) {
                JSONObject subObj = new JSONObject();
                subObj.put("MandiId",mandiid.get(i));
                mArray.put(subObj);
            }
            // For example ids "12" and "15" with code "P1" give
            // {"objKisaan":[{"MandiId":"12"},{"MandiId":"15"}],"ProductCode":"P1","KissanId":...}.
            obj.put("objKisaan", mArray);
            obj.put("ProductCode", code);
            obj.put("KissanId" , appSession.getKisaanId());
            System.out.println("SMMA"+obj);
            }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, obj, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {
                        JSONObject jobj = new JSONObject(response.toString());
                        String getStatus = jobj.getString("InsertUpdatePrefrencesResult");
                        // The result field is compared case-insensitively; any other string shows
                        // a server error toast.
                        if(getStatus.equalsIgnoreCase("Success"))
                        {
                            showsuccesspreference();
                        }
                        else {
                            showToastS("सर्वर एरर");

                        }
                    }
                    catch (Exception e) {
                        pDialog.dismiss();

                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    error.printStackTrace();
                    // Unlike the GET calls, a failed save tells the user.
                    showToastS("नेटवर्क कनेक्शन नहीं है");
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20*60*1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
        }
        catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

    }
    /**
     * Confirms the save. OK starts the dashboard when logged in and the login screen otherwise,
     * and any dismissal, including back, finishes this activity through the dismiss listener.
     */
    private void showsuccesspreference()
    {

        final Dialog dialog = new Dialog(Edit_Preference_Activity.this);

        dialog.setContentView(R.layout.success_preference);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                hideSoftKeyboard(context);
                if (appSession.isLogin()) {
                    Intent mendiintent = new Intent(context, Dashboard_Activity.class);
                    // NEW_TASK with CLEAR_TASK makes the started activity the only one in a fresh
                    // task.
                    mendiintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(mendiintent);
                }
                else {
                    Intent mendiintent = new Intent(context, Login_Activity.class);
                    mendiintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(mendiintent);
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
     * Loads the farmer's saved preference, addressed by the session farmer id in the URL path, and
     * fills the product labels and code from it.
     */
    private void getPrefernec_dash() {

        String url = "https://api.mandi-portal.example/service1.svc/GetKisaanMandiPrefrence/"+appSession.getKisaanId();
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWDISTRICT:::::::: " + url);

        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    try {

                        JSONObject jobj = new JSONObject(response.toString());
                        JSONArray arrayjson = jobj.getJSONArray("GetKisaanMandiPrefrenceResult");
                        preference_model = new ArrayList<>();
                        Gson  gson = new Gson();
                        preference_model = gson.fromJson(arrayjson.toString(), new TypeToken<ArrayList<AllPreferenceModel>>() {}.getType());
                        // Each row overwrites the same labels, so when several rows come back the
                        // last one's values remain.
                        for (int i=0;i<preference_model.size();i++)
                        {

                            commodity_show.setText(preference_model.get(i).getMainProductName());
                            sub_commodity.setText(preference_model.get(i).getProductName());
                            // Filling code lets the search check pass without a new product pick,
                            // but mandiid stays empty until mandis are tapped, so saving still
                            // asks for a mandi.
                            code = preference_model.get(i).getProductCode();
                            mandi_name.setText("मंडी का नाम  : "+preference_model.get(i).getMandiName());
                            product_name.setText("उपज का नाम : "+preference_model.get(i).getMainProductName()+", "+preference_model.get(i).getProductName());

                        }

                    }
                    catch (Error e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only closes the loader; on failure the labels keep their layout defaults.
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20*60*1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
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
        }
        catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

    }

}
