/*
 * Sends analytics events to Keen asynchronously, building a new Keen client for every event from
 * the project key, write key and global data given at construction. Each public method delegates
 * to a private poster. The poster wraps the data under eventInfo and attaches a callback that
 * shuts down that client's single-thread publish executor when the add completes. Failures are
 * logged instead of thrown.
 */
package com.galdalin.common.analytics.core;

import com.galdalin.common.analytics.bean.EventDetails;
import com.galdalin.common.analytics.bean.GlobalEventData;
import com.galdalin.common.analytics.util.AnalyticsUtil;
import com.galdalin.common.analytics.util.GaldalinKeenClientBuilder;

import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenProject;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Implementation class for AnalyticsService
 *
 */
public class AnalyticsServiceImpl implements AnalyticsService {

	private static final Logger log = LoggerFactory.getLogger(AnalyticsServiceImpl.class);
	private final String projectKey;
	private final String writeKey;
	private final GlobalEventData globalData;

	public AnalyticsServiceImpl(String projectKey, String writeKey, GlobalEventData globalData) {
		super();
		this.projectKey = projectKey;
		this.writeKey = writeKey;
		this.globalData = globalData;
	}

	@Override
	public void addEvent(EventDetails eventDetails) {
		postEvent(eventDetails);
	}

	@Override
	public void addEvent(String collectionName, Map<String, Object> eventData) {
		postEvent(collectionName, eventData);
	}

	@Override
	public void addEvents(Collection<EventDetails> analyticsEvents) {
		postEvents(analyticsEvents);
	}

	private void postEvent(EventDetails analyticsEvent) {
		// Null events and blank collection names are dropped silently, before any client is built.
		if (analyticsEvent != null && StringUtils.isNotBlank(analyticsEvent.getCollectionName())){
			postEvent(analyticsEvent.getCollectionName(), analyticsEvent.getEventData());
		}
	}

	private void postEvent(String collectionName, Map<String, Object> eventData) {
		try {
			// Always yields {"eventInfo": eventData}, even for null or empty eventData.
			Map<String, Object> eventDataMap = AnalyticsUtil.buildEventDataMap(eventData);
			KeenClient keenClient = getKeenClient();
			// The cast holds because GaldalinKeenClientBuilder always supplies an ExecutorService
			// as the publish executor.
			AnalyticsClientCallback callback = new AnalyticsClientCallback(eventDataMap,
					(ExecutorService) keenClient.getPublishExecutor());
			log.debug("Posting analytics with collection name : " + collectionName);
			// Returns at once, and the callback runs when the send ends; the null project argument
			// falls back to the default project set in getKeenClient.
			keenClient.addEventAsync(null, collectionName, eventDataMap, null, callback);
		} catch (Exception e) {
			log.warn("Error posting analytics data. ", e);
		}
	}

	private void postEvents(Collection<EventDetails> analyticsEvents) {
		if (analyticsEvents != null && analyticsEvents.size() > 0) {
			log.debug("Events count:" + analyticsEvents.size());
			try {
				// Each element gets its own client and executor; since the catch sits outside
				// forEach, an exception on one element skips the rest.
				analyticsEvents.forEach(data -> {
					KeenClient keenClient = getKeenClient();
					// Unlike the single-event path, this overload omits eventInfo when the event
					// data is null or empty, and blank collection names are not filtered out.
					Map<String, Object> eventDataMap = AnalyticsUtil.buildEventDataMap(data);
					AnalyticsClientCallback callback = new AnalyticsClientCallback(eventDataMap,
							(ExecutorService) keenClient.getPublishExecutor());
					log.debug("Posting analytics with collection name : " + data.getCollectionName());
					keenClient.addEventAsync(null, data.getCollectionName(), eventDataMap, null, callback);
				});
			} catch (Exception e) {
				log.warn("Error posting analytics data", e);
			}
		}
	}

	/**
	 * Builds a fresh client on each call; a failure during setup is only logged, and the client
	 * comes back partly set up, or null if build threw.
	 */
	public KeenClient getKeenClient() {
		KeenClient keenClient = null;
		try {
			keenClient = new GaldalinKeenClientBuilder().build();
			KeenClient.initialize(keenClient);
			KeenProject keenProject = new KeenProject(projectKey, writeKey, null);
			keenClient.setDefaultProject(keenProject);
			keenClient.setGlobalProperties(AnalyticsUtil.buildGlobalProps(globalData));
			// The system property keen.baseUrl points the client at another Keen server.
			String baseUrl = System.getProperty("keen.baseUrl");
			if (StringUtils.isNotBlank(baseUrl)) {
				keenClient.setBaseUrl(baseUrl);
			}
			log.debug("Initialized Keen client.");
		} catch (Throwable e) {
			log.debug("Error while initializing Keen client", e);
		}
		return keenClient;
	}

}
