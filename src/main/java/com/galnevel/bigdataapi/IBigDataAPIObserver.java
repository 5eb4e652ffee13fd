/*
 * Interface with one method that reports whether a big data API process is currently running.
 */
package com.galnevel.bigdataapi;

public interface IBigDataAPIObserver {
    public boolean isBigDataAPiRunning();
}
