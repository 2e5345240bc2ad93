/*
 * Shows the logged-in user's session details, opens the delivery entry screen on tap, and keeps
 * one delivery manifest per calendar day. onCreate loads the user, point and manifest values that
 * the login screen stored in shared preferences and fills the header views. It then asks for any
 * missing permissions and calls checkManifest. checkManifest compares today's date with the stored
 * manifest date; on a new day, createManifest sends an asynchronous request whose success callback
 * writes the new number and date back to the same preferences and to the on-screen label. The date
 * formatters must exist before checkManifest runs, because both manifest methods use them.
 */
package com.vellerex.stcargodeliverypage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellerex.stcargodeliverypage.activity.ActivityDeliveryEntry;
import com.vellerex.stcargodeliverypage.request.CreateManifestRequest;
import com.vellerex.stcargodeliverypage.response.CommonResponse;
import com.vellerex.stcargodeliverypage.retrofit.Constants;
import com.vellerex.stcargodeliverypage.retrofit.RetrofitClient;
import com.vellerex.stcargodeliverypage.retrofit.Services;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {
    /**
     * Request code sent with the permission request below; the login verification screen reuses it
     * too.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 201;
    private SharedPreferences sharedpreferences;
    private SimpleDateFormat dateTimeFormat, dateFormat;
    /**
     * These are read once in onCreate, so ManifestNo keeps the value from that moment; a newly
     * created number goes straight to the text view instead.
     */
    private String ManifestNo= "", UserId, UserName="", PointName="", PointId;
    private TextView TvManifestNo;
    TextView TvDelivery, TvUsername, TvPointName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Delivery Entry
        TvDelivery = findViewById(R.id.tv_delivery_entry);

        // Shared Preferences
        sharedpreferences = getSharedPreferences(Constants.SHARE_PREF, Context.MODE_PRIVATE);

        TvManifestNo = findViewById(R.id.tv_manifest_no);
        TvUsername = findViewById(R.id.tv_username);
        TvPointName = findViewById(R.id.tv_point_name);

        // If no login has stored them, the point and user ids default to empty strings and are
        // sent that way in the manifest request.
        PointId = sharedpreferences.getString("point_id", "");
        UserId = sharedpreferences.getString("user_id", "");

        ManifestNo = sharedpreferences.getString("manifest_no", "");
        UserName = sharedpreferences.getString("user_name", "");
        PointName = sharedpreferences.getString("point_name", "");

        TvUsername.setText("Welcome " + UserName + " !");
        TvPointName.setText("Location : "+PointName);
        // Blank before the first manifest exists; createManifest replaces this text when the
        // server returns a new number.
        TvManifestNo.setText(""+ManifestNo);

        // Deliver Entry
        TvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ActivityDeliveryEntry.class);
                startActivity(intent);
            }
        });

        // Both formatters are built before checkManifest below, which uses them; calling it
        // earlier would hit null formatters.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        getPermissions();
        checkManifest();
    }

    private void checkManifest() {
        String receive_date = dateTimeFormat.format(new Date());
        String exist_date = dateFormat.format(new Date());

        // This is empty on first run, so the comparison below differs and a manifest is requested.
        String exist_manifest_date = sharedpreferences.getString("manifest_date", "");

        // A new manifest is created once per day
        if (!exist_date.equals(exist_manifest_date)) {
            createManifest(receive_date);
        }
    }

    private void createManifest(String receive_date) {
        // Taken when the request is sent, not when the reply arrives, and saved as the manifest
        // date on success.
        String manifestDate = dateFormat.format(new Date());

        Services services = RetrofitClient.getClient(Constants.BASE_URL).create(Services.class);
        Call<CommonResponse> call = services.create_manifest(new CreateManifestRequest(PointId, PointId, receive_date, "DLY", "", UserId));
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Only a successful HTTP reply whose body code is "200" stores anything; any other
                // code leaves the preferences alone, so the next launch requests again.
                if (response.isSuccessful()){
                    // A null body or code throws here and is only logged.
                    try {
                        if (response.body().getCode().equals("200")){
                            final String number = response.body().getData();

                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            // Saving the date is what stops checkManifest from asking for another
                            // manifest today.
                            editor.putString("manifest_date", manifestDate);
                            editor.putString("manifest_no", number);
                            editor.apply();

                            TvManifestNo.setText(number);
                            Toast.makeText(HomeActivity.this, "New Manifest Number Created", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Nothing is stored on a network failure, so the next onCreate retries.
                Toast.makeText(HomeActivity.this, "Connection Error ! Check your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getPermissions() {
        try {
            // If any one of the eight permissions is missing, all eight are requested together in
            // one dialog.
            if (ActivityCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomeActivity.this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.FOREGROUND_SERVICE}, REQUEST_CAMERA_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
