package com.pritarel.tma.middleware.loyalty;

/**
 * Body of the find-person call; nothing in the app builds one yet.
 */
public class FindPersonRequest {
}
