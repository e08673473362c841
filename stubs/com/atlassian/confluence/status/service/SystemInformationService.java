/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.confluence.status.service;

import com.atlassian.confluence.status.service.systeminfo.ConfluenceInfo;

public interface SystemInformationService {
    ConfluenceInfo getConfluenceInfo();
}
