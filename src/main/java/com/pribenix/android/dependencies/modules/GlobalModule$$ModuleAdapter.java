/*
 * Registers each @Provides method of GlobalModule with Dagger 1's object graph under a string key.
 * getBindings hands one nested adapter per provider method to the BindingsGroup, and every
 * adapter's get() calls the matching method on the one module instance it was given. Adapters
 * whose module method takes a parameter first fetch that parameter's binding from the Linker in
 * attach and report it in getDependencies; only after that linking can get() run. All eleven
 * adapters are created with the singleton flag set, so the graph caches each value after the first
 * call.
 */
package com.pribenix.android.dependencies.modules;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.pribenix.android.dependencies.services.BookingService;
import com.pribenix.android.dependencies.services.BookingServiceImpl;
import com.pribenix.android.dependencies.services.ICTSService;
import com.pribenix.android.dependencies.services.ICTSServiceImpl;
import com.pribenix.android.dependencies.services.MiddlewareService;
import com.pribenix.android.dependencies.services.MiddlewareServiceImpl;
import com.pribenix.android.dependencies.sessions.BookingSession;
import com.pribenix.android.dependencies.sessions.MMBSession;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for GlobalModule.
 */
public final class GlobalModule$$ModuleAdapter extends ModuleAdapter<GlobalModule> {
  /**
   * Members-injection keys, formed as "members/" plus a class name, one for each of the six
   * classes in GlobalModule's injects list; the two lists must name the same classes.
   */
  private static final String[] INJECTS = { "members/com.pribenix.android.activities.MainActivity", "members/com.pribenix.android.activities.MMBActivity", "members/com.pribenix.android.activities.DetailsActivity", "members/com.pribenix.android.push.RegistrationIntentService", "members/com.pribenix.android.fragments.booking.BookingFlowFragment", "members/com.pribenix.android.fragments.mmb.flow.CheckinFlowFragment", };
  /**
   * The module requests no static injections and includes no other modules, so both arrays stay
   * empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public GlobalModule$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, static injections, overrides = false
    // (these bindings may not replace others with the same key), includes, complete = true and
    // library = true, the last matching library = true on GlobalModule.
    super(GlobalModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, GlobalModule module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=okHttpClient)/com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=gson)/com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    // This key and the next are distinct, but both module methods return mBaseUrl, so consumers of
    // either name receive the same string.
    map.contributeProvidesBinding("@javax.inject.Named(value=navitaire.baseUrl)/java.lang.String", new ProvideNavitaireBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=middleware.baseUrl)/java.lang.String", new ProvideMiddlewareBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=icts.baseUrl)/java.lang.String", new ProvideICTSBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=middleware.UserAgent)/java.lang.String", new ProvideMiddlewareUserAgentProvidesAdapter(module));
    map.contributeProvidesBinding("com.pribenix.android.dependencies.services.BookingService", new ProvideBookingServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pribenix.android.dependencies.services.MiddlewareService", new ProvideMiddlewareServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.pribenix.android.dependencies.services.ICTSService", new ProvideICTSServiceProvidesAdapter(module));
    // With the singleton flag set, every class injected from the same graph shares one
    // BookingSession and one MMBSession.
    map.contributeProvidesBinding("com.pribenix.android.dependencies.sessions.BookingSession", new ProvideBookingSessionProvidesAdapter(module));
    map.contributeProvidesBinding("com.pribenix.android.dependencies.sessions.MMBSession", new ProvideMMBSessionProvidesAdapter(module));
  }

  /**
   * A {@code Binding<MMBSession>} with values created by {@code GlobalModule.provideMMBSession()}.
   */
  public static final class ProvideMMBSessionProvidesAdapter extends ProvidesBinding<MMBSession> implements Provider<MMBSession> {
    private final GlobalModule module;

