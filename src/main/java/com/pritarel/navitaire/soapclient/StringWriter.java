/*
 * Accumulates written strings and returns them joined from toString.
 */
package com.pritarel.navitaire.soapclient;

public class StringWriter {
	StringBuilder sb = new StringBuilder();

	public void write(String obj) {
		sb.append(obj);
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
