/*
 * Dagger binding that both creates BookingFlowFragment instances and fills their injected fields.
 * attach must run first: it asks the Linker for the BookingService, BookingSession and
 * BaseFlowFragment members bindings, and until then all three fields are null. getDependencies
 * reports the three as members-injection dependencies. get builds a fragment with the no-argument
 * constructor and injects it. injectMembers sets the two service fields, then hands the object to
 * the superclass binding.
 */
package com.pribenix.android.fragments.booking;

import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.sessions.BookingSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BookingFlowFragment$$InjectAdapter extends Binding<BookingFlowFragment> implements MembersInjector<BookingFlowFragment>, Provider<BookingFlowFragment> {
  private Binding<BookingService> mBookingService;
  private Binding<BookingSession> mBookingSession;
  private Binding<BaseFlowFragment> supertype;

  public BookingFlowFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.pribenix.android.fragments.booking.BookingFlowFragment", "members/com.pribenix.android.fragments.booking.BookingFlowFragment", false, BookingFlowFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBookingService = (Binding<BookingService>) linker.requestBinding("com.pribenix.android.dependencies.services.BookingService", BookingFlowFragment.class, getClass().getClassLoader());
    mBookingSession = (Binding<BookingSession>) linker.requestBinding("com.pribenix.android.dependencies.sessions.BookingSession", BookingFlowFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFlowFragment>) linker.requestBinding("members/com.pribenix.android.fragments.booking.BaseFlowFragment", BookingFlowFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBookingService);
    injectMembersBindings.add(mBookingSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BookingFlowFragment get() {
    BookingFlowFragment result = new BookingFlowFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BookingFlowFragment object) {
    object.mBookingService = mBookingService.get();
    object.mBookingSession = mBookingSession.get();
    // Delegating to the superclass binding fills the fields declared in BaseFlowFragment, which
    // this binding does not set itself.
    supertype.injectMembers(object);
  }

}
