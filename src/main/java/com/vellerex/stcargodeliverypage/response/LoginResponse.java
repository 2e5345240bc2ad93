/*
 * Gson-filled login reply pairing a status code with one user's profile data.
 */
package com.vellerex.stcargodeliverypage.response;

public class LoginResponse {
    private String code;
    private LoginResponseData data;

    public String getCode() {
        return code;
    }

    public LoginResponseData getData() {
        return data;
    }
}
