/*
 * Lets the Dagger graph create MiddlewareManager. attach resolves four named bindings: the HTTP
 * client, Gson, the user agent and the base URL. getDependencies reports all four so they are
 * linked before use, and get passes their values to the constructor. The binding is marked
 * singleton, matching the class, so there is one manager per graph.
 */
package com.pribenix.android.dependencies.managers;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.pribenix.android.dependencies.managers.MiddlewareManager}.
 */
public final class MiddlewareManager$$InjectAdapter extends Binding<MiddlewareManager> implements Provider<MiddlewareManager> {
  private Binding<OkHttpClient> client;
  private Binding<Gson> gson;
  private Binding<String> userAgent;
  private Binding<String> baseUrl;

  public MiddlewareManager$$InjectAdapter() {
    super("com.pribenix.android.dependencies.managers.MiddlewareManager", "members/com.pribenix.android.dependencies.managers.MiddlewareManager", true, MiddlewareManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The keys are the named ones GlobalModule provides.
    client = (Binding<OkHttpClient>) linker.requestBinding("@javax.inject.Named(value=okHttpClient)/com.squareup.okhttp.OkHttpClient", MiddlewareManager.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("@javax.inject.Named(value=gson)/com.google.gson.Gson", MiddlewareManager.class, getClass().getClassLoader());
    userAgent = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=middleware.UserAgent)/java.lang.String", MiddlewareManager.class, getClass().getClassLoader());
    baseUrl = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=middleware.baseUrl)/java.lang.String", MiddlewareManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(client);
    getBindings.add(gson);
    getBindings.add(userAgent);
    getBindings.add(baseUrl);
  }

  @Override
  public MiddlewareManager get() {
    // The user agent and base URL are both strings, so only the argument order keeps them apart.
    // It must match the constructor's order of client, gson, user agent, base URL, or the two
    // values would be swapped without any compile error.
    return new MiddlewareManager(client.get(), gson.get(), userAgent.get(), baseUrl.get());
  }

}
