/*
 * Body of the login POST: one imei_no value, which a Gson converter would write under the field's
 * own name.
 */
package com.vellerex.stcargodeliverypage.request;

public class LoginRequest {
    private String imei_no;

    public LoginRequest(String imei_no) {
        this.imei_no = imei_no;
    }

    public String getImei_no() {
        return imei_no;
    }

    public void setImei_no(String imei_no) {
        this.imei_no = imei_no;
    }

}
