/*
 * Checks the maps ScriptUtils builds for the host license, the app license and the client.
 * getHostInfo is given a CompatibilityHostLicenseInformation built from mocks, so the type, Data
 * Center flag and user limit come from the plug-in manager's view and the server id and SEN from
 * the license handler. getPluginInfo reads the app license from a PluginLicenseManager and gives
 * only three keys when none is installed. An exception while reading is caught and recorded in the
 * map under an error key and a detail key, and the map is still returned.
 */
package org.ellaria.confluence.scriptutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.atlassian.extras.api.LicenseType;
import com.atlassian.sal.api.license.LicenseHandler;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.LicenseError;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;
import com.atlassian.upm.datacentercompatibility.HostLicenseInformation;
import com.atlassian.upm.datacentercompatibility.impl.CompatibilityHostLicenseInformation;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ScriptUtilsTest {

    @Test
    void hostInfoAnswersFromTheHostLicenseAndTheLicenseHandler() {
        // Named in full because the imported HostLicenseInformation is the data center
        // compatibility interface, a different type.
        com.atlassian.upm.api.license.HostLicenseInformation upm = mock(com.atlassian.upm.api.license.HostLicenseInformation.class);
        when(upm.getLicenseType()).thenReturn("COMMERCIAL");
        // isEvaluation is left unstubbed, so the Mockito mock answers false, which is the
        // hostIsEvaluation value expected below.
        when(upm.isDataCenter()).thenReturn(true);
        when(upm.getMaximumNumberOfUsers()).thenReturn(50);
        LicenseHandler handler = mock(LicenseHandler.class);
        when(handler.getServerId()).thenReturn("B1");
        when(handler.getSupportEntitlementNumber()).thenReturn("SEN-1");

        assertEquals(Map.of("licenseType", "COMMERCIAL", "hostSEN", "SEN-1", "host", "B1", "hostIsDataCenter", true,
                        "hostIsEvaluation", false, "hostMaxUsers", 50),
                ScriptUtils.getHostInfo(new CompatibilityHostLicenseInformation(upm, handler)));
    }

    @Test
    void pluginInfoReadsTheAppLicense() {
        PluginLicense license = mock(PluginLicense.class);
        when(license.getLicenseType()).thenReturn(LicenseType.COMMERCIAL);
        when(license.getSupportEntitlementNumber()).thenReturn(Option.some("SEN-2"));
        when(license.isActive()).thenReturn(true);
        when(license.getError()).thenReturn(Option.none());
        // A lambda serves as the manager since getLicense is its only method; isEvaluation and
        // isDataCenter stay unstubbed and so read false.
        PluginLicenseManager manager = () -> Option.some(license);

        Map<String, Object> info = ScriptUtils.getPluginInfo(manager);
        // pluginLicenseError is NONE because getError gave an empty Option.
        assertEquals(Map.of("pluginKey", "org.ellaria.confluence.cli", "version", "11.3.0", "licenseType", "COMMERCIAL",
                "licenseId", "SEN-2", "evaluation", false, "active", true, "isDataCenter", false,
                "pluginLicenseError", "NONE"), info);

        when(license.getError()).thenReturn(Option.some(LicenseError.EXPIRED));
        assertEquals("EXPIRED", ScriptUtils.getPluginInfo(manager).get("pluginLicenseError"));
    }

    @Test
    void pluginInfoWithoutALicenseIsUnlicensed() {
        assertEquals(Map.of("pluginKey", "org.ellaria.confluence.cli", "version", "11.3.0", "licenseType", "UNLICENSED"),
                ScriptUtils.getPluginInfo(Option::none));
    }

    @Test
    void aFailureWhileReadingIsRecordedAndTheMapStillReturned() {
        HostLicenseInformation host = mock(HostLicenseInformation.class);
        when(host.getLicenseType()).thenThrow(new IllegalStateException("host down"));
        Map<String, Object> hostInfo = ScriptUtils.getHostInfo(host);
        // getHostInfo returned rather than threw: the fixed text goes under hostInfoError and the
        // exception's message under hostInfoErrorDetail.
        assertEquals("Internal error", hostInfo.get("hostInfoError"));
        assertEquals("host down", hostInfo.get("hostInfoErrorDetail"));

        Map<String, Object> pluginInfo = ScriptUtils.getPluginInfo(() -> {
            throw new IllegalStateException("upm down");
        });
        assertEquals("Internal error", pluginInfo.get("pluginInfoError"));
        assertEquals("upm down", pluginInfo.get("pluginInfoErrorDetail"));
    }

    @Test
    void clientInfoIsAStableFingerprint() {
        String fingerprint = (String) ScriptUtils.getClientInfo().get("fingerprint");
        assertEquals(64, fingerprint.length());
        // The second call must give the same value, so the fingerprint is not random per call.
        assertEquals(fingerprint, ScriptUtils.getClientInfo().get("fingerprint"));
    }
}
