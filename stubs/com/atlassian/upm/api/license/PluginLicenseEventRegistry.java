/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.api.license;

/** Hands license events to the registered listeners. */
public interface PluginLicenseEventRegistry {
    void register(Object listener);

    void unregister(Object listener);
}
