/*
 * Reads a generated source file and prints a rewritten list of field declarations. Each
 * @XmlElement line stores its name attribute as the pending element name, and dateTime schema
 * annotations are dropped. XMLGregorianCalendar fields become public Date. Every other line has
 * its last identifier before a semicolon replaced by the pending name with a lowercase first
 * letter, protected changed to public, and JAXBElement wrappers of String, Date and Integer
 * unwrapped. The item and s variables carry state from one line to the next. testBoolean
 * separately prints the results of identity and equals comparisons on Boolean values.
 */
package com.pritarel.navitaire.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestGenerateFields {

    public static void main(String args[]) {
        String path =
                "/Users/developer/GitHub/project/navitaire-webservices-client/target/generated-sources/wsimport/com/navitaire/schemas" +
                        "/webservices/datacontracts/booking/LowFareTripAvailabilityRequest.java";
        convertFields(path);
    }

    static void convertFields(String path) {
        // Captures the element name from text such as @XmlElement(name = "DepartureStation"),
        // giving DepartureStation.
        final Pattern p = Pattern.compile("name = \"(.*?)\"");
        // Matches whitespace, a run of word characters and a semicolon, so " departureStation;"
        // yields departureStation.
        final Pattern p1 = Pattern.compile("\\s([\\w]*?);");
        try {
            File file = new File(path);
            BufferedReader in = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();
            String line;
            // item holds the name from the most recent @XmlElement line until another one replaces
            // it.
            String item = "---";
            String s = "";
            while ((line = in.readLine()) != null) {
                if (line.contains("@XmlElement")) {
                    final Matcher m = p.matcher(line);
                    if (m.find()) {
                        item = m.group(1);
                    }

                } else if (line.contains("@XmlSchemaType(name = \"dateTime\")")) {
                    // dateTime schema annotations are dropped from the output
                } else if (line.contains("XMLGregorianCalendar")) {
                    line = line.replace("XMLGregorianCalendar", "Date");
                    line = line.replace("protected", "public");
                    sb.append(line);
                    sb.append("\n");
                } else {
                    final Matcher m1 = p1.matcher(line);
                    // The loop keeps the last match on the line; with no match, s keeps its value
                    // from an earlier line.
                    while (m1.find()) {
                        s = m1.group(1);
                    }
                    // Lowercases only the first character, e.g. DepartureStation becomes
                    // departureStation.
                    item = item.substring(0, 1).toLowerCase() + item.substring(1);
                    // Traced: "protected JAXBElement<String> foo;" with item "Bar" becomes "public
                    // String bar;" after this and the following replacements.
                    line = line.replaceFirst(s, item);
                    line = line.replace("protected", "public");
                    line = line.replace("JAXBElement<String>", "String");
                    line = line.replace("JAXBElement<Date>", "Date");
                    line = line.replace("JAXBElement<Integer>", "Integer");
                    sb.append(line);
                    sb.append("\n");
                }
            }
            in.close();
            System.out.println(sb.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prints false, true, false, false, because autoboxing true yields the cached Boolean.TRUE
     * instance.
     */
    static void testBoolean() {
        System.out.println(Boolean.TRUE == null);
        Boolean a = true;
        System.out.println(Boolean.TRUE == a);
        System.out.println(Boolean.TRUE.equals(null));
        a = false;
        System.out.println(Boolean.TRUE.equals(a));
    }
}
