/*
 * Reads one operation-time entry (a type code, a timestamp and a leg id) from an XML element;
 * loadFrom returns null for a null or xsi:nil element and otherwise fills the fields through load.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class InventoryLegOpTime {

	public String opTimeType;
	public Date time;
	public Integer inventoryLegId;
	
	public static InventoryLegOpTime loadFrom(Element node) {
		if (node == null || WSHelper.getBooleanNS(node, "nil", true))
			return null;

		InventoryLegOpTime entity = new InventoryLegOpTime();
		entity.load(node);
		return entity;
		
	}
	
	protected void load(Element node) {
		this.opTimeType = WSHelper.getString(node, "OpTimeType", false);
		this.time = WSHelper.getDate(node, "Time", false);
		this.inventoryLegId = WSHelper.getInteger(node, "InventoryLegId", false);
	}
	
}
