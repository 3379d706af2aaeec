/*
 * Dagger binding for CheckinFlowFragment. attach must run first: it asks the linker for the
 * BookingService and MMBSession bindings and for BaseMMBFlowFragment's members binding, and until
 * then those fields are null. get calls the no-argument constructor and then injectMembers.
 * injectMembers sets the two fields and passes the same object to the supertype binding, which
 * fills the inherited fields.
 */
package com.pribenix.android.fragments.mmb.flow;

import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.MMBSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for CheckinFlowFragment. It both builds the fragment and fills its injected
 * fields.
 */
public final class CheckinFlowFragment$$InjectAdapter extends Binding<CheckinFlowFragment> implements MembersInjector<CheckinFlowFragment>, Provider<CheckinFlowFragment> {
  private Binding<BookingService> mBookingService;
  private Binding<MMBSession> mMMBSession;
  private Binding<BaseMMBFlowFragment> supertype;

  public CheckinFlowFragment$$InjectAdapter() {
    // Passes the provide key (the class name), the members key (the same name prefixed
    // "members/"), false for not-singleton, and the class that requires it.
    super("com.pribenix.android.fragments.mmb.flow.CheckinFlowFragment", "members/com.pribenix.android.fragments.mmb.flow.CheckinFlowFragment", false, CheckinFlowFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBookingService = (Binding<BookingService>) linker.requestBinding("com.pribenix.android.dependencies.services.BookingService", CheckinFlowFragment.class, getClass().getClassLoader());
    mMMBSession = (Binding<MMBSession>) linker.requestBinding("com.pribenix.android.dependencies.sessions.MMBSession", CheckinFlowFragment.class, getClass().getClassLoader());
    // Requested by its members key, so the superclass binding is used only to inject fields, never
    // to build an instance.
    supertype = (Binding<BaseMMBFlowFragment>) linker.requestBinding("members/com.pribenix.android.fragments.mmb.flow.BaseMMBFlowFragment", CheckinFlowFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so all three bindings are reported as members-injection
    // dependencies and none as construction ones.
    injectMembersBindings.add(mBookingService);
    injectMembersBindings.add(mMMBSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CheckinFlowFragment get() {
    CheckinFlowFragment result = new CheckinFlowFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckinFlowFragment object) {
    object.mBookingService = mBookingService.get();
    object.mMMBSession = mMMBSession.get();
    // Subclass fields are set first, then the supertype binding injects the inherited ones into
    // the same object.
    supertype.injectMembers(object);
  }

}
