/*
 * Builds the maps sent to Keen: per-event data wrapped under eventInfo, and global properties
 * keyed hostInfo, appInfo and clientInfo; two deprecated helpers flatten the older HostData and
 * PluginData beans into maps.
 */
package com.galdalin.common.analytics.util;

import com.galdalin.common.analytics.bean.EventDetails;
import com.galdalin.common.analytics.bean.GlobalEventData;
import com.galdalin.common.analytics.bean.HostData;
import com.galdalin.common.analytics.bean.PluginData;
import com.galdalin.common.analytics.core.EventKeys;
import com.galdalin.common.analytics.core.GlobalDataKeys;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {

	public static Map<String, Object> buildEventDataMap(EventDetails eventDetails) {
		Map<String, Object> data = new HashMap<String, Object>();
		// Throws NullPointerException for a null eventDetails; an event with null or empty data
		// yields an empty map, e.g. data {"action":"save"} gives {"eventInfo":{"action":"save"}},
		// while data {} gives {}.
		if (eventDetails.getEventData() != null && eventDetails.getEventData().size() > 0) {
			data.put(EventKeys.EVENT_INFO.getValue(), eventDetails.getEventData());
		}
		return data;
	}

	public static Map<String, Object> buildEventDataMap(Map<String, Object> eventsData) {
		Map<String, Object> data = new HashMap<String, Object>();
		// There is no empty check here, so a null argument gives {"eventInfo": null}.
		data.put(EventKeys.EVENT_INFO.getValue(), eventsData);
		return data;
	}

	public static Map<String, Object> buildGlobalProps(GlobalEventData globalData) {

		Map<String, Object> globalProperties = new HashMap<String, Object>();
		// Each map is stored by reference, and a null map still gets its key with a null value.
		globalProperties.put(EventKeys.HOST_INFO.getValue(), globalData.getHostData());
		globalProperties.put(EventKeys.PLUGIN_INFO.getValue(), globalData.getPluginData());
		globalProperties.put(EventKeys.CLIENT_INFO.getValue(), globalData.getClientData());

		return globalProperties;
	}

	@Deprecated
	public static Map<String, Object> getPluginMap(PluginData pluginData) {
		Map<String, Object> pluginMap = new HashMap<String, Object>();
		// Throws NullPointerException for null pluginData; the keys come from GlobalDataKeys:
		// pluginKey, pluginLicense and pluginVersion.
		pluginMap.put(GlobalDataKeys.PLUGIN_KEY_KEY.getValue(), pluginData.getPluginKey());
		pluginMap.put(GlobalDataKeys.PLUGIN_LICENSE_KEY.getValue(), pluginData.getPluginLicense());
		pluginMap.put(GlobalDataKeys.PLUGIN_VERSION_KEY.getValue(), pluginData.getPluginVersion());
		return pluginMap;
	}

	@Deprecated
	public static Map<String, Object> getHostMap(HostData hostData) {
		Map<String, Object> hostMap = new HashMap<String, Object>();
		hostMap.put(GlobalDataKeys.HOST_SEN_KEY.getValue(), hostData.getHostSEN());
		hostMap.put(GlobalDataKeys.HOST_LICENSE_LEVEL_KEY.getValue(), hostData.getHostLicenseLevel());
		hostMap.put(GlobalDataKeys.HOST_LICENSE_TYPE_KEY.getValue(), hostData.getHostLicenseType());
		hostMap.put(GlobalDataKeys.HOST_VERSION_KEY.getValue(), hostData.getHostVersion());
		return hostMap;
	}

}
