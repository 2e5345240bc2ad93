/*
 * Checks that the home screen shows the stored user name and point name. When no manifest is
 * stored for today, it should post one create_manifest request and store the returned number and
 * today's date. When today's manifest is already stored, no request should be made. Preferences
 * set up a finished login, and the server has a single reply queued.
 */
package com.vellerex.stcargodeliverypage;

import static com.vellerex.stcargodeliverypage.TestSupport.afternoon;
import static com.vellerex.stcargodeliverypage.TestSupport.prefs;
import static com.vellerex.stcargodeliverypage.TestSupport.serve;
import static com.vellerex.stcargodeliverypage.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.vellerex.stcargodeliverypage.activity.ActivityDeliveryEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private String today;
    private MockWebServer server;

    @Before
    public void loggedIn() throws Exception {
        afternoon();
        // Taken after afternoon() so the date belongs to the same shifted zone that the screen
        // uses.
        today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        prefs().edit().putString("user_id", "7").putString("user_name", "Rahim").putString("point_id", "3")
                .putString("point_name", "Dhaka Hub").commit();
        server = serve("{\"code\":\"200\",\"data\":\"MF-0001\"}");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        TimeZone.setDefault(null);
    }

    @Test
    public void showsProfileAndCreatesTodaysManifest() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TextView manifestNo = home.findViewById(R.id.tv_manifest_no);
        // Waits, idling the main looper, until the manifest reply has been shown.
        until(() -> manifestNo.getText().toString().equals("MF-0001"));

        assertEquals("Welcome Rahim !", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Location : Dhaka Hub", ((TextView) home.findViewById(R.id.tv_point_name)).getText().toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("/delivery_app_php/index.php/create_manifest", request.getPath());
        String body = request.getBody().readUtf8();
        // Both point ids carry the user's point, the date is today at hour 15 or 16, vechile_no is
        // empty and scan_by is the user id.
        assertTrue(body, body.matches("\\{\"source_point_id\":\"3\",\"destination_point_id\":\"3\",\"manifest_date\":\""
                + today + " 1[56]:\\d\\d:\\d\\d\",\"operation_type\":\"DLY\",\"vechile_no\":\"\",\"scan_by\":\"7\"}"));
        assertEquals("MF-0001", prefs().getString("manifest_no", ""));
        // The stored date is what lets sameDayMakesNoSecondManifest skip the request.
        assertEquals(today, prefs().getString("manifest_date", ""));
        assertEquals("New Manifest Number Created", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.tv_delivery_entry).performClick();
        assertEquals(ActivityDeliveryEntry.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameDayMakesNoSecondManifest() throws Exception {
        // With the number and today's date stored, the screen shows MF-0001 straight away and
        // nothing reaches the server within a second.
        prefs().edit().putString("manifest_no", "MF-0001").putString("manifest_date", today).commit();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("MF-0001", ((TextView) home.findViewById(R.id.tv_manifest_no)).getText().toString());
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
