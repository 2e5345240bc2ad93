/*
 * Gson-filled reply to the status request; on code "200" each entry's name fills the status
 * spinner.
 */
package com.vellerex.stcargodeliverypage.response;

import java.util.List;

public class DeliveryStatusResponses {
    private String code;
    private List<DeliveryStatusResponseData> data;

    public String getCode() {
        return code;
    }

    public List<DeliveryStatusResponseData> getData() {
        return data;
    }
}
