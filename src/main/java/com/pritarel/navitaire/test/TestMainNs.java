/*
 * Prints generated XML binding code for a response class, extending the generator with
 * namespace-aware readers. generateCode first prints the four methods inherited from CodeGenerator
 * and then loadFromNS and loadNS. These mirror loadFrom and load but call the NS-suffixed WSHelper
 * getters and look up nested elements under WSHelper.NSCommon. The constructor switches the shared
 * static prefix to ns8: before anything prints, so the inherited fillXML and toXMLElement output
 * uses ns8:.
 */
package com.pritarel.navitaire.test;

import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class TestMainNs {

    public static void main(String args[]) {
        generateCode();
    }

    static void generateCode() {
        // The new instance is used only for reflection over the class's declared fields.
        CodeGeneratorNS<GetBarCodedBoardingPassesResponse> c = new CodeGeneratorNS<GetBarCodedBoardingPassesResponse>(new GetBarCodedBoardingPassesResponse());

        c.loadFrom();
        c.load();
        c.fillXML();
        c.toXMLElement();

        c.loadFromNS();
        c.loadNS();
    }

    static class CodeGeneratorNS<T> extends TestGenerateXMLMethods.CodeGenerator<T> {

        CodeGeneratorNS(T obj) {
            super(obj);
            // NS is static in CodeGenerator, so this assignment also changes the prefix used by
            // every CodeGenerator that prints afterwards in the same run.
            NS = "ns8:";
        }

        public void loadFromNS() {
            final String objName = obj.getClass().getSimpleName();
            System.out.println("");
            System.out.println("public static " + objName + " loadFromNS(Element root) throws Exception {");
            // Unlike the inherited loadFrom, the generated nil check unboxes explicitly with
            // booleanValue().
            System.out.println("if (root == null || WSHelper.getBooleanNS(root, \"nil\", true).booleanValue()) {");
            System.out.println("return null;");
            System.out.println("}");
            System.out.println(objName + " result = new " + objName + "();");
            System.out.println("result.loadNS(root);");
            System.out.println("return result;");
            System.out.println("}");
        }

        public void loadNS() {
            System.out.println("");
            System.out.println("protected void loadNS(Element root) throws Exception {");
            for (java.lang.reflect.Field f : obj.getClass().getDeclaredFields()) {
                String fName = f.getName().substring(0, 1).toUpperCase() + f.getName().substring(1);
                StringBuilder sb = new StringBuilder();
                // Scalar branches only choose the getter name, and the shared tail after the chain
                // appends the root, element name and false arguments.
                sb.append("this." + f.getName() + " = WSHelper.");
                if (f.getType() == String.class) {
                    sb.append("getStringNS");
                } else if (f.getType() == Boolean.class) {
                    sb.append("getBooleanNS");
                } else if (f.getType() == Date.class) {
                    sb.append("getDateNS");
                } else if (f.getType() == BigDecimal.class) {
                    sb.append("getBigDecimalNS");
                } else if (f.getType() == Short.class) {
                    sb.append("getShort");
                } else if (f.getType() == Long.class) {
                    sb.append("getLongNS");
                } else if (f.getType() == Float.class) {
                    sb.append("getFloatNS");
                } else if (f.getType() == Integer.class) {
                    sb.append("getIntegerNS");
                } else if (f.getType() == List.class) {
                    // Declares list in its own block for each list field, so a class with two list
                    // fields gives output that compiles.
                    System.out.println("{");
                    System.out.println("NodeList list = WSHelper.getElementChildrenNS(root, \"" + fName + "\");");
                    System.out.println("if (list != null) {");
                    System.out.println("for (int i = 0; i < list.getLength(); i++) {");
                    System.out.println("Element nc = (Element) list.item(i);");
                    // Items load through the element type of the list.
                    String itemType = ((Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType())
                            .getActualTypeArguments()[0]).getSimpleName();
                    // Each list item is loaded through loadFromNS, so the element type needs its
                    // own generated NS methods.
                    System.out.println("this." + f.getName() + ".add(" + itemType + ".loadFromNS(nc));");
                    System.out.println("}");
                    System.out.println("}");
                    System.out.println("}");
                    continue;
                } else if (f.getType().isEnum()) {
                    // Enum fields are read with getStringNS and converted with valueOf, so the
                    // text must equal a constant name.
                    System.out.println("this." + f.getName() + " = " + f.getType().getSimpleName() + ".valueOf(WSHelper.getStringNS" +
                            "(root, \"" + fName + "\", false));");
                    continue;
                } else {
                    // Nested objects are looked up in the WSHelper.NSCommon namespace and loaded
                    // through their own loadFromNS.
                    System.out.println("this." + f.getName() + " = " + f.getType().getSimpleName() + ".loadFromNS(WSHelper" +
                            ".getElementNS(root, WSHelper.NSCommon, \"" + fName + "\"));");
                    continue;
                }
                // Example: a Long field count prints this.count = WSHelper.getLongNS(root,
                // "Count", false);
                sb.append("(root, \"" + fName + "\", false);");
                System.out.println(sb.toString());
            }
            System.out.println("}");
        }

    }
}
