/*
 * Reads a Java source file line by line, collects the quoted text of each @XmlEnumValue("...")
 * annotation, and prints an enum declaration built from those values. The enum is named after the
 * file name with its extension removed. main passes a fixed path to getEnumItems, and
 * removeExtension finds the dot through indexOfExtension, which checks indexOfLastSeparator so
 * that a dot in a directory name is not treated as the extension.
 */
package com.pritarel.navitaire.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestGenerateEnum {

    private static final char EXTENSION_SEPARATOR = '.';
    private static final char UNIX_SEPARATOR = '/';
    private static final char WINDOWS_SEPARATOR = '\\';

    public static void main(String args[]) {
        String path = "/Users/developer/GitHub/project/navitaire-webservices-client/target/generated-sources/wsimport/org/datacontract" +
                "/schemas/_2004/_07/navitaire_newskies_webservices_datacontracts_common/LowFareFlightFilter.java";

        getEnumItems(path);
    }

    static void getEnumItems(String path) {
        // The reluctant group stops at the first closing quote, so @XmlEnumValue("Default")
        // captures Default.
        final Pattern p = Pattern.compile("@XmlEnumValue\\(\"(.*?)\"\\)");
        try {
            File file = new File(path);
            BufferedReader in = new BufferedReader(new FileReader(file));
            StringBuffer sb = new StringBuffer();
            String line;
            String item = "";
            while ((line = in.readLine()) != null) {
                if (line.contains("@XmlEnumValue")) {
                    final Matcher m = p.matcher(line);
                    // If a line contains the annotation text but the pattern does not match, item
                    // keeps the previous value and that value is appended again.
                    if( m.find() ){
                        item = m.group(1);
                    }
                    // A separator goes before every item except the first, so three values print
                    // as "A, B, C".
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(item);
                }
            }
            in.close();
            // The closing brace is appended after the list so the printed enum body is complete.
            sb.append("\n}");
            System.out.println("public enum " + removeExtension(file.getName()) + " {");
            System.out.println(sb.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static String removeExtension(String filename) {
        if (filename == null) {
            return null;
        } else {
            int index = indexOfExtension(filename);
            // Example: "LowFareFlightFilter.java" has its dot at index 19, giving
            // "LowFareFlightFilter".
            return index == -1 ? filename : filename.substring(0, index);
        }
    }

    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int extensionPos = filename.lastIndexOf('.');
            int lastSeparator = indexOfLastSeparator(filename);
            // A dot before the last separator belongs to a directory, e.g. "a.b/c" gives
            // extensionPos 1 and separator 3, so the result is -1.
            return lastSeparator > extensionPos ? -1 : extensionPos;
        }
    }

    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        } else {
            int lastUnixPos = filename.lastIndexOf('/');
            int lastWindowsPos = filename.lastIndexOf('\\');
            // Whichever separator style occurs later wins, and the result is -1 when neither
            // occurs.
            return Math.max(lastUnixPos, lastWindowsPos);
        }
    }

}
