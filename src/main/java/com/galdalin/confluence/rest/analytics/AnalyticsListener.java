/*
 * Spring component that routes plugin lifecycle and license events to analytics. The constructor
 * registers this object with both the event publisher and the license event registry, and destroy
 * unregisters it from both, so the two must stay paired. When any plugin is enabled, it prepares
 * encryption keys under the shared home, then posts an install event only if the enabled plugin is
 * this app. License added and updated events post a LICENSED event with a matching sub-type, and
 * bean destruction posts an uninstall event.
 */
package com.galdalin.confluence.rest.analytics;

import com.galdalin.common.analytics.util.AnalyticEvent;
import com.galdalin.confluence.rest.Constants;
import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.setup.BootstrapManager;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.event.PluginEventListener;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.license.LicenseHandler;
import com.atlassian.upm.api.license.HostLicenseInformation;
import com.atlassian.upm.api.license.PluginLicenseEventRegistry;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.event.PluginLicenseAddedEvent;
import com.atlassian.upm.api.license.event.PluginLicenseUpdatedEvent;
import com.atlassian.upm.datacentercompatibility.impl.CompatibilityHostLicenseInformation;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.ellaria.confluence.scriptutil.EncryptDecryptHelper;

@Component
public class AnalyticsListener implements InitializingBean, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(AnalyticsListener.class);

    @SuppressWarnings("squid:S1068")
    private final EventPublisher eventPublisher;
    @ComponentImport
    private final BandanaManager bandanaManager;

    @ComponentImport
    private final XhtmlContent xhtmlManager;

    /**
     * Combines the host license information with the license handler, and is handed to Analytics
     * to describe the host.
     */
    private final CompatibilityHostLicenseInformation hostLicenseInformation;

    @ComponentImport
    private final PluginLicenseEventRegistry pluginLicenseEventRegistry;

    private final Analytics analytics;
    @ComponentImport
    private final BootstrapManager bootstrapManager;


    @Autowired
    public AnalyticsListener(@ComponentImport EventPublisher eventPublisher,
                             @ComponentImport PluginLicenseManager pluginLicenseManager,
                             BandanaManager bandanaManager, XhtmlContent xhtmlManager,
                             @ComponentImport HostLicenseInformation upmHostLicenseInformation,
                             @ComponentImport LicenseHandler licenseHandler,
                             PluginLicenseEventRegistry pluginLicenseEventRegistry,
                             BootstrapManager bootstrapManager) {

        this.eventPublisher = eventPublisher;
        // afterPropertiesSet does nothing, so this call is the only registration with the
        // publisher, and events can arrive as soon as construction returns.
        this.eventPublisher.register(this);
        this.bandanaManager = bandanaManager;
        this.xhtmlManager = xhtmlManager;
        this.bootstrapManager = bootstrapManager;

        this.pluginLicenseEventRegistry = pluginLicenseEventRegistry;
        // Needed for the license added and updated handlers below to be called; this is undone in
        // destroy.
        this.pluginLicenseEventRegistry.register(this);

        this.hostLicenseInformation = new CompatibilityHostLicenseInformation(upmHostLicenseInformation, licenseHandler);
        this.analytics = new Analytics(pluginLicenseManager, this.hostLicenseInformation);
    }

    @PluginEventListener
    public void onPluginEnabled(PluginEnabledEvent event) {
        try {
            String filePrefix = "org.ellaria.confluence";

            // Key files go in a folder named by the prefix inside the shared home, for example
            // <shared home>/org.ellaria.confluence, using the platform separator.
            String confluenceSharedHome = bootstrapManager.getSharedHome().getAbsolutePath();
            String pluginFolderPath = confluenceSharedHome + File.separator + filePrefix;

            // Runs for every plugin-enabled event, not only this app's. Failures are logged and do
            // not stop the analytics step below.
            EncryptDecryptHelper.initialize(pluginFolderPath, filePrefix);
        } catch (Exception e) {

            log.error("Error while generating encryption keys {}", e.getMessage());
        }

        Plugin enabledPlugin = event.getPlugin();
        try {
            // Case-insensitive match against Constants.pluginKey, so enabling any other plugin
            // posts nothing.
            if (Constants.pluginKey.equalsIgnoreCase(enabledPlugin.getKey())) {
                analytics.postInstallUninstallEvent(AnalyticEvent.Event.INSTALL);
            }
        } catch (Exception ex) {
            log.error("Error in analytics listener : {}", ex.getMessage());
        }
    }

    @Override
    public void destroy() throws Exception {
        // Posted before unregistering. Analytics swallows any failure, so the unregister calls
        // still run.
        analytics.postInstallUninstallEvent(AnalyticEvent.Event.UNINSTALL);
        log.debug("destroy called");
        eventPublisher.unregister(this);
        pluginLicenseEventRegistry.unregister(this);
    }


    @EventListener
    public void onEvent(PluginLicenseAddedEvent event) {
        // The event is LICENSED in both handlers; only the sub-event name passed as the type tells
        // added from updated.
        analytics.postAnalyticsEvent(AnalyticEvent.Event.LICENSED, AnalyticEvent.SubEvent.LICENSEADDED.getEvent());
    }

    @EventListener
    public void onEvent(PluginLicenseUpdatedEvent event) {
        analytics.postAnalyticsEvent(AnalyticEvent.Event.LICENSED, AnalyticEvent.SubEvent.LICENSEUPDATED.getEvent());
    }

    @Override
    public void afterPropertiesSet() throws Exception {
    }
}
