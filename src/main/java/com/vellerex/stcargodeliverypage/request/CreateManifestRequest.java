/*
 * Carries the JSON body for the create_manifest POST declared in Services: six strings, each
 * written under the snake_case key given in its @SerializedName, with getters and setters that
 * only read or replace one field. Nothing is validated or converted, so ids, the date and the
 * operation type go out exactly as given.
 */
package com.vellerex.stcargodeliverypage.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateManifestRequest {

	@SerializedName("source_point_id")
	@Expose
	private String sourcePointId;
	@SerializedName("destination_point_id")
	@Expose
	private String destinationPointId;
	/**
	 * Kept as a plain String, so whatever date text the caller passes is sent unchanged and
	 * formatting is the caller's job.
	 */
	@SerializedName("manifest_date")
	@Expose
	private String manifestDate;
	@SerializedName("operation_type")
	@Expose
	private String operationType;
	@SerializedName("vechile_no")
	@Expose
	private String vechileNo;
	@SerializedName("scan_by")
	@Expose
	private String scanBy;

	/**
	 * Fills all six fields at once, so an instance is ready to send right after construction; a
	 * null argument leaves that field null, and Gson by default leaves null fields out of the
	 * JSON.
	 */
	public CreateManifestRequest(String sourcePointId, String destinationPointId, String manifestDate,
								 String operationType, String vechileNo, String scanBy) {
		super();
		this.sourcePointId = sourcePointId;
		this.destinationPointId = destinationPointId;
		this.manifestDate = manifestDate;
		this.operationType = operationType;
		this.vechileNo = vechileNo;
		this.scanBy = scanBy;
	}

	public String getSourcePointId() {
		return sourcePointId;
	}

	public void setSourcePointId(String sourcePointId) {
		this.sourcePointId = sourcePointId;
	}

	public String getDestinationPointId() {
		return destinationPointId;
	}

	public void setDestinationPointId(String destinationPointId) {
		this.destinationPointId = destinationPointId;
	}

	public String getManifestDate() {
		return manifestDate;
	}

	public void setManifestDate(String manifestDate) {
		this.manifestDate = manifestDate;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getVechileNo() {
		return vechileNo;
	}

	public void setVechileNo(String vechileNo) {
		this.vechileNo = vechileNo;
	}

	public String getScanBy() {
		return scanBy;
	}

	public void setScanBy(String scanBy) {
		this.scanBy = scanBy;
	}

}
