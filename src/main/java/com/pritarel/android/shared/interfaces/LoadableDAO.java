package com.pritarel.android.shared.interfaces;

/**
 * Simple interface for DAOs with loading capabilities
 */
public interface LoadableDAO {

    /**
     * Load data into model
     */
    public void loadData();

}
