/*
 * Dagger binding that builds ICTSServiceImpl by constructor injection: attach resolves the
 * ICTSManager binding, getDependencies reports it, and get passes its instance to the constructor.
 * attach must run before get, since manager stays null until then.
 */
package com.pribenix.android.dependencies.services;

import com.pribenix.android.dependencies.managers.ICTSManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.pribenix.android.dependencies.services.ICTSServiceImpl}.
 */
public final class ICTSServiceImpl$$InjectAdapter extends Binding<ICTSServiceImpl> implements Provider<ICTSServiceImpl> {
  private Binding<ICTSManager> manager;

  public ICTSServiceImpl$$InjectAdapter() {
    // The false flag marks this binding as not singleton, unlike MiddlewareServiceImpl's, and get
    // builds a new instance on every call.
    super("com.pribenix.android.dependencies.services.ICTSServiceImpl", "members/com.pribenix.android.dependencies.services.ICTSServiceImpl", false, ICTSServiceImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    manager = (Binding<ICTSManager>) linker.requestBinding("com.pribenix.android.dependencies.managers.ICTSManager", ICTSServiceImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(manager);
  }

  @Override
  public ICTSServiceImpl get() {
    return new ICTSServiceImpl(manager.get());
  }

}
