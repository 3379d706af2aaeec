/*
 * Dagger 1 binding that creates MainActivity and fills its four injected fields. The linker first
 * calls attach, which looks up a binding for each dependency by its fully qualified type name.
 * getDependencies then reports those bindings as members-injection dependencies. injectMembers
 * copies each binding's instance into the matching field, and get builds a new activity and
 * injects it. attach must run before injectMembers or get, because until then the four binding
 * fields are null.
 */
package com.pribenix.android.activities;

import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dependencies.sessions.MMBSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<BookingService> mBookingService;
  private Binding<BookingSession> mBookingSession;
  private Binding<MMBSession> mMMBSession;
  private Binding<MiddlewareService> mMiddlewareService;

  public MainActivity$$InjectAdapter() {
    // Passes the provide key, the members key (the same name with a "members/" prefix), false for
    // not singleton, and the class as the requirer, so the graph can find this adapter to build an
    // instance or to inject an existing one.
    super("com.pribenix.android.activities.MainActivity", "members/com.pribenix.android.activities.MainActivity", false, com.pribenix.android.activities.MainActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified type name, and MainActivity.class is passed as
    // the requiring type for the linker's lookup.
    mBookingService = (Binding<BookingService>) linker.requestBinding("com.pribenix.android.dependencies.services.BookingService", MainActivity.class, getClass().getClassLoader());
    mBookingSession = (Binding<BookingSession>) linker.requestBinding("com.pribenix.android.dependencies.sessions.BookingSession", MainActivity.class, getClass().getClassLoader());
    mMMBSession = (Binding<MMBSession>) linker.requestBinding("com.pribenix.android.dependencies.sessions.MMBSession", MainActivity.class, getClass().getClassLoader());
    mMiddlewareService = (Binding<MiddlewareService>) linker.requestBinding("com.pribenix.android.dependencies.services.MiddlewareService", MainActivity.class, getClass().getClassLoader());
  }

  /**
   * Adds the member-injection dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because get() only calls the no-argument constructor; all four
    // dependencies are needed only for field injection.
    injectMembersBindings.add(mBookingService);
    injectMembersBindings.add(mBookingSession);
    injectMembersBindings.add(mMMBSession);
    injectMembersBindings.add(mMiddlewareService);
  }

  /**
   * Get a new "provided" instance of {@code T}.
   */
  @Override
  public MainActivity get() {
    // Builds the instance with its own constructor and fills it through the same path used for an
    // activity the system has already created.
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of {@code object}.
   */
  @Override
  public void injectMembers(MainActivity object) {
    // Each field is read from its binding at injection time, so the binding decides whether the
    // value is shared or new.
    object.mBookingService = mBookingService.get();
    object.mBookingSession = mBookingSession.get();
    object.mMMBSession = mMMBSession.get();
    object.mMiddlewareService = mMiddlewareService.get();
  }

}
