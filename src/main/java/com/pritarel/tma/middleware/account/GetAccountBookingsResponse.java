package com.pritarel.tma.middleware.account;

/**
 * Reply of the bookings-by-agent call; its callers only check that one came back.
 */
public class GetAccountBookingsResponse {
}
