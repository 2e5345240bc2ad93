/*
 * Gson-filled server reply: callers treat code "200" as success, and data is text.
 */
package com.vellerex.stcargodeliverypage.response;

public class CommonResponse {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
