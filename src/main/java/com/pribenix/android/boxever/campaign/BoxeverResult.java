package com.pribenix.android.boxever.campaign;

public class BoxeverResult {
    /**
     * Null when the action did not complete.
     */
    public BoxeverData data;          /** present when the action completes successfully. It contains the limited as well as enhanced data. */
    public String action;             /** the action that the campaign engine has triggered. */
    public String action_ref;         /** the reference that has been configured against the campaigns action */
}
