package com.pritarel.tma.middleware.account;

import java.util.List;

/**
 * An account holder with their profiles and stored forms of payment; the first of each is used.
 */
public class TMAUser {
    public long personID;
    /**
     * Either list can be null or empty, so check it before taking the first element.
     */
    public List<TMAProfile> profiles;
    public List<Fop> fop;
}
