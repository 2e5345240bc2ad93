/*
 * Holds one status entry parsed from a JSON response: an id read from the ctn_ststus_id key and a
 * name read from ststus_name, both kept as strings.
 */
package com.vellerex.stcargodeliverypage.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryStatusResponseData {

    /**
     * A key missing from the response leaves its field null, because Gson fills only the keys that
     * are present.
     */
    @SerializedName("ctn_ststus_id")
    @Expose
    private String ctnStstusId;
    @SerializedName("ststus_name")
    @Expose
    private String ststusName;

    public String getCtnStstusId() {
        return ctnStstusId;
    }

    public void setCtnStstusId(String ctnStstusId) {
        this.ctnStstusId = ctnStstusId;
    }

    public String getStstusName() {
        return ststusName;
    }

    public void setStstusName(String ststusName) {
        this.ststusName = ststusName;
    }

}
