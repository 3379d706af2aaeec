/*
 * Callback told to show or hide a busy indicator.
 */
package com.pritarel.navitaire.soapclient;

public interface UINotifyListener {
	void showBusy(boolean show);
}
