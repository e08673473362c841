/*
 * Carries the host, plugin and client maps that AnalyticsUtil.buildGlobalProps turns into the
 * global properties of each Keen client built by AnalyticsServiceImpl.
 */
package com.galdalin.common.analytics.bean;

import java.util.Map;

public class GlobalEventData {

	/**
	 * These are stored by reference, and any of them may be null; buildGlobalProps then still
	 * writes its key, with a null value.
	 */
	private Map<String, Object> hostData;
	private Map<String, Object> pluginData;
	private Map<String, Object> clientData;
	public GlobalEventData(Map<String, Object> hostData, Map<String, Object> pluginData, Map<String, Object> clientData) {
		super();
		this.hostData = hostData;
		this.pluginData = pluginData;
		this.clientData = clientData;
	}
	public Map<String, Object> getHostData() {
		return hostData;
	}
	public void setHostData(Map<String, Object> hostData) {
		this.hostData = hostData;
	}
	public Map<String, Object> getPluginData() {
		return pluginData;
	}
	public void setPluginData(Map<String, Object> pluginData) {
		this.pluginData = pluginData;
	}
	public Map<String, Object> getClientData() {
		return clientData;
	}
	public void setClientData(Map<String, Object> clientData) {
		this.clientData = clientData;
	}
}
