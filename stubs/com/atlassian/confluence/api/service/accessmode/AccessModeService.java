/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.api.service.accessmode;

public interface AccessModeService {
    boolean isReadOnlyAccessModeEnabled();
}
