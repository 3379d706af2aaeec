/*
 * Holds a list of disabled route strings, null until assigned.
 */
package com.pribenix.android.models.json;

import java.util.List;

public class PromoRules {
	public List<String> disabledRoutes;
}
