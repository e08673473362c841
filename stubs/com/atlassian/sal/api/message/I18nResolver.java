/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.sal.api.message;

import java.io.Serializable;

public interface I18nResolver {
    /** The text for the key, its {0}, {1}... filled from the arguments. */
    String getText(String key, Serializable... arguments);
}
