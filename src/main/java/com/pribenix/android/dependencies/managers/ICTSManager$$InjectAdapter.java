/*
 * Lets the Dagger graph create ICTSManager through its injectable constructor. attach looks up the
 * bindings for the named OkHttpClient and the named ICTS base URL. getDependencies reports both,
 * so the graph links them first. get then builds a new manager from their values. The true passed
 * to the superclass marks the binding as a singleton, so the graph hands out one instance.
 */
package com.pribenix.android.dependencies.managers;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.pribenix.android.dependencies.managers.ICTSManager}.
 */
public final class ICTSManager$$InjectAdapter extends Binding<ICTSManager> implements Provider<ICTSManager> {
  private Binding<OkHttpClient> client;
  private Binding<String> baseUrl;

  public ICTSManager$$InjectAdapter() {
    super("com.pribenix.android.dependencies.managers.ICTSManager", "members/com.pribenix.android.dependencies.managers.ICTSManager", true, ICTSManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // The keys are the named ones GlobalModule provides.
    client = (Binding<OkHttpClient>) linker.requestBinding("@javax.inject.Named(value=okHttpClient)/com.squareup.okhttp.OkHttpClient", ICTSManager.class, getClass().getClassLoader());
    baseUrl = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=icts.baseUrl)/java.lang.String", ICTSManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(client);
    getBindings.add(baseUrl);
  }

  @Override
  public ICTSManager get() {
    // Needs attach to have run first, because before it both binding fields are null.
    return new ICTSManager(client.get(), baseUrl.get());
  }

}
