/*
 * Drives the dashboard screen under Robolectric against the backend replacement, checking the
 * guest price board, a refused request, the offline path, the overflow menu with logout, push
 * token handling, the feedback page and the permission-request loop. Most tests build the screen
 * through dashboard(), which idles the main looper until the urad price text is filled, so
 * assertions see data bound from the backend's response. Where a test needs a logged-in user, it
 * writes that to AppSession before the activity is built. refusedRequest swaps the backend for a
 * refusing server and restores it in a finally block, so later tests still reach the normal
 * backend.
 */
package com.selbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.selbedex.activity.Dashboard_Activity;
import com.selbedex.bottom_dialog.SwipeDismissDialog;
import com.selbedex.activity.FeedBackPage;
import com.selbedex.activity.Login_Activity;
import com.selbedex.constants.AppSession;
import com.selbedex.utils.MyFirebaseMessagingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Backend.start returns at once when the process is already running, so every test class can
     * call it and the backend JVM is shared across the whole run.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Robolectric runs the activity through create, start and resume; Volley answers on its own
     * threads, so the helper cannot read the prices straight after setup.
     */
    private static Dashboard_Activity dashboard() throws InterruptedException {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // Backend.await idles the looper and polls every 50 ms for up to 300 rounds, then throws
        // AssertionError, so a backend that never answers fails here rather than at a later
        // assertion.
        Backend.await(() -> ((TextView) dashboard.findViewById(R.id.urad_aaj_ka_bhav)).getText().length() > 0);
        return dashboard;
    }

    /** A guest sees the 13 daily prices with arrows and the login/signup bar. */
    @Test
    public void dailyPricesForAGuest() throws Exception {
        Dashboard_Activity dashboard = dashboard();
        assertEquals("आलू :", ((TextView) dashboard.findViewById(R.id.aloo_product_name)).getText().toString());
        assertTrue(((TextView) dashboard.findViewById(R.id.aloo_aaj_ka_bhav)).getText().toString().startsWith("₹ "));
        // the up/down rule: a "-" in the change figure is red and down, anything else green and up
        int downs = 0;
        // View ids are looked up at runtime from these names: "<name>ghatabada" for the change
        // figure and "<name>_image_up_down" for the arrow, except aloo, whose arrow id has no
        // prefix. For example, "gehu" gives gehughatabada and gehu_image_up_down.
        String[] names = {"aloo", "alsi", "arhar", "chana", "chaval", "gehu", "gud", "matar", "moong", "pyaj", "sarso", "tamatar", "urad"};
        for (String name : names) {
            TextView change = dashboard.findViewById(dashboard.getResources().getIdentifier(name + "ghatabada", "id", dashboard.getPackageName()));
            ImageView arrow = dashboard.findViewById(dashboard.getResources().getIdentifier(
                    name.equals("aloo") ? "image_up_down" : name + "_image_up_down", "id", dashboard.getPackageName()));
            boolean down = change.getText().toString().contains("-");
            downs += down ? 1 : 0;
            // getCreatedFromResId reports the drawable resource the ImageView's image was loaded
            // from, so this holds only when the screen set the arrow from that resource id.
            assertEquals(down ? R.drawable.down_arrow : R.drawable.up_arrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
            assertEquals(dashboard.getResources().getColor(down ? R.color.red : R.color.dark_green), change.getCurrentTextColor());
        }
        // The stub data must hold both rising and falling prices so that both branches of the rule
        // are exercised; data that is all up or all down fails here.
        assertTrue(downs > 0 && downs < names.length);
        assertEquals("उड़द :", ((TextView) dashboard.findViewById(R.id.urad_product_name)).getText().toString());
        // For a guest, the login and registration bar shows and new_regi_kisan stays hidden.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.linear_log_reg).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.new_regi_kisan).getVisibility());

        dashboard.findViewById(R.id.login_txt).performClick();
        // Backend.started skips the permission-request intents that the dashboard fires at start,
        // so the first other intent must be the login screen.
        assertEquals(Login_Activity.class.getName(), Backend.started(dashboard).getComponent().getClassName());
    }

    /** A request that the server refuses is not sent again, and its loading dialog closes. */
    @Test
    public void refusedRequest() throws Exception {
        // refuseAll stops the backend process and binds a server on the same port that answers
        // every request with 403 and "{}", counting each one.
        AtomicInteger asked = Backend.refuseAll();
        try {
            Robolectric.buildActivity(Dashboard_Activity.class).setup();
            // The latest dialog right after setup is taken as the loading dialog shown while the
            // request is in flight.
            Dialog loading = ShadowDialog.getLatestDialog();
            Backend.await(() -> !loading.isShowing());
            // Exactly one hit means the refused request was not retried before the dialog closed;
            // any retry raises the count to 2 or more.
            assertEquals(1, asked.get());
        } finally {
            // Running this in finally means a failed assertion still stops the refusing server and
            // restarts the backend; otherwise that server keeps port 443 and later tests get only
            // 403s.
            Backend.restore();
        }
    }

    /** Without a network: the no_network toast, and a tile shows the swipe-dismiss dialog. */
    @Test
    public void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check report no network before the activity
        // is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        assertEquals(dashboard.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        dashboard.findViewById(R.id.product_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwipeDismissDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        // An intent without a component, such as an action-only request, is tolerated; the tile
        // must not open another screen.
        assertTrue(started == null || started.getComponent() == null);
    }

    /** The menu's pages, feedback, and logout that clears the login. */
    @Test
    public void menu() throws Exception {
        // The login flag is set before the dashboard is built, and the test expects the menu to
        // offer logout.
        new AppSession(RuntimeEnvironment.getApplication()).setLogin(true);
        Dashboard_Activity dashboard = dashboard();
        dashboard.findViewById(R.id.iv_logout).performClick();
        // The shadow keeps the last popup shown; each item is then fed straight to its click
        // listener, and the same popup is reused for every item.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(popup.getMenu().findItem(R.id.dash_logout).isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.dash_privacy_policy));
        Intent page = Backend.started(dashboard);
        // Privacy policy and disclaimer open as ACTION_VIEW intents carrying the page address as
        // data.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.agri-portal.example/privacypolicy.html", page.getDataString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.dash_disclaimer));
        assertEquals("http://www.agri-portal.example/Disclaimer.html", Backend.started(dashboard).getDataString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.dash_feedback));
        assertEquals(FeedBackPage.class.getName(), Backend.started(dashboard).getComponent().getClassName());

        // Logout first shows a confirmation; after its positive button, idling the looper lets
        // posted work run before the session is checked.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.dash_logout));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new AppSession(dashboard).isLogin());
        assertEquals(Login_Activity.class.getName(), Backend.started(dashboard).getComponent().getClassName());
        // The dashboard finishes after logout, so it is not left behind the login screen.
        assertTrue(dashboard.isFinishing());
    }

    /** The start stores a token; Firebase's new token subscribes and its message shows. */
    @Test
    public void pushRegistration() throws Exception {
        Dashboard_Activity dashboard = dashboard();
        // Starting the dashboard is expected to store a non-empty FCM token in AppSession.
        String token = new AppSession(dashboard).getFCMToken();
        assertNotNull(token);
        assertFalse(token.isEmpty());
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new token should subscribe to the "global" topic, read here from FirebaseMessaging's
        // topics field, and save the token as regId in the "ah_firebase" preferences.
        service.onNewToken("t1");
        ShadowLooper.idleMainLooper();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
        assertEquals("t1", dashboard.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        // The payload's "message" entry is shown in a toast prefixed with "Push notification: ".
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "नया भाव")));
        ShadowLooper.idleMainLooper();
        assertEquals("Push notification: नया भाव", ShadowToast.getTextOfLatestToast());
    }

    /** The feedback tile, the counter counting down, the post and the success alert. */
    @Test
    public void feedback() throws Exception {
        new AppSession(RuntimeEnvironment.getApplication()).setLogin(true);
        Dashboard_Activity dashboard = dashboard();
        dashboard.findViewById(R.id.new_feedback).performClick();
        FeedBackPage page = Backend.next(dashboard);
        ((EditText) page.findViewById(R.id.et_feedback)).setText("भाव समय पर मिलें");
        // The counter shows the characters left out of 500: the entered text is 16 UTF-16 chars
        // long, so 500 − 16 = 484.
        assertEquals("484/500", ((TextView) page.findViewById(R.id.txt_counter)).getText().toString());
        page.findViewById(R.id.post_feedback).performClick();
        // The post travels to the backend on Volley's threads, so the test polls until the success
        // alert is showing.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the alert starts the dashboard again from the feedback page.
        assertEquals(Dashboard_Activity.class.getName(), Backend.started(page).getComponent().getClassName());
    }

    /** A denial with "never ask again" asks no more; a plain denial asks again after the rationale; all granted asks no more. */
    @Test
    public void permissionDenial() throws Exception {
        Dashboard_Activity dashboard = dashboard();
        // The first activity the dashboard started is its permission request; the same intent is
        // answered twice below.
        Intent request = shadowOf(dashboard).getNextStartedActivity();
        String[] asked = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE};
        // A denial while shouldShowRequestPermissionRationale is false counts as "never ask
        // again", so no new request follows.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, answer(asked, PackageManager.PERMISSION_DENIED));
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        // With the rationale flag set, the same denial shows a rationale alert; accepting it must
        // start a request with the same action again.
        shadowOf(dashboard.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, answer(asked, PackageManager.PERMISSION_DENIED));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent again = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(request.getAction(), again.getAction());
        shadowOf(dashboard).receiveResult(again, Activity.RESULT_OK, answer(asked, PackageManager.PERMISSION_GRANTED));
        // Once both permissions are granted, nothing further is requested.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    /**
     * Builds a permission result in the shape the framework delivers: the names extra and a
     * parallel results array whose first entry is always granted and whose second comes from the
     * argument.
     */
    private static Intent answer(String[] asked, int second) {
        return new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED, second});
    }
}
