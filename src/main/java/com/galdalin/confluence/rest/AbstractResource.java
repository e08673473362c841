/*
 * Base for the REST resources. It holds the injected license, i18n and system information services
 * in final fields for subclasses. It also offers a getText helper that looks up localized messages
 * under the app's message-key prefix. Subclasses pass their dependencies through this constructor
 * and read the fields directly.
 */
package com.galdalin.confluence.rest;

import com.atlassian.confluence.license.LicenseService;
import com.atlassian.confluence.status.service.SystemInformationService;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.upm.api.license.PluginLicenseManager;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract REST endpoint with common dependencies.
 */
public abstract class AbstractResource {

    /**
     * Built from getClass(), so each subclass logs under its own class name rather than under this
     * base class.
     */
    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    /** Managers */
    protected final PluginLicenseManager licenseManager;
    protected final I18nResolver i18nResolver;
    protected final SystemInformationService systemInformationService;
    protected final LicenseService licenseService;

    /**
     * Constructor with dependency injection.
     * @param licenseManager    PluginLicenseManager: UPM interface for accessing app license.
     * @param i18nResolver      I18nResolver: For getting localized versions of text.
     * @param systemInformationService SystemInformationService: For getting version information.
     * @param licenseService LicenseService for Confluence license.
     */
    public AbstractResource(final PluginLicenseManager licenseManager, final I18nResolver i18nResolver,
                            final SystemInformationService systemInformationService, final LicenseService licenseService) {
        this.licenseManager = licenseManager;
        this.i18nResolver = i18nResolver;
        this.systemInformationService = systemInformationService;
        this.licenseService = licenseService;
    }

    /**
     * Internal method to get localized text.
     * @param key   String: The key to translate.
     * @param arguments Serializable: List of optional arguments.
     * @return String: Value for key.
     */
    protected String getText(final String key, final Serializable... arguments) {
        // Prepends Constants.i18nKey to the key, so callers pass only the suffix. For example,
        // getText(".no-license") looks up "org.ellaria.confluence.cli.no-license", and any arguments
        // fill the message placeholders.
        return i18nResolver.getText(Constants.i18nKey + key, arguments);
    }
}
