/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.event.api;

/** Hands each published event to the @EventListener methods of the registered listeners. */
public interface EventPublisher {
    void publish(Object event);

    void register(Object listener);

    void unregister(Object listener);
}
