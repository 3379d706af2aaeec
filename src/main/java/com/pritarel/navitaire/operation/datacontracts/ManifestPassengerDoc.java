/*
 * Maps a passenger travel-document record (issuing country, document number and suffix, expiry,
 * birth date and country, nationality, gender, nested Name, infant flag) between DOM and fields.
 * loadFrom and loadFromNS create an instance for a non-null, non-nil element and fill it through
 * load or loadNS. fillXML writes the values back as ns8 children and hands the nested Name to
 * helper.addChildNode; toXMLElement wraps that output in a ManifestPassengerDoc element. Dates are
 * read with the WSHelper date getters and written with helper.stringValueOf.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ManifestPassengerDoc extends WSObject {

    public String issueCountry;
    public Date expirationDate;
    public String docSuffix;
    public String docNumber;
    public Date dob;
    public Name name;
    public String nationality;
    public String birthCountry;
    public NavitaireEnums.Gender gender;
    public Boolean infant;

    /**
     * Yields null for a null node or one flagged nil; otherwise returns a fully loaded instance.
     */
    public static ManifestPassengerDoc loadFrom(Element node) {
        ManifestPassengerDoc ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ManifestPassengerDoc();
            ret.load(node);
        }
        return ret;
    }

    protected void load(Element node) {
        issueCountry = WSHelper.getString(node, "IssueCountry", false);
        expirationDate = WSHelper.getDate(node, "ExpirationDate", false);
        docSuffix = WSHelper.getString(node, "DocSuffix", false);
        docNumber = WSHelper.getString(node, "DocNumber", false);
        dob = WSHelper.getDate(node, "Dob", false);
        // Gender text is converted with Enum.valueOf, which needs the exact constant name: any
        // other text throws IllegalArgumentException, and a null string throws
        // NullPointerException.
        gender = NavitaireEnums.Gender.valueOf(WSHelper.getString(node, "Gender", false));
        // The nested Name element is parsed by Name's own loader rather than field by field here.
        name = Name.loadFrom(WSHelper.getElement(node, "Name"));
        nationality = WSHelper.getString(node, "Nationality", false);
        birthCountry = WSHelper.getString(node, "BirthCountry", false);
        infant = WSHelper.getBoolean(node, "Infant", false);
    }

    /**
     * Both dates pass through helper.stringValueOf rather than concatenation, so their text format
     * is whatever the helper produces and must match what getDate accepts on reload.
     */
    public void fillXML(WSHelper helper, Element base) {
        helper.addChild(base, "ns8:IssueCountry", issueCountry + "", false);
        helper.addChild(base, "ns8:ExpirationDate", helper.stringValueOf(expirationDate), false);
        helper.addChild(base, "ns8:DocSuffix", docSuffix + "", false);
        helper.addChild(base, "ns8:DocNumber", docNumber + "", false);
        helper.addChild(base, "ns8:Dob", helper.stringValueOf(dob), false);
        // Writes the enum constant's exact name, which mirrors the valueOf conversion on load;
        // gender must be set before serialising.
        helper.addChild(base, "ns8:Gender", gender.name(), false);
        // A null Name produces no Name child, while the scalar fields are passed to addChild
        // unconditionally.
        if (name != null) {
            helper.addChildNode(base, "ns8:Name", null, name);
        }
        helper.addChild(base, "ns8:Nationality", nationality + "", false);
        helper.addChild(base, "ns8:BirthCountry", birthCountry + "", false);
        // Infant is a Boolean that the conditional unboxes, so it must be non-null here; true maps
        // to "true" and false to "false".
        helper.addChild(base, "ns8:Infant", infant ? "true" : "false", false);
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element node = helper.createElement("ns8:ManifestPassengerDoc");
        fillXML(helper, node);
        return node;
    }

    public static ManifestPassengerDoc loadFromNS(Element node) {
        ManifestPassengerDoc ret = null;
        if (node != null && !WSHelper.getBooleanNS(node, "nil", true)) {
            ret = new ManifestPassengerDoc();
            ret.loadNS(node);
        }
        return ret;
    }

    protected void loadNS(Element node) {
        issueCountry = WSHelper.getStringNS(node, "IssueCountry", false);
        expirationDate = WSHelper.getDateNS(node, "ExpirationDate", false);
        docSuffix = WSHelper.getStringNS(node, "DocSuffix", false);
        docNumber = WSHelper.getStringNS(node, "DocNumber", false);
        dob = WSHelper.getDateNS(node, "Dob", false);
        gender = NavitaireEnums.Gender.valueOf(WSHelper.getStringNS(node, "Gender", false));
        // The namespaced loader finds Name under the Common data-contract namespace, while the
        // scalar fields use the NS getters with no explicit URI.
        name = Name.loadFromNS(WSHelper.getElementNS(node, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        nationality = WSHelper.getStringNS(node, "Nationality", false);
        birthCountry = WSHelper.getStringNS(node, "BirthCountry", false);
        infant = WSHelper.getBooleanNS(node, "Infant", false);
    }

}
