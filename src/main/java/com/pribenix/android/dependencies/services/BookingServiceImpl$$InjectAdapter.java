/*
 * Lets the Dagger graph create BookingServiceImpl. attach resolves the named OkHttpClient, the
 * named Navitaire base URL and the MiddlewareService, and getDependencies reports all three so
 * they are linked first. get passes their values to the constructor in that order. The true given
 * to the superclass marks the binding as a singleton.
 */
package com.pribenix.android.dependencies.services;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.pribenix.android.dependencies.services.BookingServiceImpl}.
 */
public final class BookingServiceImpl$$InjectAdapter extends Binding<BookingServiceImpl> implements Provider<BookingServiceImpl> {
  private Binding<OkHttpClient> okHttpClient;
  private Binding<String> navitaireBaseUrl;
  private Binding<MiddlewareService> middlewareService;

  public BookingServiceImpl$$InjectAdapter() {
    super("com.pribenix.android.dependencies.services.BookingServiceImpl", "members/com.pribenix.android.dependencies.services.BookingServiceImpl", true, BookingServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("@javax.inject.Named(value=okHttpClient)/com.squareup.okhttp.OkHttpClient", BookingServiceImpl.class, getClass().getClassLoader());
    navitaireBaseUrl = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=navitaire.baseUrl)/java.lang.String", BookingServiceImpl.class, getClass().getClassLoader());
    // MiddlewareService is looked up by its bare type with no qualifier, so whichever binding the
    // graph declares for that interface is the one used.
    middlewareService = (Binding<MiddlewareService>) linker.requestBinding("com.pribenix.android.dependencies.services.MiddlewareService", BookingServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(okHttpClient);
    getBindings.add(navitaireBaseUrl);
    getBindings.add(middlewareService);
  }

  @Override
  public BookingServiceImpl get() {
    // Runs only after attach. Each call to this method builds a new service with its own three
    // managers; the single shared instance comes from the singleton marking.
    return new BookingServiceImpl(okHttpClient.get(), navitaireBaseUrl.get(), middlewareService.get());
  }

}
