package com.galdalin.common.analytics.util;

import com.galdalin.common.analytics.bean.EventDetails;
import com.galdalin.common.analytics.bean.GlobalEventData;
import com.galdalin.common.analytics.core.AnalyticsService;
import com.galdalin.common.analytics.core.AnalyticsServiceImpl;
import com.galdalin.common.analytics.core.GlobalDataKeys;

import java.io.InputStream;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Analytics helper class which returns instance of implementation class calling Keen.
 * 
 */
public class AnalyticsHelper {

	public static final String APPLICATION_PROD_PROPERTIES = "application-prod.properties";
	public static final String APPLICATION_DEV_PROPERTIES = "application-dev.properties";
	public static final String KEEN_WRITE_KEY = "keen.writeKey";
	public static final String KEEN_PROJECT_ID_KEY = "keen.projectId";

	public static final String LICENSE_TYPE_TESTING = "TESTING";
	public static final String LICENSE_TYPE_DEVELOPER = "DEVELOPER";
	private static final Logger log = LoggerFactory.getLogger(AnalyticsHelper.class);
	/**
	 * Static, so it is shared by all instances. The first classLoader passed wins, and later calls
	 * skip files already cached. A file that failed to load is not stored, so it is retried on the
	 * next construction. Concurrent, so instances made on several threads load each file once.
	 */
	private static final Map<String, Properties> applicationPropertiesCache = new ConcurrentHashMap<String, Properties>();

	private AnalyticsService analyticsService;

	/**
	 * Both hostData and pluginData must be non-null, else no service is created and every post
	 * becomes a no-op. Any setup error, such as a missing properties file making properties null,
	 * is logged at debug and also leaves the service null.
	 */
	public AnalyticsHelper(Map<String, Object> hostData, Map<String, Object> pluginData, Map<String, Object> clientData, ClassLoader classLoader) {
		try {
			if (hostData != null && pluginData != null) {
				loadApplicationPropertiesIntoCache(classLoader);
				// A non-String licenseType throws ClassCastException, which is caught below.
				String hostLicenseType = (String) hostData.get(GlobalDataKeys.HOST_LICENSE_TYPE_KEY.getValue());
				Properties properties = getApplicationProperties(hostLicenseType);
				String projectKey = properties.getProperty(getProjectIdPropertyName());
				String writeKey = properties.getProperty(getWriteKeyPropertyName());
				this.analyticsService = new AnalyticsServiceImpl(projectKey, writeKey,
						new GlobalEventData(hostData, pluginData, clientData));
			} else {
				log.debug("Unable to retrieve HostInfo or PluginInfo and hence not posting analytics...");
			}
		} catch (Throwable e) {
			log.debug("Error while creating AnalyticsHelper instance", e);
		}
	}

	/*
	 * This method returns the Project Id Property name
	 * Over-ride this method to return proper project id propery name from your application-*.properties
	 */
	protected String getProjectIdPropertyName() {
		return KEEN_PROJECT_ID_KEY;
	}


	/*
	 * This method returns the write key Property name
	 * Over-ride this method to return proper write key propery name from your application-*.properties
	 */
	protected String getWriteKeyPropertyName() {
		return KEEN_WRITE_KEY;
	}

	/*
	 * This method loads the application properties from the file into cache.
	 * The cached properties are used by service methods.
	 */
	protected void loadApplicationPropertiesIntoCache(ClassLoader classLoader) {
		// Both files are loaded whatever the license type, so either can be chosen afterwards
		// without touching the class loader again.
		String[] propFiles = { APPLICATION_DEV_PROPERTIES, APPLICATION_PROD_PROPERTIES };
		for (String fileName : propFiles) {
			applicationPropertiesCache.computeIfAbsent(fileName, name -> loadPropertiesFromFile(name, classLoader));
		}
	}

	/*
	 * This method loads the properties from the file.
	 */
	private Properties loadPropertiesFromFile(String propertiesFileName, ClassLoader classLoader) {
		Properties prop = new Properties();
		InputStream input = null;
		try {
			// getResourceAsStream returns null for a missing file. Properties.load then throws,
			// and the file is recorded as null.
			input = classLoader.getResourceAsStream(propertiesFileName);
			prop.load(input);
		} catch (Exception ex) {
			prop = null;
			log.debug("Exception while reading analytics configuration ", ex);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception ex) {
					log.debug(ex.getMessage(), ex);
				}
			}
		}
		return prop;
	}

	/*
	 * This method returns the requested Property file i.e Production or Developer from cache
	 * based on host license type.
	 */
	protected Properties getApplicationProperties(String hostLicenseType) {
		String propertiesFileName = getApplicationPropertiesFile(hostLicenseType);
		return applicationPropertiesCache.get(propertiesFileName);
	}

	/*
	 * This method returns the requested Property file i.e Production or Developer
	 * based on host license type.
	 */
	protected String getApplicationPropertiesFile(String licenseType) {
		// Dev applies to any license type containing DEVELOPER, or equal to TESTING, both ignoring
		// case. Everything else, including null, goes to prod. For example "developer-eval" is dev
		// but "TESTING2" is prod.
		if (StringUtils.containsIgnoreCase(licenseType, LICENSE_TYPE_DEVELOPER)
				|| LICENSE_TYPE_TESTING.equalsIgnoreCase(licenseType)) {
			return APPLICATION_DEV_PROPERTIES;

		}
		return APPLICATION_PROD_PROPERTIES;
	}

	/*
	 * This method posts analytics data to Keen IO
	 */
	public void postAnalyticsEvent(String collectionName, Map<String, Object> eventDataMap) {
		// Exceptions are logged at debug and not rethrown.
		try {
			//Add event only if service is not null
			if (analyticsService != null){
				log.debug("Trying to post event  : " + collectionName);
				analyticsService.addEvent(collectionName, eventDataMap);
			}
		} catch (Exception e) {
			log.debug("Error while posting analytics data ", e);
		}
	}

	public void postAnalyticsEvents(Collection<EventDetails> eventDetailsList) {
		try {
			//Add events only if service is not null
			if (analyticsService != null){
				analyticsService.addEvents(eventDetailsList);
			}					
		} catch (Exception e) {
			log.debug("Error while posting analytics data ", e);
		}
	}

}
