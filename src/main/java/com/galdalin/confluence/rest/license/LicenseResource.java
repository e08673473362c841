/*
 * Anonymous REST endpoint that reports whether the app license is usable, together with server
 * details. getMessage delegates to validateLicense, which first fills in server information
 * through addServerInfo. It then checks the app license, falls back to accepting a developer host
 * license, and sets a localized status message. buildResponse serializes the result with Gson.
 * Passing option "2" as a Confluence administrator also adds the app's support entitlement number
 * and a map of host license fields.
 */
package com.galdalin.confluence.rest.license;

import com.galdalin.confluence.rest.AbstractResource;
import com.galdalin.confluence.rest.Constants;
import com.atlassian.confluence.api.service.accessmode.AccessModeService;
import com.atlassian.confluence.license.LicenseService;
import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.setup.settings.Settings;
import com.atlassian.confluence.status.service.SystemInformationService;
import com.atlassian.confluence.status.service.systeminfo.ConfluenceInfo;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.confluence.ConfluenceLicense;
import com.atlassian.plugins.rest.common.security.AnonymousAllowed;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.sal.api.timezone.TimeZoneManager;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * REST endpoint to validate the app license,
 * and optionally return basic server information.
 */
@Path("/validatelicense")
public class LicenseResource extends AbstractResource {
    /** Managers */
    protected final TimeZoneManager timeZoneManager;
    protected final AccessModeService accessModeService;
    protected final PermissionManager permissionManager;
    /**
     * Injected separately from the inherited licenseManager; only
     * getPluginSupportEntitlementNumber reads it.
     */
    protected final PluginLicenseManager pluginLicenseManager;

    /**
     * Constructor with dependency injection.
     * @param licenseManager    PluginLicenseManager: UPM interface for accessing app license.
     * @param i18nResolver      I18nResolver: For getting localized versions of text.
     * @param systemInformationService SystemInformationService: For getting server information.
     * @param licenseService License service.
     * @param timeZoneManager For getting default time zone.
     * @param accessModeService AccessModeService: check if site is in in read-only mode.
     * @param permissionManager PermissionManager: for checking if a user is an admin.
     * @param pluginLicenseManager PluginLicenseManager: for reading the app support entitlement number.
     */
    public LicenseResource(final PluginLicenseManager licenseManager, final I18nResolver i18nResolver,
                           final SystemInformationService systemInformationService, final LicenseService licenseService,
                           final TimeZoneManager timeZoneManager, final AccessModeService accessModeService,
                           final PermissionManager permissionManager, final PluginLicenseManager pluginLicenseManager)  {
        super(licenseManager, i18nResolver, systemInformationService, licenseService);
        this.timeZoneManager = timeZoneManager;
        this.accessModeService = accessModeService;
        this.permissionManager = permissionManager;
        this.pluginLicenseManager = pluginLicenseManager;
    }


