/*
 * Stand-in for the host's event publisher and the plug-in manager's license event registry: it
 * keeps the registered listeners and hands a published event to each of their methods marked
 * @EventListener or @PluginEventListener whose one parameter takes it.
 */
package standin;

import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.plugin.event.PluginEventListener;
import com.atlassian.upm.api.license.PluginLicenseEventRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class StandInEventPublisher implements EventPublisher, PluginLicenseEventRegistry {

    private final Set<Object> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void register(Object listener) {
        listeners.add(listener);
    }

    @Override
    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    @Override
    public void publish(Object event) {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                boolean marked = method.isAnnotationPresent(EventListener.class)
                        || method.isAnnotationPresent(PluginEventListener.class);
                if (marked && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException("Listener " + method + " failed", e);
                    }
                }
            }
        }
    }
}
