/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.core;

/** Text properties stored on a content. */
public interface ContentPropertyManager {
    String getTextProperty(ContentEntityObject content, String name);

    void setTextProperty(ContentEntityObject content, String name, String value);

    void removeProperty(ContentEntityObject content, String name);
}
