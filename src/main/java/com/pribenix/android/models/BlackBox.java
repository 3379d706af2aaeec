package com.pribenix.android.models;

import java.util.Date;
import java.util.Map;

/**
 * Notice box read from json/blackbox.json. Title and content map a language code to HTML; the box
 * is active strictly between beginDate and endDate.
 */
public class BlackBox {
    public String id;
    public Map<String, String> title;
    public Map<String, String> content;
    public String logoURL;
    public Date beginDate;
    /**
     * This bound is exclusive like beginDate, so a box whose endDate is not after beginDate is
     * never active.
     */
    public Date endDate;
    public boolean dismissable;
}
