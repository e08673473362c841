/*
 * Builds the host, app and client maps that analytics events carry, keyed by AnalyticConstants.
 */
package org.ellaria.confluence.scriptutil;

import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;
import com.atlassian.upm.datacentercompatibility.HostLicenseInformation;
import com.galdalin.common.analytics.util.AnalyticConstants;
import com.galdalin.confluence.rest.Constants;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The host, app and client details that analytics events carry, each as a map keyed by
 * AnalyticConstants. A failure while reading is recorded in the map, which is still returned.
 */
public class ScriptUtils {

	private static final Logger log = LoggerFactory.getLogger(ScriptUtils.class);

	/**
	 * Every put sits in one try, so a failure partway keeps the keys already put. If getServerId
	 * throws, the map holds the license type and SEN plus the two error keys. A null argument
	 * gives a map with only the error keys.
	 */
	public static Map<String, Object> getHostInfo(HostLicenseInformation hostLicenseInformation) {
		Map<String, Object> hostInfo = new HashMap<String, Object>();
		try {
			// AnalyticsHelper picks the dev or prod Keen properties by this license type.
			hostInfo.put(AnalyticConstants.HOST_LICENSE_TYPE_KEY, hostLicenseInformation.getLicenseType());
			hostInfo.put(AnalyticConstants.HOST_SEN_KEY, hostLicenseInformation.getSupportEntitlementNumber());
			hostInfo.put(AnalyticConstants.HOST_SERVER_ID_KEY, hostLicenseInformation.getServerId());
			hostInfo.put(AnalyticConstants.HOST_IS_DATA_CENTER, hostLicenseInformation.isDataCenter());
			hostInfo.put(AnalyticConstants.HOST_IS_EVALUATION, hostLicenseInformation.isEvaluation());
			hostInfo.put(AnalyticConstants.HOST_MAX_USERS_KEY, hostLicenseInformation.getMaximumNumberOfUsers());
		} catch (Exception e) {
			log.debug("Error while capturing host information ", e);
			hostInfo.put(AnalyticConstants.HOST_INFO_ERROR, AnalyticConstants.INTERNAL_ERROR);
			hostInfo.put(AnalyticConstants.HOST_INFO_ERROR_DETAIL, e.getMessage());
		}
		return hostInfo;
	}

	/**
	 * The plugin key and version are put before the license is read, so they survive a failure
	 * there. A null or empty Option yields only licenseType UNLICENSED. A license yields its type,
	 * its SEN when defined, its flags, and its error name or NONE.
	 */
	public static Map<String, Object> getPluginInfo(PluginLicenseManager pluginLicenseManager) {
		Map<String, Object> pluginInfo = new HashMap<String, Object>();
		try {
			pluginInfo.put(AnalyticConstants.PLUGIN_KEY, Constants.pluginKey);
			pluginInfo.put(AnalyticConstants.PLUGIN_VERSION, Constants.CONNECTOR_VERSION);
			Option<PluginLicense> licenseOption = pluginLicenseManager.getLicense();
			if (licenseOption != null && licenseOption.isDefined()) {
				PluginLicense license = licenseOption.get();
				pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_TYPE, license.getLicenseType().name());
				if (license.getSupportEntitlementNumber().isDefined()) {
					pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_SEN, license.getSupportEntitlementNumber().get());
				}
				pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_IS_EVAL, license.isEvaluation());
				pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_IS_ACTIVE, license.isActive());
				pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_IS_DATA_CENTER, license.isDataCenter());
				pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_ERROR,
						license.getError().isDefined() ? license.getError().get().name() : AnalyticConstants.NONE);
			} else {
				pluginInfo.put(AnalyticConstants.PLUGIN_LICENSE_TYPE, AnalyticConstants.UNLICENSED);
			}
		} catch (Exception e) {
			log.debug("Error while capturing plugin information ", e);
			pluginInfo.put(AnalyticConstants.PLUGIN_INFO_ERROR, AnalyticConstants.INTERNAL_ERROR);
			pluginInfo.put(AnalyticConstants.PLUGIN_INFO_ERROR_DETAIL, e.getMessage());
		}
		return pluginInfo;
	}

	/**
	 * The fingerprint is a SHA-256 hex of this server's host name: stable, and naming nobody.
	 */
	public static Map<String, Object> getClientInfo() {
		Map<String, Object> clientInfo = new HashMap<String, Object>();
		try {
			clientInfo.put(AnalyticConstants.CLIENT_FINGERPRINT_KEY,
					DigestUtils.sha256Hex(InetAddress.getLocalHost().getHostName()));
		} catch (Exception e) {
			log.debug("Error while capturing client information ", e);
		}
		return clientInfo;
	}
}
