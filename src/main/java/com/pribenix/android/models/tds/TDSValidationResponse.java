/*
 * Holds an applicable flag and the paReq, md, acsUrl, termUrl and paReqForm strings of a
 * validation response.
 */
package com.pribenix.android.models.tds;

public class TDSValidationResponse {
	public boolean applicable;
	public String paReq;
	public String md;
	public String acsUrl;
	public String termUrl;
	public String paReqForm;
}
