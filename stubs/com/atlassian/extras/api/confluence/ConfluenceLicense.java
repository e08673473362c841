/* Stand-in for the Confluence host's API (not served here): only what this plug-in calls. */
package com.atlassian.extras.api.confluence;

import com.atlassian.extras.api.LicenseType;

import java.util.Date;

/** The host license; a negative user count means unlimited users. */
public class ConfluenceLicense {
    private final LicenseType licenseType;
    private final String description;
    private final int maximumNumberOfUsers;
    private final Date maintenanceExpiryDate;
    private final boolean evaluation;
    private final boolean subscription;
    private final int maximumNumberOfClusterNodes;
    private final String supportEntitlementNumber;
    private final String serverId;

    /**
     * A class whose every value is set by this constructor, whereas in atlassian-extras
     * ConfluenceLicense is an interface.
     */
    public ConfluenceLicense(LicenseType licenseType, String description, int maximumNumberOfUsers,
                             Date maintenanceExpiryDate, boolean evaluation, boolean subscription,
                             int maximumNumberOfClusterNodes, String supportEntitlementNumber, String serverId) {
        this.licenseType = licenseType;
        this.description = description;
        this.maximumNumberOfUsers = maximumNumberOfUsers;
        this.maintenanceExpiryDate = maintenanceExpiryDate;
        this.evaluation = evaluation;
        this.subscription = subscription;
        this.maximumNumberOfClusterNodes = maximumNumberOfClusterNodes;
        this.supportEntitlementNumber = supportEntitlementNumber;
        this.serverId = serverId;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public boolean isClusteringEnabled() {
        return maximumNumberOfClusterNodes > 0;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public String getDescription() {
        return description;
    }

    public int getMaximumNumberOfUsers() {
        return maximumNumberOfUsers;
    }

    public boolean isUnlimitedNumberOfUsers() {
        return maximumNumberOfUsers < 0;
    }

    public Date getMaintenanceExpiryDate() {
        return maintenanceExpiryDate;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public String getSupportEntitlementNumber() {
        return supportEntitlementNumber;
    }

    public String getServerId() {
        return serverId;
    }

    public int getMaximumNumberOfClusterNodes() {
        return maximumNumberOfClusterNodes;
    }
}
