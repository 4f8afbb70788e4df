/*
 * Fetches one product's prices for a district and date from a web service and shows them as an
 * expandable list of parent entries, each holding its "CenterBhavs" children. onCreate reads the
 * "personBdl" bundle, fills the header labels and, if the network check passes, calls
 * getExapndableListData. That method posts the request, shows a loading dialog and parses the
 * reply into parentexapnd. It then calls AllParentChildExpand, which has mandiprepareListData copy
 * parentexapnd into listDataHeader and listDataChild before a new adapter is attached. The
 * gif_dialog field is shared between openDialog_new and each dismissal, so the dialog must be
 * opened before any callback can dismiss it.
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
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selbedex.R;
import com.selbedex.adapters.MandiWiseExpandableListAdapter;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllChildMandiWiseExpandProductList;
import com.selbedex.model.AllParentsExapandMandiWIseList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity screen; sorting_txt clicks are routed to this class's own onClick, and the two
 * sampleCustomView methods build radio-style views whose checked icon follows selected_order.
 */
public class Mandi_Wise_Expand_Activity extends BaseActivity {


    Toolbar toolbar;
    ImageView app_icon, back_img,no_records;
    TextView district_name_txt,title_txt,sorting_txt,product_txt_name,date_product;
    ExpandableListView expListView;
    MandiWiseExpandableListAdapter listAdapter;
    /**
     * Group rows in display order; group position i in the list view maps to
     * listDataHeader.get(i).
     */
    ArrayList<AllParentsExapandMandiWIseList> listDataHeader;
    /**
     * Keyed by the same parent instances stored in listDataHeader, so a lookup with
     * listDataHeader.get(groupPosition) finds that group's children.
     */
    HashMap<AllParentsExapandMandiWIseList, ArrayList<AllChildMandiWiseExpandProductList>> listDataChild;
    /**
     * Null until the first response with a non-empty result array, then replaced by a fresh list
     * on each such response.
     */
    ArrayList<AllParentsExapandMandiWIseList> parentexapnd;
    /**
     * Reassigned for every parent during parsing, so each parent keeps its own child list rather
     * than a shared one.
     */
    ArrayList<AllChildMandiWiseExpandProductList> childexpand;
    /**
     * Loading dialog; openDialog_new replaces it on each call, and the response, error and catch
     * paths all dismiss whichever instance is current.
     */
    Dialog gif_dialog;

    String district,product,date,district_name,productna;
    Intent i;
    /**
     * Placeholder only; onCreate replaces it with the bundle carried by the launching intent.
     */
    Bundle b = new Bundle();
    LinearLayout sorting_layout,product_layout,ll;

    /**
     * 1 marks radio_yes as checked and 2 marks radio_no; the starting value 0 matches neither
     * branch, so both icons keep their inflated look.
     */
    private int selected_order = 0;
    private boolean mAscendingOrder[] = {true,true};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited context field, which is passed to the network check further down.
        context = this;
        setContentView(R.layout.mandi_expand_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        app_icon = toolbar.findViewById(R.id.app_icon);
        title_txt = toolbar.findViewById(R.id.title_txt);
        title_txt.setText("मंडियों का भाव देखें");
        sorting_txt = toolbar.findViewById(R.id.sorting_txt);
        sorting_txt.setVisibility(View.VISIBLE);
        back_img = toolbar.findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);

        no_records = (ImageView)findViewById(R.id.no_record);
        sorting_layout = (LinearLayout)findViewById(R.id.sorting_layout);
        ll = (LinearLayout)findViewById(R.id.ll);
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        district_name_txt = (TextView)findViewById(R.id.district_name_txt);
        product_txt_name = (TextView)findViewById(R.id.product_txt_name);
        date_product= (TextView)findViewById(R.id.date_product);
        product_layout = (LinearLayout)findViewById(R.id.product_layout);


        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity itself is the listener, so taps on sorting_txt arrive in onClick below.
        sorting_txt.setOnClickListener(this);

        i = getIntent();
        // Precondition: the launching intent must carry a "personBdl" bundle, otherwise b is null
        // and the getString calls below throw.
        b = i.getBundleExtra("personBdl");

        // district, product and date are later sent as the DistrictCode, SpeciesGroup and BhavDate
        // request fields.
        district = b.getString("district");
        product = b.getString("product");
        date = b.getString("date");
        district_name = b.getString("district_name");
        productna = b.getString("product_name");

        // A missing bundle key is appended as the text "null", because string concatenation
        // renders a null String that way.
        district_name_txt.setText("\u095b\u093f\u0932\u0947 \u0915\u093e \u0928\u093e\u092e : "+b.getString("district_name"));
        product_txt_name.setText("उत्पाद का नाम : "+b.getString("product_name"));
        date_product.setText("दिनांक : "+b.getString("date"));

