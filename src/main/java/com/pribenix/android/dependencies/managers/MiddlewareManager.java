package com.pribenix.android.dependencies.managers;

import com.google.gson.Gson;
import com.pribenix.android.R;
import com.pribenix.android.TigerApplication;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The middleware client the graph hands to MiddlewareServiceImpl. One instance per graph, so its
 * header interceptor is added to the shared client only once.
 */
@Singleton
public class MiddlewareManager extends com.pritarel.tma.middleware.MiddlewareManager {

    /**
     * The app token sent as the Authorization header is the middleware_token setting.
     */
    @Inject
    public MiddlewareManager(@Named("okHttpClient") OkHttpClient client, @Named("gson") Gson gson,
                             @Named("middleware.UserAgent") String userAgent,
                             @Named("middleware.baseUrl") String baseUrl) {
        // The parent constructor has already run by now. The app context must be set before the
        // graph builds this, since the token is read from resources here.
        initManager(client, gson, userAgent,
                TigerApplication.getAppContext().getString(R.string.middleware_token), baseUrl);
    }
}
