/*
 * Plays Confluence's part for the plug-in, with the host stand-ins in stubs/: it enables the
 * plug-in, sends it license events, calls its REST resource and display action, disables it, and
 * uses its libraries. Analytics go to the Keen stand-in on this machine. There is no app license:
 * the license check stays in force.
 */
package example;

import com.atlassian.bandana.BandanaManager;
import com.atlassian.confluence.core.SpaceContentEntityObject;
import com.atlassian.confluence.setup.BootstrapManager;
import com.atlassian.confluence.setup.settings.Settings;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.status.service.systeminfo.ConfluenceInfo;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.core.filters.ServletContextThreadLocal;
import com.atlassian.extras.api.LicenseType;
import com.atlassian.extras.api.confluence.ConfluenceLicense;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.sal.api.license.LicenseHandler;
import com.atlassian.spring.container.ContainerManager;
import com.atlassian.upm.api.license.HostLicenseInformation;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.event.PluginLicenseAddedEvent;
import com.atlassian.upm.api.license.event.PluginLicenseUpdatedEvent;
import com.atlassian.upm.api.util.Option;
import com.atlassian.user.User;
import com.galdalin.confluence.rest.SimpleDisplayAction;
import com.galdalin.confluence.rest.analytics.AnalyticsListener;
import com.galdalin.confluence.rest.license.LicenseResource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ellaria.confluence.crypto.EncryptDecrypt;
import org.ellaria.confluence.crypto.EncryptDecryptImpl;
import org.ellaria.confluence.macroutil.ConfluencePageInfo;
import org.ellaria.confluence.macroutil.ContentPropertyStorage;
import org.springframework.mock.web.MockHttpServletRequest;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import standin.InMemoryContentPropertyManager;
import standin.KeenStandIn;
import standin.PropertiesI18nResolver;
import standin.StandInEventPublisher;

/**
 * The methods share no state and may be called in any order. Each builds one map keyed by
 * AnalyticConstants: the host license, the app and its license, or the client machine. Each
 * catches any exception from what it reads, logs it at debug level and returns what it gathered so
 * far. The host and app maps then also get an error marker and the exception message; the client
 * map is left empty.
 */
public class HostExample {

    public static void main(String[] args) throws Exception {
        KeenStandIn keen = new KeenStandIn();
        // Set before the listener is built, so the events of this run go to the KeenStandIn
        // started above.
        System.setProperty("keen.baseUrl", keen.getBaseUrl());
        // The shared home that the BootstrapManager lambda returns; enabling the plug-in writes
        // the org.ellaria.confluence key folder into it.
        File sharedHome = Files.createTempDirectory("shared-home").toFile();
        // Its first component names the listener class, its i18n resource gives the message
        // location, and its action results map a result to a view.
        Document descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(HostExample.class.getResourceAsStream("/atlassian-plugin.xml"));

        // The host: a commercial (not developer) license, an administrator signed in, no app license
        ConfluenceLicense hostLicense = new ConfluenceLicense(LicenseType.COMMERCIAL, "Commercial license", 500,
                new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000), false, false, 0, "SEN-500", "B1C2-D3E4");
        // The type is the enum name, COMMERCIAL here, and Data Center is read from clustering
        // enabled, false here.
        HostLicenseInformation upmHostLicense = new HostLicenseInformation() {
            public String getLicenseType() { return hostLicense.getLicenseType().name(); }
            public boolean isDataCenter() { return hostLicense.isClusteringEnabled(); }
            public boolean isEvaluation() { return hostLicense.isEvaluation(); }
            public int getMaximumNumberOfUsers() { return hostLicense.getMaximumNumberOfUsers(); }
        };
        LicenseHandler licenseHandler = new LicenseHandler() {
            public String getServerId() { return hostLicense.getServerId(); }
            public String getSupportEntitlementNumber() { return hostLicense.getSupportEntitlementNumber(); }
        };
        // getLicense always returns none, so the listener reports the app as UNLICENSED and the
        // check fails, since a commercial host gets no developer override.
        PluginLicenseManager licenseManager = Option::none;
        User admin = new User() {};
        // LicenseResource counts a user as administrator only when it is this very object, so the
        // option 2 request below qualifies.
        AuthenticatedUserThreadLocal.set(admin);
        // Passed twice to the listener constructor, as AnalyticsListenerTest also does, so that
        // published events reach the listener.
        StandInEventPublisher events = new StandInEventPublisher();

