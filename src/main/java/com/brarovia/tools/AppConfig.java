package com.brarovia.tools;

/**
 * Build switches.
 */
public class AppConfig {

    /**
     * Shows the developer shortcut to the server switch and turns on crash logs. Off in release
     * builds.
     */
    public static final boolean IS_DEBUG = false;
}
