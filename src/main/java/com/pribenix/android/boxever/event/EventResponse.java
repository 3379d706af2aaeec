package com.pribenix.android.boxever.event;

import com.pribenix.android.boxever.Response;

/**
 * Answer to an event call: the status and the ref of the event.
 */
public class EventResponse extends Response {
}
