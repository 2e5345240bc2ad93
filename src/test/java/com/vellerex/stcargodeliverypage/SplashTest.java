/*
 * Checks that Splash routes by the stored login_execute flag: "true" opens HomeActivity and
 * "false" opens LoginVerificationActivity. next() writes the flag, launches Splash, waits until it
 * starts another activity and returns that activity's class name.
 */
package com.vellerex.stcargodeliverypage;

import static com.vellerex.stcargodeliverypage.TestSupport.prefs;
import static com.vellerex.stcargodeliverypage.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vellerex.stcargodeliverypage.activity.LoginVerificationActivity;
import com.vellerex.stcargodeliverypage.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String next(String loginExecute) throws InterruptedException {
        prefs().edit().putString("login_execute", loginExecute).commit();
        ShadowActivity splash = shadowOf(Robolectric.setupActivity(Splash.class));
        // until() idles the main looper for up to ten seconds, so a start that Splash posts or
        // delays is still seen.
        until(() -> splash.peekNextStartedActivity() != null);
        return splash.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensLoginWhenNotLoggedIn() throws Exception {
        assertEquals(LoginVerificationActivity.class.getName(), next("false"));
    }

    @Test
    public void opensHomeWhenLoggedIn() throws Exception {
        assertEquals(HomeActivity.class.getName(), next("true"));
    }
}
