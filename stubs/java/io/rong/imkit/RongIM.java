package io.rong.imkit;

/**
 * Stand-in for the RongCloud IM kit's entry point (the SDK is not served by any registry here).
 * It keeps only what the app calls; the messaging itself is not rebuilt.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Ends the session with the IM service. */
    public void logout() {
    }
}
