/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.api.license.event;

public class PluginLicenseAddedEvent {
}
