/*
 * Sends app analytics events through an AnalyticsHelper, which is either passed in directly or
 * built from host, app-license and client details. Each event carries a one-entry data map whose
 * "type" is the given type or, when that is null, the event's own name. Failures are logged at
 * debug level and swallowed, so callers never see them.
 */
package com.galdalin.confluence.rest.analytics;

import com.galdalin.common.analytics.util.AnalyticEvent;
import com.galdalin.common.analytics.util.AnalyticsHelper;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.datacentercompatibility.HostLicenseInformation;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.ellaria.confluence.scriptutil.ScriptUtils;

public class Analytics {
    final static Logger log = LoggerFactory.getLogger(Analytics.class);
    private final AnalyticsHelper analyticsHelper;

    public Analytics(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    public Analytics(@ComponentImport PluginLicenseManager licenseManager, HostLicenseInformation hostLicenseInformation) {
        // Gathers host, plugin and client details once, and gives the helper this class's class
        // loader.
        this(new AnalyticsHelper(ScriptUtils.getHostInfo(hostLicenseInformation), ScriptUtils.getPluginInfo(licenseManager),
                ScriptUtils.getClientInfo(), Analytics.class.getClassLoader()));
    }

    public void postAnalyticsEvent(AnalyticEvent.Event collectionName, String type) {
        try {
            // A null event posts nothing. For an install event with no type, the map sent is
            // {"type": INSTALL.getEvent()}.
            if (collectionName != null) {
                Map<String, Object> analyticsEventDataMap = new HashMap<>();
                analyticsEventDataMap.put(AnalyticEvent.TYPE_ATTRIBUTE, type == null ? collectionName.getEvent() : type);
                analyticsHelper.postAnalyticsEvent(collectionName.getEvent(), analyticsEventDataMap);
            }
        } catch (Throwable ignore) {
            log.debug("Error while posting " + collectionName.getEvent() + " event analytics ", ignore);
        }
    }

    public void postInstallUninstallEvent(AnalyticEvent.Event eventType) {
        this.postAnalyticsEvent(eventType, null);
    }
}
