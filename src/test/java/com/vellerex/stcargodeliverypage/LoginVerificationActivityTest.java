/*
 * Covers the login screen, which sends the phone's IMEI to the login endpoint. A "200" reply
 * stores the profile, sets login_execute to "true" and opens HomeActivity; another code shows a
 * not-authorised text; no server gives a connection toast. Every test first grants the app's
 * permissions and sets the IMEI, and one test withdraws the phone-state permission to check that
 * the request waits for the user's grant.
 */
package com.vellerex.stcargodeliverypage;

import static com.vellerex.stcargodeliverypage.TestSupport.grantAndGiveImei;
import static com.vellerex.stcargodeliverypage.TestSupport.prefs;
import static com.vellerex.stcargodeliverypage.TestSupport.serve;
import static com.vellerex.stcargodeliverypage.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vellerex.stcargodeliverypage.activity.LoginVerificationActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginVerificationActivityTest {
    private MockWebServer server;

    @Before
    public void grant() {
        grantAndGiveImei("356938035643809");
    }

    @After
    public void stop() throws Exception {
        // noServerToastsConnectionError never starts a server, so server can be null.
        if (server != null) server.shutdown();
    }

    @Test
    public void knownImeiStoresProfileAndOpensHome() throws Exception {
        // The reply also carries user_password, which the later check requires to be absent from
        // every stored preference value.
        server = serve("{\"code\":\"200\",\"data\":{\"user_id\":\"7\",\"user_name\":\"Rahim\",\"point_id\":\"3\","
                + "\"r_point_name\":\"Dhaka Hub\",\"point_code\":\"DHK\",\"user_password\":\"secret\"}}");
        ShadowActivity login = shadowOf(Robolectric.setupActivity(LoginVerificationActivity.class));
        // Polls for up to ten seconds until the screen starts its next activity.
        until(() -> login.peekNextStartedActivity() != null);

        RecordedRequest request = server.takeRequest();
        assertEquals("/delivery_app_php/index.php/login", request.getPath());
        assertEquals("{\"imei_no\":\"356938035643809\"}", request.getBody().readUtf8());
        assertEquals(HomeActivity.class.getName(), login.getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", prefs().getString("login_execute", ""));
        assertEquals("7", prefs().getString("user_id", ""));
        assertEquals("Rahim", prefs().getString("user_name", ""));
        assertEquals("3", prefs().getString("point_id", ""));
        assertEquals("Dhaka Hub", prefs().getString("point_name", ""));
        assertEquals("DHK", prefs().getString("point_code", ""));
        assertFalse(prefs().getAll().containsValue("secret"));
        assertEquals("Successfully Login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInOnceThePermissionsAreGranted() throws Exception {
        server = serve("{\"code\":\"404\"}");
        // Withdraws the permission granted in grant(), so the screen has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginVerificationActivity login = Robolectric.setupActivity(LoginVerificationActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // Without the permission, no login request goes out.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));

        grantAndGiveImei("356938035643809");
        // Plays the user accepting: permissions are granted, then the result the screen asked for
        // is delivered, with 0 being PackageManager.PERMISSION_GRANTED.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // Idling runs the work the screen posts in reply; the login request may still need time
        // after that, hence the timeout below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"imei_no\":\"356938035643809\"}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
    }

    @Test
    public void otherCodeIsNotAuthorized() throws Exception {
        server = serve("{\"code\":\"404\"}");
        LoginVerificationActivity login = Robolectric.setupActivity(LoginVerificationActivity.class);
        TextView text = login.findViewById(R.id.tv_verify_text);
        until(() -> text.getText().toString().startsWith("You Are Not Authorized"));
        assertEquals(View.GONE, login.findViewById(R.id.progress_bar).getVisibility());
        // Reading with default "false" passes whether the key is absent or set to "false".
        assertEquals("false", prefs().getString("login_execute", "false"));
    }

    @Test
    public void noServerToastsConnectionError() throws Exception {
        // Nothing listens on the base URL's port, so the call fails and onFailure shows the toast.
        Robolectric.setupActivity(LoginVerificationActivity.class);
        until(() -> "Connection Error ! Check your Internet.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
