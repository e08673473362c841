/*
 * Checks how AnalyticsUtil builds maps. The deprecated HostData and PluginData beans become maps
 * under the global data keys, and empty and null event data are treated differently.
 */
package com.galdalin.common.analytics.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdalin.common.analytics.bean.EventDetails;
import com.galdalin.common.analytics.bean.HostData;
import com.galdalin.common.analytics.bean.PluginData;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * HostData and PluginData are deprecated, so the warning is silenced for the whole class.
 */
@SuppressWarnings("deprecation")
class AnalyticsUtilTest {

    @Test
    void deprecatedHostAndPluginMapsUseTheGlobalDataKeys() {
        HostData host = new HostData();
        host.setHostSEN("SEN-1");
        host.setHostLicenseLevel("enterprise");
        host.setHostLicenseType("DEVELOPER");
        host.setHostVersion("8.5.0");
        assertEquals(Map.of("hostSEN", "SEN-1", "hostLicenseLevel", "enterprise", "licenseType", "DEVELOPER",
                "hostVersion", "8.5.0"), AnalyticsUtil.getHostMap(host));

        PluginData plugin = new PluginData();
        plugin.setPluginKey("org.ellaria.confluence.cli");
        plugin.setPluginLicense("COMMERCIAL");
        plugin.setPluginVersion("11.3.0");
        assertEquals(Map.of("pluginKey", "org.ellaria.confluence.cli", "pluginLicense", "COMMERCIAL",
                "pluginVersion", "11.3.0"), AnalyticsUtil.getPluginMap(plugin));
    }

    @Test
    void onlyTheMapFormKeepsEmptyEventInfo() {
        assertEquals(Map.of(), AnalyticsUtil.buildEventDataMap(new EventDetails("macro", Map.of())));
        // An EventDetails with empty data gives an empty map with no eventInfo key. The map
        // overload given null keeps eventInfo mapped to null; singletonMap is used because Map.of
        // rejects null values.
        assertEquals(Collections.singletonMap("eventInfo", null), AnalyticsUtil.buildEventDataMap((Map<String, Object>) null));
    }
}
