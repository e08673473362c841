package com.galdalin.common.analytics.bean;

/**
 * Typed plugin fields. AnalyticsUtil.getPluginMap turns them into a map keyed by GlobalDataKeys,
 * which is the map form GlobalEventData takes.
 */
@Deprecated
public class PluginData {

	private String pluginKey;
	private String pluginLicense;
	private String pluginVersion;
	public String getPluginKey() {
		return pluginKey;
	}
	public void setPluginKey(String pluginKey) {
		this.pluginKey = pluginKey;
	}
	public String getPluginLicense() {
		return pluginLicense;
	}
	public void setPluginLicense(String pluginLicense) {
		this.pluginLicense = pluginLicense;
	}
	public String getPluginVersion() {
		return pluginVersion;
	}
	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

}
