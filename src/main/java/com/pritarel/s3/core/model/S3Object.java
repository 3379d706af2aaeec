package com.pritarel.s3.core.model;

import java.io.InputStream;

/**
 * An object fetched from a bucket: where it lives, its metadata and its open content stream.
 */
public class S3Object {

    private String bucketName;
    private String key;
    /**
     * Null until setMetadata is called.
     */
    private ObjectMetadata metadata;
    /**
     * Nothing in this class reads or closes the stream, so whoever takes it from getObjectContent
     * must close it.
     */
    private InputStream objectContent;

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(ObjectMetadata metadata) {
        this.metadata = metadata;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(InputStream objectContent) {
        this.objectContent = objectContent;
    }
}
