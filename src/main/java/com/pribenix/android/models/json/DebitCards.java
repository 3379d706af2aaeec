/*
 * Holds one set of strings, bound by Jackson to the JSON property named V5.
 */
package com.pribenix.android.models.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

public class DebitCards {
	public @JsonProperty("V5") Set<String> v5;
}
