/*
 * Parses a booking search response. After ServiceMessage loads its shared fields, load reads the
 * record count, the ending ID and one FindBookingData per child of FindBookingDataList. The list
 * field starts empty, so a response without that container yields an empty list rather than null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FindBookingResponseData extends ServiceMessage {

	private int records;
	private long endingId;

	private List<FindBookingData> findBookingDataList = new ArrayList<FindBookingData>();


	public static FindBookingResponseData loadFrom(Element element) {
		if (element == null)
			return null;

		FindBookingResponseData findBookingResponse = new FindBookingResponseData();

		findBookingResponse.load(element);

		return findBookingResponse;
	}

	@Override
	protected void load(Element element) {
		super.load(element);

		records = WSHelper.getInteger(element,"Records",false);
		endingId = WSHelper.getLong(element,"EndingID",false);

		NodeList list = WSHelper.getElementChildren(element, "FindBookingDataList");
		// The null check sits in the loop condition, so a missing container skips the loop. Each
		// call to load appends to the existing list rather than replacing it.
		for (int i = 0; null != list && i < list.getLength(); i++) {
			Element subElement = (Element) list.item(i);
			FindBookingData bookingData = FindBookingData.loadFrom(subElement);
			findBookingDataList.add(bookingData);
		}
	}

	public int getRecords() {
		return records;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public long getEndingId() {
		return endingId;
	}

	public void setEndingId(long endingId) {
		this.endingId = endingId;
	}

	public List<FindBookingData> getFindBookingDataList() {
		return findBookingDataList;
	}

	public void setFindBookingDataList(List<FindBookingData> findBookingDataList) {
		this.findBookingDataList = findBookingDataList;
	}
}
