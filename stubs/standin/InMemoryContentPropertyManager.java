/*
 * Stand-in for the host's content property store: keeps the text properties of each content in
 * memory.
 */
package standin;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.core.ContentPropertyManager;

import java.util.HashMap;
import java.util.Map;

public class InMemoryContentPropertyManager implements ContentPropertyManager {

    /**
     * Held in memory per content object and lost with this instance, unlike Confluence, which
     * persists them.
     */
    private final Map<ContentEntityObject, Map<String, String>> properties = new HashMap<>();

    @Override
    public String getTextProperty(ContentEntityObject content, String name) {
        return properties.getOrDefault(content, Map.of()).get(name);
    }

    @Override
    public void setTextProperty(ContentEntityObject content, String name, String value) {
        properties.computeIfAbsent(content, c -> new HashMap<>()).put(name, value);
    }

    @Override
    public void removeProperty(ContentEntityObject content, String name) {
        Map<String, String> values = properties.get(content);
        if (values != null) {
            values.remove(name);
        }
    }
}
