/*
 * Tests the license check through LicenseResource: a valid app license, a missing or invalid one,
 * the developer override, and the extra details option 2 gives an administrator. Each test sets
 * the fields it needs and then calls resource(), which reads them at that moment, so a field
 * changed afterwards does not affect a resource already built. The signed-in user lives on a
 * thread-local and is cleared after every test.
 */
package com.galdalin.confluence.rest.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.atlassian.confluence.setup.settings.Settings;
import com.atlassian.confluence.status.service.systeminfo.ConfluenceInfo;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.confluence.ConfluenceLicense;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.LicenseError;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;
import com.atlassian.user.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.PropertiesI18nResolver;

class LicenseResourceTest {

    /**
     * The resource treats a user as administrator by identity with this object, so another empty
     * User is not one.
     */
    private final User admin = new User() {};
    /**
     * Unstubbed, isValid returns false, which is why the invalid case needs only an error.
     */
    private final PluginLicense pluginLicense = mock(PluginLicense.class);
    private PluginLicenseManager licenseManager = () -> Option.some(pluginLicense);
    private LicenseType hostType = LicenseType.COMMERCIAL;

    private LicenseResource resource() throws Exception {
        // Month 0 is January, so the expiry is 31 January 2027, expected as 2027-01-31 in
        // licenseInfo; SRV is the server id expected there.
        ConfluenceLicense hostLicense = new ConfluenceLicense(hostType, "Host", 100, new GregorianCalendar(2027, 0, 31).getTime(), false, false, 0, "SEN-H", "SRV");
        ConfluenceInfo info = new ConfluenceInfo(new Settings("Wiki"), "8.5.0", "9012", "http://wiki");
        // The i18n/security bundle supplies the messages the assertions compare. The time zone is
        // fixed to UTC and read-only is false.
        return new LicenseResource(licenseManager, new PropertiesI18nResolver("i18n/security"), () -> info,
                () -> hostLicense, () -> TimeZone.getTimeZone("UTC"), () -> false, user -> user == admin, licenseManager);
    }

    private static JsonObject json(LicenseResponse response) {
        return JsonParser.parseString(LicenseResource.toJson(response)).getAsJsonObject();
    }

    /**
     * Clears the user so that an administrator set by one test cannot widen another test's
     * response.
     */
    @AfterEach
    void signOut() {
        AuthenticatedUserThreadLocal.set(null);
    }

    @Test
    void aValidLicenseAnswers200WithServerInfo() throws Exception {
        when(pluginLicense.isValid()).thenReturn(true);
        // getMessage wraps the result as a Response with a JSON string entity, while
        // validateLicense returns the LicenseResponse itself.
        Response response = resource().getMessage(null);

        assertEquals(200, response.getStatus());
        JsonObject body = JsonParser.parseString((String) response.getEntity()).getAsJsonObject();
        assertTrue(body.get("status").getAsBoolean());
        assertEquals("The app license is valid.", body.get("message").getAsString());
        assertEquals("Confluence", body.get("product").getAsString());
        assertEquals("8.5.0", body.get("version").getAsString());
        assertEquals("9012", body.get("build").getAsString());
        assertEquals("http://wiki", body.get("baseUrl").getAsString());
        assertEquals("Wiki", body.get("title").getAsString());
        assertEquals("server", body.get("hosting").getAsString());
        assertFalse(body.get("readOnly").getAsBoolean());
        assertTrue(body.has("time") && body.has("timeZone"));
        // Without option 2 no license details are added.
        assertFalse(body.has("licenseInfo"));
    }

    @Test
    void noOrAnInvalidLicenseFailsWithTheReason() throws Exception {
        // With no license installed, the reason is the no-license message appended to the failure
        // prefix.
        licenseManager = Option::none;
        LicenseResponse none = resource().validateLicense(null);
        assertFalse(json(none).get("status").getAsBoolean());
        assertEquals("The app license is not valid: No app license is installed.", none.getMessage());

        licenseManager = () -> Option.some(pluginLicense);
        // An error is reported by its enum name, EXPIRED, after the same prefix.
        when(pluginLicense.getError()).thenReturn(Option.some(LicenseError.EXPIRED));
        LicenseResponse invalid = resource().validateLicense(null);
        assertFalse(json(invalid).get("status").getAsBoolean());
        assertEquals("The app license is not valid: EXPIRED", invalid.getMessage());
    }

    @Test
    void aDeveloperHostLicenseOverridesAFailure() throws Exception {
        licenseManager = Option::none;
        // A developer host passes even with no app license, and the message says why.
        hostType = LicenseType.DEVELOPER;
        LicenseResponse response = resource().validateLicense(null);
        assertTrue(json(response).get("status").getAsBoolean());
        assertEquals("The host runs on a developer license, so no app license is needed.", response.getMessage());
    }

    @Test
    void option2AddsLicenseDetailsForAnAdministratorOnly() throws Exception {
        when(pluginLicense.isValid()).thenReturn(true);
        when(pluginLicense.getSupportEntitlementNumber()).thenReturn(Option.some("SEN-A"));
        // Any user other than the administrator gets no licenseInfo, even with option 2.
        AuthenticatedUserThreadLocal.set(new User() {});
        assertFalse(json(resource().validateLicense("2")).has("licenseInfo"));

        AuthenticatedUserThreadLocal.set(admin);
        JsonObject body = json(resource().validateLicense("2"));
        assertEquals("SEN-A", body.get("supportEntitlementNumber").getAsString());
        JsonObject licenseInfo = body.getAsJsonObject("licenseInfo");
        assertEquals("COMMERCIAL", licenseInfo.get("type").getAsString());
        assertEquals("2027-01-31", licenseInfo.get("expiry").getAsString());
        assertEquals("SRV", licenseInfo.get("serverId").getAsString());
        // False because the host type in this test is COMMERCIAL.
        assertFalse(licenseInfo.get("developer").getAsBoolean());
    }
}
