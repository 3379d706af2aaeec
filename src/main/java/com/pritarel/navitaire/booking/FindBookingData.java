/*
 * Holds one row of a booking search result: identifiers, status, dates, route, flight number,
 * record locator and the booked name. It is filled from XML only; loadFrom and load set every
 * field from child elements, and no method writes XML back, unlike the WSObject classes beside it.
 * The getters and setters pass values through unchanged.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class FindBookingData {

	private Boolean allowedToModifyGDSBooking;
	private Long bookingId;
	private String bookingStatus;
	private Date expiredDate;
	private Date flightDate;
	private String flightNumber;
	private String fromCity;
	private String toCity;
	private String recordLocator;
	/**
	 * Filled from the nested Name element by BookingName.loadFrom rather than from a text child.
	 */
	private BookingName name;


	/**
	 * A null element gives null, so a missing row produces no object.
	 */
	public static FindBookingData loadFrom(Element element) {
		if (element == null)
			return null;

		FindBookingData data = new FindBookingData();
		data.load(element);

		return data;
	}

	/**
	 * Each child is looked up by its exact element name, so names such as BookingID must match the
	 * response. The Name child is passed whole to BookingName.
	 */
	protected void load(Element element) {
		allowedToModifyGDSBooking = WSHelper.getBoolean(element,"AllowedToModifyGDSBooking", false);
		bookingId = WSHelper.getLong(element,"BookingID",false);
		expiredDate = WSHelper.getDate(element,"ExpiredDate", false);
		flightDate = WSHelper.getDate(element,"FlightDate", false);
		bookingStatus = WSHelper.getString(element,"BookingStatus", false);
		flightNumber = WSHelper.getString(element,"FlightNumber", false);
		fromCity = WSHelper.getString(element,"FromCity", false);
		toCity = WSHelper.getString(element,"ToCity", false);
		recordLocator = WSHelper.getString(element,"RecordLocator", false);
		name = BookingName.loadFrom(WSHelper.getElement(element,"Name"));

	}

	/**
	 * Returns the boxed Boolean, which is null on a fresh instance that has been neither loaded
	 * nor set.
	 */
	public Boolean isAllowedToModifyGDSBooking() {
		return allowedToModifyGDSBooking;
	}

	public void setAllowedToModifyGDSBooking(Boolean allowedToModifyGDSBooking) {
		this.allowedToModifyGDSBooking = allowedToModifyGDSBooking;
	}

	public Long getBookingId() {
		return bookingId;
	}

	public void setBookingId(Long bookingId) {
		this.bookingId = bookingId;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public Date getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(Date expiredDate) {
		this.expiredDate = expiredDate;
	}

	public Date getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(Date flightDate) {
		this.flightDate = flightDate;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getRecordLocator() {
		return recordLocator;
	}

	public void setRecordLocator(String recordLocator) {
		this.recordLocator = recordLocator;
	}

	public BookingName getName() {
		return name;
	}

	public void setName(BookingName name) {
		this.name = name;
	}
}
