/*
 * Holds a route's origin, destination and carrier as plain strings.
 */
package com.pribenix.android.models.json;

public class Route {
	public String origin;
	public String destination;
	public String carrier;
}
