/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.security;

import com.atlassian.user.User;

public interface PermissionManager {
    boolean isConfluenceAdministrator(User user);
}
