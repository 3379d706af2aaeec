/*
 * Builds an editable passenger form from a booking and writes infant details back into it.
 * NewPassengersForm fills the adult, child and infant lists and the infant-to-passenger map from
 * the booking passengers. It then takes the first contact whose type code is "P" and seeds the
 * date-of-birth limits from the journey departure dates. Each infant sits in the infants list at
 * the index where it was found, and mInfantAdultAssignmentMap links that index to the number of
 * the passenger carrying it. FormInfant converts between the form, LocPax and the booking
 * Passenger, and keeps its passport country as a code string.
 */
package com.pribenix.android.booking.form;

import android.util.SparseArray;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerInfo;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.tma.android.shared.lib.helper.TMAMinMaxDOBHelper;
import com.pribenix.android.booking.helper.BookingHelper;
import com.pribenix.android.dao.CountryDAO;
import com.pribenix.android.dao.HonorificDAO;
import com.pribenix.android.models.booking.LocContact;
import com.pribenix.android.models.booking.LocPax;
import com.pribenix.android.models.json.Honorific;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PassengersForm {
	public List<LocPax> adults = new ArrayList<LocPax>();
	public List<LocPax> children = new ArrayList<LocPax>();
	public List<FormInfant> infants = new ArrayList<PassengersForm.FormInfant>();
	public LocContact contact = new LocContact();
	/**
	 * Keyed by the infant's index in infants; the value is the carrying passenger's number, not a
	 * position in adults.
	 */
	public SparseArray<Integer> mInfantAdultAssignmentMap = new SparseArray<Integer>();

    // min max DOB calculation for passengers
	public TMAMinMaxDOBHelper minMaxDOB = new TMAMinMaxDOBHelper().setPaxTypeText("ADT", "AVC", "CHD", "CVC", "INFT");
	/**
	 * The lists are filled before the contact and the date-of-birth limits; a booking with no "P"
	 * contact leaves contact as an empty LocContact.
	 */
	public static PassengersForm NewPassengersForm(Booking booking) {
		PassengersForm frm = new PassengersForm();
		frm.populatePaxLists(booking.getPassengers());
		if (null != booking.getBookingContacts() && booking.getBookingContacts().size() > 0){
			for (BookingContact c : booking.getBookingContacts()) {
				if ("P".equals(c.getTypeCode())) {
					frm.populateContact(c);
					break;
				}
			}
		}
        frm.minMaxDOB.populateFromBooking(BookingHelper.getJourneyDepatureDates(booking));
		return frm;
	}
	
	private void populatePaxLists(List<Passenger> passengers) {
		// Counts infants in booking order so each one gets the next index; e.g. if passengers 0
		// and 2 carry infants, they get indices 0 and 1, and the map holds 0 to 0 and 1 to 2.
		int infantCounter = 0;
		for (Passenger p : passengers) {
			LocPax pax = new LocPax();
			pax.passengerNumber = p.getPassengerNumber();
			if (null != p.getPassengerTypeInfos() && !p.getPassengerTypeInfos().isEmpty()) {
				// Only the first entry of the type info, name, passenger info and document lists
				// is read.
				PassengerTypeInfo pt = p.getPassengerTypeInfos().get(0);
				pax.type = pt.getPaxType();
				pax.dateOfBirth = pt.getDOB();
			}
			// fill passenger names
			List<BookingName> nl = p.getNames();
			if (null != nl && nl.size() > 0) {
				BookingName n = nl.get(0);
				// The gender comes from the honorific; an unresolved title code leaves it null.
				pax.title = HonorificDAO.getHonorificForCode(n.getTitle());
				pax.firstName = n.getFirstName();
				pax.lastName = n.getLastName();
				pax.middleName = n.getMiddleName();
				pax.gender = pax.title != null ? pax.title.gender : null;
				// nationality is saved within PassengerInfo object
				List<PassengerInfo> paxInfos = p.getPassengerInfos();
				if (null != paxInfos && !paxInfos.isEmpty()) {
					PassengerInfo paxInfo = paxInfos.get(0);
					pax.nationality = paxInfo.getNationality();
				}
			} else {
				// no names: drop the date of birth
				pax.dateOfBirth = null;
			}
			
			// fill passenger passport data
			List<PassengerTravelDocument> ptds = p.getPassengerTravelDocuments();
			if (null != ptds && ptds.size() > 0) {
				PassengerTravelDocument ptd = ptds.get(0);
				pax.passportNumber = ptd.getDocNumber();
				pax.passportExpirationDate = ptd.getExpirationDate();
				// The adult's issuing country is resolved to a country object here, while
				// FormInfant keeps the raw code.
				pax.passportIssuingCountry = CountryDAO.getCountry(ptd.getIssuedByCode());
			}
			
			// fill passenger infant data
			PassengerInfant jInfant = p.getInfant();
			if (null != jInfant) {
				FormInfant iInfant = new FormInfant();
				
				// An infant without names still gets a FormInfant and a map entry, but its name,
				// birth date and passport fields stay empty.
				if (null != jInfant.getNames() && jInfant.getNames().size() > 0) {
					BookingName infantName = jInfant.getNames().get(0);
					iInfant.firstName = infantName.getFirstName();
					iInfant.lastName = infantName.getLastName();
					iInfant.title = HonorificDAO.getHonorificForCode(infantName.getTitle());
					iInfant.dateOfBirth = jInfant.getDOB();
					// infant passport data is at index 1 in the passenger travel document list
					if (null != p.getPassengerTravelDocuments() && p.getPassengerTravelDocuments().size() > 1) {
						PassengerTravelDocument ptd = p.getPassengerTravelDocuments().get(1);
						iInfant.passportNumber = ptd.getDocNumber();
						iInfant.passportExpirationDate = ptd.getExpirationDate();
						iInfant.passportIssuingCountry = ptd.getIssuedByCode();
					}
				}
				// Both the infant and the map record the passenger number, so later lookups do not
				// depend on the passenger's place in adults.
				iInfant.travellingWith = pax.passengerNumber;
				assignInfantToPassenger(infantCounter, pax.passengerNumber);
				infants.add(iInfant);
				infantCounter++;
			}
			
			// pax.type stays null when the passenger has no type infos, and such a passenger then
			// ends up in neither list. Types other than the four listed end up in neither list.
			if ("ADT".equals(pax.type) || "AVC".equals(pax.type)) {
				adults.add(pax);
			} else if ("CHD".equals(pax.type) || "CVC".equals(pax.type)) {
				children.add(pax);
			}
		}
	}
	
	/**
	 * Only the first name entry is read; the address and phone fields are copied even when there
	 * are no names.
	 */
	private void populateContact(BookingContact c) {
		if (null != c.getNames() && c.getNames().size() > 0) {
			BookingName n = c.getNames().get(0);
			contact.title = HonorificDAO.getHonorificForCode(n.getTitle());
			contact.firstName = n.getFirstName();
			contact.lastName = n.getLastName();
			contact.middleName = n.getMiddleName();
		}
		contact.email = c.getEmailAddress();
		contact.street1 = c.getAddressLine1();
		contact.country = c.getCountryCode();
		contact.city = c.getCity();
		contact.postalCode = c.getPostalCode();
		contact.state = c.getProvinceState();
		contact.homePhone = c.getHomePhone();
	}
	
	public static class FormInfant {
		/**
		 * -1 marks an infant with no stored row; the convert methods carry it to and from
		 * LocPax.id.
		 */
		public long rowId = -1;
		public Honorific title;
		public String firstName;
		public String lastName;
		public Date dateOfBirth;
		public Date passportExpirationDate;
		public String passportNumber;
		public String passportIssuingCountry;
		/**
		 * Number of the carrying passenger, as set by populatePaxLists.
		 */
		public int travellingWith;
		
		/**
		 * Writes the form's infant into p, creating the infant with state "New" when it is absent
		 * and reusing its first name entry otherwise. title must be set, since its code and gender
		 * are both read.
		 */
		public void populateBookingPassengerInfant(Passenger p) {
			PassengerInfant pi = p.getInfant();
			if (pi == null) {
				pi = new PassengerInfant();
				pi.setState("New");
				p.setInfant(pi);
			}
			
			BookingName n = null;
			List<BookingName> infantNames = pi.getNames();
			if (null != infantNames && !infantNames.isEmpty()) {
				n = infantNames.get(0);
			} else {
				n = new BookingName();
				n.setState("New");
				infantNames.add(n);
			}
			n.setTitle(title.code);
			n.setFirstName(firstName);
			n.setLastName(lastName);
			
			pi.setDOB(dateOfBirth);
			pi.setGender(title.gender);
			
			// copy infant name and passport data to the passenger travel
			// document at index 1
			PassengerTravelDocument pDoc;
			List<PassengerTravelDocument> ptds = p.getPassengerTravelDocuments();
			if (ptds == null) {
				ptds = new ArrayList<PassengerTravelDocument>();
				p.setPassengerTravelDocuments(ptds);
			}
			// A passenger with exactly one document gets a new infant passport document appended
			// at index 1, typed "P" with suffix "I". Any other size reads index 1, so that
			// document must already exist.
			if (ptds.size() == 1) {
				pDoc = new PassengerTravelDocument();
				ptds.add(pDoc);
				pDoc.setState(NavitaireEnums.MessageState.New);
				pDoc.setDocTypeCode("P");
				pDoc.setDocSuffix("I");
			} else {
				pDoc = p.getPassengerTravelDocuments().get(1);
			}
			
			if (pDoc.getNames() == null)
				pDoc.setNames(new ArrayList<BookingName>());
			
			// The same BookingName object is shared by the infant and the document, so later edits
			// to one show in both.
			if (pDoc.getNames().size() == 0)
				pDoc.getNames().add(n);
			else
				pDoc.getNames().set(0, n);
				
			pDoc.setGender(title.gender);
			pDoc.setIssuedByCode(passportIssuingCountry);
			// The issuing country code also serves as the nationality.
			pDoc.setNationality(passportIssuingCountry);
			pDoc.setExpirationDate(passportExpirationDate);
			pDoc.setDocNumber(passportNumber);
		}
		
		public LocPax convertToLocPax() {
			LocPax lp = new LocPax();
			lp.id = rowId;
			lp.title = title;
			lp.firstName = firstName;
			lp.lastName = lastName;
			lp.dateOfBirth = dateOfBirth;
			// Passport fields are carried over only when a passport number is set; otherwise they
			// stay at the LocPax defaults.
			if (null!= passportNumber) {
				lp.passportExpirationDate = passportExpirationDate;
				lp.passportNumber = passportNumber;
				lp.passportIssuingCountry = CountryDAO.getCountry(passportIssuingCountry);
			}
			return lp;
		}
		
		public static FormInfant convertFromLocPax(LocPax p) {
			FormInfant fi = new FormInfant();
			fi.rowId = p.id;
			fi.title = p.title;
			fi.firstName = p.firstName;
			fi.lastName = p.lastName;
			fi.dateOfBirth = p.dateOfBirth;
			fi.passportExpirationDate = p.passportExpirationDate;
			fi.passportNumber = p.passportNumber;
			// A missing country becomes an empty code, not null.
			fi.passportIssuingCountry = (p.passportIssuingCountry != null)? p.passportIssuingCountry.code : "";
			return fi;
		}
		
		public void populateFromLocPax(LocPax p) {
			rowId = p.id;
			title = p.title;
			firstName = p.firstName;
			lastName = p.lastName;
			dateOfBirth = p.dateOfBirth;
			passportExpirationDate = p.passportExpirationDate;
			passportNumber = p.passportNumber;
			passportIssuingCountry = (p.passportIssuingCountry != null)? p.passportIssuingCountry.code : "";
		}
	}
	
	/**
	 * Counts only list entries, so passengers whose type fits neither list are left out.
	 */
	public int getTotalPaxAmount() {
		return adults.size() + children.size() + infants.size();
	}
	public void assignInfantToPassenger(int infantIdx, int paxIndex) {
		// The map field is public and may have been set to null, so it is recreated before
		// writing.
		if (null == mInfantAdultAssignmentMap) {
			mInfantAdultAssignmentMap = new SparseArray<Integer>(); 
		}
		mInfantAdultAssignmentMap.put(infantIdx, paxIndex);
	}
	
	public int getAdultNumberForInfant(int infantIdx) {
		// Returns -1 when no passenger is recorded for the index; e.g. with the map holding 0 to
		// 2, index 0 gives 2 and index 1 gives -1.
		return null == mInfantAdultAssignmentMap || mInfantAdultAssignmentMap.get(infantIdx) == null ? -1 : mInfantAdultAssignmentMap.get(infantIdx);
	}
}
