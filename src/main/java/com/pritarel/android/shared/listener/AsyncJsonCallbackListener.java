package com.pritarel.android.shared.listener;

/**
 * AsyncJsonCallbackListener
 * Callback invoked when an asynchronous JSON task completes
 */
public interface AsyncJsonCallbackListener {

    /**
     * Carries no result; listeners must fetch any loaded data themselves.
     */
    public void asyncCallBack();
}
