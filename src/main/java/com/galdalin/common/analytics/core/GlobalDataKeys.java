/*
 * Keys for fields inside the global host, plugin and client maps, used by getHostMap and
 * getPluginMap.
 */
package com.galdalin.common.analytics.core;

public enum GlobalDataKeys {

    PLUGIN_VERSION_KEY("pluginVersion"),
	PLUGIN_KEY_KEY("pluginKey"),
    PLUGIN_LICENSE_KEY("pluginLicense"),
	HOST_VERSION_KEY("hostVersion"),
	HOST_SEN_KEY("hostSEN"),
	HOST_LICENSE_LEVEL_KEY("hostLicenseLevel"),
	/**
	 * AnalyticsHelper reads this key from the host map to pick the dev or prod properties file.
	 */
	HOST_LICENSE_TYPE_KEY("licenseType"),
	HOST_SERVER_ID_KEY("host"),
    HOST_BASE_URL("baseUrl"),
	HOST_CJA_VERSION_KEY("cjaVersion"),
	CLIENT_FINGERPRINT_KEY("fingerprint");
	
	private final String value;
	
	private GlobalDataKeys(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