    /**
     * HTTP GET method for validating license.
     * @param option option value
     * @return LicenseResponse containing the status of the server and license, plus extra information.
     */
    @GET
    @AnonymousAllowed
    @Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN})
    public Response getMessage(@QueryParam("option") String option) {
        // Always answers 200 OK; a license failure shows only in the status and message of the
        // JSON body.
        return buildResponse(this.validateLicense(option));
    }

    /**
     * License validation method.
     * @param option option value
     * @return LicenseResponse containing the status of the server and license, plus extra information.
     */
    public LicenseResponse validateLicense(String option) {
        // Stays as the message when licenseManager is null or the license check throws, and is
        // then wrapped by the invalid-license text.
        String reason = "UNKNOWN_ERROR";
        boolean licenseOk = (licenseManager != null);
        // Fetched once here and shared by addServerInfo and the developer fallback.
        ConfluenceLicense hostLicense = licenseService.retrieve();
        LicenseResponse licenseResponse = new LicenseResponse();

        // Server details are added before, and regardless of, the license result, so even a failed
        // check returns them.
        addServerInfo(licenseResponse, option, hostLicense);

        if (licenseOk) {
            try {
                // A valid result needs a defined license option; an absent one yields the
                // no-license message.
                licenseOk = (licenseManager.getLicense() != null) && licenseManager.getLicense().isDefined();
                if (licenseOk) {
                    PluginLicense pluginLicense = licenseManager.getLicense().get();
                    // The option is fetched again for its value. A license whose isValid is true
                    // reports the valid-license message.
                    licenseOk = pluginLicense.isValid();
                    if (!licenseOk) {
                        // The error enum name is looked up as a key directly, without the prefix
                        // that getText adds.
                        reason = i18nResolver.getText(pluginLicense.getError().get().name());
                    }
                    else {
                        reason = getText(".valid-license");
                    }
                }
                else {
                    reason = getText(".no-license");
                }
            } catch (Exception exception){
                log.error(exception.getMessage());
                licenseOk = false;
            }
        }

        // Any failure so far, including no app license or an exception, is overridden when the
        // host license type is DEVELOPER. In that case the response carries the developer-license
        // message with status true.
        if (!licenseOk) {
            // Fall back to host license type check for developer exemption.

            if (hostLicense.getLicenseType().equals(LicenseType.DEVELOPER))  {
                reason = getText(".developer-license");
                licenseOk = true;
            }
        }

        if (!licenseOk) {
            // The earlier reason becomes an argument of the invalid-license message. An invalid
            // app license with error E gives the invalid text around E's translation, and a thrown
            // exception gives it around "UNKNOWN_ERROR".
            reason =  getText(".invalid-license", reason);
        }

        licenseResponse.setStatus(licenseOk);
        licenseResponse.setMessage(reason);

        if (log.isDebugEnabled()) {
            log.debug("License response message: {}", licenseResponse.getMessage());
        }

        return licenseResponse;
    }

    /**
     * Add server info to the REST response.
     * @param licenseResponse   The response to add server information to.
     */
    protected void addServerInfo(LicenseResponse licenseResponse, String option, ConfluenceLicense hostLicense) {
        // All steps share one try, so an exception leaves the fields already set in place and
        // skips the rest, including the admin details. The exception is logged, never rethrown.
        try {
            ConfluenceInfo confluenceInfo = systemInformationService.getConfluenceInfo();

            @SuppressWarnings("deprecation")
            Settings globalSettings = confluenceInfo.getGlobalSettings();

            licenseResponse.setProduct("Confluence");
            licenseResponse.setVersion(confluenceInfo.getVersion());
            licenseResponse.setBuild(confluenceInfo.getBuildNumber());
            //noinspection deprecation
            licenseResponse.setBaseUrl(confluenceInfo.getBaseUrl());
            licenseResponse.setTitle(globalSettings.getSiteTitle());

            // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. The
            // long millisecond value is accepted because DateFormat formats a Number as a time.
            SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.JSON_DATE_FORMAT);
            licenseResponse.setTime(dateFormat.format(System.currentTimeMillis()));

            // Uses the display name of the host's default time zone rather than its ID.
            licenseResponse.setTimeZone(timeZoneManager.getDefaultTimeZone().getDisplayName());

            licenseResponse.setReadOnly(accessModeService.isReadOnlyAccessModeEnabled());

            // Clustering or a subscription license reports "datacenter"; otherwise the value is
            // "server".
            licenseResponse.setHosting(getHosting(hostLicense.isClusteringEnabled() || hostLicense.isSubscription()));

            // Comparing from the literal keeps a null option from throwing. Any value other than
            // "2", or a non-administrator caller, leaves out the support entitlement number and
            // licenseInfo.
            if ("2".equals(option) && permissionManager.isConfluenceAdministrator(AuthenticatedUserThreadLocal.get())) {
                licenseResponse.setSupportEntitlementNumber(getPluginSupportEntitlementNumber());
                // A LinkedHashMap keeps insertion order, so the JSON lists these fields in the
                // order they are written below.
                Map<String, Object> licenseInfo = new LinkedHashMap<>();
                licenseInfo.put("description", hostLicense.getDescription());
                licenseInfo.put("type", hostLicense.getLicenseType().name());
                licenseInfo.put("maxUsers", hostLicense.getMaximumNumberOfUsers());
                licenseInfo.put("unlimitedUsers", hostLicense.isUnlimitedNumberOfUsers());
                // Only the date part of the maintenance expiry is kept, in the form yyyy-MM-dd.
                licenseInfo.put("expiry", toJsonDate(hostLicense.getMaintenanceExpiryDate()));
                licenseInfo.put("subscription", hostLicense.isSubscription());
                licenseInfo.put("evaluation", hostLicense.isEvaluation());
                licenseInfo.put("developer", hostLicense.getLicenseType().equals(LicenseType.DEVELOPER));
                licenseInfo.put("supportEntitlementNumber", hostLicense.getSupportEntitlementNumber());
                licenseInfo.put("serverId", hostLicense.getServerId());
                licenseInfo.put("cluster", hostLicense.isClusteringEnabled());
                licenseInfo.put("maxNodes", hostLicense.getMaximumNumberOfClusterNodes());
                licenseResponse.setLicenseInfo(licenseInfo);
            }
        } catch (Exception exception){
            log.error("Unexpected exception retrieving server information: {}", exception);
        }
    }

    protected String getHosting(boolean isCluster) {
        return isCluster ? "datacenter" : "server";
    }

    protected String getPluginSupportEntitlementNumber() {
        // Returned unchanged when there is no license, no entitlement number, or any exception, so
        // callers always get a non-null string.
        String supportEntitlementNumber = "";
        try {
            Option<PluginLicense> pluginLicenseOption = pluginLicenseManager.getLicense();
            if (pluginLicenseOption != null
                    && pluginLicenseOption.isDefined()) {
                PluginLicense pluginLicense = pluginLicenseOption.get();
                if (pluginLicense != null && pluginLicense.getSupportEntitlementNumber().isDefined()) {
                    supportEntitlementNumber = pluginLicense.getSupportEntitlementNumber().get();
                }
            }
        } catch (Exception ignore) {
            // Logged at debug level only; a missing number is not treated as an error.
            log.debug("Error while capturing plugin information ", ignore);
        }
        return supportEntitlementNumber;
    }

    /**
     * Build response for the REST endpoint.
     * @param licenseResponse   LicenseResponse to be returned.
     * @return Response object for the response status and entity.
     */
    public static Response buildResponse(LicenseResponse licenseResponse) {
        // The body is the Gson string of the whole response object, built by toJson.
        return Response.status(Response.Status.OK).entity(toJson(licenseResponse)).build();
    }

    /**
     * Convert any object to GSON string
     * @param object    to be converted
     * @return  String representation of object
     */
    public static String toJson(Object object) {
        // Creates a fresh Gson with default settings on every call, so no custom adapters apply.
        return new Gson().toJson(object);
    }

    protected String toJsonDate(Date date) {
        // Unlike JSON_DATE_FORMAT, this pattern drops the time and the zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }
}
