/*
 * Stand-in for RongCloud IMKit's IPluginModule (the SDK is not served here): an entry of the
 * stand-in input bar's plugin board, shown by its title.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

/**
 * One entry of the input bar's plugin board.
 */
public interface IPluginModule {

    /** The entry's title on the board. */
    String obtainTitle(Context context);

    /** The entry was tapped in the conversation screen's fragment. */
    void onClick(Fragment currentFragment, RongExtension extension);

    /**
     * Result of a screen the plugin opened with
     * {@link RongExtension#startActivityForPluginResult}, with the plugin's own request code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
