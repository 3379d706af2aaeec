/*
 * Supplies the app-wide objects for Dagger 1's graph: an HTTP client, a JSON converter, endpoint
 * strings and a user agent taken from the constructor, the three service interfaces bound to their
 * implementations, and two session holders. Every provider is @Singleton, so each object is
 * created once per graph and shared by every class in injects.
 */
package com.pribenix.android.dependencies.modules;

import com.a.a.d.RequestInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.activities.MMBActivity;
import com.pribenix.android.activities.MainActivity;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.services.BookingServiceImpl;
import com.pribenix.android.dependencies.services.ICTSService;
import com.pribenix.android.dependencies.services.ICTSServiceImpl;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.dependencies.services.MiddlewareServiceImpl;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dependencies.sessions.MMBSession;
import com.pribenix.android.fragments.booking.BookingFlowFragment;
import com.pribenix.android.fragments.mmb.flow.CheckinFlowFragment;
import com.pribenix.android.push.RegistrationIntentService;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * library = true lets the module offer bindings that none of the listed classes use without Dagger
 * treating that as an error.
 */
@Module(
        injects = {
                MainActivity.class,
                MMBActivity.class,
                DetailsActivity.class,
                RegistrationIntentService.class,
                BookingFlowFragment.class,
                CheckinFlowFragment.class
        },
        library = true
)
public class GlobalModule {

    private final static int CONNECTION_TIMEOUT = 30 * 1000; //30 seconds
    private final static int SO_TIMEOUT = 30 * 1000; //30 seconds
    // The constructor replaces both initial URLs on every construction, so callers must supply all
    // three values.
    private String mBaseUrl = "https://middleware.example";
    private String mICTSBaseUrl = "https://travel-docs.example/Service.svc";
    private String mUserAgent;

    // Parameter order is base URL, user agent, ICTS URL, not the field order; swapping the last
    // two still compiles but swaps the values.
    public GlobalModule(String mBaseUrl, String mUserAgent, String mICTSBaseUrl) {
        this.mBaseUrl = mBaseUrl;
        this.mUserAgent = mUserAgent;
        this.mICTSBaseUrl = mICTSBaseUrl;
    }

    @Provides
    @Singleton
    @Named("okHttpClient")
    OkHttpClient provideOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Connect and read each give up after 45 seconds. The interceptor goes into
        // networkInterceptors, so it runs on each request actually sent over the network,
        // including redirects and retries.
        okHttpClient.setConnectTimeout(45, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(45, TimeUnit.SECONDS);

        okHttpClient.networkInterceptors().add(new RequestInterceptor());

        return okHttpClient;
    }

    @Provides
    @Singleton
    @Named("gson")
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    @Named("navitaire.baseUrl")
    String provideNavitaireBaseUrl() {
        // Reads the same field as provideMiddlewareBaseUrl, so both names resolve to one URL.
        return mBaseUrl;
    }

    @Provides
    @Singleton
    @Named("middleware.baseUrl")
    String provideMiddlewareBaseUrl() {
        return mBaseUrl;
    }

    @Provides
    @Singleton
    @Named("icts.baseUrl")
    String provideICTSBaseUrl() {
        return mICTSBaseUrl;
    }

    @Provides
    @Singleton
    @Named("middleware.UserAgent")
    String provideMiddlewareUserAgent() {
        return mUserAgent;
    }

    @Provides
    @Singleton
    BookingService provideBookingService(BookingServiceImpl impl) {
        // Returns the injected implementation as its interface; the implementation is built by its
        // own binding, so its dependencies come from the graph.
        return impl;
    }

    @Provides
    @Singleton
    MiddlewareService provideMiddlewareService(MiddlewareServiceImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ICTSService provideICTSService(ICTSServiceImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    BookingSession provideBookingSession() {
        // Creates a new session on the first request; @Singleton then keeps that object, so every
        // injected class shares the same BookingSession.
        return new BookingSession();
    }

    @Provides
    @Singleton
    MMBSession provideMMBSession() {
        return new MMBSession();
    }
}