    public ProvideMMBSessionProvidesAdapter(GlobalModule module) {
      // Arguments are the provide key, singleton = true, and the module class and method names,
      // the last two used by Dagger to describe this binding in its messages.
      super("com.pribenix.android.dependencies.sessions.MMBSession", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideMMBSession");
      this.module = module;
      // Marks the binding as library, like the module, so Dagger does not report it when no
      // injected class asks for it.
      setLibrary(true);
    }

    @Override
    public MMBSession get() {
      // The module method takes no input, so there is no attach override; provideMMBSession builds
      // a new MMBSession on each call, and only the singleton caching makes it shared.
      return module.provideMMBSession();
    }
  }

  /**
   * A {@code Binding<BookingSession>} with values created by {@code GlobalModule.provideBookingSession()}.
   */
  public static final class ProvideBookingSessionProvidesAdapter extends ProvidesBinding<BookingSession> implements Provider<BookingSession> {
    private final GlobalModule module;

    public ProvideBookingSessionProvidesAdapter(GlobalModule module) {
      super("com.pribenix.android.dependencies.sessions.BookingSession", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideBookingSession");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BookingSession get() {
      return module.provideBookingSession();
    }
  }

  /**
   * A {@code Binding<ICTSService>} with values created by {@code GlobalModule.provideICTSService()}.
   */
  public static final class ProvideICTSServiceProvidesAdapter extends ProvidesBinding<ICTSService> implements Provider<ICTSService> {
    private final GlobalModule module;
    /**
     * Binding for the concrete ICTSServiceImpl; stays null until attach runs, so calling get()
     * before linking throws a NullPointerException.
     */
    private Binding<ICTSServiceImpl> ictsService;

