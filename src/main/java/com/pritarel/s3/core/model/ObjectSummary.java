package com.pritarel.s3.core.model;

import java.util.Date;

/**
 * One Contents entry of a bucket listing.
 */
public class ObjectSummary {

    private String key;
    private String eTag;
    private long size;
    private Date lastModified;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * The ETag when it is a 32-digit MD5, else null: a multipart upload's ETag ("hash-parts") is
     * not the MD5 of the content.
     */
    public String getMd5() {
        // Only the length is checked. A multipart ETag has 32 digits, a dash and a part count, so
        // it is longer and gives null. A quoted ETag (34 characters) also gives null, so the
        // quotes must be stripped first.
        return (eTag != null && eTag.length() == 32) ? eTag : null;
    }
}
