/*
 * Shows a list of AllDivisionLatLong entries for one product, all passed in by the launching
 * intent, in a vertical RecyclerView. onCreate sets up the toolbar to show only a back arrow and
 * reads the "BUNDLE" extra. It fills the product heading and the optional mandal heading from that
 * bundle. It then hands the entry list and the caller's latitude and longitude to Compare_Adapter,
 * which draws the rows.
 */
package com.selbedex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbedex.R;
import com.selbedex.adapters.Compare_Adapter;
import com.selbedex.constants.BaseActivity;
import com.selbedex.model.AllDivisionLatLong;

import java.util.ArrayList;

public class Compare_Activity extends BaseActivity {


    Toolbar toolbar;
    ImageView no_records;
    ImageView app_icon, back_img;
    TextView title_txt, sorting_txt;
    TextView mandal_name;
    RecyclerView recyclerView;
    RelativeLayout search;
    TextView product_name, date;
    int pos;
    Compare_Adapter compare_adapter;
    ArrayList<AllDivisionLatLong> centres;
    Double lati, longi;
    String product, sub_product, productname, mandalname;
    private LinearLayout sorting_layout, ll;
    TextView commodity_show, sub_commodity, title_text_dialoge, title_text_dialoge_commodity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is not declared in this class, so it is inherited; it must be set before the
        // layout manager and adapter below are built with it.
        context = this;
        setContentView(R.layout.compare_layout);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        app_icon = (ImageView) toolbar.findViewById(R.id.app_icon);
        back_img = (ImageView) toolbar.findViewById(R.id.back_img);
        sorting_txt = (TextView) toolbar.findViewById(R.id.sorting_txt);


        // The toolbar layout holds an app icon, a back arrow and a sorting label; this screen
        // shows only the back arrow, and tapping it finishes the activity.
        app_icon.setVisibility(View.GONE);
        back_img.setVisibility(View.VISIBLE);
        sorting_txt.setVisibility(View.GONE);
        title_txt = (TextView) toolbar.findViewById(R.id.title_txt);
        String text_title = "भाव का विवरण देखें";
        title_txt.setText(text_title);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        no_records = (ImageView) findViewById(R.id.no_record);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        product_name = (TextView) findViewById(R.id.product_name);
        mandal_name = (TextView) findViewById(R.id.mandal_name);

        // The launching intent must carry a Bundle under "BUNDLE", because it is used with no null
        // check; getDouble gives 0.0 for a missing coordinate key.
        Bundle b = getIntent().getBundleExtra("BUNDLE");
        centres = (ArrayList<AllDivisionLatLong>) b.getSerializable("ARRAYLIST");
        lati = b.getDouble("currelat");
        longi = b.getDouble("currelong");
        product = b.getString("product");
        sub_product = b.getString("subproduct");

        productname = b.getString("product_name");
        mandalname = b.getString("mandal_name");

        // product_name and subproduct are read from the bundle again here, so a missing subproduct
        // key prints as the text null, e.g. "name, null".
        product_name.setText("उपज का नाम : " + b.getString("product_name") + ", " + b.getString("subproduct"));

        // mandal_name must be present in the bundle, since equals is called on it; an empty value
        // hides the mandal line completely.
        if (!mandalname.equals("")) {
            mandal_name.setText("मंडल का नाम  : " + b.getString("mandal_name"));
            mandal_name.setVisibility(View.VISIBLE);
        } else {
            mandal_name.setVisibility(View.GONE);
        }


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the RecyclerView does not pass its scroll events to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter receives the same list instance, so changes to centres show up once
        // the adapter is notified.
        compare_adapter = new Compare_Adapter(context, centres, lati, longi);
        recyclerView.setAdapter(compare_adapter);


    }
}