    public ProvideICTSServiceProvidesAdapter(GlobalModule module) {
      super("com.pribenix.android.dependencies.services.ICTSService", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideICTSService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the implementation under its plain class-name key; GlobalModule is named as the
      // requester, and this class's loader lets the Linker find a binding for a class this module
      // does not itself provide.
      ictsService = (Binding<ICTSServiceImpl>) linker.requestBinding("com.pribenix.android.dependencies.services.ICTSServiceImpl", GlobalModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the implementation's binding lets the graph link and check it before this one is
      // used; dropping it would hide the dependency from the graph.
      getBindings.add(ictsService);
    }

    @Override
    public ICTSService get() {
      // The implementation is fetched only when this binding's value is first needed, then passed
      // to provideICTSService, which returns it unchanged as the interface.
      return module.provideICTSService(ictsService.get());
    }
  }

  /**
   * A {@code Binding<MiddlewareService>} with values created by {@code GlobalModule.provideMiddlewareService()}.
   */
  public static final class ProvideMiddlewareServiceProvidesAdapter extends ProvidesBinding<MiddlewareService> implements Provider<MiddlewareService> {
    private final GlobalModule module;
    private Binding<MiddlewareServiceImpl> middlewareServiceImpl;

    public ProvideMiddlewareServiceProvidesAdapter(GlobalModule module) {
      super("com.pribenix.android.dependencies.services.MiddlewareService", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideMiddlewareService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same linking pattern as the ICTS adapter: the implementation's binding is resolved here
      // and must exist before get() is called.
      middlewareServiceImpl = (Binding<MiddlewareServiceImpl>) linker.requestBinding("com.pribenix.android.dependencies.services.MiddlewareServiceImpl", GlobalModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(middlewareServiceImpl);
    }

    @Override
    public MiddlewareService get() {
      // Because of the singleton flag, provideMiddlewareService runs once per graph, and later
      // requests for MiddlewareService reuse that first result.
      return module.provideMiddlewareService(middlewareServiceImpl.get());
    }
  }

  /**
   * A {@code Binding<BookingService>} with values created by {@code GlobalModule.provideBookingService()}.
   */
  public static final class ProvideBookingServiceProvidesAdapter extends ProvidesBinding<BookingService> implements Provider<BookingService> {
    private final GlobalModule module;
    private Binding<BookingServiceImpl> bookingServiceImpl;

    public ProvideBookingServiceProvidesAdapter(GlobalModule module) {
      super("com.pribenix.android.dependencies.services.BookingService", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideBookingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolves the BookingServiceImpl binding by class-name key; the field stays null until this
      // runs.
      bookingServiceImpl = (Binding<BookingServiceImpl>) linker.requestBinding("com.pribenix.android.dependencies.services.BookingServiceImpl", GlobalModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bookingServiceImpl);
    }

    @Override
    public BookingService get() {
      // Pulls the implementation from its binding and returns it as BookingService through the
      // module.
      return module.provideBookingService(bookingServiceImpl.get());
    }
  }

  /**
   * A {@code Binding<String>} with values created by {@code GlobalModule.provideMiddlewareUserAgent()}.
   */
  public static final class ProvideMiddlewareUserAgentProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final GlobalModule module;

    public ProvideMiddlewareUserAgentProvidesAdapter(GlobalModule module) {
      // The qualifier in the key means only a String marked @Named("middleware.UserAgent")
      // resolves here; a plain String injection does not.
      super("@javax.inject.Named(value=middleware.UserAgent)/java.lang.String", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideMiddlewareUserAgent");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns the user agent given to the module's constructor, so it is null when the caller
      // passed null.
      return module.provideMiddlewareUserAgent();
    }
  }

  /**
   * A {@code Binding<String>} with values created by {@code GlobalModule.provideICTSBaseUrl()}.
   */
  public static final class ProvideICTSBaseUrlProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final GlobalModule module;

    public ProvideICTSBaseUrlProvidesAdapter(GlobalModule module) {
      super("@javax.inject.Named(value=icts.baseUrl)/java.lang.String", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideICTSBaseUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Returns the ICTS URL set by the module's constructor; it is the only one of the three URL
      // keys that does not read mBaseUrl.
      return module.provideICTSBaseUrl();
    }
  }

  /**
   * A {@code Binding<String>} with values created by {@code GlobalModule.provideMiddlewareBaseUrl()}.
   */
  public static final class ProvideMiddlewareBaseUrlProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final GlobalModule module;

    public ProvideMiddlewareBaseUrlProvidesAdapter(GlobalModule module) {
      super("@javax.inject.Named(value=middleware.baseUrl)/java.lang.String", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideMiddlewareBaseUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Reads the same mBaseUrl field as the navitaire adapter.
      return module.provideMiddlewareBaseUrl();
    }
  }

  /**
   * A {@code Binding<String>} with values created by {@code GlobalModule.provideNavitaireBaseUrl()}.
   */
  public static final class ProvideNavitaireBaseUrlProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final GlobalModule module;

    public ProvideNavitaireBaseUrlProvidesAdapter(GlobalModule module) {
      super("@javax.inject.Named(value=navitaire.baseUrl)/java.lang.String", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideNavitaireBaseUrl");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // The key says navitaire, but the value is the module's single base URL shared with the
      // middleware key.
      return module.provideNavitaireBaseUrl();
    }
  }

  /**
   * A {@code Binding<Gson>} with values created by {@code GlobalModule.provideGson()}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final GlobalModule module;

    public ProvideGsonProvidesAdapter(GlobalModule module) {
      super("@javax.inject.Named(value=gson)/com.google.gson.Gson", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      // provideGson builds a Gson with default settings; the singleton flag keeps one instance for
      // all consumers.
      return module.provideGson();
    }
  }

  /**
   * A {@code Binding<OkHttpClient>} with values created by {@code GlobalModule.provideOkHttpClient()}.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final GlobalModule module;

    public ProvideOkHttpClientProvidesAdapter(GlobalModule module) {
      super("@javax.inject.Named(value=okHttpClient)/com.squareup.okhttp.OkHttpClient", true, "com.pribenix.android.dependencies.modules.GlobalModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      // The first call builds the client with its timeouts and interceptor; the singleton flag
      // makes later injections reuse that configured client.
      return module.provideOkHttpClient();
    }
  }
}
