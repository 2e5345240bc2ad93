/*
 * Shows an animated logo for about three seconds, waiting on a background thread. It then opens
 * the home screen if the stored login flag is "true", or the login verification screen otherwise.
 */
package com.vellerex.stcargodeliverypage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellerex.stcargodeliverypage.HomeActivity;
import com.vellerex.stcargodeliverypage.R;
import com.vellerex.stcargodeliverypage.retrofit.Constants;

public class Splash extends AppCompatActivity {
    ImageView IvLogo;
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        IvLogo = findViewById(R.id.iv_logo);

        Animation tran = AnimationUtils.loadAnimation(Splash.this,R.anim.anim);  // animation on logo
        IvLogo.startAnimation(tran);

        // The wait runs on a separate thread so the main thread stays free to play the logo
        // animation.
        Thread timer = new Thread(){
            @Override
            public void run() {         // Splash Screen delay time
                try {
                    // 3000 ms gives a three-second splash.
                    sleep(3000);
                }   catch (InterruptedException e){
                    e.printStackTrace();
                } finally {
                    sharedpreferences = getSharedPreferences(Constants.SHARE_PREF, Context.MODE_PRIVATE);
                    // A missing flag defaults to "false", so a fresh install goes to verification;
                    // only the exact string "true" written by the login screen counts.
                    if ((sharedpreferences.getString("login_execute", "false")).equals("true")) {  // if already login
                        Intent intent1 = new Intent(Splash.this, HomeActivity.class);        // HomePage
                        // These flags clear the task, so pressing back on the next screen exits
                        // the app instead of returning to the splash.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                        finish();
                    } else {                                                               // else not login
                        Intent intent2 = new Intent(Splash.this, LoginVerificationActivity.class);   // LoginVerificationPage
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent2);
                        finish();
                    }
                }
            }
        };
        timer.start();
    }
}
