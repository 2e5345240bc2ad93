/*
 * Declares the Retrofit endpoints for login, manifest creation, carton upload, scan-image upload
 * and delivery statuses. Each method returns a Call that does no network work until the caller
 * executes or enqueues it. The paths are relative and resolve against the base URL that the
 * Retrofit instance is built with.
 */
package com.vellerex.stcargodeliverypage.retrofit;

import com.vellerex.stcargodeliverypage.request.CreateManifestRequest;
import com.vellerex.stcargodeliverypage.request.LoginRequest;
import com.vellerex.stcargodeliverypage.request.UploadCartonsRequest;
import com.vellerex.stcargodeliverypage.response.CommonResponse;
import com.vellerex.stcargodeliverypage.response.DeliveryStatusResponses;
import com.vellerex.stcargodeliverypage.response.LoginResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface Services {

    @POST("login")
    Call<LoginResponse> get_login(@Body LoginRequest loginRequest);

    @POST("create_manifest")
    Call<CommonResponse> create_manifest(@Body CreateManifestRequest createManifestRequest);


    @POST("upload_carton")
    Call<CommonResponse> upload_cartons(@Body UploadCartonsRequest uploadCartonsRequest);

    /**
     * The file part's annotation has no name because a MultipartBody.Part carries its own. The
     * barcode_no argument is sent under the part name invoice_no.
     */
    @Multipart
    @POST("upload_scan_images")
    Call<CommonResponse> uploadImage(@Part MultipartBody.Part file, @Part("invoice_no") RequestBody barcode_no, @Part("invoice_upload_type") RequestBody invoice_upload_type);

    @GET("delivery_status")
    Call<DeliveryStatusResponses> delivery_status();
}
