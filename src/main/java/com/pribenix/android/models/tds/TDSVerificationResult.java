/*
 * Holds verification result values, all as strings, including yes/no values such as Enabled and
 * CanAuthorize. Jackson skips any JSON properties that have no matching field.
 */
package com.pribenix.android.models.tds;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TDSVerificationResult {
	public String Enabled;
	public String MerchantCAsEnabled;
	public String ApiVersion;
	public String TransactionStatus;
	public String Eci;
	public String Xid;
	public String Cavv;
	public String CavvAlgorithm;
	public String TransactionId;
	public String CardAssociation;
	public String CanAuthorize;
	public String AuthResult;
}
