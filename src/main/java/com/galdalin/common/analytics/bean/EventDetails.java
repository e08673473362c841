package com.galdalin.common.analytics.bean;

import java.util.Map;

/**
 * One event to post: the Keen collection it goes to and its data, which is sent under eventInfo.
 */
public class EventDetails {

	private String collectionName;
	private Map<String, Object> eventData;
	public EventDetails(String collectionName, Map<String, Object> eventData) {
		super();
		this.collectionName = collectionName;
		this.eventData = eventData;
	}
	public String getCollectionName() {
		return collectionName;
	}
	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}
	public Map<String, Object> getEventData() {
		return eventData;
	}
	public void setEventData(Map<String, Object> eventData) {
		this.eventData = eventData;
	}
}
