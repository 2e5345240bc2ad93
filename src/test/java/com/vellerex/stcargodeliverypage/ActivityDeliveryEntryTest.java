/*
 * Drives the delivery entry screen against the local mock server under Robolectric. Each test
 * starts from open(), which sets preferences, queues three JSON replies that the server hands out
 * in request order, launches the activity and waits until the fetched statuses fill the spinner.
 * The full-flow test then scans, types receiver details, takes a photo and submits, checking the
 * carton JSON, the multipart image and the cleared form. The other test checks that an empty
 * barcode sends nothing.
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

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.vellerex.stcargodeliverypage.activity.ActivityDeliveryEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityDeliveryEntryTest {
    private MockWebServer server;
    private ActivityDeliveryEntry entry;

    @Before
    public void open() throws Exception {
        // Shifts the time zone so the scan hour is 15, which lets the scan_time pattern tell a
        // 24-hour format from a 12-hour one.
        afternoon();
        prefs().edit().putString("user_id", "7").putString("manifest_no", "MF-0001").commit();
        // Replies are served in order: the status list, then the carton upload, then the image
        // upload.
        server = serve("{\"code\":\"200\",\"data\":[{\"ctn_ststus_id\":\"1\",\"ststus_name\":\"Delivered\"},"
                        + "{\"ctn_ststus_id\":\"2\",\"ststus_name\":\"Refused\"}]}",
                "{\"code\":\"200\",\"data\":\"saved\"}", "{\"code\":\"200\",\"data\":\"saved\"}");
        entry = Robolectric.setupActivity(ActivityDeliveryEntry.class);
        Spinner status = entry.findViewById(R.id.sp_delivery_status);
        // Callbacks are posted to the main looper, so until() has to idle it for the spinner to
        // fill.
        until(() -> status.getCount() == 2);
        assertEquals("/delivery_app_php/index.php/delivery_status", server.takeRequest().getPath());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        TimeZone.setDefault(null);
    }

    private String text(int id) {
        return ((EditText) entry.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadsScannedCartonWithInvoicePhoto() throws Exception {
        ((Spinner) entry.findViewById(R.id.sp_delivery_status)).setSelection(1);
        // Calling handleResult directly plays the scanner's part.
        entry.handleResult(new Result("CTN-42", null, null, BarcodeFormat.CODE_128));
        assertEquals("CTN-42", text(R.id.et_barcode));
        ((EditText) entry.findViewById(R.id.et_receiver_name)).setText("Karim");
        ((EditText) entry.findViewById(R.id.et_receiver_mobile)).setText("01711000000");

        entry.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(entry).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera app's part by writing bytes into the temp file, which the content URI
        // names in its last path segment.
        Files.write(new File(entry.getCacheDir(), photo.getLastPathSegment()).toPath(), "JPEG-BYTES".getBytes());
        shadowOf(entry).receiveResult(camera, Activity.RESULT_OK, null);

        entry.findViewById(R.id.btn_submit).performClick();
        until(() -> "Delivery Uploaded : CTN-42".equals(ShadowToast.getTextOfLatestToast()));
        String carton = server.takeRequest().getBody().readUtf8();
        // The hour may be 16 if it turns over between open() and the submit.
        assertTrue(carton, carton.matches("\\{\"ptp_mf_no\":\"MF-0001\",\"barcode_no\":\"CTN-42\",\"scan_time\":\"[-0-9]{10} 1[56]:[:0-9]{5}\","
                + "\"operation_type\":\"DLY\",\"carton_weight\":\"\",\"scan_by\":\"7\",\"receiver_name\":\"Karim\",\"remarks\":\"Refused\","
                + "\"receiver_mobile\":\"01711000000\",\"carton_no\":\"CTN-42\",\"invoice_no\":\"CTN-42\"}"));
        // The image request is only sent from the carton callback, so it may still be in flight
        // after the toast, and the timeout waits for it.
        String image = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(image, image.contains("name=\"file\"") && image.contains("JPEG-BYTES")
                && image.matches("(?s).*name=\"invoice_no\".*CTN-42.*name=\"invoice_upload_type\".*DLY.*"));
        assertEquals("", text(R.id.et_barcode));
        assertEquals("", text(R.id.et_receiver_name));
    }

    @Test
    public void noBarcodeSendsNothing() throws Exception {
        entry.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Scan a Barcode", ShadowToast.getTextOfLatestToast());
        // The status request was already taken in open(), so any request seen here would come from
        // the submit.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }
}
