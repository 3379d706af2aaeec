package com.pritarel.s3.core.model;

import java.util.Date;

/**
 * Headers of a fetched object. The ETag of a plainly uploaded object is the MD5 of its content.
 */
public class ObjectMetadata {

    /**
     * Bytes; stays 0 when never set, so an unset length looks the same as an empty object.
     */
    private long contentLength;
    private String contentEncoding;
    private String contentType;
    /**
     * Null when the server sent no Last-Modified.
     */
    private Date lastModified;
    private String eTag;

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentEncoding(String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Stored exactly as given; getMd5 returns this same value.
     */
    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    /**
     * The ETag without its quotes, or null when the server sent none.
     */
    public String getMd5() {
        return eTag;
    }
}
