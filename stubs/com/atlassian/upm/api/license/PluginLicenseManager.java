/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.api.license;

import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

/** The license of the app, none when no license is installed. */
public interface PluginLicenseManager {
    Option<PluginLicense> getLicense();
}