        // Enabling the plug-in, as Spring and the plug-in system would: the component that the descriptor names
        String listenerClass = ((Element) descriptor.getElementsByTagName("component").item(0)).getAttribute("class");
        // Arguments follow the parameter order of the first public constructor. The listener must
        // exist before anything is published, or it would miss the events.
        AnalyticsListener listener = (AnalyticsListener) Class.forName(listenerClass).getConstructors()[0].newInstance(
                events, licenseManager, new BandanaManager() {}, new XhtmlContent() {}, upmHostLicense, licenseHandler,
                events, (BootstrapManager) () -> sharedHome);
        // This key makes the listener write the key pair under the shared home and post one
        // installed event.
        events.publish(new PluginEnabledEvent(() -> "org.ellaria.confluence.cli"));
        // Each license event posts one event to the licensed collection, making three events so
        // far.
        events.publish(new PluginLicenseAddedEvent());
        events.publish(new PluginLicenseUpdatedEvent());

        Element i18n = find(descriptor.getElementsByTagName("resource"), "type", "i18n");
        ConfluenceInfo info = new ConfluenceInfo(new Settings("Example wiki"), "8.5.0", "8501", "http://localhost:8090");
        // The predicate compares by identity with the administrator, and the app-less manager
        // fills both manager parameters.
        LicenseResource resource = new LicenseResource(licenseManager, new PropertiesI18nResolver(i18n.getAttribute("location")),
                () -> info, () -> hostLicense, TimeZone::getDefault, () -> false, user -> user == admin, licenseManager);
        // Without option 2 the JSON entity has status false, the reason, and no licenseInfo.
        System.out.println("GET /validatelicense: " + resource.getMessage(null).getEntity());
        System.out.println("GET /validatelicense?option=2: " + resource.getMessage("2").getEntity());

        // Follows the descriptor from the result of input() to its view, and prints a missing view
        // rather than failing.
        String result = new SimpleDisplayAction().input();
        Element action = find(descriptor.getElementsByTagName("action"), "class", SimpleDisplayAction.class.getName());
        String view = find(action.getElementsByTagName("result"), "name", result).getTextContent().trim();
        System.out.println("SimpleDisplayAction.input(): " + result + " -> " + view
                + (HostExample.class.getResource(view) != null ? " (exists)" : " (missing)"));

        // Posts the fourth and last event, uninstalled; events published after this post nothing.
        listener.destroy();

        Path keyFolder = sharedHome.toPath().resolve("org.ellaria.confluence");
        try (Stream<Path> keyFiles = Files.list(keyFolder)) {
            // Sorted so the listing order is the same on every run.
            keyFiles.sorted().forEach(file -> System.out.println("Key file: " + file));
        }
        // Same folder and prefix as the listener, so the listener's key pair is reused rather than
        // replaced.
        EncryptDecrypt crypto = new EncryptDecryptImpl(keyFolder.toString(), "org.ellaria.confluence");
        System.out.println("Decrypted: " + crypto.decryptText(crypto.encryptText("Hello from the host")));

        // A page request, as a macro on the page would see it
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("pageId", "42");
        // Set on the thread-local before ConfluencePageInfo is built, which reads the request
        // parameters from it.
        ServletContextThreadLocal.setRequest(request);
        SpaceContentEntityObject page = new SpaceContentEntityObject(new Space());
        ConfluencePageInfo pageInfo = new ConfluencePageInfo(page);
        pageInfo.getRequestAttributes().setString("macro", "security");
        System.out.println("Request: pageId=" + pageInfo.getRequestParams().getInteger("pageId", 0)
                + ", attribute macro=" + pageInfo.getRequestAttributes().getString("macro", null));
        // Registered under this name before ContentPropertyStorage is created and used.
        ContainerManager.registerComponent("contentPropertyManager", new InMemoryContentPropertyManager());
        ContentPropertyStorage properties = new ContentPropertyStorage(page);
        properties.setStringSet("tags", Set.of("alpha", "beta"));
        // A TreeSet fixes the printed order, [alpha, beta], whatever order the stored set has.
        System.out.println("Content property tags: " + new TreeSet<>(properties.getStringSet("tags", Set.of())));
        pageInfo.close();

        // The four are installed, two licensed, and uninstalled.
        for (KeenStandIn.Event event : keen.awaitEvents(4, 10000)) {
            System.out.println("Keen received " + event.collection() + " in " + event.projectId() + ": " + event.body());
        }
        keen.stop();
    }

    /**
     * Returns the first element in document order whose attribute equals the value. When none
     * matches it throws IllegalStateException naming both, so a descriptor change fails at once.
     */
    private static Element find(NodeList elements, String attribute, String value) {
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            if (value.equals(element.getAttribute(attribute))) {
                return element;
            }
        }
        throw new IllegalStateException("atlassian-plugin.xml has no element with " + attribute + "=" + value);
    }
}
