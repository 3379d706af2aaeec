/*
 * Dagger binding for RegistrationIntentService that supplies its mMiddlewareService field. The
 * linker must call attach before get or injectMembers: attach resolves the MiddlewareService
 * binding, getDependencies reports it as a members-injection dependency, and injectMembers reads
 * it.
 */
package com.pribenix.android.push;

import com.pribenix.android.dependencies.services.MiddlewareService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type Dagger adapter for {@link com.pribenix.android.push.RegistrationIntentService}.
 * Injects its {@link MiddlewareService} member.
 */
public final class RegistrationIntentService$$InjectAdapter extends Binding<RegistrationIntentService>
        implements MembersInjector<RegistrationIntentService>, Provider<RegistrationIntentService> {
	private Binding<MiddlewareService> mMiddlewareService;

	public RegistrationIntentService$$InjectAdapter() {
		// The arguments are the provide key, the members key, a non-singleton flag and the class
		// requiring the binding, so each get returns a new instance.
		super("com.pribenix.android.push.RegistrationIntentService", "members/com.pribenix.android.push.RegistrationIntentService", false, com.pribenix.android.push.RegistrationIntentService.class);
	}

	@Override @SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The binding is looked up by the fully qualified type name. If attach has not run, this
		// field stays null and injectMembers fails.
		mMiddlewareService = (Binding<MiddlewareService>) linker.requestBinding("com.pribenix.android.dependencies.services.MiddlewareService", com.pribenix.android.push.RegistrationIntentService.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mMiddlewareService);
	}

	@Override
	public RegistrationIntentService get() {
		RegistrationIntentService result = new RegistrationIntentService();
		// A service built by the framework skips this path and is injected through injectMembers
		// alone.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(RegistrationIntentService object) {
		object.mMiddlewareService = mMiddlewareService.get();
	}

}
