/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.core;

import java.io.Serializable;

public class ConfluenceActionSupport implements Serializable {
    private static final long serialVersionUID = 1L;
}
