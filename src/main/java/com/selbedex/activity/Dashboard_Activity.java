/*
 * Runs the dashboard screen: on creation it asks for runtime permissions, binds the views, wires
 * the navigation clicks and, when a connection exists, loads the daily price summary with Volley.
 * The price response fills thirteen commodity rows and switches the layout between a logged-in and
 * a logged-out arrangement; for a logged-in user it then loads that user's preferences, which feed
 * the product chooser dialog and a horizontal RecyclerView. Several fields carry state between
 * these steps: pDialog holds the loading dialog that each request opens and its listeners dismiss,
 * and preference_model holds the preference list that the chooser filters. A local broadcast
 * receiver is created in onCreate, registered in onResume and removed in onPause, and reacts to
 * messaging registration and push events. Two AsyncTask classes read a store web page to extract a
 * published version string.
 */
package com.selbedex.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbedex.R;
import com.selbedex.adapters.Preference_Adaptet_dash;
import com.selbedex.bottom_dialog.SwipeDismissDialog;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.BaseActivity;
import com.selbedex.constants.PermissionUtil;
import com.selbedex.constants.Utils;
import com.selbedex.model.AllPreferenceModel;
import com.selbedex.utils.NotificationUtils;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class Dashboard_Activity extends BaseActivity {
    /**
     * Layout sections bound in onCreate. getAllPrice sets location, new_regi_kisan, new_feedback,
     * krishak_bhav, linear_log_reg, preferenc_layout, edit_preference_linear, iv_logout and
     * policy_ll visible or gone according to login state, so their XML visibility only matters
     * until the first price response arrives.
     */
    LinearLayout product_layout, location, new_regi_kisan, linear_log_reg, policy_ll, krishak_bhav, weather_report, linear_layout, amount_compare, new_feedback, second_linear, mandi_layout, edit_preference_linear, linear_layout_hori, first_linear, preferenc_layout;
    /**
     * One arrow image per commodity row, swapped between the up and down drawables by getAllPrice;
     * image_up_down is the aloo row's arrow even though it lacks the prefix the other rows use.
     */
    ImageView no_records, image_up_down, alsi_image_up_down, arhar_image_up_down, matar_image_up_down, pyaj_image_up_down, chaval_image_up_down, chana_image_up_down, gehu_image_up_down, gud_image_up_down, moong_image_up_down, sarso_image_up_down, tamatar_image_up_down, urad_image_up_down;
    public Activity context;
    AppSession appSession;
    protected static final int REQUEST_CAMERA = 0;
    /**
     * ASK_MULTIPLE_PERMISSION_REQUEST_CODE (11) ties the requests made in requestAllPermission to
     * the branch in onRequestPermissionsResult; results arriving with any other code go to the
     * superclass.
     */
    protected static final int ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 11, READ_STORAGE = 101, WRITE_STORAGE = 102;
    protected static final String TAG = "";
    /**
     * Four text views per commodity row, filled by getAllPrice from the response keys
     * <Prefix>Name, <Prefix>Aaj, <Prefix>Kal and <Prefix>GhataBada; the text placed in the
     * ...ghatabada view also decides that row's arrow and colour.
     */
    TextView aloo_product_name, alooghatabada, aloo_aaj_ka_bhav, aloo_kal_ka_bhav;
    TextView alsi_product_name, alsighatabada, alsi_aaj_ka_bhav, alsi_kal_ka_bhav;
    TextView arhar_product_name, arharghatabada, arhar_aaj_ka_bhav, arhar_kal_ka_bhav;
    TextView chana_product_name, chanaghatabada, chana_aaj_ka_bhav, chana_kal_ka_bhav;
    TextView chaval_product_name, chavalghatabada, chaval_aaj_ka_bhav, chaval_kal_ka_bhav;
    TextView gehu_product_name, gehughatabada, gehu_aaj_ka_bhav, gehu_kal_ka_bhav;
    TextView gud_product_name, gudghatabada, gud_aaj_ka_bhav, gud_kal_ka_bhav;
    TextView matar_product_name, matarghatabada, matar_aaj_ka_bhav, matar_kal_ka_bhav;
    TextView moong_product_name, moongghatabada, moong_aaj_ka_bhav, moong_kal_ka_bhav;
    TextView pyaj_product_name, pyajghatabada, pyaj_aaj_ka_bhav, pyaj_kal_ka_bhav;
    TextView sarso_product_name, sarsoghatabada, sarso_aaj_ka_bhav, sarso_kal_ka_bhav;
    TextView tamatar_product_name, tamatarghatabada, tamatar_aaj_ka_bhav, tamatar_kal_ka_bhav;
    TextView urad_product_name, uradghatabada, urad_aaj_ka_bhav, urad_kal_ka_bhav;
    /**
     * title_text_dialoge_subproduct is the title view inside the chooser dialog, looked up once in
     * onCreate; product_name shows the product whose preferences are listed and opens the chooser
     * when tapped.
     */
    TextView disclimer, privacy_policy, title_text_dialoge_subproduct, edit_preference, product_name, login_txt, signup_txt;
    /**
     * info_dialoge_subproduct is built once in onCreate and reused by every
     * openInfoDialogSubProduct call, so its list view and close button are re-wired on each
     * opening.
     */
    private Dialog dialogFilter, info_dialoge_subproduct;
    /**
     * Loading dialog replaced by each openDialog call; the request listeners dismiss whichever
     * dialog the field holds when they run.
     */
    Dialog pDialog;
    /**
     * Last parsed price response, kept as a field after getAllPrice's listener runs.
     */
    JSONObject jobj_price;
    /**
     * Created in onCreate and registered in onResume, so it must exist before the first onResume.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Installed versionName, set by forceUpdate and compared by GetVersionCode.onPostExecute, so
     * forceUpdate has to run before that task's result is handled.
     */
    String currentVersion;
    /**
     * preference_model is the full de-duplicated list from getPrefernec_dash; new_preference_model
     * is the subset for the product named in product_name, which is what the RecyclerView adapter
     * shows.
     */
    ArrayList<AllPreferenceModel> preference_model, new_preference_model;
    Preference_Adaptet_dash preference_adapter;
    RecyclerView recyclerView;
    /**
     * Distinct product names shown in the chooser; its item listener indexes this list by the
     * tapped position, so the adapter and the listener must use the same list instance.
     */
    ArrayList<String> product;
    ImageView iv_logout;

    /**
     * Order matters here: context is set before the permission check, appSession must exist before
     * displayFirebaseRegId and before any listener reads isLogin, and the receiver is created
     * before onResume registers it. The initial price load runs only when Utils reports a
     * connection; otherwise a toast is shown and the rows keep their layout text until another
     * load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        // The context is set before checkForMarshmellowPermission because that method
        // passes context to checkSelfPermission; changing this order would pass null.
        context = this;
        checkForMarshmellowPermission();
        appSession = new AppSession(this);
        // Crashlytics is registered with Fabric early in onCreate, so crashes in the rest of setup
        // are reported.
        Fabric.with(this, new Crashlytics());
        Log.e("TOKENN::::", "token" + appSession.getFCMToken());
        // The chooser dialog has no title bar and a transparent window background, so only the
        // info_dialoge layout's own drawing is visible around the list.
        info_dialoge_subproduct = new Dialog(context);
        info_dialoge_subproduct.setCanceledOnTouchOutside(false);
        info_dialoge_subproduct.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info_dialoge_subproduct.setContentView(R.layout.info_dialoge);
        // This later call overrides the false set just above, so touching outside the chooser
        // dismisses it.
        info_dialoge_subproduct.setCanceledOnTouchOutside(true);
        info_dialoge_subproduct.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        title_text_dialoge_subproduct = (TextView) info_dialoge_subproduct.findViewById(R.id.title_text_dialoge);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
        product_layout = (LinearLayout) findViewById(R.id.product_layout);
        mandi_layout = (LinearLayout) findViewById(R.id.mandi_layout);
        amount_compare = (LinearLayout) findViewById(R.id.amount_compare);
        weather_report = (LinearLayout) findViewById(R.id.weather_report);
        policy_ll = (LinearLayout) findViewById(R.id.policy_ll);
        no_records = (ImageView) findViewById(R.id.no_record);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        krishak_bhav = (LinearLayout) findViewById(R.id.krishak_bhav);
        new_regi_kisan = (LinearLayout) findViewById(R.id.new_regi_kisan);
        new_feedback = (LinearLayout) findViewById(R.id.new_feedback);
        login_txt = (TextView) findViewById(R.id.login_txt);
        signup_txt = (TextView) findViewById(R.id.signup_txt);
        disclimer = (TextView) findViewById(R.id.disclimer);
        location = (LinearLayout) findViewById(R.id.location);
        linear_log_reg = (LinearLayout) findViewById(R.id.linear_log_reg);
        preferenc_layout = (LinearLayout) findViewById(R.id.preferenc_layout);
        privacy_policy = (TextView) findViewById(R.id.privacy_policy);
        edit_preference = (TextView) findViewById(R.id.edit_preference);
        linear_layout_hori = (LinearLayout) findViewById(R.id.linear_layout_hori);
        iv_logout = (ImageView) findViewById(R.id.iv_logout);
        product_name = (TextView) findViewById(R.id.product_name);
        first_linear = (LinearLayout) findViewById(R.id.first_linear);
        second_linear = (LinearLayout) findViewById(R.id.second_linear);
        //        Aloo
        aloo_product_name = (TextView) findViewById(R.id.aloo_product_name);
        aloo_aaj_ka_bhav = (TextView) findViewById(R.id.aloo_aaj_ka_bhav);
        aloo_kal_ka_bhav = (TextView) findViewById(R.id.aloo_kal_ka_bhav);
        alooghatabada = (TextView) findViewById(R.id.alooghatabada);
        image_up_down = (ImageView) findViewById(R.id.image_up_down);
//        Alsi
        alsi_product_name = (TextView) findViewById(R.id.alsi_product_name);
        alsi_aaj_ka_bhav = (TextView) findViewById(R.id.alsi_aaj_ka_bhav);
        alsi_kal_ka_bhav = (TextView) findViewById(R.id.alsi_kal_ka_bhav);
        alsighatabada = (TextView) findViewById(R.id.alsighatabada);
        alsi_image_up_down = (ImageView) findViewById(R.id.alsi_image_up_down);
//        Arhar
        arhar_product_name = (TextView) findViewById(R.id.arhar_product_name);
        arhar_aaj_ka_bhav = (TextView) findViewById(R.id.arhar_aaj_ka_bhav);
        arhar_kal_ka_bhav = (TextView) findViewById(R.id.arhar_kal_ka_bhav);
        arharghatabada = (TextView) findViewById(R.id.arharghatabada);
        arhar_image_up_down = (ImageView) findViewById(R.id.arhar_image_up_down);
//        Chana
        chana_product_name = (TextView) findViewById(R.id.chana_product_name);
        chana_aaj_ka_bhav = (TextView) findViewById(R.id.chana_aaj_ka_bhav);
        chana_kal_ka_bhav = (TextView) findViewById(R.id.chana_kal_ka_bhav);
        chanaghatabada = (TextView) findViewById(R.id.chanaghatabada);
        chana_image_up_down = (ImageView) findViewById(R.id.chana_image_up_down);
//        Chaval
        chaval_product_name = (TextView) findViewById(R.id.chaval_product_name);
        chaval_aaj_ka_bhav = (TextView) findViewById(R.id.chaval_aaj_ka_bhav);
        chaval_kal_ka_bhav = (TextView) findViewById(R.id.chaval_kal_ka_bhav);
        chavalghatabada = (TextView) findViewById(R.id.chavalghatabada);
        chaval_image_up_down = (ImageView) findViewById(R.id.chaval_image_up_down);
//        Gehu
        gehu_product_name = (TextView) findViewById(R.id.gehu_product_name);
        gehu_aaj_ka_bhav = (TextView) findViewById(R.id.gehu_aaj_ka_bhav);
        gehu_kal_ka_bhav = (TextView) findViewById(R.id.gehu_kal_ka_bhav);
        gehughatabada = (TextView) findViewById(R.id.gehughatabada);
        gehu_image_up_down = (ImageView) findViewById(R.id.gehu_image_up_down);
//        Gud
        gud_product_name = (TextView) findViewById(R.id.gud_product_name);
        gud_aaj_ka_bhav = (TextView) findViewById(R.id.gud_aaj_ka_bhav);
        gud_kal_ka_bhav = (TextView) findViewById(R.id.gud_kal_ka_bhav);
        gudghatabada = (TextView) findViewById(R.id.gudghatabada);
        gud_image_up_down = (ImageView) findViewById(R.id.gud_image_up_down);
        edit_preference_linear = (LinearLayout) findViewById(R.id.edit_preference_linear);
//        Matar
        matar_product_name = (TextView) findViewById(R.id.matar_product_name);
        matar_aaj_ka_bhav = (TextView) findViewById(R.id.matar_aaj_ka_bhav);
        matar_kal_ka_bhav = (TextView) findViewById(R.id.matar_kal_ka_bhav);
        matarghatabada = (TextView) findViewById(R.id.matarghatabada);
        matar_image_up_down = (ImageView) findViewById(R.id.matar_image_up_down);
//        Moong
        moong_product_name = (TextView) findViewById(R.id.moong_product_name);
        moong_aaj_ka_bhav = (TextView) findViewById(R.id.moong_aaj_ka_bhav);
        moong_kal_ka_bhav = (TextView) findViewById(R.id.moong_kal_ka_bhav);
        moongghatabada = (TextView) findViewById(R.id.moongghatabada);
        moong_image_up_down = (ImageView) findViewById(R.id.moong_image_up_down);
//        Pyaj
        pyaj_product_name = (TextView) findViewById(R.id.pyaj_product_name);
        pyaj_aaj_ka_bhav = (TextView) findViewById(R.id.pyaj_aaj_ka_bhav);
        pyaj_kal_ka_bhav = (TextView) findViewById(R.id.pyaj_kal_ka_bhav);
        pyajghatabada = (TextView) findViewById(R.id.pyajghatabada);
        pyaj_image_up_down = (ImageView) findViewById(R.id.pyaj_image_up_down);
//        Sarso
        sarso_product_name = (TextView) findViewById(R.id.sarso_product_name);
        sarso_aaj_ka_bhav = (TextView) findViewById(R.id.sarso_aaj_ka_bhav);
        sarso_kal_ka_bhav = (TextView) findViewById(R.id.sarso_kal_ka_bhav);
        sarsoghatabada = (TextView) findViewById(R.id.sarsoghatabada);
        sarso_image_up_down = (ImageView) findViewById(R.id.sarso_image_up_down);
//        Tamatar
        tamatar_product_name = (TextView) findViewById(R.id.tamatar_product_name);
        tamatar_aaj_ka_bhav = (TextView) findViewById(R.id.tamatar_aaj_ka_bhav);
        tamatar_kal_ka_bhav = (TextView) findViewById(R.id.tamatar_kal_ka_bhav);
        tamatarghatabada = (TextView) findViewById(R.id.tamatarghatabada);
        tamatar_image_up_down = (ImageView) findViewById(R.id.tamatar_image_up_down);
//        Urad
        urad_product_name = (TextView) findViewById(R.id.urad_product_name);
        urad_aaj_ka_bhav = (TextView) findViewById(R.id.urad_aaj_ka_bhav);
        urad_kal_ka_bhav = (TextView) findViewById(R.id.urad_kal_ka_bhav);
        uradghatabada = (TextView) findViewById(R.id.uradghatabada);
        urad_image_up_down = (ImageView) findViewById(R.id.urad_image_up_down);
        // These three tiles start their screens directly with no network check, unlike the four
        // tiles further down, which first test isNetworkAvailable.
        krishak_bhav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Krishak_Record_Post.class);
                startActivity(i);
            }
        });
        new_regi_kisan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), KIssan_RegistrationActivity.class);
                startActivity(i);
            }
        });
        new_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feedback = new Intent(getApplicationContext(), FeedBackPage.class);
                startActivity(feedback);
            }
        });
        // The chooser opens only once getPrefernec_dash has filled preference_model with at least
        // one entry. While the list is null or empty, the network toast appears only when offline;
        // online, a tap does nothing, for example before the preference request has returned.
        product_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preference_model != null && preference_model.size() != 0) {
                    openInfoDialogSubProduct("उप-उत्पाद चुनें", preference_model);
                } else {
                    if (!Utils.checkNetworkConnection(context)) {
                        Toast.makeText(getApplicationContext(), "कृप्या अपना नेटवर्क कनेक्शन चेक करें", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        System.out.println("CLCIKEDDD" + product_name);
        // An exception from startActivity is caught and logged, so the dashboard stays open if
        // Edit_Preference_Activity cannot be started.
        edit_preference_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), Edit_Preference_Activity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The policy and disclaimer texts hand a fixed page address to whatever app handles
        // ACTION_VIEW for it; the popup menu further down opens the same two pages.
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.agri-portal.example/privacypolicy.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        disclimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.agri-portal.example/Disclaimer.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // The touch listener consumes every event by returning true, so the view's own touch
        // handling is skipped and performClick on ACTION_UP is what triggers the click listener
        // below. The click therefore fires on each finger lift, with no check that the touch ended
        // inside the view; the same pattern is repeated for the other tiles.
        iv_logout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        // The menu is inflated afresh on each tap, so the feedback and logout items follow the
        // current isLogin value: both shown when logged in, both hidden otherwise, while the
        // privacy and disclaimer items stay as the menu file defines them.
        iv_logout.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(Dashboard_Activity.this, iv_logout);
            popup.getMenuInflater().inflate(R.menu.dash_menu, popup.getMenu());
            MenuItem logout = popup.getMenu().findItem(R.id.dash_logout);
            MenuItem feedback = popup.getMenu().findItem(R.id.dash_feedback);
            if (appSession.isLogin()) {
                logout.setVisible(true);
                feedback.setVisible(true);
            } else {
                logout.setVisible(false);
                feedback.setVisible(false);
            }
            // Every item returns true, marking the click as handled whether or not its id matched
            // one of the four branches.
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int idCheck = item.getItemId();
                    if (idCheck == R.id.dash_feedback) {
                        Intent i = new Intent(getApplicationContext(), FeedBackPage.class);
                        startActivity(i);
                    } else if (idCheck == R.id.dash_privacy_policy) {
                        Uri uri = Uri.parse("http://www.agri-portal.example/privacypolicy.html");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if (idCheck == R.id.dash_disclaimer) {
                        Uri uri_dish = Uri.parse("http://www.agri-portal.example/Disclaimer.html");
                        Intent intent_dish = new Intent(Intent.ACTION_VIEW, uri_dish);
                        startActivity(intent_dish);
                    } else if (idCheck == R.id.dash_logout) {
                        // Logout is not immediate; showLogoutAlert asks for confirmation before
                        // clearing the login flag.
                        showLogoutAlert();
                    }
                    return true;
                }
            });
            popup.show();

        });

        login_txt.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        login_txt.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), Login_Activity.class);
            startActivity(i);
        });

        signup_txt.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        signup_txt.setOnClickListener(v -> {
            Intent i = new Intent(getApplicationContext(), RegistrationActivity.class);
            startActivity(i);
        });

        product_layout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        // Offline, the tile shows a SwipeDismissDialog built from dialog_success_booking instead
        // of navigating; online, it opens Commoditywise_Activity. The mandi, comparison and
        // weather tiles below follow the same pattern with their own target activities, and the
        // two log lines only record which branch ran.
        product_layout.setOnClickListener(view -> {
            try {
                if (!isNetworkAvailable()) {
                    Log.e("NavigationDebug", "001");
                    new SwipeDismissDialog.Builder(Dashboard_Activity.this).setLayoutResId(R.layout.dialog_success_booking).build().show();
                } else {
                    Log.e("NavigationDebug", "002");
                    Intent i = new Intent(getApplicationContext(), Commoditywise_Activity.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        mandi_layout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        mandi_layout.setOnClickListener(view -> {
            try {
                if (!isNetworkAvailable()) {
                    new SwipeDismissDialog.Builder(Dashboard_Activity.this).setLayoutResId(R.layout.dialog_success_booking).build().show();
                } else {
                    Intent i = new Intent(getApplicationContext(), MandiWise_Activity.class);
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        amount_compare.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        amount_compare.setOnClickListener(view -> {
            try {
                if (!isNetworkAvailable()) {
                    new SwipeDismissDialog.Builder(Dashboard_Activity.this).setLayoutResId(R.layout.dialog_success_booking).build().show();
                } else {
                    Intent i = new Intent(getApplicationContext(), PriceComparison_Wise.class);
                    startActivity(i);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        weather_report.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            return true;
        });
        weather_report.setOnClickListener(view -> {
            try {
                if (!isNetworkAvailable()) {
                    new SwipeDismissDialog.Builder(Dashboard_Activity.this).setLayoutResId(R.layout.dialog_success_booking).build().show();
                } else {
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The first price load is tied to onCreate, so returning to this activity later does not
        // refresh the rows or the login-dependent layout.
        if (Utils.checkNetworkConnection(context)) {
            getAllPrice();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        location.setOnClickListener(v -> {
        });
        // One receiver serves both actions that onResume registers. A registration event
        // subscribes to the topic "global" and then re-runs displayFirebaseRegId so a missing
        // token gets stored; a push event toasts the intent's "message" extra.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Called once in onCreate so a token is stored even if no registration broadcast arrives
        // while this screen is resumed.
        displayFirebaseRegId();
    }

    /**
     * Builds the chooser from the product names in jarray and shows it; a tap on an item selects
     * that product and rebuilds the RecyclerView. A null jarray throws at size() before show(), so
     * the failure is only logged and no dialog appears. The title doubles as a mode flag: only the
     * title literal passed by the product_name click makes the item listener rebuild the list.
     */
    public void openInfoDialogSubProduct(final String title, ArrayList<AllPreferenceModel> jarray) {
        try {
            product = new ArrayList<>();
            for (int i = 0; i < jarray.size(); i++) {
                product.add(jarray.get(i).getProductName());
            }
            // Passing the names through a HashSet removes duplicates but loses their order. For
            // names A, B, A the list becomes two entries, A and B, in whatever order the set
            // iterates, so the chooser's order is not the server's order.
            Set<String> hs = new HashSet<>();
            hs.addAll(product);
            product.clear();
            product.addAll(hs);
            // The dialog is shown before its title and list are set; the later setText and
            // setAdapter still update the visible dialog because they run on the same UI thread
            // before it is drawn.
            info_dialoge_subproduct.show();
            title_text_dialoge_subproduct.setText(title);
            final ListView list_item = (ListView) info_dialoge_subproduct.findViewById(R.id.list_item);
            ImageView close = (ImageView) info_dialoge_subproduct.findViewById(R.id.close);
            close.setVisibility(View.VISIBLE);
            // The adapter wraps the product list itself, so position pos in the listener below
            // refers to the same element that the row displays.
            ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.single_item_list, product);
            list_item.setAdapter(adapter);
            // This listener replaces any listener set by an earlier opening, so it always closes
            // over the current title and product list.
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    try {
                        if (title.equalsIgnoreCase("उप-उत्पाद चुनें")) {
                            product_name.setText(product.get(pos));
                            System.out.println("productname:::" + product_name.toString());
                            new_preference_model = new ArrayList<>();
                            // Keeps only entries whose product name equals the chosen one. For
                            // preference entries named X, X and Y with X chosen,
                            // new_preference_model holds the two X entries and the Y entry is
                            // dropped from the display but kept in preference_model.
                            for (int i = 0; i < preference_model.size(); i++) {
                                if (preference_model.get(i).getProductName().equals(product.get(pos))) {
                                    new_preference_model.add(preference_model.get(i));
                                }
                            }
                            // reverseLayout is true, so the horizontal list starts from the end
                            // edge and the first item of new_preference_model appears at the
                            // right.
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setNestedScrollingEnabled(false);
                            // A new adapter is created on each selection rather than updating the
                            // old one, so the RecyclerView rebinds from scratch.
                            preference_adapter = new Preference_Adaptet_dash(context, new_preference_model);
                            recyclerView.setAdapter(preference_adapter);
                        }
                        // Dismissed for every title, including titles that skip the rebuild above,
                        // so a tap on any item closes the chooser.
                        info_dialoge_subproduct.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });

            // The close button is made visible and wired on each opening, giving a way out besides
            // the outside touch allowed in onCreate.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info_dialoge_subproduct.dismiss();
                }
            });
        } catch (Exception e) {
            // Both Exception and Error are caught, so any failure while building the dialog is
            // logged and the dashboard keeps running.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirmation dialog for logout. The positive button dismisses it, hides the keyboard, clears
     * the login flag in AppSession, opens Login_Activity and finishes this activity so Back does
     * not return to a dashboard still laid out for a logged-in user; the negative button only
     * dismisses.
     */
    public void showLogoutAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("क्या आप एप्लिकेशन को बंद करना चाहते हैं?");
        builder.setPositiveButton("हाँ",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        hideSoftKeyboard(context);
                        appSession.setLogin(false);
                        Intent i = new Intent(getApplicationContext(), Login_Activity.class);
                        startActivity(i);
                        finish();
                    }
                });
        builder.setNegativeButton("नहीं",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Sets the window's soft input mode to always hidden instead of asking the input method to
     * hide; any Error or Exception from the call is only logged.
     */
    @Override
    public void hideSoftKeyboard(Activity activity) {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the daily price summary and, in the listener, lays out the dashboard for the current
     * login state and fills the thirteen commodity rows. For a logged-in user it chains to
     * getPrefernec_dash, so the preference list is loaded only after a successful price response.
     */
    public void getAllPrice() {
        String url = "https://api.agri-portal.example/Service1.svc/DailyThokBhav";
        Log.e("getType Url >>>>>> ", url);
        System.out.println("SHOWCOMMODITY:::::::: " + url);
        // openDialog replaces pDialog before the request is queued; the success listener, the
        // error listener and the setup catch each dismiss it.
        openDialog();
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed before any parsing, so the loading dialog closes even when the
                    // response lacks the expected keys.
                    pDialog.dismiss();
                    System.out.println("Response >>>>>> " + response.toString());
                    JSONObject jOBj;
                    try {
                        jobj_price = new JSONObject(response.toString());
                        // getJSONObject throws JSONException when the key is absent or not an
                        // object; the Exception branch then logs it and no layout switch or row
                        // update happens.
                        jOBj = jobj_price.getJSONObject("DailyThokBhavResult");
                        if (!jOBj.equals("") && jOBj != null) {
                            // Logged in: the registration, feedback and preference sections are
                            // shown and the login/registration bar is hidden. Logged out: the
                            // reverse, with the location section shown. Both branches show the
                            // horizontal strip and iv_logout and hide policy_ll.
                            if (appSession.isLogin()) {
                                location.setVisibility(View.GONE);
                                new_regi_kisan.setVisibility(View.VISIBLE);
                                new_feedback.setVisibility(View.VISIBLE);
                                krishak_bhav.setVisibility(View.GONE);
                                linear_log_reg.setVisibility(View.GONE);
                                linear_layout_hori.setVisibility(View.VISIBLE);
                                preferenc_layout.setVisibility(View.VISIBLE);
                                edit_preference_linear.setVisibility(View.VISIBLE);
                                // The preference request opens its own loading dialog through
                                // openDialog, replacing pDialog after this response has already
                                // dismissed the price dialog.
                                if (Utils.checkNetworkConnection(context)) {
                                    getPrefernec_dash();
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                                iv_logout.setVisibility(View.VISIBLE);
                                policy_ll.setVisibility(View.GONE);
                            } else {
                                location.setVisibility(View.VISIBLE);
                                krishak_bhav.setVisibility(View.GONE);
                                new_regi_kisan.setVisibility(View.GONE);
                                new_feedback.setVisibility(View.GONE);
                                linear_log_reg.setVisibility(View.VISIBLE);
                                linear_layout_hori.setVisibility(View.VISIBLE);
                                preferenc_layout.setVisibility(View.GONE);
                                iv_logout.setVisibility(View.VISIBLE);
                                policy_ll.setVisibility(View.GONE);
                                edit_preference_linear.setVisibility(View.GONE);
                            }


                            // The scroll is posted with a 100 ms delay so it runs after the
                            // visibility changes above have been laid out; called immediately, it
                            // would work against the old content width.
                            final HorizontalScrollView s = (HorizontalScrollView) findViewById(R.id.first_scroll);
                            s.postDelayed(new Runnable() {
                                public void run() {
                                    s.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                                }
                            }, 100L);
                        }

                        // Each row repeats the same pattern with its own key prefix. For AlooName
                        // "A", AlooAaj "120", AlooKal "115" and AlooGhataBada "4.3", the views
                        // read "A :", "₹ 120", "₹ 115" and "(4.3 %)". A missing key throws
                        // JSONException, which stops filling at that row.
                        aloo_product_name.setText(jOBj.getString("AlooName") + " :");
                        aloo_aaj_ka_bhav.setText("₹ " + jOBj.getString("AlooAaj"));
                        aloo_kal_ka_bhav.setText("₹ " + jOBj.getString("AlooKal"));
                        alooghatabada.setText("(" + jOBj.getString("AlooGhataBada") + " %)");
                        // The direction is decided from the displayed text: a GhataBada of "-2.5"
                        // gives "(-2.5 %)", which contains "-", so the row gets the down arrow and
                        // red text; "0" or "4.3" gives the up arrow and dark green. The twelve
                        // rows below apply the same test.
                        if (alooghatabada.getText().toString().contains("-")) {
                            image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            alooghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            alooghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        alsi_product_name.setText(jOBj.getString("AlsiName") + " :");
                        alsi_aaj_ka_bhav.setText("₹ " + jOBj.getString("AlsiAaj"));
                        alsi_kal_ka_bhav.setText("₹ " + jOBj.getString("AlsiKal"));
                        alsighatabada.setText("(" + jOBj.getString("AlsiGhataBada") + " %)");
                        if (alsighatabada.getText().toString().contains("-")) {
                            alsi_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            alsighatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            alsi_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            alsighatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        arhar_product_name.setText(jOBj.getString("ArharName") + " :");
                        arhar_aaj_ka_bhav.setText("₹ " + jOBj.getString("ArharAaj"));
                        arhar_kal_ka_bhav.setText("₹ " + jOBj.getString("ArharKal"));
                        arharghatabada.setText("(" + jOBj.getString("ArharGhataBada") + " %)");
                        if (arharghatabada.getText().toString().contains("-")) {
                            arhar_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            arharghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            arhar_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            arharghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        chana_product_name.setText(jOBj.getString("ChanaName") + " :");
                        chana_aaj_ka_bhav.setText("₹ " + jOBj.getString("ChanaAaj"));
                        chana_kal_ka_bhav.setText("₹ " + jOBj.getString("ChanaKal"));
                        chanaghatabada.setText("(" + jOBj.getString("ChanaGhataBada") + " %)");
                        if (chanaghatabada.getText().toString().contains("-")) {
                            chana_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            chanaghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            chana_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            chanaghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        chaval_product_name.setText(jOBj.getString("ChavalName") + " :");
                        chaval_aaj_ka_bhav.setText("₹ " + jOBj.getString("ChavalAaj"));
                        chaval_kal_ka_bhav.setText("₹ " + jOBj.getString("ChavalKal"));
                        chavalghatabada.setText("(" + jOBj.getString("ChavalGhataBada") + " %)");
                        if (chavalghatabada.getText().toString().contains("-")) {
                            chaval_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            chavalghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            chaval_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            chavalghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        gehu_product_name.setText(jOBj.getString("GehuName") + " :");
                        gehu_aaj_ka_bhav.setText("₹ " + jOBj.getString("GehuAaj"));
                        gehu_kal_ka_bhav.setText("₹ " + jOBj.getString("GehuKal"));
                        gehughatabada.setText("(" + jOBj.getString("GehuGhataBada") + " %)");
                        if (gehughatabada.getText().toString().contains("-")) {
                            gehu_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            gehughatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            gehu_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            gehughatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        gud_product_name.setText(jOBj.getString("GudName") + " :");
                        gud_aaj_ka_bhav.setText("₹ " + jOBj.getString("GudAaj"));
                        gud_kal_ka_bhav.setText("₹ " + jOBj.getString("GudKal"));
                        gudghatabada.setText("(" + jOBj.getString("GudGhataBada") + " %)");
                        if (gudghatabada.getText().toString().contains("-")) {
                            gud_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            gudghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            gud_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            gudghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
//                        Matar
                        matar_product_name.setText(jOBj.getString("MatarName") + " :");
                        matar_aaj_ka_bhav.setText("₹ " + jOBj.getString("MatarAaj"));
                        matar_kal_ka_bhav.setText("₹ " + jOBj.getString("MatarKal"));
                        matarghatabada.setText("(" + jOBj.getString("MatarGhataBada") + " %)");
                        if (matarghatabada.getText().toString().contains("-")) {
                            matar_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            matarghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            matar_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            matarghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        moong_product_name.setText(jOBj.getString("MoongName") + " :");
                        moong_aaj_ka_bhav.setText("₹ " + jOBj.getString("MoongAaj"));
                        moong_kal_ka_bhav.setText("₹ " + jOBj.getString("MoongKal"));
                        moongghatabada.setText("(" + jOBj.getString("MoongGhataBada") + " %)");
                        if (moongghatabada.getText().toString().contains("-")) {
                            moong_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            moongghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            moong_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            moongghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        pyaj_product_name.setText(jOBj.getString("PyajName") + " :");
                        pyaj_aaj_ka_bhav.setText("₹ " + jOBj.getString("PyajAaj"));
                        pyaj_kal_ka_bhav.setText("₹ " + jOBj.getString("PyajKal"));
                        pyajghatabada.setText("(" + jOBj.getString("PyajGhataBada") + " %)");
                        if (pyajghatabada.getText().toString().contains("-")) {
                            pyaj_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            pyajghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            pyaj_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            pyajghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        sarso_product_name.setText(jOBj.getString("SarsoName") + " :");
                        sarso_aaj_ka_bhav.setText("₹ " + jOBj.getString("SarsoAaj"));
                        sarso_kal_ka_bhav.setText("₹ " + jOBj.getString("SarsoKal"));
                        sarsoghatabada.setText("(" + jOBj.getString("SarsoGhataBada") + " %)");
                        if (sarsoghatabada.getText().toString().contains("-")) {
                            sarso_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            sarsoghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            sarso_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            sarsoghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        tamatar_product_name.setText(jOBj.getString("TamatarName") + " :");
                        tamatar_aaj_ka_bhav.setText("₹ " + jOBj.getString("TamatarAaj"));
                        tamatar_kal_ka_bhav.setText("₹ " + jOBj.getString("TamatarKal"));
                        tamatarghatabada.setText("(" + jOBj.getString("TamatarGhataBada") + " %)");
                        if (tamatarghatabada.getText().toString().contains("-")) {
                            tamatar_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            tamatarghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            tamatar_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            tamatarghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                        urad_product_name.setText(jOBj.getString("UradName") + " :");
                        urad_aaj_ka_bhav.setText("₹ " + jOBj.getString("UradAaj"));
                        urad_kal_ka_bhav.setText("₹ " + jOBj.getString("UradKal"));
                        uradghatabada.setText("(" + jOBj.getString("UradGhataBada") + " %)");
                        if (uradghatabada.getText().toString().contains("-")) {
                            urad_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                            uradghatabada.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            urad_image_up_down.setImageDrawable(getResources().getDrawable(R.drawable.up_arrow));
                            uradghatabada.setTextColor(getResources().getColor(R.color.dark_green));
                        }
                    } catch (Error e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server failure only closes the loading dialog and logs; the
                    // rows and the login-dependent layout stay as they were, and no message is
                    // shown.
                    pDialog.dismiss();
                    error.printStackTrace();
                }
            }) {
                // Declares a JSON content type on a GET request that sends no body.
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // 20 * 60 * 1000 is 1,200,000 ms with zero retries.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // This replaces the DefaultRetryPolicy set just above, so only this policy applies: a
            // 50000 ms timeout. retry() rethrows, so a failure is not retried and reaches the error
            // listener.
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
            // A new RequestQueue is created for each call; the request runs on Volley's threads
            // and the listeners run back on the main thread.
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error | Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Checks five permissions and calls requestAllPermission if any one is not granted; when all
     * five are granted nothing is requested.
     */
    @Override
    public void checkForMarshmellowPermission() {
        if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestAllPermission();
        }
    }

    /**
     * Requests all five permissions together under one request code. When the system suggests a
     * rationale for any of them, the request is made from the execute callback handed to
     * Utils.createSimpleDialog1, so it waits for that helper to call back; otherwise it is made at
     * once.
     */
    @Override
    public void requestAllPermission() {
        Log.i(TAG, "CAMERA permission has NOT been granted. Requesting permission.");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Provide an additional rationale to the user before asking again.
            Log.i(TAG, "Displaying camera permission rationale to provide additional context.");
            Utils.createSimpleDialog1(context, getString(R.string.alert_text),
                    getString(R.string.permission_camera_rationale11),
                    getString(R.string.reqst_permission), new Utils.Method() {
                        @Override
                        public void execute() {
                            ActivityCompat.requestPermissions(Dashboard_Activity.this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
                        }
                    });
        } else {
            // Permissions have not been granted yet. Request them directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * Receives the outcome for the combined request; other codes pass to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ASK_MULTIPLE_PERMISSION_REQUEST_CODE) {
            Log.i(TAG, "Received response for contact permissions request.");

            // A denial calls the check again, which shows the rationale before it re-requests, but
            // only while the system still lets the app ask: after "never ask again" it stops.
            boolean mayAskAgain = false;
            // For example, if the user denies the location permissions once,
            // shouldShowRequestPermissionRationale is true for them, mayAskAgain becomes true and
            // the check repeats; if every denied permission was marked never to be asked again,
            // all calls return false and no further request is made.
            for (String permission : permissions) {
                mayAskAgain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            if (!PermissionUtil.verifyPermissions(grantResults) && mayAskAgain) {
                Log.i(TAG, "Contacts permissions were NOT granted.");
                checkForMarshmellowPermission();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Returns true whenever getActiveNetworkInfo reports any active network; the tiles use this
     * check, while the price and preference loads use Utils.checkNetworkConnection.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * Builds a new loading dialog on each call with a transparent window background around the
     * dialog_loading layout, and stores it in pDialog for the request listeners to dismiss.
     */
    public void openDialog() {
        pDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);
        pDialog.setTitle("");
        pDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_loading, null));
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }

    /**
     * Registers the same receiver under two filters; onPause removes it, so broadcasts are
     * received only while this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    /**
     * Reads this package's versionName and versionCode into currentVersion and the log. If
     * getPackageInfo throws NameNotFoundException, only the exception is logged, and packageInfo
     * stays null for the lines that read it.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentVersion = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        Log.i("currentVersion", " " + currentVersion);
        Log.i("versionCode", " " + versionCode);

        try {
          new GetVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the store page for this package on a background thread and, back on the main thread,
     * offers an update when the text it found differs from currentVersion. newVersion is a field,
     * so it keeps its value from before the fetch when the fetch fails.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {


        String newVersion;

        @Override
        protected String doInBackground(Void... voids) {

            try {
                // Jsoup downloads the page with a 30000 ms timeout and a desktop browser user
                // agent, then takes the own text of the first div whose itemprop is
                // softwareVersion. When no such div exists, first() returns null and ownText()
                // throws, which the catch below handles.
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get()
                        .select("div[itemprop=softwareVersion]")
                        .first()
                        .ownText();
                return newVersion;

            } catch (Exception e) {
                // On any exception the method returns the current newVersion field, which is still
                // null on a first run since the assignment above is made only after the whole
                // chain succeeds.
                return newVersion;
            }

        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // The comparison ignores case; an exact match such as "1.4" against "1.4" shows no
            // dialog.
            if (!currentVersion.equalsIgnoreCase(onlineVersion)) {
                new AlertDialog.Builder(context)
                        .setTitle("Updated app available!")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String appPackageName = getPackageName(); // package name of the app
                                try {
                                    // Opens the store app through the market scheme first; if no
                                    // activity handles it, ActivityNotFoundException falls back to
                                    // the store's https page in a browser.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                            + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                            + appPackageName)));
                                }
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();

            }
        }
    }

    /**
     * Loads the logged-in user's preferences by appending appSession.getKisaanId() to the request
     * path, stores them in preference_model, shows the first product's name in product_name and
     * lists that product's entries. Called from getAllPrice's response only, after the price
     * dialog has been dismissed.
     */
    private void getPrefernec_dash() {
        String url = "https://api.agri-portal.example/service1.svc/GetKisaanMandiPrefrence/" + appSession.getKisaanId();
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
                        JSONArray arrayjson = jobj.getJSONArray("GetKisaanMandiPrefrenceResult");
                        preference_model = new ArrayList<>();
                        Gson gson = new Gson();
                        // Gson needs the TypeToken to produce ArrayList<AllPreferenceModel>
                        // elements rather than generic maps; the array is re-serialised with
                        // toString() so Gson parses it as text.
                        preference_model = gson.fromJson(arrayjson.toString(), new TypeToken<ArrayList<AllPreferenceModel>>() {
                        }.getType());
                        // Duplicates are removed only as far as AllPreferenceModel's equals and
                        // hashCode define them. The HashSet also discards the server order, so the
                        // entry at index 0, and hence the product shown first, follows the set's
                        // iteration order.
                        Set<AllPreferenceModel> hs = new HashSet<>();
                        hs.addAll(preference_model);
                        preference_model.clear();
                        preference_model.addAll(hs);
                        // An empty result array makes get(0) throw IndexOutOfBoundsException,
                        // caught below; preference_model then stays an empty list, product_name
                        // keeps its text and the chooser will not open.
                        System.out.println("PREFEREEE" + preference_model.get(0).getProductName());
                        product_name.setText(preference_model.get(0).getProductName());
                        new_preference_model = new ArrayList<>();
                        for (int i = 0; i < preference_model.size(); i++) {
                            // Filters on the first entry's product name. For entries named X, Y, X
                            // with X at index 0, the RecyclerView shows the two X entries until
                            // the user picks another product in the chooser.
                            if (preference_model.get(i).getProductName().equals(preference_model.get(0).getProductName())) {
                                new_preference_model.add(preference_model.get(i));
                            }
                        }
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setNestedScrollingEnabled(false);
                        preference_adapter = new Preference_Adaptet_dash(context, new_preference_model);
                        recyclerView.setAdapter(preference_adapter);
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

            // 20 * 60 * 1000 is 1,200,000 ms with zero retries.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 60 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Replaces the policy set just above. A 50000 ms timeout with a retry() that rethrows,
            // so a failure is not retried.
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
            // Each call builds its own RequestQueue, as getAllPrice does.
            Volley.newRequestQueue(this).add(jsonObjectRequest);
        } catch (Error e) {
            // Both catch branches dismiss the loading dialog when the request cannot be built or
            // queued.
            pDialog.dismiss();
            e.printStackTrace();
        } catch (Exception e) {
            pDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Logs the registration id saved under "regId" and makes sure AppSession holds a messaging
     * token. Runs from onCreate and from the receiver after a registration broadcast; appSession
     * must be set before either path reaches it.
     */
    private void displayFirebaseRegId() {
        // Mode 0 is Context.MODE_PRIVATE, so the "ah_firebase" preferences file is read in private
        // mode.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);

        Log.e("", "Firebase reg id: " + regId);
        System.out.println("SHOWREGID:::" + regId);

        // Each of the three blocks fetches a token only when appSession reports none or an empty
        // one, and stores it through a fresh AppSession. FirebaseInstanceId.getToken() returns
        // null while no token has been generated yet, in which case a null is stored.
        if (appSession.getFCMToken() == null || appSession.getFCMToken().equals("")) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("", "Token1: " + refreshedToken);
            new AppSession(this).setFCMToken(refreshedToken);
        }
        if (appSession.getFCMToken() == null || appSession.getFCMToken().equals("")) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("", "Token2: " + refreshedToken);
            new AppSession(this).setFCMToken(refreshedToken);
        }
        if (appSession.getFCMToken() == null || appSession.getFCMToken().equals("")) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("", "Token3: " + refreshedToken);
            new AppSession(this).setFCMToken(refreshedToken);
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();

    }

    /**
     * Slides a view in from one full parent width to the right of its place (x from +1.0 to 0.0 of
     * the parent, y unchanged) over 500 ms, accelerating as it moves.
     */
    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Fetches the store page for a fixed package id on a background thread and logs the version
     * extracted from it; doInBackground returns a fixed message and onPostExecute does nothing
     * with it.
     */
    class checkUpdate extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The network read runs inside doInBackground, off the main thread.
            Log.e("APP VERSION ", " APP VERSION " + getPlayStoreAppVersion("https://play.google.com/store/apps/details?id=com.selbedex&hl=en"));
            return "some message";
        }

        @Override
        protected void onPostExecute(String message) {
        }


        /**
         * Function to extract app version from Play Store
         * STEP 1: check play store app url with your app's package
         * STEP 2: grab whole html body in StringBuilder
         * STEP 3: run regex to scrap specific app version div from html body
         * @param appUrlString full url of your app in play store
         * @return current version string published by you
         */
        private String getPlayStoreAppVersion(String appUrlString){
            // The first pattern locates the block following the Current Version label and captures
            // its text in group 1; the second pattern is then run on that captured text, and its
            // group 1 is the version returned.
            final String currentVersion_PatternSeq = "<div[^>]*?>Current\\sVersion</div><span[^>]*?>(.*?)><div[^>]*?>(.*?)><span[^>]*?>(.*?)</span>";
            final String appVersion_PatternSeq = "htlgb\">([^<]*)</s";
            String playStoreAppVersion = null;
            StringBuilder currentVersionData= new StringBuilder();
            BufferedReader inReader = null;
            URLConnection uc = null;

            URL url = null;
            try {
                url = new URL(appUrlString);
                uc = url.openConnection();
                // Returning null here makes the caller log null instead of reading from a missing
                // connection.
                if(uc == null) return null;
                // Sets a desktop browser user agent on the request, matching the one
                // GetVersionCode sends.
                uc.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                inReader =  new BufferedReader(new InputStreamReader(uc.getInputStream()));
                String str;

                // readLine strips line breaks, so the page is joined into one line; the patterns
                // use '.', which does not match newlines by default, and need the markup on one
                // line to match across tags.
                while ((str = inReader.readLine()) != null) {
                    currentVersionData.append(str);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The second pattern runs only when the first one matched; otherwise the method
            // returns null.
            final String versionString = getAppVersion(currentVersion_PatternSeq, currentVersionData.toString());
            if(versionString != null) playStoreAppVersion = getAppVersion(appVersion_PatternSeq, versionString);
            else return null;
            return playStoreAppVersion;
        }

        /**
         * Function to build Pattern for specific HTML element, match the element and
         * return the first matched value in int
         * @param patternString specific html pattern
         * @param inputString the string which match the pattern
         * @return first matched element in string or null
         */
        private String getAppVersion(String patternString, String inputString){
            // Compiles the pattern, finds its first match in inputString and returns capture group
            // 1. An invalid pattern raises PatternSyntaxException, which is logged, and the method
            // returns null, as it does when nothing matches.
            Pattern pattern = null;
            try {
                pattern = Pattern.compile(patternString);
                if(pattern == null) return null;
                Matcher matcher = pattern.matcher(inputString);
                if (matcher.find()){
                    // Only the first match is used; later occurrences in the page are ignored.
                    return matcher.group(1);
                }

            } catch (PatternSyntaxException ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }


}
