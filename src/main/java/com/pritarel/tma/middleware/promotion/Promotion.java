package com.pritarel.tma.middleware.promotion;

/**
 * Reply of the single-promotion call; no caller reads its content yet.
 */
public class Promotion {
}
