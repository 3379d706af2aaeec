/*
 * Declares two storage operations: listing a bucket's objects and downloading one object to a
 * local file.
 */
package com.pritarel.s3.core;

import java.io.File;

import com.pritarel.s3.core.model.ObjectListing;
import com.pritarel.s3.core.model.ObjectMetadata;

public interface ObjectClient {
    public ObjectListing listObjects(String bucketName);

    public ObjectMetadata downloadObject(String bucketName, String key, File to);
}
