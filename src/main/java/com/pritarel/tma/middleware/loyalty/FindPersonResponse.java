package com.pritarel.tma.middleware.loyalty;

/**
 * Reply of the find-person call.
 */
public class FindPersonResponse {
}
