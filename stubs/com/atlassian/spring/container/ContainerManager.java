/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.spring.container;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The host's components, by name. */
public class ContainerManager {
    private static final Map<String, Object> components = new ConcurrentHashMap<>();

    public static Object getComponent(String name) {
        return components.get(name);
    }

    public static void registerComponent(String name, Object component) {
        components.put(name, component);
    }
}
