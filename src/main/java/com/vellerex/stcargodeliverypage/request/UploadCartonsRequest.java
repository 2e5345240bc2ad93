/*
 * Carries the JSON body for the upload_carton POST declared in Services: eleven strings covering
 * the manifest number, scanned barcode, scan time, operation type, weight, scanner, receiver
 * details, remarks, and the carton and invoice numbers. Each value goes out under the key in its
 * @SerializedName, and nothing is checked or converted before sending.
 */
package com.vellerex.stcargodeliverypage.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadCartonsRequest {

    @SerializedName("ptp_mf_no")
    @Expose
    private String ptpMfNo;

    /**
     * Serialized as barcode_no; the accessors that read and write it are getCartonId and
     * setCartonId.
     */
    @SerializedName("barcode_no")
    @Expose
    private String barcode_no;
    @SerializedName("scan_time")
    @Expose
    private String scanTime;
    @SerializedName("operation_type")
    @Expose
    private String operationType;
    /**
     * Weight travels as text, so a value such as "2.5" is sent verbatim, with no unit and no
     * number parsing here.
     */
    @SerializedName("carton_weight")
    @Expose
    private String cartonWeight;
    @SerializedName("scan_by")
    @Expose
    private String scanBy;
    @SerializedName("receiver_name")
    @Expose
    private String receiverName;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("receiver_mobile")
    @Expose
    private String receiverMobile;

    /**
     * carton_no and invoice_no have no accessors, so the constructor is the only place they are
     * set.
     */
    @SerializedName("carton_no")
    @Expose
    private String carton_no;

    @SerializedName("invoice_no")
    @Expose
    private String invoice_no;

    /**
     * All eleven parameters are Strings, so the compiler cannot catch arguments passed in the
     * wrong order. Values are stored in the order listed; for example, the tenth argument becomes
     * carton_no and the eleventh becomes invoice_no.
     */
    public UploadCartonsRequest(String ptpMfNo, String barcode_no, String scanTime, String operationType, String cartonWeight, String scanBy, String receiverName, String remarks, String receiverMobile, String carton_no, String invoice_no) {
        this.ptpMfNo = ptpMfNo;
        this.barcode_no = barcode_no;
        this.scanTime = scanTime;
        this.operationType = operationType;
        this.cartonWeight = cartonWeight;
        this.scanBy = scanBy;
        this.receiverName = receiverName;
        this.remarks = remarks;
        this.receiverMobile = receiverMobile;
        this.carton_no = carton_no;
        this.invoice_no = invoice_no;
    }

    public String getPtpMfNo() {
        return ptpMfNo;
    }

    public void setPtpMfNo(String ptpMfNo) {
        this.ptpMfNo = ptpMfNo;
    }

    public String getCartonId() {
        return barcode_no;
    }

    public void setCartonId(String cartonId) {
        this.barcode_no = cartonId;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getCartonWeight() {
        return cartonWeight;
    }

    public void setCartonWeight(String cartonWeight) {
        this.cartonWeight = cartonWeight;
    }

    public String getScanBy() {
        return scanBy;
    }

    public void setScanBy(String scanBy) {
        this.scanBy = scanBy;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

}
