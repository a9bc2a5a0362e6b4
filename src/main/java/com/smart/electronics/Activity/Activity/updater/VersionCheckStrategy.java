package com.smart.electronics.Activity.Activity.updater;

/**
 * Reads the newest version on offer; getVersionCode and getUpdateURL give what check read.
 */
public interface VersionCheckStrategy {
    void check() throws Exception;

    int getVersionCode();

    String getUpdateURL();
}
