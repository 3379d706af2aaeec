/*
 * Builds a Carrier from one JSON object by reading each field explicitly from the parsed tree,
 * instead of using Jackson's default binding. node.get returns null for an absent key, so a
 * missing required field throws NullPointerException and aborts parsing of the whole carrier list.
 * Only requireConfirmationBeforeNonReclinableSeatAssignment and handleRowAsNonReclinable are
 * checked for absence; when missing, they stay as the new Carrier sets them. List-like fields
 * arrive as comma-separated strings and become sets of strings or integers.
 */
package com.pribenix.android.dao;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.pribenix.android.models.json.Carrier;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class CarrierDeserializer extends JsonDeserializer<Carrier> {
    @Override
    public Carrier deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {

        JsonNode node = p.getCodec().readTree(p);

        Carrier carrier = new Carrier();

        // asText turns a JSON null into the text "null" and a number into its decimal text, so the
        // text fields read here are never null.
        carrier.code = node.get("code").asText();
        carrier.name = node.get("name").asText();
        carrier.colorCode = node.get("colorCode").asText();
        // asInt and asBoolean convert rather than fail, so text that does not parse gives 0 or
        // false.
        carrier.sortOrder = node.get("sortOrder").asInt();
        carrier.disabled = node.get("disabled").asBoolean();
        carrier.allowChangeBooking = node.get("allowChangeBooking").asBoolean();
        carrier.allowInfantOnExitRow = node.get("allowInfantOnExitRow").asBoolean();
        carrier.allowInfantOnRow1 = node.get("allowInfantOnRow1").asBoolean();
        carrier.allowSelectSeat = node.get("allowSelectSeat").asBoolean();
        carrier.allowSellFlight = node.get("allowSellFlight").asBoolean();
        carrier.requireConfirmationBeforeExitRowAssignment = node.get("requireConfirmationBeforeExitRowAssignment").asBoolean();

        if (node.get("requireConfirmationBeforeNonReclinableSeatAssignment") != null) {
            carrier.requireConfirmationBeforeNonReclinableSeatAssignment = node.get("requireConfirmationBeforeNonReclinableSeatAssignment").asBoolean();
        }

        carrier.shouldExpandPreSelectedAddonCategories = node.get("shouldExpandPreSelectedAddonCategories").asBoolean();
        carrier.defaultSSRCodes = parseStringArray(node, "defaultSSRCodes");
        carrier.domesticSSRCodes = parseStringArray(node, "domesticSSRCodes");
        carrier.ssrCodes = parseStringArray(node, "ssrCodes");
        carrier.allowedInterlineCarriers = parseStringArray(node, "allowedInterlineCarriers");

        carrier.disableExitRowForAge = parseIntegerArray(node, "disableExitRowForAge");
        carrier.disableRow1ForAge = parseIntegerArray(node, "disableRow1ForAge");
        carrier.handleRowAsExitRow = parseIntegerArray(node, "handleRowAsExitRow");

        if (node.get("handleRowAsNonReclinable") != null) {
            carrier.handleRowAsNonReclinable = parseIntegerArray(node, "handleRowAsNonReclinable");
        }

        carrier.preSelectedAddonCategoriesDisclaimer = node.get("preSelectedAddonCategoriesDisclaimer").asText();

        return carrier;
    }

    /**
     * StringTokenizer skips empty tokens, so "A,,B" gives {A, B} and "" gives an empty set. Spaces
     * are kept, so "A, B" yields "A" and " B" as different codes, and repeats collapse because the
     * result is a set.
     */
    private Set<String> parseStringArray(JsonNode node, String jsonField) {
        String text = node.get(jsonField).asText();
        StringTokenizer st = new StringTokenizer(text, ",");
        Set<String> set = new HashSet<String>();

        while (st.hasMoreTokens()) {
            set.add(st.nextToken());
        }

        return set;
    }

    /**
     * Splits like parseStringArray, then passes each token to Integer.parseInt. "1,12" gives {1,
     * 12}, while a token with a space such as " 2" throws NumberFormatException and aborts the
     * carrier.
     */
    private Set<Integer> parseIntegerArray(JsonNode node, String jsonField) {
        String text = node.get(jsonField).asText();
        StringTokenizer st = new StringTokenizer(text, ",");
        Set<Integer> set = new HashSet<Integer>();

        while (st.hasMoreTokens()) {
            set.add(Integer.parseInt(st.nextToken()));
        }

        return set;

    }

}