        // Without a connection only a toast is shown, and nothing is requested or listed.
        if (Utils.checkNetworkConnection(context)){
            getExapndableListData();

        } else {
            showToastS("कृप्या अपना नेटवर्क कनेक्शन चेक करें");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Must run only after parentexapnd has been filled, because mandiprepareListData rebuilds the
     * header list and child map from it. A new adapter replaces any earlier one on each call.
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
                // Returning false leaves the click unconsumed, so ExpandableListView still expands
                // or collapses the group itself.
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
                // Shows the toString of the group and of the tapped child; both positions index
                // straight into listDataHeader and its mapped child list.
                Toast.makeText(
                        getApplicationContext(),
                        listDataHeader.get(groupPosition)
                                + " : "
                                + listDataChild.get(
                                listDataHeader.get(groupPosition)).get(
                                childPosition), Toast.LENGTH_SHORT)
                        .show();
                // Not consuming the event lets the list view's default child-click handling
                // continue.
                return false;
            }
        });
    }


    /**
     * Builds the JSON body, shows the loading dialog and queues one POST; all view updates happen
     * later in the Volley callbacks.
     */
    private void getExapndableListData() {


        String url = "https://api.mandi-service.example/Service1.svc/GetProductPriceMandi";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: "+url);

        try {
            JSONObject main = new JSONObject();
            JSONObject first = new JSONObject();

            // Body shape: {"ct":{"SpeciesGroup":product,"BhavDate":date,"DistrictCode":district}}.
            // With org.json, putting a null value removes the key, so a missing bundle value drops
            // that field.
            first.put("SpeciesGroup",product);
            first.put("BhavDate",date);
            first.put("DistrictCode",district);

            main.put("ct",first);
            System.out.println("MANDIWISEWEE:::"+main);
            // Opened before the request is queued so that every callback has a dialog to dismiss.
            openDialog_new();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url,
                    main,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed first so that a later parse failure still leaves no dialog
                            // on screen.
                            gif_dialog.dismiss();
                            System.out.println("PRODUCTLISTWITHDISTRICTNAME::::: "+response.toString());
                            try{

                                // Throws if "GetProductPriceMandiResult" is absent or not an
                                // array, and the catch below handles it.
                                final JSONArray jarr = new JSONObject(response.toString()).getJSONArray("GetProductPriceMandiResult");
                                // With an empty result, only the no-records image is shown; ll,
                                // sorting_layout and product_layout keep their previous
                                // visibility.
                                if(jarr.length()==0){
                                    no_records.setVisibility(View.VISIBLE);
                                    expListView.setVisibility(View.GONE);
                                    System.out.println("SHOWLEE::: "+ jarr.length());

                                }else {
                                    no_records.setVisibility(View.GONE);
                                    expListView.setVisibility(View.VISIBLE);
                                    // A fresh list for each response, so a repeat fetch does not
                                    // add to the old entries.
                                    parentexapnd = new ArrayList<>();
                                    AllParentsExapandMandiWIseList commoditymodel;
                                    for (int i = 0; i < jarr.length(); i++) {

                                        // Each parent must carry a "CenterBhavs" array. Any
                                        // missing key here or in the getString calls below aborts
                                        // the whole parse, and the list is not built.
                                        JSONArray jarrary = jarr.getJSONObject(i).getJSONArray("CenterBhavs");

                                        childexpand = new ArrayList<>();
                                        for (int j = 0; j < jarrary.length(); j++) {
                                            // Every child field is read as a string; a numeric
                                            // JSON value is turned into its text form, for example
                                            // 2500 becomes "2500".
                                            AllChildMandiWiseExpandProductList commodity_product_model = new AllChildMandiWiseExpandProductList(jarrary.getJSONObject(j).getString("CenterID"),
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

                                        // The parent is built after its children so it can hold
                                        // the finished childexpand list. Only ThokBhav is trimmed,
                                        // so " 2500 " is stored as "2500".
                                        commoditymodel = new AllParentsExapandMandiWIseList(jarr.getJSONObject(i).getString("DistrictCode"),
                                                jarr.getJSONObject(i).getString("DistrictID"),
                                                jarr.getJSONObject(i).getString("DistrictName"),
                                                jarr.getJSONObject(i).getString("DivisionID"),
                                                jarr.getJSONObject(i).getString("PhutkarBhav"),
                                                jarr.getJSONObject(i).getString("ProductName"),
                                                jarr.getJSONObject(i).getString("Productcode"),
                                                jarr.getJSONObject(i).getString("ThokBhav").trim(),
                                                childexpand
                                        );
                                        parentexapnd.add(commoditymodel);
                                        // Runs on every pass, but the effect is that these layouts
                                        // become visible once any parent has been parsed.
                                        ll.setVisibility(View.VISIBLE);
                                        sorting_layout.setVisibility(View.VISIBLE);
                                        product_layout.setVisibility(View.VISIBLE);
                                    }

                                    // Hands the parsed parents to the list view through
                                    // mandiprepareListData and a new adapter.
                                    if (parentexapnd != null && parentexapnd.size() != 0) {
                                        AllParentChildExpand();
                                    } else {
                                        showToastS("SORRY! No Data Found, retry...");
                                    }
                                }

                            }catch (Error e){
                                gif_dialog.dismiss();
                                e.printStackTrace();
                            }catch (Exception e){
                                gif_dialog.dismiss();
                                e.printStackTrace();
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network, timeout or HTTP failures end here: the dialog is closed and
                            // a fixed network message is shown.
                            gif_dialog.dismiss();
                            error.printStackTrace();
                            showToastS("नेटवर्क कनेक्शन नहीं है");
                        }
                    }
            ) {

                @Override
                public String getBodyContentType() {
                    // Sends the body as plain "application/json" without a charset parameter.
                    return "application/json";
                }

            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1200000,
                    0, 1.0f));
            // The policy set last is the one used: each attempt times out after 50000 ms, and
            // retry rethrows the error, so Volley makes no further attempt and the error listener
            // runs.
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
            // Each call creates a new request queue for this single request.
            Volley.newRequestQueue(this)
                    .add(jsonObjectRequest);

        }catch (Error e){
            gif_dialog.dismiss();
            e.printStackTrace();
        }catch (Exception e){
            gif_dialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds both collections from scratch. If parentexapnd is null, it leaves them empty, and
     * the adapter then shows no groups.
     */
    private void mandiprepareListData() {

        listDataHeader = new ArrayList<AllParentsExapandMandiWIseList>();
        listDataChild = new HashMap<AllParentsExapandMandiWIseList, ArrayList<AllChildMandiWiseExpandProductList>>();
        /*** IF PARENT NOT EXISTS THEN DON'T PROCEED */
        if (parentexapnd == null)
            return;

        System.out.println("PARENTNAME:::"+parentexapnd);

        for (int j = 0; j < this.parentexapnd.size(); j++) {

            listDataHeader.add(this.parentexapnd.get(j));
            // Example: parents [A, B] give header [A, B] and map {A: A.getCenterBhavs(), B:
            // B.getCenterBhavs()}, the child lists that were built during parsing.
            listDataChild.put(listDataHeader.get(j), parentexapnd.get(j).getCenterBhavs()); // Header, Child data
            System.out.println("CNETERBHAV:::"+parentexapnd.get(j).getCenterBhavs());
            System.out.println("SHOWPARENT::::"+this.parentexapnd.get(j));
        }
    }


    /**
     * Creates a new dialog on every call and overwrites gif_dialog; the transparent window
     * background leaves only the inflated loading layout visible.
     */
    public void openDialog_new() {

        gif_dialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        gif_dialog.setTitle("");
        gif_dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_gif_loading, null));
        gif_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gif_dialog.show();

    }

    /**
     * Inflates a new bottomdialog_layout and sets its radio icons from selected_order: 1 checks
     * radio_yes, 2 checks radio_no, and any other value leaves both as inflated.
     */
    public void sampleCustomView(final View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_layout, null);


        LinearLayout layout1 = (LinearLayout) customView.findViewById(R.id.radio_first);
        LinearLayout layout2 = (LinearLayout) customView.findViewById(R.id.radio_second);
        final ImageView radio_yes = (ImageView) customView.findViewById(R.id.radio_yes);
        final ImageView radio_no = (ImageView) customView.findViewById(R.id.radio_no);

        // If the layout lacks either radio id, findViewById returns null and the resulting
        // NullPointerException is caught and printed here.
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

    /**
     * Same radio-icon logic as sampleCustomView, applied to bottomdialog_layout_futhkar_bhav.
     */
    public void sampleCustomView_futhkar_bhav(final View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.bottomdialog_layout_futhkar_bhav, null);


        LinearLayout layout1 = (LinearLayout) customView.findViewById(R.id.radio_first);
        LinearLayout layout2 = (LinearLayout) customView.findViewById(R.id.radio_second);
        final ImageView radio_yes = (ImageView) customView.findViewById(R.id.radio_yes);
        final ImageView radio_no = (ImageView) customView.findViewById(R.id.radio_no);

        // As above, a missing radio id gives a null view whose exception is caught and printed
        // rather than thrown to the caller.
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


}
