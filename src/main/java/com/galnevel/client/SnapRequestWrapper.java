package com.galnevel.client;

/**
 * Lets a caller cancel a request that is still in progress.
 */
public interface SnapRequestWrapper {
    /**
     * cancels a running request.
     */
    void cancel();
}
