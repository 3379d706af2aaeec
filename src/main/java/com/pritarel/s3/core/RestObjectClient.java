/*
 * Implements the storage client with HTTP GET requests to URLs of the form endpoint/bucket/key.
 * Each public call builds a URL and passes it to openSignedConnection. That method adds an
 * Authorization header when both keys are set and turns any status of 400 or more into a thrown
 * exception. The caller then reads the body: listings are parsed from XML, and objects are
 * returned as a live stream or copied into a file. One XmlPullParser, made in the constructor, is
 * reused for every listing and error body, and failures surface as unchecked ServiceException or
 * its subclass.
 */
package com.pritarel.s3.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import com.pritarel.s3.core.model.ObjectListing;
import com.pritarel.s3.core.model.ObjectMetadata;
import com.pritarel.s3.core.model.S3Object;
import com.pritarel.s3.core.parser.ResponseParser;

public class RestObjectClient implements ObjectClient {

    private String endpoint;
    private String accessKey;
    private String secretKey;

    /**
     * Created once and reset with setInput before each use, so all calls on one client share it.
     */
    private XmlPullParser parser;

    public RestObjectClient(String endpoint, String accessKey, String secretKey) {
        this.endpoint = endpoint;
        this.accessKey = accessKey;
        this.secretKey = secretKey;

        try {
            this.parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            // If no parser can be obtained, construction fails, so every built client holds one.
            throw new ServiceException("Unable to create xml parser.");
        }

    }

    /**
     * Get a list of objects in a bucket
     */
    public ObjectListing listObjects(String bucketName) {
        return listObjectsWithPrefix(bucketName, null);
    }

