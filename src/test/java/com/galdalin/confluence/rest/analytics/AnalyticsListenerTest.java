/*
 * Two checks on the analytics listener. One drives it through enable, license and destroy events
 * and reads what reached a local KeenStandIn. The other compares its constructor with the plug-in
 * descriptor. The lifecycle test points keen.baseUrl at the server before building the listener
 * and clears it in finally, so the setting never carries into other tests.
 */
package com.galdalin.confluence.rest.analytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.sal.api.license.LicenseHandler;
import com.atlassian.upm.api.license.HostLicenseInformation;
import com.atlassian.upm.api.license.event.PluginLicenseAddedEvent;
import com.atlassian.upm.api.license.event.PluginLicenseUpdatedEvent;
import com.atlassian.upm.api.util.Option;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Mockito;
import org.w3c.dom.Document;

import standin.KeenStandIn;
import standin.StandInEventPublisher;

class AnalyticsListenerTest {

    @Test
    void theLifecyclePostsItsEventsUntilDestroyed(@TempDir Path sharedHome) throws Exception {
        KeenStandIn keen = new KeenStandIn();
        System.setProperty("keen.baseUrl", keen.getBaseUrl());
        try {
            StandInEventPublisher events = new StandInEventPublisher();
            // Option::none as the license manager is why every body reports the app as UNLICENSED.
            // The same publisher fills both parameters that take it.
            AnalyticsListener listener = new AnalyticsListener(events, Option::none, new BandanaManager() {},
                    new XhtmlContent() {}, Mockito.mock(HostLicenseInformation.class), Mockito.mock(LicenseHandler.class),
                    events, sharedHome::toFile);

            // The upper-case key still counts as this plug-in, while another.plugin is ignored, so
            // only one installed event is expected. The key files exist right after enabling.
            events.publish(new PluginEnabledEvent(() -> "ORG.ELLARIA.CONFLUENCE.CLI"));
            events.publish(new PluginEnabledEvent(() -> "another.plugin"));
            assertTrue(Files.exists(sharedHome.resolve("org.ellaria.confluence/org.ellaria.confluence_private.key")));
            assertTrue(Files.exists(sharedHome.resolve("org.ellaria.confluence/org.ellaria.confluence_public.key")));
            events.publish(new PluginLicenseAddedEvent());
            events.publish(new PluginLicenseUpdatedEvent());
            listener.destroy();
            // Published after destroy, these two must post nothing, which the count of four
            // checks.
            events.publish(new PluginLicenseAddedEvent());
            events.publish(new PluginEnabledEvent(() -> "org.ellaria.confluence.cli"));

            // Waits for one more than expected, so a late or extra event shows
            List<KeenStandIn.Event> received = keen.awaitEvents(5, 3000);
            // Sorted because the order in which events arrive is not fixed.
            assertEquals(List.of("installed", "licensed", "licensed", "uninstalled"), received.stream()
                    .map(KeenStandIn.Event::collection).sorted().collect(Collectors.toList()));
            List<JsonObject> bodies = received.stream()
                    .map(event -> JsonParser.parseString(event.body()).getAsJsonObject()).collect(Collectors.toList());
            // The type tells the events apart: one each for installed and uninstalled, and one
            // licensed event per license event.
            assertEquals(List.of("installed", "license-added", "license-updated", "uninstalled"), bodies.stream()
                    .map(body -> body.getAsJsonObject("eventInfo").get("type").getAsString()).sorted().collect(Collectors.toList()));
            for (JsonObject body : bodies) {
                assertTrue(body.has("hostInfo") && body.has("clientInfo"));
                assertEquals("UNLICENSED", body.getAsJsonObject("appInfo").get("licenseType").getAsString());
            }
        } finally {
            System.clearProperty("keen.baseUrl");
            keen.stop();
        }
    }

    @Test
    void theDescriptorDeclaresTheListenerAndImportsWhatItsConstructorTakes() throws Exception {
        Document descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(getClass().getResourceAsStream("/atlassian-plugin.xml"));
        XPath xpath = XPathFactory.newInstance().newXPath();
        // Reflects on the first public constructor of the component class. The count must be
        // exactly 1, so a missing or doubled component-import fails, with the service name as the
        // message.
        Constructor<?> constructor = Class.forName(xpath.evaluate("//component/@class", descriptor)).getConstructors()[0];
        for (Class<?> service : constructor.getParameterTypes()) {
            assertEquals("1", xpath.evaluate("count(//component-import[@interface='" + service.getName() + "'])", descriptor),
                    service.getName());
        }
    }
}
