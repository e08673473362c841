/*
 * Top-level event keys: eventInfo wraps per-event data, and the others name the global host,
 * plugin and client maps.
 */
package com.galdalin.common.analytics.core;

/**
 * Enumerated values for event keys
 *
 */
public enum EventKeys {

    HOST_INFO("hostInfo"), PLUGIN_INFO("appInfo"), EVENT_INFO("eventInfo"), CLIENT_INFO("clientInfo");

	private final String value;

	private EventKeys(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}


}
