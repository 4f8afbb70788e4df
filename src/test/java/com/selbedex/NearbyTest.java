/*
 * Tests the screens that use the device's location: price comparison between centres and the
 * weather report. Before each test both location permissions are granted; locate then sets the GPS
 * last known location that the screens read. The comparison test walks from the dashboard through
 * commodity picking to the centre list and checks distances in km. The weather tests use a point
 * at 10, 10, matching no known place: with fine location denied the default city shows, and with
 * it granted the city-not-found toast appears.
 */
package com.selbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbedex.activity.Compare_Activity;
import com.selbedex.activity.Dashboard_Activity;
import com.selbedex.activity.MainActivity;
import com.selbedex.activity.PriceComparison_Wise;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that use the device's location: price comparison and the weather. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    /**
     * Shares the one backend process with the other test classes.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void grant() {
        // Runs before every test; weatherAtTheDefaultCity then withdraws fine location for itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void locate(double lat, double lon) {
        // Only the GPS provider gets a last known location; no other provider is set.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Centres with today's wholesale rate and their distance from the device in km. */
    @Test
    public void priceComparison() throws Exception {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        dashboard.findViewById(R.id.amount_compare).performClick();
        PriceComparison_Wise screen = Backend.next(dashboard);
        screen.findViewById(R.id.search).performClick();
        // Backend.toast reads text from the custom toast layout as well as from plain toasts.
        assertEquals("कृप्या पहले कमोडिटी चुनें", Backend.toast());
        Backend.pickProduct(screen, "आलू", "आलू देशी");
        screen.findViewById(R.id.search).performClick();
        // No last known location is set yet, so search gives the permission_location_need toast
        // even though the permissions are granted.
        assertEquals(screen.getString(R.string.permission_location_need), Backend.toast());

        locate(26.8850, 80.8600);
        screen.findViewById(R.id.search).performClick();
        Compare_Activity compare = Backend.next(screen);
        RecyclerView centres = compare.findViewById(R.id.recyclerView);
        // Backend.rows taps each row and maps the centre name in the distrcit view to the distance
        // text in the dist view.
        java.util.Map<String, String> km = Backend.rows(centres, R.id.distrcit, R.id.dist);
        // The device sits on Dubagga's own coordinates, so its distance is zero, shown as "0.0".
        assertEquals("0.0", km.get("दुबग्गा"));
        // Dubagga (26.885, 80.86) to Sitapur Road (26.93, 80.94) by the haversine formula
        assertEquals("9.38", km.get("सीतापुर रोड"));
    }

    /** Where the location permission is refused, the default city's weather shows. */
    @Test
    public void weatherAtTheDefaultCity() throws Exception {
        locate(10.0, 10.0);
        // Only fine location is denied; coarse stays granted, and the screen is expected to fall
        // back to the default city.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        dashboard.findViewById(R.id.weather_report).performClick();
        MainActivity weather = Backend.next(dashboard);
        TextView temperature = weather.findViewById(R.id.todayTemperature);
        // The weather arrives asynchronously, so the test polls until the temperature has text.
        Backend.await(() -> temperature.getText().length() > 0);
        assertEquals("Lucknow", ((TextView) weather.findViewById(R.id.city_name)).getText().toString());
        assertTrue(((TextView) weather.findViewById(R.id.todaySunset)).getText().toString().startsWith(weather.getString(R.string.sunset)));
    }

    /** A location far from every known place gives the city-not-found message. */
    @Test
    public void weatherOfAnUnknownPlace() throws Exception {
        locate(10.0, 10.0);
        MainActivity weather = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.await(() -> weather.getString(R.string.msg_city_not_found).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // With the city not found, the temperature field stays empty.
        assertEquals("", ((TextView) weather.findViewById(R.id.todayTemperature)).getText().toString());
    }
}
