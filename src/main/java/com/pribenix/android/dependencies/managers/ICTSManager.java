package com.pribenix.android.dependencies.managers;

import com.pribenix.android.icts.ICTSManagerBase;
import com.squareup.okhttp.OkHttpClient;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The ICTS client the graph hands to ICTSServiceImpl, pointed at the configured ICTS base URL.
 */
@Singleton
public class ICTSManager extends ICTSManagerBase {

    @Inject
    public ICTSManager(@Named("okHttpClient") OkHttpClient client, @Named("icts.baseUrl") String baseUrl) {
        // Both values come from named bindings. Renaming either @Named value also needs the
        // matching key changed in ICTSManager$$InjectAdapter.
        super(client, baseUrl);
    }
}
