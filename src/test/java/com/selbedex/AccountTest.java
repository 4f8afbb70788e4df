/*
 * Drives the app's account screens under Robolectric against a backend that is started once for
 * the whole class. Each test uses its own mobile number, since registering a stored one ends in a
 * dialog, as registerAnotherFarmer shows. Tests move through screens by clicks and list picks,
 * then check toasts, dialogs, the next screen, AppSession and, through Backend.call, the stored
 * data. register and loggedIn set up a known farmer without the sign-up screens, while
 * anotherCommodity and okOnDialog hold steps that several tests share.
 */
package com.selbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selbedex.activity.Dashboard_Activity;
import com.selbedex.activity.Edit_Preference_Activity;
import com.selbedex.activity.KIssan_RegistrationActivity;
import com.selbedex.activity.Kissan_Preference_Activity;
import com.selbedex.activity.Kissan_RegistrationOTP;
import com.selbedex.activity.Login_Activity;
import com.selbedex.activity.OTP_Activity;
import com.selbedex.activity.Preference_Activity;
import com.selbedex.activity.RegistrationActivity;
import com.selbedex.activity.RegistrationOTP;
import com.selbedex.constants.AppSession;
import com.selbedex.constants.Cons;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Stores a farmer directly through InsertKisaanDetails, in district D01 with SMS and
     * notifications on, and returns the KisaanId from the answer, so a test can begin from a known
     * registered mobile.
     */
    private static String register(String mobile) throws Exception {
        return Backend.call("InsertKisaanDetails", "{\"objKisaan\":[{\"Name\":\"राम\",\"Mobile\":\"" + mobile
                + "\",\"District\":\"D01\",\"IsSendSMS\":\"1\",\"DeviceId\":\"d\",\"IsSendNotification\":\"1\"}]}")
                .getAsJsonObject().get("KisaanId").getAsString();
    }

    /** A fresh dashboard for the farmer, logged in. */
    private static Dashboard_Activity loggedIn(String kisaanId) {
        // The session is built on the application context, whose preferences the activities read
        // too, so the dashboard built next starts logged in as this farmer.
        AppSession session = new AppSession(org.robolectric.RuntimeEnvironment.getApplication());
        session.setKisaanId(kisaanId);
        session.setLogin(true);
        return Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
    }

    private static void okOnDialog() {
        // Needs a showing dialog with an ok view. Callers wait for one first, since findViewById
        // would otherwise give null.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /**
     * Picks another commodity and closes its sub-product list: saving asks for a commodity, the
     * earlier sub-product's code is not posted, until a sub-product of the new one is picked.
     */
    private static void anotherCommodity(Activity screen, String commodity, String subProduct) throws InterruptedException {
        screen.findViewById(R.id.commodity).performClick();
        Backend.pick(commodity);
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.search).performClick();
        assertEquals("कृप्या कमोडिटी चुनें", Backend.toast());
        screen.findViewById(R.id.sub_commodity).performClick();
        Backend.pick(subProduct);
    }

    /** Sign up, OTP, preference dialog, then 1 to 3 mandis and a product; logged in. */
    @Test
    public void registerAndChooseMandis() throws Exception {
        // Robolectric resets preferences for each test, so this dashboard starts logged out and
        // offers sign-up.
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        // The sign-up text appears later, so the test waits for it instead of clicking at once.
        Backend.await(() -> ((TextView) dashboard.findViewById(R.id.signup_txt)).isShown());
        dashboard.findViewById(R.id.signup_txt).performClick();
        RegistrationActivity signup = Backend.next(dashboard);
        signup.findViewById(R.id.btnSignup).performClick();
        // With every field empty, the first refusal is the name toast.
        assertEquals("नाम भरें ", Backend.toast());
        ((EditText) signup.findViewById(R.id.user_name)).setText("सीता");
        ((EditText) signup.findViewById(R.id.mobile_number_txt)).setText("9100000001");
        signup.findViewById(R.id.district_txt).performClick();
        Backend.pick("लखनऊ");
        ((CheckBox) signup.findViewById(R.id.cb_sms)).setChecked(true);
        signup.findViewById(R.id.btnSignup).performClick();
        // A valid form shows a dialog before the test moves on to the OTP screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RegistrationOTP otpScreen = Backend.next(signup);
        TextView otp = otpScreen.findViewById(R.id.otp_view);
        // The OTP screen fills in the four-character code itself, so the test waits for it and
        // keeps it as sent.
        Backend.await(() -> otp.getText().length() == 4);
        String sent = otp.getText().toString();
        otp.setText("x");
        otpScreen.findViewById(R.id.submit).performClick();
        // The registration OTP screen has its own wrong-code toast, which differs from the
        // Cons.invalid_otp used at login.
        assertEquals("गलत ओटीपी, पुनः प्रयास करें...", Backend.toast());
        otp.setText(sent);
        otpScreen.findViewById(R.id.submit).performClick();
        // The right code ends in a dialog with an ok button, and its OK leads on to
        // Preference_Activity.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        okOnDialog();
        Preference_Activity preference = Backend.next(otpScreen);

        Backend.pickProduct(preference, "आलू", "आलू देशी");
        preference.findViewById(R.id.district_name).performClick();
        Backend.pick("लखनऊ");
        // Saving with a product but no mandi chosen is refused with the mandi toast.
        preference.findViewById(R.id.search).performClick();
        assertEquals("कृप्या अपनी प्राथमिकता मंडी चुनें", Backend.toast());
        RecyclerView mandis = preference.findViewById(R.id.recyclerView);
        // Rows 0 and 1 make two chosen mandis, which is why two cards show at the end.
        Backend.tap(mandis, 0);
        Backend.tap(mandis, 1);
        // The commodity is switched after the mandis are chosen, so the product finally saved is
        // the second sub-product, which the dashboard shows.
        anotherCommodity(preference, "प्याज", "प्याज लाल");
        preference.findViewById(R.id.search).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        okOnDialog();
        // Runs the main looper's pending tasks so that the screen change after OK has happened
        // before the screen's state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(preference.isFinishing());
        Dashboard_Activity loggedIn = Backend.next(preference);
        // The preference save leaves the farmer logged in, as a fresh AppSession reads it.
        assertTrue(new AppSession(loggedIn).isLogin());
        RecyclerView cards = loggedIn.findViewById(R.id.recyclerView);
        Backend.await(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("प्याज लाल", ((TextView) loggedIn.findViewById(R.id.product_name)).getText().toString());
    }

    /** Empty mobile, then a registered one; empty and wrong OTP, then the right one. */
    @Test
    public void logInByOtp() throws Exception {
        // Registered through the backend, so login finds this mobile.
        String kisaanId = register("9100000002");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.btnSignin).performClick();
        assertEquals(Cons.blank_mobilenumber, Backend.toast());
        ((EditText) login.findViewById(R.id.mobile_txt)).setText("9100000002");
        login.findViewById(R.id.btnSignin).performClick();
        OTP_Activity otpScreen = Backend.next(login);
        // The expected code reaches OTP_Activity as the "otp" extra, so the test reads it from
        // there.
        String sent = otpScreen.getIntent().getStringExtra("otp");
        otpScreen.findViewById(R.id.submit).performClick();
        assertEquals(Cons.blank_otp, Backend.toast());
        ((TextView) otpScreen.findViewById(R.id.otp_view)).setText(sent.equals("0000") ? "1111" : "0000");
        otpScreen.findViewById(R.id.submit).performClick();
        assertEquals(Cons.invalid_otp, Backend.toast());
        ((TextView) otpScreen.findViewById(R.id.otp_view)).setText(sent);
        otpScreen.findViewById(R.id.submit).performClick();
        // Read right after the click, since OTP_Activity's session writes update the shared
        // preferences in memory at once.
        AppSession session = new AppSession(otpScreen);
        assertTrue(session.isLogin());
        assertEquals(kisaanId, session.getKisaanId());
        Dashboard_Activity dashboard = Backend.next(otpScreen);
        // The logged-in dashboard shows the entry for registering another farmer, so waiting for
        // it confirms the login.
        Backend.await(() -> dashboard.findViewById(R.id.new_regi_kisan).isShown());
    }

    /** An unknown mobile gets the failed popup, then registration. */
    @Test
    public void unknownMobile() throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_txt)).setText("9199999999");
        login.findViewById(R.id.btnSignin).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        okOnDialog();
        // After OK, the screen that login started is the registration screen.
        assertEquals(RegistrationActivity.class.getName(), Backend.started(login).getComponent().getClassName());
    }

    /** The preferred mandis' cards, and a tap on the product name switches the product. */
    @Test
    public void preferredMandisPrices() throws Exception {
        String kisaanId = register("9100000003");
        // Three mandis (101, 201 and 301) and product P051 are stored before the dashboard opens,
        // so it shows three cards.
        Backend.call("InsertUpdatePrefrences", "{\"objKisaan\":[{\"MandiId\":\"101\"},{\"MandiId\":\"201\"},{\"MandiId\":\"301\"}],\"ProductCode\":\"P051\",\"KissanId\":\"" + kisaanId + "\"}");
        Dashboard_Activity dashboard = loggedIn(kisaanId);
        RecyclerView cards = dashboard.findViewById(R.id.recyclerView);
        Backend.await(() -> cards.getAdapter() != null);
        assertEquals(3, cards.getAdapter().getItemCount());
        dashboard.findViewById(R.id.product_name).performClick();
        Backend.pick("चावल मोटा");
        assertEquals("चावल मोटा", ((TextView) dashboard.findViewById(R.id.product_name)).getText().toString());
        // data.json holds today's rate of चावल मोटा (P051) at दुबग्गा (101) as 3260.
        assertEquals("₹ 3260", Backend.rows(cards, R.id.mandi_txt, R.id.rate).get("दुबग्गा"));
    }

    /** Edit preferences: a district, two mandis and a product are saved and shown. */
    @Test
    public void editPreferences() throws Exception {
        String kisaanId = register("9100000004");
        // A stored mandi and product give the edit screen values to load, and the wait on
        // product_name makes sure they have arrived.
        Backend.call("InsertUpdatePrefrences", "{\"objKisaan\":[{\"MandiId\":\"301\"}],\"ProductCode\":\"P061\",\"KissanId\":\"" + kisaanId + "\"}");
        Dashboard_Activity dashboard = loggedIn(kisaanId);
        Backend.await(() -> dashboard.findViewById(R.id.edit_preference_linear).isShown());
        dashboard.findViewById(R.id.edit_preference_linear).performClick();
        Edit_Preference_Activity edit = Backend.next(dashboard);
        Backend.await(() -> ((TextView) edit.findViewById(R.id.product_name)).getText().length() > 0);
        edit.findViewById(R.id.district_name).performClick();
        // The mandis chosen here replace the stored 301: after saving, the dashboard shows two
        // cards, not three.
        Backend.pick("कानपुर नगर");
        RecyclerView mandis = edit.findViewById(R.id.recyclerView);
        Backend.tap(mandis, 0);
        Backend.tap(mandis, 1);
        anotherCommodity(edit, "प्याज", "प्याज लाल");
        edit.findViewById(R.id.search).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        okOnDialog();
        Dashboard_Activity shown = Backend.next(edit);
        RecyclerView cards = shown.findViewById(R.id.recyclerView);
        Backend.await(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("प्याज लाल", ((TextView) shown.findViewById(R.id.product_name)).getText().toString());
    }

    /** A logged-in user registers another farmer; the farmer and mandis are stored, the user stays. */
    @Test
    public void registerAnotherFarmer() throws Exception {
        String userId = register("9100000005");
        Dashboard_Activity dashboard = loggedIn(userId);
        Backend.await(() -> dashboard.findViewById(R.id.new_regi_kisan).isShown());
        dashboard.findViewById(R.id.new_regi_kisan).performClick();
        KIssan_RegistrationActivity signup = Backend.next(dashboard);
        ((EditText) signup.findViewById(R.id.user_name)).setText("गीता");
        ((EditText) signup.findViewById(R.id.mobile_number_txt)).setText("9100000005");
        signup.findViewById(R.id.district_txt).performClick();
        Backend.pick("वाराणसी");
        signup.findViewById(R.id.btnSignup).performClick();
        // Submitting the user's own mobile for the new farmer ends in a dialog; dismissing it
        // keeps the form open for a new mobile.
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) signup.findViewById(R.id.mobile_number_txt)).setText("9100000006");
        ((CheckBox) signup.findViewById(R.id.cb_sms)).setChecked(true);
        // The second try, with a new mobile and SMS checked, goes on to the OTP screen.
        signup.findViewById(R.id.btnSignup).performClick();
        Kissan_RegistrationOTP otpScreen = Backend.next(signup);
        TextView otp = otpScreen.findViewById(R.id.otp_view);
        Backend.await(() -> otp.getText().length() == 4);
        // The code that the screen filled in is submitted unchanged.
        otpScreen.findViewById(R.id.submit).performClick();
        Kissan_Preference_Activity preference = Backend.next(otpScreen);
        // Kissan_RegistrationOTP passes the new farmer's id as the "kissanid" extra.
        String farmerId = preference.getIntent().getStringExtra("kissanid");
        Backend.pickProduct(preference, "गुड़", "गुड़");
        preference.findViewById(R.id.district_name).performClick();
        Backend.pick("वाराणसी");
        // Only row 0 of this district is chosen; the backend check at the end reads it back as
        // mandi 301.
        Backend.tap(preference.findViewById(R.id.recyclerView), 0);
        anotherCommodity(preference, "आलू", "आलू देशी");
        preference.findViewById(R.id.search).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        okOnDialog();
        // Saving for another farmer starts the dashboard.
        assertEquals(Dashboard_Activity.class.getName(), Backend.started(preference).getComponent().getClassName());

        // The session still holds the user, not the farmer just registered.
        AppSession session = new AppSession(dashboard);
        assertEquals(userId, session.getKisaanId());
        assertTrue(session.isLogin());
        JsonObject farmer = Backend.call("GetKisaandetails/" + farmerId, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("9100000006", farmer.get("Mobile").getAsString());
        // The value is 1 because the SMS box was checked before the second submit.
        assertEquals("1", farmer.get("IsSendSMS").getAsString());
        assertEquals("301", Backend.call("GetKisaanMandiPrefrence/" + farmerId, null).getAsJsonArray().get(0).getAsJsonObject().get("MandiId").getAsString());
    }

    /** The 1 to 3 mandi rule: a fourth mandi, across districts, is refused on tap and on save. */
    @Test
    public void moreThanThreeMandis() throws Exception {
        // Built directly, without sign-up or a session; only the mandi limit is exercised.
        Preference_Activity preference = Robolectric.buildActivity(Preference_Activity.class).setup().get();
        preference.findViewById(R.id.commodity).performClick();
        Backend.pick("आलू");
        // Two picks in a row: first the commodity, then its sub-product.
        Backend.pick("आलू देशी");
        RecyclerView mandis = preference.findViewById(R.id.recyclerView);
        preference.findViewById(R.id.district_name).performClick();
        Backend.pick("लखनऊ");
        // Two mandis in the first district and two in the second: the first three taps are
        // accepted and the fourth is refused.
        Backend.tap(mandis, 0);
        Backend.tap(mandis, 1);
        preference.findViewById(R.id.district_name).performClick();
        Backend.pick("कानपुर नगर");
        Backend.tap(mandis, 0);
        Backend.tap(mandis, 1);
        assertEquals("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ", Backend.toast());
        // Counting toasts before saving shows that the save adds exactly one toast, which is again
        // the refusal.
        int shown = ShadowToast.shownToastCount();
        preference.findViewById(R.id.search).performClick();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("आप तीन से ज्यादा मंडी नहीं चुन सकते हैं ", Backend.toast());
    }
}
