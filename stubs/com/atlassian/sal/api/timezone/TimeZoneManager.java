/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.sal.api.timezone;

import java.util.TimeZone;

public interface TimeZoneManager {
    TimeZone getDefaultTimeZone();
}
