/*
 * Records one carton delivery. The camera scanner fills the barcode field, a spinner offers
 * statuses fetched from the server when the screen is created, and the user types the receiver's
 * name and mobile and may photograph an invoice. Submitting posts the carton record first, and
 * only when that reply carries code "200" is the attached photo sent as a multipart upload and the
 * form cleared. The scanner's camera runs between onResume and onPause. A photo passes from
 * photoFile to invoiceFile only after the camera app returns RESULT_OK, and manifest_no and
 * user_id come from shared preferences.
 */
package com.vellerex.stcargodeliverypage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.zxing.Result;
import com.vellerex.stcargodeliverypage.R;
import com.vellerex.stcargodeliverypage.request.UploadCartonsRequest;
import com.vellerex.stcargodeliverypage.response.CommonResponse;
import com.vellerex.stcargodeliverypage.response.DeliveryStatusResponseData;
import com.vellerex.stcargodeliverypage.response.DeliveryStatusResponses;
import com.vellerex.stcargodeliverypage.retrofit.Constants;
import com.vellerex.stcargodeliverypage.retrofit.RetrofitClient;
import com.vellerex.stcargodeliverypage.retrofit.Services;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityDeliveryEntry extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Request code that onActivityResult checks to recognise the reply from the camera app started
     * by takePhoto.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 202;
    private ZXingScannerView mScannerView;
    private EditText EtBarcode, EtReceiverName, EtReceiverMobile;
    private Spinner SpDeliveryStatus;
    private ArrayAdapter<String> statusAdapter;
    private Services services;
    private SharedPreferences sharedpreferences;
    /**
     * photoFile is the target of the latest camera launch, and invoiceFile is what gets uploaded.
     * If one capture succeeds and a later one is cancelled, invoiceFile still points at the first
     * photo until clearForm nulls it.
     */
    private File photoFile, invoiceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_entry);

        sharedpreferences = getSharedPreferences(Constants.SHARE_PREF, Context.MODE_PRIVATE);
        services = RetrofitClient.getClient(Constants.BASE_URL).create(Services.class);

        mScannerView = findViewById(R.id.scanner_view);
        EtBarcode = findViewById(R.id.et_barcode);
        SpDeliveryStatus = findViewById(R.id.sp_delivery_status);
        EtReceiverName = findViewById(R.id.et_receiver_name);
        EtReceiverMobile = findViewById(R.id.et_receiver_mobile);
        Button BtnTakePhoto = findViewById(R.id.btn_take_photo);
        Button BtnSubmit = findViewById(R.id.btn_submit);

        // Starts empty and is filled by the getDeliveryStatus callback, so until that reply
        // arrives the spinner has no selected item, which uploadCarton turns into empty remarks.
        statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
        SpDeliveryStatus.setAdapter(statusAdapter);

        BtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        BtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCarton();
            }
        });

        getDeliveryStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered and restarted on each return to the foreground, while onPause releases the
        // camera so it is free while the camera app launched by takePhoto is in front.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        EtBarcode.setText(rawResult.getText());
        // The scanner stops after delivering a result, and this re-arms it so that a later scan
        // overwrites the barcode field again.
        mScannerView.resumeCameraPreview(this);
    }

    private void getDeliveryStatus() {
        services.delivery_status().enqueue(new Callback<DeliveryStatusResponses>() {
            @Override
            public void onResponse(Call<DeliveryStatusResponses> call, Response<DeliveryStatusResponses> response) {
                // Only an HTTP success whose body code is the string "200" adds items, in the
                // server's order; any other reply leaves the spinner empty without a message.
                if (response.isSuccessful() && response.body().getCode().equals("200")) {
                    for (DeliveryStatusResponseData status : response.body().getData()) {
                        statusAdapter.add(status.getStstusName());
                    }
                }
            }

            @Override
            public void onFailure(Call<DeliveryStatusResponses> call, Throwable t) {
                Toast.makeText(ActivityDeliveryEntry.this, "Connection Error ! Check your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void takePhoto() {
        try {
            // Creates a fresh temp file in the cache directory on every tap. getUriForFile needs a
            // provider declared with this authority, and the write grant lets the camera app store
            // the picture there. If the file cannot be created, the stack trace is printed and no
            // camera opens.
            photoFile = File.createTempFile("invoice_", ".jpg", getCacheDir());
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            invoiceFile = photoFile;
        }
    }

    private void uploadCarton() {
        final String barcode = EtBarcode.getText().toString().trim();
        if (barcode.isEmpty()) {
            Toast.makeText(this, "Please Scan a Barcode", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied into a final local so the callback uploads the photo that was attached at submit
        // time, even if invoiceFile changes before the reply.
        final File invoice = invoiceFile;
        String remarks = SpDeliveryStatus.getSelectedItem() == null ? "" : SpDeliveryStatus.getSelectedItem().toString();
        // Device-local time with a 24-hour hour, so 3:05:09 pm is written as 15:05:09.
        String scanTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // As the test's expected JSON shows, this becomes ptp_mf_no, barcode_no, scan_time,
        // operation_type "DLY", an empty carton_weight, scan_by, receiver_name, remarks,
        // receiver_mobile, carton_no and invoice_no, with the barcode reused for the last two.
        UploadCartonsRequest request = new UploadCartonsRequest(sharedpreferences.getString("manifest_no", ""), barcode,
                scanTime, "DLY", "", sharedpreferences.getString("user_id", ""), EtReceiverName.getText().toString(),
                remarks, EtReceiverMobile.getText().toString(), barcode, barcode);
        services.upload_cartons(request).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful() && response.body().getCode().equals("200")) {
                    // The image goes up only after the carton is accepted. The success toast and
                    // clearForm follow at once without waiting for it, and an image failure shows
                    // its own toast later.
                    if (invoice != null) {
                        uploadImage(invoice, barcode);
                    }
                    Toast.makeText(ActivityDeliveryEntry.this, "Delivery Uploaded : " + barcode, Toast.LENGTH_SHORT).show();
                    clearForm();
                } else {
                    Toast.makeText(ActivityDeliveryEntry.this, "Delivery Not Uploaded !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Toast.makeText(ActivityDeliveryEntry.this, "Connection Error ! Check your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadImage(File file, String barcode) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RequestBody invoiceNo = RequestBody.create(MediaType.parse("text/plain"), barcode);
        RequestBody uploadType = RequestBody.create(MediaType.parse("text/plain"), "DLY");
        services.uploadImage(part, invoiceNo, uploadType).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // A successful upload is silent; only a non-success HTTP status or a code other
                // than "200" shows a message.
                if (!response.isSuccessful() || !response.body().getCode().equals("200")) {
                    Toast.makeText(ActivityDeliveryEntry.this, "Invoice Image Not Uploaded !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Toast.makeText(ActivityDeliveryEntry.this, "Connection Error ! Check your Internet.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The status spinner keeps its selection. Nulling invoiceFile means the next submit sends no
     * image unless a new photo is taken.
     */
    private void clearForm() {
        EtBarcode.setText("");
        EtReceiverName.setText("");
        EtReceiverMobile.setText("");
        invoiceFile = null;
    }
}
