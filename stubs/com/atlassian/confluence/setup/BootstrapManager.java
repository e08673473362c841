/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.setup;

import java.io.File;

public interface BootstrapManager {
    File getSharedHome();
}
