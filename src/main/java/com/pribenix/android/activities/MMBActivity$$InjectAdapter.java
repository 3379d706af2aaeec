/*
 * Lets Dagger build an MMBActivity and fill its fields. attach looks up one binding for each
 * injected field, keyed by the field type's fully qualified name. getDependencies reports those
 * bindings for graph checks. injectMembers copies each binding's value into the activity's
 * package-visible fields. get creates a new activity and injects it, so it relies on attach having
 * run first.
 */
package com.pribenix.android.activities;

import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.services.ICTSService;
import com.pribenix.android.dependencies.sessions.MMBSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to supply values to {@link MMBActivity}.
 */
public final class MMBActivity$$InjectAdapter extends Binding<MMBActivity> implements MembersInjector<MMBActivity>, Provider<MMBActivity> {
  private Binding<BookingService> mBookingService;
  private Binding<MMBSession> mMMBSession;
  private Binding<ICTSService> mICTSService;

  public MMBActivity$$InjectAdapter() {
    // The second key carries the members/ prefix, so the class can be requested either as a
    // provided instance or for field injection only; false marks the binding as not a singleton.
    super("com.pribenix.android.activities.MMBActivity", "members/com.pribenix.android.activities.MMBActivity", false, MMBActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mBookingService = (Binding<BookingService>) linker.requestBinding("com.pribenix.android.dependencies.services.BookingService", MMBActivity.class, getClass().getClassLoader());
    mMMBSession = (Binding<MMBSession>) linker.requestBinding("com.pribenix.android.dependencies.sessions.MMBSession", MMBActivity.class, getClass().getClassLoader());
    mICTSService = (Binding<ICTSService>) linker.requestBinding("com.pribenix.android.dependencies.services.ICTSService", MMBActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set, not the get set, because the activity is built with a
    // no-argument constructor and needs them only when its fields are filled.
    injectMembersBindings.add(mBookingService);
    injectMembersBindings.add(mMMBSession);
    injectMembersBindings.add(mICTSService);
  }

  @Override
  public MMBActivity get() {
    MMBActivity result = new MMBActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MMBActivity object) {
    // Each value is fetched from its binding at injection time; before attach the bindings are
    // null, so this would throw.
    object.mBookingService = mBookingService.get();
    object.mMMBSession = mMMBSession.get();
    object.mICTSService = mICTSService.get();
  }

}
