/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.spaces;

public class Space {
}
