/*
 * Holds a result with a nullable Boolean success, a verification result and payment fields.
 * Jackson skips unknown JSON properties instead of failing when it reads this class.
 */
package com.pribenix.android.models.tds;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TDSValidationResultResponse {
	
	public Boolean success;
	public TDSVerificationResult response;
	public Map<String,String> paymentFields;
	
}
