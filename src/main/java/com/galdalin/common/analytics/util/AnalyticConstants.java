/*
 * Shared string keys and values for plugin, host and client analytics fields, properties file
 * names and fallback error values.
 */
package com.galdalin.common.analytics.util;

public class AnalyticConstants {

	// Plugin and License constants
	public static final String PLUGIN_VERSION = "version";
	public static final String PLUGIN_KEY = "pluginKey";
	/**
	 * PLUGIN_VERSION and HOST_VERSION_KEY are both "version", and PLUGIN_LICENSE_TYPE and
	 * HOST_LICENSE_TYPE_KEY are both "licenseType", so a single map holding both keys of a pair
	 * keeps only the value put last.
	 */
	public static final String PLUGIN_LICENSE_TYPE = "licenseType";
	public static final String PLUGIN_LICENSE_SEN = "licenseId";
	public static final String PLUGIN_LICENSE_ERROR = "pluginLicenseError";
	public static final String PLUGIN_LICENSE_IS_EVAL = "evaluation";
	public static final String PLUGIN_LICENSE_IS_MAINTENANCE_EXPIRED = "isMaintenanceExpired";
	public static final String PLUGIN_LICENSE_IS_ACTIVE = "active";
	public static final String PLUGIN_LICENSE_IS_UNLIMITED_EDITION = "isUnlimitedUsers";
	public static final String PLUGIN_LICENSE_IS_DATA_CENTER = "isDataCenter";
	public static final String PLUGIN_STATE = "state";
	public static final String PLUGIN_INFO_ERROR = "pluginInfoError";
	public static final String PLUGIN_INFO_ERROR_DETAIL = "pluginInfoErrorDetail";

	// Host constants
	public static final String HOST_VERSION_KEY = "version";
	/**
	 * Several host keys differ from GlobalDataKeys: this class uses "version" where
	 * GlobalDataKeys.HOST_VERSION_KEY uses "hostVersion", so a map built with one set is not found
	 * by the other's version key.
	 */
	public static final String HOST_SEN_KEY = "hostSEN";
	public static final String HOST_LICENSE_LEVEL_KEY = "hostLicenseLevel";
	public static final String HOST_MAX_USERS_KEY = "hostMaxUsers";
	public static final String HOST_LICENSE_TYPE_KEY = "licenseType";
	public static final String HOST_SERVER_ID_KEY = "host";
	public static final String HOST_IS_DATA_CENTER = "hostIsDataCenter";
	public static final String HOST_IS_EVALUATION = "hostIsEvaluation";
	public static final String HOST_EDITION = "hostEdition";
	public static final String HOST_INFO_ERROR = "hostInfoError";
	public static final String HOST_INFO_ERROR_DETAIL = "hostInfoErrorDetail";

	public static final String HOST_BASE_URL = "baseUrl";
	public static final String HOST_CJA_VERSION_KEY = "cjaVersion";

	// Client constants
	public static final String CLIENT_FINGERPRINT_KEY = "fingerprint";

	/**
	 * Same file names as AnalyticsHelper's APPLICATION_DEV_PROPERTIES and
	 * APPLICATION_PROD_PROPERTIES, the files that hold the Keen project id and write key.
	 */
	public static final String ANALYTICS_PROJECT_DEV = "application-dev.properties";
	public static final String ANALYTICS_PROJECT_PROD = "application-prod.properties";

	// Exception handler constants
	public static final String INTERNAL_ERROR = "Internal error";
	public static final String NONE = "NONE";
	public static final String UNLICENSED = "UNLICENSED";

}
