/*
 * Stand-in for RongCloud IMKit's RongExtensionManager (the SDK is not served here).
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the input bar modules; it starts with the kit's {@link DefaultExtensionModule}.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The registered modules, in registration order. */
    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    /** Adds the module unless it is null or already registered. */
    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    /** Removes the module; null or an unknown module changes nothing. */
    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
