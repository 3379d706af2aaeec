/*
 * Models one travel document of a passenger and converts it to and from an n1:Document XML
 * element. loadFrom returns null for a null element or one flagged nil. Otherwise load reads each
 * field from a child of the same name, using getDate, getInteger or getString by field type.
 * fillXML writes the fields back as n1-prefixed children in the same alphabetical order,
 * formatting dates through helper.stringValueOf and all other fields through String.valueOf.
 */
package com.pribenix.android.icts;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class ICTSDocument extends WSObject {
	public java.util.Date dateOfBirth;
	public String documentFormat;
	public String documentGUID;
	public String documentNumber;
	/**
	 * Boxed, so it can hold null; fillXML would then write the text "null".
	 */
	public Integer documentTypeID;
	public java.util.Date expiryDate;
	public String firstName;
	public String gender;
	public java.util.Date issueDate;
	public String issuingCountry;
	public String lastName;
	public String mRZ;
	public String nationality;
	public String passengerGUID;

	public static ICTSDocument loadFrom(Element parent) {
		ICTSDocument result;
		if (parent == null || WSHelper.getBooleanNS(parent, "nil", true))
			result = null;
		else {
			result = new ICTSDocument();
			result.load(parent);
		}
		return result;
	}

	protected void load(Element parent) {
		dateOfBirth = WSHelper.getDate(parent, "DateOfBirth", false);
		documentFormat = WSHelper.getString(parent, "DocumentFormat", false);
		documentGUID = WSHelper.getString(parent, "DocumentGUID", false);
		documentNumber = WSHelper.getString(parent, "DocumentNumber", false);
		documentTypeID = WSHelper.getInteger(parent, "DocumentTypeID", false);
		expiryDate = WSHelper.getDate(parent, "ExpiryDate", false);
		firstName = WSHelper.getString(parent, "FirstName", false);
		gender = WSHelper.getString(parent, "Gender", false);
		issueDate = WSHelper.getDate(parent, "IssueDate", false);
		issuingCountry = WSHelper.getString(parent, "IssuingCountry", false);
		lastName = WSHelper.getString(parent, "LastName", false);
		mRZ = WSHelper.getString(parent, "MRZ", false);
		nationality = WSHelper.getString(parent, "Nationality", false);
		passengerGUID = WSHelper.getString(parent, "PassengerGUID", false);
	}

	public Element toXMLElement(WSHelper helper, Element parent) {
		Element e = helper.createElement("n1:Document");
		fillXML(helper, e);
		return e;
	}

	public void fillXML(WSHelper helper, Element parent) {
		// Dates go through helper.stringValueOf, not String.valueOf, so their text format is set
		// by the helper.
		helper.addChild(parent, "n1:DateOfBirth",
				helper.stringValueOf(dateOfBirth), false);
		helper.addChild(parent, "n1:DocumentFormat",
				String.valueOf(documentFormat), false);
		helper.addChild(parent, "n1:DocumentGUID",
				String.valueOf(documentGUID), false);
		helper.addChild(parent, "n1:DocumentNumber",
				String.valueOf(documentNumber), false);
		helper.addChild(parent, "n1:DocumentTypeID",
				String.valueOf(documentTypeID), false);
		helper.addChild(parent, "n1:ExpiryDate",
				helper.stringValueOf(expiryDate), false);
		helper.addChild(parent, "n1:FirstName", String.valueOf(firstName),
				false);
		helper.addChild(parent, "n1:Gender", String.valueOf(gender), false);
		// IssueDate is the only child skipped when its field is null. addChild is called for every
		// other child, and String.valueOf renders null non-date values as the text "null".
		if (issueDate != null)
			helper.addChild(parent, "n1:IssueDate",
					helper.stringValueOf(issueDate), false);
		helper.addChild(parent, "n1:IssuingCountry",
				String.valueOf(issuingCountry), false);
		helper.addChild(parent, "n1:LastName", String.valueOf(lastName), false);
		helper.addChild(parent, "n1:MRZ", String.valueOf(mRZ), false);
		helper.addChild(parent, "n1:Nationality", String.valueOf(nationality),
				false);
		helper.addChild(parent, "n1:PassengerGUID",
				String.valueOf(passengerGUID), false);
	}
}
