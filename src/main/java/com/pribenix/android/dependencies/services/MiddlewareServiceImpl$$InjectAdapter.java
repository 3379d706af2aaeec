/*
 * Dagger binding that builds MiddlewareServiceImpl by constructor injection: attach resolves the
 * MiddlewareManager binding, getDependencies reports it, and get hands its instance to the
 * constructor. attach has to run before get, since middlewareManager is null until then.
 */
package com.pribenix.android.dependencies.services;

import com.pribenix.android.dependencies.managers.MiddlewareManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.pribenix.android.dependencies.services.MiddlewareServiceImpl}.
 */
public final class MiddlewareServiceImpl$$InjectAdapter extends Binding<MiddlewareServiceImpl> implements Provider<MiddlewareServiceImpl> {
  private Binding<MiddlewareManager> middlewareManager;

  public MiddlewareServiceImpl$$InjectAdapter() {
    // true marks the binding as singleton, matching @Singleton on MiddlewareServiceImpl, so Dagger
    // reuses one instance even though get itself builds a new one on each call.
    super("com.pribenix.android.dependencies.services.MiddlewareServiceImpl", "members/com.pribenix.android.dependencies.services.MiddlewareServiceImpl", true, MiddlewareServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    middlewareManager = (Binding<MiddlewareManager>) linker.requestBinding("com.pribenix.android.dependencies.managers.MiddlewareManager", MiddlewareServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(middlewareManager);
  }

  @Override
  public MiddlewareServiceImpl get() {
    return new MiddlewareServiceImpl(middlewareManager.get());
  }

}
