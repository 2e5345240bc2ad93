/*
 * Identifies the user by the device identifier and, if the server recognises it, saves the user's
 * profile and opens the home screen. onCreate builds the Retrofit service and calls getPhoneImei.
 * That method requests any missing permissions and, only if every permission is already granted,
 * reads the device id and posts verifyUserByImei onto the UI queue. When a permission dialog was
 * shown instead, onRequestPermissionsResult repeats the read once the phone-state permission is
 * granted. verifyUserByImei sends the id asynchronously; for a recognised user it writes profile
 * fields to shared preferences, including the login flag the splash screen checks, then starts
 * HomeActivity and finishes this screen.
 */
package com.vellerex.stcargodeliverypage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellerex.stcargodeliverypage.HomeActivity;
import com.vellerex.stcargodeliverypage.R;
import com.vellerex.stcargodeliverypage.request.LoginRequest;
import com.vellerex.stcargodeliverypage.response.LoginResponse;
import com.vellerex.stcargodeliverypage.response.LoginResponseData;
import com.vellerex.stcargodeliverypage.retrofit.Constants;
import com.vellerex.stcargodeliverypage.retrofit.RetrofitClient;
import com.vellerex.stcargodeliverypage.retrofit.Services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginVerificationActivity extends AppCompatActivity {
    private TextView TvVerifyText;
    /**
     * Created once in onCreate before getPhoneImei runs, because getPhoneImei can lead to
     * verifyUserByImei, which uses it.
     */
    private Services services;
    private ProgressBar progressBar;
    private SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verification);

        sharedpreferences = getSharedPreferences(Constants.SHARE_PREF, Context.MODE_PRIVATE);

        services = RetrofitClient.getClient(Constants.BASE_URL).create(Services.class);

        TvVerifyText = findViewById(R.id.tv_verify_text);
        progressBar = findViewById(R.id.progress_bar);
        getPhoneImei();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getPhoneImei() {
        try {
            // If any of the seven permissions is missing, all seven are requested together; the
            // result arrives later in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginVerificationActivity.this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LoginVerificationActivity.this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE}, HomeActivity.REQUEST_CAMERA_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request above is asynchronous, so right after a dialog is shown these checks still
        // fail and this path does nothing. It goes on only when every permission was granted
        // beforehand, as on a later launch.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            @SuppressLint("HardwareIds") final TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                assert telephonyManager != null;
                // A null id skips verification, leaving the verify text and progress bar as they
                // are.
                final String IMEI_NO_1 = telephonyManager.getDeviceId();

                // Posting delays the verification call until the current UI work on the main
                // thread has finished.
                TvVerifyText.post(new Runnable() {
                    @Override
                    public void run() {
                        if (IMEI_NO_1 != null) {
                            verifyUserByImei(IMEI_NO_1);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any non-empty result leads here, and only the
        // phone-state permission is rechecked, not all seven as in getPhoneImei. An empty results
        // array, which Android delivers when the request is interrupted, is ignored.
        if (grantResults.length > 0 && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            final String IMEI_NO = telephonyManager.getDeviceId();

            TvVerifyText.post(new Runnable() {
                @Override
                public void run() {
                    if (IMEI_NO != null) {
                        verifyUserByImei(IMEI_NO);
                    }
                }
            });
        }
    }

    private void verifyUserByImei(String imei_no) {
        // Retrofit delivers these callbacks on the Android main thread, so views are updated
        // directly inside them.
        Call<LoginResponse> call = services.get_login(new LoginRequest(imei_no));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()){
                    try {
                        // A code other than "200" is treated as an unauthorised device. A "200"
                        // with a null or empty user id changes nothing, so the progress bar keeps
                        // spinning.
                        if (response.body().getCode().equals("200")){
                            if (response.body().getData().getUserId() != null && !response.body().getData().getUserId().isEmpty()){
                                LoginResponseData loginResponseData = response.body().getData();

                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                // On later launches, Splash reads this flag and goes straight to
                                // the home screen.
                                editor.putString("login_execute", "true");
                                // HomeActivity reads the user_id, user_name, point_id and
                                // point_name entries written here.
                                editor.putString("user_id", loginResponseData.getUserId());
                                editor.putString("user_name", loginResponseData.getUser_name());
                                // Any stored password entry is cleared; this login uses only the
                                // device id.
                                editor.remove("pass_word");
                                editor.putString("imei_no", loginResponseData.getRUserImeiNo());
                                editor.putString("emp_id", loginResponseData.getEmpId());
                                editor.putString("point_id", loginResponseData.getPointId());
                                editor.putString("user_type", loginResponseData.getPointCode());
                                editor.putString("department", loginResponseData.getDepartment());
                                editor.putString("point_name", loginResponseData.getRPointName());
                                editor.putString("point_code", loginResponseData.getPointCode());
                                editor.putString("point_type_id", loginResponseData.getVPointTypeId());
                                editor.putString("country", loginResponseData.getVCountryId());
                                editor.putString("first_name", loginResponseData.getFName());
                                // apply writes to disk in the background, but the in-memory values
                                // are visible at once to the home screen, which reads the same
                                // preferences.
                                editor.apply();

                                Intent home = new Intent(LoginVerificationActivity.this, HomeActivity.class);
                                startActivity(home);
                                // Finishing takes this screen off the back stack, so pressing back
                                // on the home screen does not return here.
                                finish();
                                Toast.makeText(LoginVerificationActivity.this, "Successfully Login", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            TvVerifyText.setText("You Are Not Authorized \n to Access this App ! \n Kindly contact Example Courier.");
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The call is not retried; the screen has to be opened again to try once more.
                Toast.makeText(LoginVerificationActivity.this, "Connection Error ! Check your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
