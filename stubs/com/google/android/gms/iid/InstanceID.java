/*
 * Stand-in for Google's InstanceID (play-services-iid, not served). Each app install gets a random
 * instance id, kept in its own preferences; a token is that id followed by a digest of the id,
 * the authorized entity and the scope, so it is stable for one install and differs between them.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class InstanceID {
    private static final String PREFERENCES = "com.google.android.gms.iid";
    private static final String KEY_ID = "id";
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private final String mId;

    private InstanceID(String id) {
        mId = id;
    }

    public static synchronized InstanceID getInstance(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            id = Base64.encodeToString(random, FLAGS);
            prefs.edit().putString(KEY_ID, id).commit();
        }
        return new InstanceID(id);
    }

    /**
     * Extras are ignored and no network call is made, unlike the library, which fetches the token
     * from the server.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((mId + "|" + authorizedEntity + "|" + scope).getBytes(StandardCharsets.UTF_8));
            return mId + ":" + Base64.encodeToString(hash, FLAGS);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
