/*
 * Lets Dagger build a DetailsActivity and fill its injected middleware service. Dagger calls
 * attach first to look up the MiddlewareService binding, and getDependencies reports that binding.
 * After that, injectMembers copies the binding's value into the activity's field. get makes a new
 * activity through the no-argument constructor and injects it the same way.
 */
package com.pribenix.android.activities;

import com.pribenix.android.dependencies.services.MiddlewareService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to supply values to {@link DetailsActivity}.
 */
public final class DetailsActivity$$InjectAdapter extends Binding<DetailsActivity> implements Provider<DetailsActivity>, MembersInjector<DetailsActivity> {
  private Binding<MiddlewareService> mMiddlewareService;

  public DetailsActivity$$InjectAdapter() {
    super("com.pribenix.android.activities.DetailsActivity", "members/com.pribenix.android.activities.DetailsActivity", false, DetailsActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding is requested by the service's full class name. The field stays null until attach
    // has run, so injectMembers and get depend on attach coming first.
    mMiddlewareService = (Binding<MiddlewareService>) linker.requestBinding("com.pribenix.android.dependencies.services.MiddlewareService", DetailsActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // It is listed only among the member bindings, since the activity needs nothing in its
    // constructor.
    injectMembersBindings.add(mMiddlewareService);
  }

  @Override
  public DetailsActivity get() {
    DetailsActivity result = new DetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DetailsActivity object) {
    object.mMiddlewareService = mMiddlewareService.get();
  }

}
