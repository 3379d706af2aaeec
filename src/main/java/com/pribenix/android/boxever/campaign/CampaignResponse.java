package com.pribenix.android.boxever.campaign;

import com.pribenix.android.boxever.Response;

public class CampaignResponse extends Response {
	/**
	 * Null when the response carries no result.
	 */
	public BoxeverResult result;                   /** The result of the query to BoxEver. */
}
