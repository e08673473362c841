/*
 * Checks that AnalyticsHelper posts to the project chosen by the host license type, and that the
 * batch method posts each event with its data as eventInfo. Each test gets a fresh KeenStandIn
 * with keen.baseUrl pointing at it, and the received events are keyed by collection name.
 */
package com.galdalin.common.analytics.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdalin.common.analytics.bean.EventDetails;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.KeenStandIn;

class AnalyticsHelperTest {

    private KeenStandIn keen;

    @BeforeEach
    void startKeen() throws Exception {
        keen = new KeenStandIn();
        System.setProperty("keen.baseUrl", keen.getBaseUrl());
    }

    @AfterEach
    void stopKeen() {
        // Cleared so that no later test posts to this server after it stops.
        System.clearProperty("keen.baseUrl");
        keen.stop();
    }

    /**
     * Only the host map is filled, with licenseType, the key the project choice reads; the plugin
     * and client maps are empty.
     */
    private static AnalyticsHelper helper(String hostLicenseType) {
        return new AnalyticsHelper(Map.of("licenseType", hostLicenseType), Map.of(), Map.of(),
                AnalyticsHelperTest.class.getClassLoader());
    }

    @Test
    void developerAndTestingHostsUseTheDevProject() throws Exception {
        helper("DEVELOPER").postAnalyticsEvent("developer", Map.of("type", "x"));
        // Lower-case testing still selects the dev project, while COMMERCIAL selects prod. Each
        // call uses its own collection so toMap gets distinct keys.
        helper("testing").postAnalyticsEvent("testing", Map.of("type", "x"));
        helper("COMMERCIAL").postAnalyticsEvent("commercial", Map.of("type", "x"));

        Map<String, String> projects = keen.awaitEvents(3, 10000).stream()
                .collect(Collectors.toMap(KeenStandIn.Event::collection, KeenStandIn.Event::projectId));
        assertEquals(Map.of("developer", "dev-project-id-placeholder", "testing", "dev-project-id-placeholder",
                "commercial", "prod-project-id-placeholder"), projects);
    }

    @Test
    void postAnalyticsEventsPostsEachOfTheBatch() throws Exception {
        helper("COMMERCIAL").postAnalyticsEvents(List.of(new EventDetails("macro", Map.of("macroName", "m")),
                new EventDetails("error", Map.of("errorMessage", "e"))));

        Map<String, String> eventInfo = keen.awaitEvents(2, 10000).stream().collect(Collectors.toMap(
                KeenStandIn.Event::collection,
                event -> JsonParser.parseString(event.body()).getAsJsonObject().get("eventInfo").toString()));
        assertEquals(Map.of("macro", "{\"macroName\":\"m\"}", "error", "{\"errorMessage\":\"e\"}"), eventInfo);
    }
}
