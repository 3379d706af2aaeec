/*
 * Prints Java source for the XML reading and writing methods of a data class by reflecting over
 * its declared fields. generateCode builds a CodeGenerator for a request instance and prints four
 * methods in order: a static loadFrom factory, a load method that reads each field from a DOM
 * element through WSHelper getters, a fillXML method that writes each non-null field as a child
 * element prefixed with NS, and a toXMLElement wrapper that calls fillXML. In load and fillXML, an
 * else-if chain on the field type chooses one reader or writer per field, and any type not matched
 * falls through to nested-object handling. testAttribute and testEmptyCase parse inline XML and
 * print what WSHelper returns for an i:nil attribute and for a Data child.
 */
package com.pritarel.navitaire.test;

import com.pritarel.navitaire.booking.LowFareTripAvailabilityRequest;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.XmlDocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TestGenerateXMLMethods {

    public static void main(String args[]) {
        generateCode();
    }

    static void generateCode() {
        // The instance supplies only its runtime class for reflection, and its field values are
        // never read.
        CodeGenerator<LowFareTripAvailabilityRequest> c = new CodeGenerator<LowFareTripAvailabilityRequest>(new
                LowFareTripAvailabilityRequest());

        // The calls run in the order the methods should appear in the pasted class body.
        c.loadFrom();
        c.load();

        c.fillXML();
        c.toXMLElement();
    }

    static void testAttribute() {
        try {
            // Payment is in the a: namespace and carries i:nil="true", so the nil lookup below
            // reads a namespaced attribute.
            Document document = XmlDocumentBuilder.parseDocument("<?xml version=\"1.0\" ?><GetQuoteResponseData " +
                    "xmlns=\"http://schemas.navitaire" +
                    ".com/WebServices/DataContracts/TravelCommerce\" xmlns:a=\"http://schemas.navitaire" +
                    ".com/WebServices/DataContracts/Common\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><a:Payment " +
                    "i:nil=\"true\"/></GetQuoteResponseData>");
            Element root = document.getDocumentElement();
            root = WSHelper.getElement(root, "Payment");
            Boolean nil = WSHelper.getBooleanNS(root, "nil", true);
            System.out.println(nil);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void testEmptyCase() {
        try {
            Document document = XmlDocumentBuilder.parseDocument("<?xml version=\"1.0\" ?><Test " +
                    "xmlns=\"http://schemas.navitaire" +
                    ".com/WebServices/DataContracts/TravelCommerce\" xmlns:a=\"http://schemas.navitaire" +
                    ".com/WebServices/DataContracts/Common\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><EmailAddress" +
                    "><Data/></Data><UseStatus>Required</UseStatus></EmailAddress></Test>");
            Element root = document.getDocumentElement();
            root = WSHelper.getElement(root, "EmailAddress");
            String s = WSHelper.getString(root, "Data", false);
            System.out.println(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Output is written to standard out as lines without indentation. The generated code refers to
     * WSHelper, Element and NodeList, so the class that receives it must import them.
     */
    public static class CodeGenerator<T> {

        protected T obj;
        /**
         * NS is static and shared by every generator, so a subclass constructor that assigns it
         * changes the prefix for all output printed afterwards.
         */
        protected static String NS = "ns9:";

        CodeGenerator(T obj) {
            this.obj = obj;
        }

        public void loadFrom() {
            final String objName = obj.getClass().getSimpleName();
            System.out.println("public static " + objName + " loadFrom(Element root) throws Exception {");
            // The generated factory returns null when the element is missing or marked nil;
            // otherwise it creates the object and delegates to load.
            System.out.println("if (root == null || WSHelper.getBooleanNS(root, \"nil\", true)) {");
            System.out.println("return null;");
            System.out.println("}");
            System.out.println(objName + " result = new " + objName + "();");
            System.out.println("result.load(root);");
            System.out.println("return result;");
            System.out.println("}");
        }

        public void load() {
            System.out.println("");
            System.out.println("protected void load(Element root) throws Exception {");
            // Records whether a NodeList named list has already been declared, so only the first
            // List field prints a declaration and later fields reuse it, avoiding a duplicate
            // local variable in the generated method.
            boolean finished = false;
            for (Field f : obj.getClass().getDeclaredFields()) {
                // Capitalises the field name to form the XML element name, e.g. departureStation
                // gives DepartureStation.
                String fName = f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1);
                StringBuilder sb = new StringBuilder();
                sb.append("this." + f.getName() + " = WSHelper.");
                // For scalar types the chain only picks the getter name and the shared tail below
                // adds the arguments; branches that print a full statement end with continue to
                // skip that tail.
                if (f.getType() == String.class) {
                    sb.append("getString");
                } else if (f.getType() == Boolean.class) {
                    sb.append("getBoolean");
                } else if (f.getType() == Date.class) {
                    sb.append("getDate");
                } else if (f.getType() == BigDecimal.class) {
                    sb.append("getBigDecimal");
                } else if (f.getType() == Long.class) {
                    sb.append("getLong");
                } else if (f.getType() == Float.class) {
                    sb.append("getFloat");
                } else if (f.getType() == Short.class) {
                    sb.append("getShort");
                } else if (f.getType() == Integer.class) {
                    sb.append("getInteger");
                } else if (f.getType() == List.class) {
                    String pat = null;
                    if (finished == false) {
                        pat = "NodeList list = WSHelper.getElementChildren(root, \"" + fName + "\");";
                        finished = true;
                    } else {
                        pat = "list = WSHelper.getElementChildren(root, \"" + fName + "\");";
                    }
                    System.out.println(pat);
                    System.out.println("if (list != null) {");
                    System.out.println("for (int i = 0; i < list.getLength(); i++) {");
                    System.out.println("Element nc = (Element) list.item(i);");
                    // The list's element type is read from the field's generic signature, so the
                    // field must declare a type argument such as List<Passenger> for the
                    // ParameterizedType cast to hold.
                    String typeName = ((Class) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0])
                            .getSimpleName();
                    // String items are read as the text of each child, and any other item type is
                    // expected to have its own generated loadFrom.
                    if (typeName.equalsIgnoreCase("String")) {
                        pat = "this." + f.getName() + ".add(WSHelper.getString(nc, null, false));";
                    } else {
                        pat = "this." + f.getName() + ".add(" + typeName + ".loadFrom(nc));";
                    }
                    System.out.println(pat);
                    System.out.println("}");
                    System.out.println("}");
                    continue;
                } else if (f.getType().isEnum()) {
                    // Enum fields are read as text and converted with valueOf, so the element text
                    // must equal a constant name.
                    System.out.println("this." + f.getName() + " = " + f.getType().getSimpleName() + ".valueOf(WSHelper.getString(root" +
                            ", \"" + fName + "\", false));");
                    continue;
                } else {
                    // Any other type is treated as a nested generated class and loaded from its
                    // child element.
                    System.out.println("this." + f.getName() + " = " + f.getType().getSimpleName() + ".loadFrom(WSHelper.getElement" +
                            "(root, \"" + fName + "\"));");
                    continue;
                }
                // Example: a BigDecimal field amount prints this.amount =
                // WSHelper.getBigDecimal(root, "Amount", false);
                sb.append("(root, \"" + fName + "\", false);");
                System.out.println(sb.toString());
            }
            System.out.println("}");
        }

        public void fillXML() {
            System.out.println("");
            System.out.println("public void fillXML(WSHelper ws, Element e) {");
            for (Field f : obj.getClass().getDeclaredFields()) {
                String fName = f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1);
                StringBuilder sb = new StringBuilder();
                // Every element name carries the shared prefix, e.g. "ns9:Amount".
                sb.append("ws.addChild(e, \"" + NS + fName + "\", ");
                if (f.getType() == String.class) {
                    sb.append("String.valueOf");
                } else if (f.getType() == Boolean.class) {

                    System.out.println("if (" + f.getName() + " != null) {");
                    // Boolean values are written as the literal strings "true" or "false", guarded
                    // by a null check.
                    sb.append("(" + f.getName() + " ? \"true\" : \"false\")");
                    sb.append(", false);");
                    System.out.println(sb.toString());
                    System.out.println("}");
                    continue;
                } else if (f.getType() == Date.class) {
                    // Dates are converted through the helper instance's stringValueOf rather than
                    // String.valueOf.
                    sb.append("ws.stringValueOf");
                } else if (f.getType() == BigDecimal.class) {
                    sb.append("String.valueOf");
                } else if (f.getType() == Integer.class) {
                    sb.append("String.valueOf");
                } else if (f.getType() == Float.class) {
                    sb.append("String.valueOf");
                } else if (f.getType() == Long.class) {
                    sb.append("String.valueOf");
                } else if (f.getType() == Short.class) {
                    sb.append("String.valueOf");
                } else if (f.getType() == List.class) {
                    System.out.println("if (" + f.getName() + " != null) {");
                    String typeName = ((Class) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0])
                            .getSimpleName();
                    if (typeName.equalsIgnoreCase("String")) {
                        // String lists pass an explicit ns4:string item name, while other lists
                        // use the overload that omits it.
                        System.out.println("ws.addChildArray(e, \"" + NS + fName + "\", \"ns4:string\", " + f.getName() + ");");
                    } else {
                        System.out.println("ws.addChildArray(e, \"" + NS + fName + "\", " + f.getName() + ");");
                    }
                    System.out.println("}");
                    continue;
                } else if (f.getType().isEnum()) {
                    System.out.println("if (" + f.getName() + " != null) {");
                    // Enums are written by constant name, which matches the valueOf call generated
                    // in load.
                    sb.append(f.getName() + ".name(), false);");
                    System.out.println(sb.toString());
                    System.out.println("}");
                    continue;
                } else {
                    System.out.println("if (" + f.getName() + " != null) {");
                    System.out.println("ws.addChildNode(e, \"" + NS + fName + "\", null, " + f.getName() + ");");
                    System.out.println("}");
                    continue;
                }
                // Example: a field amount prints if (amount != null) { ws.addChild(e,
                // "ns9:Amount", String.valueOf(amount), false); } across three lines.
                sb.append("(" + f.getName() + "), false);");
                System.out.println("if (" + f.getName() + " != null) {");
                System.out.println(sb.toString());
                System.out.println("}");
            }
            System.out.println("}");
        }

        public void toXMLElement() {
            System.out.println("");
            final String objName = obj.getClass().getSimpleName();
            System.out.println("public Element toXMLElement(WSHelper ws, Element root) {");
            // The wrapper element is named after the class with the NS prefix and is then filled
            // by the generated fillXML.
            System.out.println("Element e = ws.createElement(\"" + NS + objName + "\");");
            System.out.println("fillXML(ws, e);");
            System.out.println("return e;");
            System.out.println("}");
        }
    }
}
