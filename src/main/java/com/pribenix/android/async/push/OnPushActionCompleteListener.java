/*
 * Defines the callback through which the push register and unregister tasks report whether their
 * call succeeded.
 */
package com.pribenix.android.async.push;

public interface OnPushActionCompleteListener {
    /**
     * Called on the main thread from the tasks' onPostExecute with the background result.
     */
    public void onPushActionComplete(boolean isSuccess);
}
