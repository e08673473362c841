/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.core;

/** A page, blog post or other content. */
public class ContentEntityObject {
}
