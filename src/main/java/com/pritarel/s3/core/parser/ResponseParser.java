/*
 * Turns the XML pull-parser events of an S3 REST reply into model objects, either a bucket listing
 * or a service error. Both methods note the depth of the start tag they begin on, then call next()
 * until an end tag at that same depth or the end of the document, so the parser stops on the
 * root's closing tag. Element text is read with nextText, which moves the parser onto that
 * element's end tag, so the loop's next() goes on from there.
 */
package com.pritarel.s3.core.parser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.pritarel.s3.core.RequestSigner;
import com.pritarel.s3.core.ServiceErrorException;
import com.pritarel.s3.core.model.ObjectListing;
import com.pritarel.s3.core.model.ObjectSummary;

/**
 * Reads the XML bodies of the REST replies. Each method expects the parser on the start tag of the
 * root element and reads up to its end tag.
 */
public class ResponseParser {

    /**
     * ListBucketResult: the bucket Name and each Contents entry's Key, ETag, Size and LastModified.
     */
    public static ObjectListing parseListing(XmlPullParser parser) throws XmlPullParserException, IOException {
        ObjectListing listing = new ObjectListing();
        // The Contents entry being filled, or null outside one; Key, ETag, Size and LastModified
        // count only inside an entry, and Name only outside one, where a later Name replaces an
        // earlier one.
        ObjectSummary summary = null;
        int depth = parser.getDepth();
        int event = parser.next();
        // End tags of nested elements report a greater depth, so only the root's own end tag ends
        // the loop.
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("Contents".equals(name)) {
                    summary = new ObjectSummary();
                    listing.getObjectSummaries().add(summary);
                } else if (summary == null && "Name".equals(name)) {
                    listing.setBucketName(parser.nextText());
                } else if (summary != null && "Key".equals(name)) {
                    summary.setKey(parser.nextText());
                } else if (summary != null && "ETag".equals(name)) {
                    // The listing sends the ETag in quotes; stripping them lets
                    // ObjectSummary.getMd5 see the bare 32 characters of a plain MD5.
                    summary.setETag(parser.nextText().replace("\"", ""));
                } else if (summary != null && "Size".equals(name)) {
                    // A Size that is not a whole number after trimming throws
                    // NumberFormatException, and that leaves this method.
                    summary.setSize(Long.parseLong(parser.nextText().trim()));
                } else if (summary != null && "LastModified".equals(name)) {
                    summary.setLastModified(RequestSigner.parseIsoDate(parser.nextText()));
                }
            } else if (event == XmlPullParser.END_TAG && "Contents".equals(parser.getName())) {
                // Closing the entry stops later fields from landing on it until the next Contents
                // starts.
                summary = null;
            }
            event = parser.next();
        }
        return listing;
    }

    /**
     * Error: Code, Message and RequestId go to their fields, any other child (Resource, Key,
     * HostId...) to the details.
     */
    public static ServiceErrorException parseError(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> fields = new HashMap<>();
        int depth = parser.getDepth();
        int event = parser.next();
        while (event != XmlPullParser.END_DOCUMENT && !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            // Only direct children of the root are read; each must hold text alone, since nextText
            // fails on a child that holds elements.
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                String name = parser.getName();
                // A repeated child name keeps its last value.
                fields.put(name, parser.nextText());
            }
            event = parser.next();
        }
        // Removing Message, Code and RequestId leaves only the other children for the details; any
        // of the three that is missing becomes null.
        ServiceErrorException error = new ServiceErrorException(fields.remove("Message"));
        error.setErrorCode(fields.remove("Code"));
        error.setRequestId(fields.remove("RequestId"));
        error.setDetails(fields);
        return error;
    }
}
