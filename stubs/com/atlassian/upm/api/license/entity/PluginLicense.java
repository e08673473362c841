/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.upm.api.license.entity;

import com.atlassian.extras.api.LicenseType;
import com.atlassian.upm.api.util.Option;

public interface PluginLicense {
    boolean isValid();

    Option<LicenseError> getError();

    Option<String> getSupportEntitlementNumber();

    LicenseType getLicenseType();

    boolean isEvaluation();

    boolean isActive();

    boolean isDataCenter();
}
