/*
 * Robolectric tests of the two price searches, by commodity and by mandi, and of a day without
 * prices. Each test clicks through a search screen and checks the toast the search button shows
 * while a choice is missing. It then takes the started detail screen, checks the date in its
 * "personBdl" bundle and waits for its list. The Backend helpers start the backend once, hand over
 * the next screen, read toasts, pick entries and poll conditions.
 */
package com.selbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.github.pridedor.datepicker.DatePickerTimeline;
import com.selbedex.activity.Commoditywise_Activity;
import com.selbedex.activity.Dashboard_Activity;
import com.selbedex.activity.MandiWise_Activity;
import com.selbedex.expandable_listview_package.Commodity_Expand_Activity;
import com.selbedex.expandable_listview_package.Mandi_Wise_Expand_Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PricesTest {
    /**
     * Formatted once at class load, in the default locale and time zone, as the date the commodity
     * test expects to be sent for today.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once, before the first test, for all tests of the class.
        Backend.start();
    }

    /** Taps the timeline's day that is the given number of days before today. */
    private static void pickDay(Activity screen, int daysAgo) {
        DatePickerTimeline timeline = screen.findViewById(R.id.timeline);
        // Relies on the timeline's inner layout holding its row of day views at this position.
        ViewGroup days = (ViewGroup) ((ViewGroup) timeline.getChildAt(1)).getChildAt(0);
        // Counts from the end, because the last day view is today. With n views, daysAgo 0 taps
        // index n - 1 and daysAgo 3 taps n - 4. A daysAgo of n or more finds no view, and
        // performClick then throws.
        days.getChildAt(days.getChildCount() - 1 - daysAgo).performClick();
    }

    private static ExpandableListAdapter loaded(Activity screen) throws InterruptedException {
        ExpandableListView list = screen.findViewById(R.id.lvExp);
        // The adapter can be missing or empty when the screen opens, so this polls until at least
        // one group is there.
        Backend.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        return list.getExpandableListAdapter();
    }

    private static String text(View row, int id) {
        // An id not found in the row gives null, and getText then throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Commodity, sub-commodity and date give districts expanding to centres; sort loads here. */
    @Test
    public void pricesByCommodity() throws Exception {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        dashboard.findViewById(R.id.product_layout).performClick();
        Commoditywise_Activity screen = Backend.next(dashboard);
        screen.findViewById(R.id.search).performClick();
        assertEquals("कृपया कमोडिटी चुनें", Backend.toast());
        Backend.pickProduct(screen, "आलू", "आलू देशी");
        screen.findViewById(R.id.search).performClick();
        // With a commodity chosen, the missing date is what the search rejects next.
        assertEquals("कृपया पहले दिनांक चुनें", Backend.toast());
        pickDay(screen, 0);
        screen.findViewById(R.id.search).performClick();
        Commodity_Expand_Activity detail = Backend.next(screen);
        assertEquals(TODAY, detail.getIntent().getBundleExtra("personBdl").getString("date"));
        ExpandableListAdapter districts = loaded(detail);
        assertEquals(3, districts.getGroupCount());
        View district = districts.getGroupView(0, true, null, null);
        assertEquals("लखनऊ", text(district, R.id.lblListHeader));
        View centre = districts.getChildView(0, 0, false, null, null);
        assertTrue(text(centre, R.id.lblListItem).length() > 0);

        // Sorting is tapped on the search screen that started the detail screen, and only that its
        // list fills is checked.
        screen.findViewById(R.id.sorting_txt).performClick();
        loaded(screen);
    }

    /** A day without prices shows the no-record image; a one-digit day still gives dd/MM/yyyy. */
    @Test
    public void noPrices() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        int daysAgo = 3;
        // Steps back from three days ago to the nearest earlier day numbered 5, so the date has a
        // one-digit day. On the 10th it stops at the 5th with daysAgo 5. On the 2nd it goes back
        // into the previous month, so the timeline must show that many days.
        while (day.get(Calendar.DAY_OF_MONTH) != 5) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            daysAgo++;
        }
        Commoditywise_Activity screen = Robolectric.buildActivity(Commoditywise_Activity.class).setup().get();
        Backend.pickProduct(screen, "आलू", "आलू देशी");
        pickDay(screen, daysAgo);
        screen.findViewById(R.id.search).performClick();
        Commodity_Expand_Activity detail = Backend.next(screen);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), detail.getIntent().getBundleExtra("personBdl").getString("date"));
        // The leading "05/" shows that the dd pattern zero-pads a one-digit day.
        assertTrue(detail.getIntent().getBundleExtra("personBdl").getString("date").startsWith("05/"));
        Backend.await(() -> detail.findViewById(R.id.no_record).getVisibility() == View.VISIBLE);
    }

    /** District, commodity and date give sub-products expanding to centres; sort loads here. */
    @Test
    public void pricesByMandi() throws Exception {
        Dashboard_Activity dashboard = Robolectric.buildActivity(Dashboard_Activity.class).setup().get();
        dashboard.findViewById(R.id.mandi_layout).performClick();
        MandiWise_Activity screen = Backend.next(dashboard);
        screen.findViewById(R.id.search).performClick();
        assertEquals("कृप्या पहले जिला चुनें", Backend.toast());
        screen.findViewById(R.id.district_name).performClick();
        Backend.pick("कानपुर नगर");
        screen.findViewById(R.id.commodity_name).performClick();
        Backend.pick("आलू");
        pickDay(screen, 1);
        screen.findViewById(R.id.search).performClick();
        Mandi_Wise_Expand_Activity detail = Backend.next(screen);
        // Recomputed from the calendar, one day back, to match the day picked above.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(yesterday.getTime()), detail.getIntent().getBundleExtra("personBdl").getString("date"));
        ExpandableListAdapter products = loaded(detail);
        assertEquals(2, products.getGroupCount());
        assertEquals("आलू देशी", text(products.getGroupView(0, true, null, null), R.id.lblListHeader));
        assertTrue(products.getChildrenCount(0) > 0);

        screen.findViewById(R.id.sorting_txt).performClick();
        assertEquals(2, loaded(screen).getGroupCount());
    }
}
