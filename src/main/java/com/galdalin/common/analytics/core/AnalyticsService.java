/*
 * Contract for sending analytics events, either one event given by collection name and data map or
 * a batch of EventDetails.
 */
package com.galdalin.common.analytics.core;

import com.galdalin.common.analytics.bean.EventDetails;

import java.util.Collection;
import java.util.Map;

public interface AnalyticsService {

	public void addEvent(EventDetails eventDetails);

	public void addEvent(String collectionName, Map<String, Object> eventDataMap);

	public void addEvents(Collection<EventDetails> eventDetailsList);

}
