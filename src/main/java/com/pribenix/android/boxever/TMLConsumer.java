package com.pribenix.android.boxever;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;

import java.util.Date;
import java.util.List;

/**
 * Null fields are left out of the JSON, so any value that is never set is simply absent from the
 * payload.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class TMLConsumer {
    public String firstname;        /** mandatory. First name optionally including middle names. */
    public String lastname;         /** mandatory. Last name optionally including middle names. */
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    public Date   dob;              /** optional. Date of birth, sent as YYYY-MM-DD. */

    public String title;            /** Title. { Mr | Mrs | Miss }. */
    public String pax_type;         /** The passenger type of the traveller: { ADT | YTH | CHD | INFT }.*/

    /*
     * Passport info. When submitting a payload to Boxever you can submit all or some of Passport no,
     * nationality and passport expiry date.  The parameters (nationality and passport_no) identify the passport.
     * */
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    public Date passport_expire_date;      /** The date of passport expiry. Sent as YYYY-MM-DD. */
    public String passport_no;             /** Passport number. */
    public String nationality;             /** The country of nationality (ISO 3166 code). */

    /**
     * Uses only the first type info, first name and first travel document; an empty type info list
     * throws, while missing names or documents leave those fields null.
     */
    public static TMLConsumer getConsumerFromPassenger(Passenger p) {
        TMLConsumer consumer = new TMLConsumer();
        PassengerTypeInfo info = p.getPassengerTypeInfos().get(0);
        consumer.dob = info.getDOB();
        // The null check keeps a pax_type already in place; on a new object it has no effect
        // beyond clarity.
        if (info.getPaxType() != null) consumer.pax_type = info.getPaxType();

        List<BookingName> names = p.getNames();
        if (names != null && names.size() > 0) {
            BookingName name = names.get(0);
            consumer.firstname = name.getFirstName();
            consumer.lastname = name.getLastName();
            if (name.getTitle() != null) {
                consumer.title = name.getTitle();
            }
        }

        List<PassengerTravelDocument> docs = p.getPassengerTravelDocuments();
        if (docs != null && docs.size() > 0) {
            PassengerTravelDocument doc = docs.get(0);
            if (doc != null) {
                consumer.nationality = doc.getIssuedByCode();
                consumer.passport_no = doc.getDocNumber();
                consumer.passport_expire_date = doc.getExpirationDate();
            }
        }
        return consumer;
    }

    /**
     * Name and birth date come from the infant, but passport details come from the carrying
     * passenger's documents.
     */
    public static TMLConsumer getConsumerFromInfant(PassengerInfant infant, Passenger passenger) {
    	TMLConsumer consumer = new TMLConsumer();
        consumer.dob = infant.getDOB();
        consumer.pax_type = "INFT";

        List<BookingName> names = infant.getNames();
        if (names != null && names.size() > 0) {
            BookingName name = names.get(0);
            consumer.firstname = name.getFirstName();
            consumer.lastname = name.getLastName();
            if (name.getTitle() != null) {
                consumer.title = name.getTitle();
            }
        }
        
        List<PassengerTravelDocument> docs = passenger.getPassengerTravelDocuments();
        if (docs != null && docs.size() > 0) {
            for (PassengerTravelDocument doc : docs) {
                if (doc != null && doc.getDocTypeCode().equals("P") && doc.getDocSuffix().equals("I")) {
                    consumer.nationality = doc.getIssuedByCode();
                    consumer.passport_no = doc.getDocNumber();
                    consumer.passport_expire_date = doc.getExpirationDate();
                }
            }
        }
        return consumer;
    }
}
