/*
 * Declares the fields of a voucher issuance record as private members: amount, agent IDs, dates,
 * codes, a note, a list of Voucher objects and a message state. Its serialization hooks produce
 * nothing: toXMLElement returns null and fillXML leaves the element unchanged.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

public class VoucherIssuance extends WSObject {

	private BigDecimal amount;
	private Long createdAgentID;
	private Date createdDate;
	private String currencyCode;
	private Date expirationDate;
	private String inventorySegmentKey;
	private String issuanceReasonCode;
	private Long modifiedAgentID;
	private Date modifiedDate;
	private String note;
	private String voucherBasisCode;
	private Long voucherIssuanceID;
	private List<Voucher> vouchers;
	private NavitaireEnums.MessageState State;

	@Override
	public Element toXMLElement(WSHelper h, Element root) {
		return null;
	}

	@Override
	public void fillXML(WSHelper h, Element e) {

	}


}
