package com.vellerex.stcargodeliverypage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Not part of the test run: stubs/start runs it. Plays Android's, the user's and the phone's part: grants the
 * permissions, gives the phone the IMEI of -Dimei, starts the launcher activity and each one that it starts next,
 * and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void run() throws Exception {
        TestSupport.grantAndGiveImei(System.getProperty("imei"));
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            for (int i = 0; i < 50 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getSimpleName());
            show(activity.findViewById(android.R.id.content));
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(View view) {
        if (view.getId() >>> 24 == 0x7f && view.getVisibility() == View.VISIBLE) {
            String name = view.getResources().getResourceEntryName(view.getId());
            System.out.println("   " + name + (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
