package com.pribenix.android.models;

/**
 * A code with its display name, the item type of the simple pickers.
 */
public class CodeName {
    public String code;
    public String name;

    /**
     * Leaves code and name null until set field by field.
     */
    public CodeName() {
    }

    public CodeName(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
