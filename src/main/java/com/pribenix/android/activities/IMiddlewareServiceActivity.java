package com.pribenix.android.activities;

import com.pribenix.android.dependencies.services.MiddlewareService;

/**
 * An activity that hands out the middleware service to its tasks.
 */
public interface IMiddlewareServiceActivity {

    /**
     * DetailsActivity returns its injected field, which is null until injection has run.
     */
    MiddlewareService getMiddlewareService();
}
