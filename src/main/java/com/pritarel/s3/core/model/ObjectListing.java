package com.pritarel.s3.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A bucket listing (ListBucketResult): the bucket's name and one summary per object.
 */
public class ObjectListing {

    private String bucketName;
    /**
     * Never null and has no setter; the parser adds summaries to this list directly.
     */
    private final List<ObjectSummary> objectSummaries = new ArrayList<>();

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public List<ObjectSummary> getObjectSummaries() {
        return objectSummaries;
    }
}