    /**
     * Get a list of objects in a bucket with a specific prefix
     */
    public ObjectListing listObjectsWithPrefix(String bucketName, String prefix) {
        URL url;
        try {
            // Endpoint E, bucket b and prefix p give E/b/?prefix=p; without a prefix the URL ends
            // at the slash after the bucket.
            url = new URL(endpoint + "/" + bucketName + "/" + (prefix == null ? "" : "?prefix=" + prefix));
        } catch (MalformedURLException e) {
            throw new ServiceException(e.getMessage(), e);
        }

        HttpURLConnection conn = openSignedConnection(url);

        InputStream inputStream = null;

        try {
            inputStream = conn.getInputStream();
            parser.setInput(inputStream, "UTF-8");
            // Moves to the root element before the parser is handed over for listing parsing.
            parser.nextTag();
            return ResponseParser.parseListing(parser);
        } catch (IOException io) {
            throw new ServiceException(io.getMessage(), io);
        } catch (XmlPullParserException xe) {
            throw new ServiceException(xe.getMessage(), xe);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * Open an object from a bucket, with its metadata and content stream
     */
    public S3Object getObject(String bucketName, String key) {
        URL url;
        try {
            // The current time in milliseconds makes every object URL distinct; because only the
            // path is signed, this query leaves the signature unchanged.
            String objectUrl = endpoint + "/" + bucketName + "/" + key + "?unused=" + new Date().getTime();
            url = new URL(objectUrl);
        } catch (MalformedURLException e) {
            throw new ServiceException(e.getMessage(), e);
        }

        HttpURLConnection conn = openSignedConnection(url);

        S3Object s3o = new S3Object();
        s3o.setBucketName(bucketName);
        s3o.setKey(key);
        ObjectMetadata metadata = new ObjectMetadata();
        s3o.setMetadata(metadata);

        // Metadata comes from response headers: the length is -1 when the server sends none, and a
        // missing Last-Modified becomes a date at epoch zero.
        metadata.setContentLength(conn.getContentLength());
        metadata.setContentEncoding(conn.getContentEncoding());
        metadata.setContentType(conn.getContentType());
        metadata.setLastModified(new Date(conn.getLastModified()));


        // An ETag of any other length, or an absent header, is stored unchanged.
        String md5sum = conn.getHeaderField("ETag");
        // strip the surrounding quotes of a quoted 32-char hash
        if (md5sum != null && md5sum.length() == 34) md5sum = md5sum.substring(1, 33);
        metadata.setETag(md5sum);

        try {
            // The stream is returned open, and whoever reads it must close it.
            s3o.setObjectContent(conn.getInputStream());
        } catch (IOException e) {
            throw new ServiceException(e.getMessage(), e);
        }

        return s3o;
    }

    @Override
    public ObjectMetadata downloadObject(String bucketName, String key, File targetFile) {
        InputStream remoteInputStream = null;
        FileOutputStream localOutputStream = null;
        // The request is made, and any HTTP error thrown, before the target file is opened, so a
        // failed request creates no file.
        S3Object obj = getObject(bucketName, key);

        try {
            remoteInputStream = obj.getObjectContent();
            localOutputStream = new FileOutputStream(targetFile);

            byte[] buf = new byte[4096];
            int rc;
            // Copies in 4096-byte chunks until read returns -1 at end of stream; rc can be smaller
            // than the buffer, so only rc bytes are written.
            while (-1 != (rc = remoteInputStream.read(buf))) {
                localOutputStream.write(buf, 0, rc);
            }
        } catch (FileNotFoundException fe) {
            throw new ServiceException(fe.getMessage(), fe);
        } catch (IOException io) {
            throw new ServiceException(io.getMessage(), io);
        } finally {
            // Close failures are ignored so that both streams get a close attempt and any earlier
            // error still propagates.
            if (localOutputStream != null) {
                try {
                    localOutputStream.close();
                } catch (IOException ignored) {

                }
            }

            if (remoteInputStream != null) {
                try {
                    remoteInputStream.close();
                } catch (IOException ignored) {

                }
            }
        }

        // Returns the metadata read from headers before the copy, not a count of bytes written.
        return obj.getMetadata();
    }

    /**
     * Connect to s3 and sign the request
     */
    private HttpURLConnection openSignedConnection(URL url) {
        String date = RequestSigner.formatRfc1123Date(new Date());
        String stringToSign = RequestSigner.buildStringToSign("GET", url, "", "", date);
        String signature = null;

        // Without both keys, the request is sent with no Authorization and no Date header.
        if (accessKey != null && secretKey != null) {
            try {
                signature = RequestSigner.signHmacSha1(this.secretKey, stringToSign);
            } catch (Exception e) {
                throw new ServiceException(e.getMessage(), e);
            }
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Reads may take up to 150 s and connecting up to 30 s.
            conn.setReadTimeout(150000);
            conn.setConnectTimeout(30000);
            conn.setUseCaches(false);
            conn.addRequestProperty("Cache-Control", "no-cache");

            if (signature != null) {
                conn.setRequestProperty("Authorization", "AWS " + this.accessKey + ":" + signature);
                conn.setRequestProperty("Date", date);
            }

            int response;
            try {
                // getResponseCode performs the request, so network failures surface here as
                // IOException.
                response = conn.getResponseCode();
                // An error status never returns a connection: the XML error body becomes a
                // ServiceErrorException tagged with the status. That exception is unchecked, so
                // the catch blocks below do not intercept it and it reaches the caller.
                if (response >= 400) {
                    InputStream errorStream = conn.getErrorStream();

                    if (errorStream == null) {
                        throw new ServiceErrorException("Empty response from server.");
                    }

                    try {
                        parser.setInput(errorStream, "UTF-8");
                        parser.nextTag();
                        ServiceErrorException se = ResponseParser.parseError(parser);
                        se.setStatusCode(response);
                        throw se;
                    } catch (XmlPullParserException pe) {
                        throw new ServiceException(pe.getMessage(), pe);
                    } catch (IOException e) {
                        throw new ServiceException(e.getMessage(), e);
                    } finally {
                        try {
                            errorStream.close();
                        } catch (IOException ignored) {

                        }
                    }
                }
            } catch (IOException e) {
                throw new ServiceException(e.getMessage(), e);
            }

            return conn;
        } catch (IOException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }
}
