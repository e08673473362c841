/*
 * Receives the result of one asynchronous Keen add and shuts down that client's publish executor
 * whether the add succeeded or failed, so each client's worker thread ends after its single event.
 */
package com.galdalin.common.analytics.core;

import io.keen.client.java.KeenCallback;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsClientCallback implements KeenCallback {

	private final Logger log = LoggerFactory.getLogger(AnalyticsClientCallback.class);
	Map<String, Object> data;
	ExecutorService executor;

	public AnalyticsClientCallback(Map<String, Object> data, ExecutorService executor) {
		super();
		this.data = data;
		this.executor = executor;
	}

	public AnalyticsClientCallback() {
		// Default constructor.
	}

	@Override
	public void onSuccess() {
		log.debug("Successfully inserted Keen record.");
		// Kill the executor...
		this.executor.shutdownNow();
	}

	@Override
	public void onFailure(Exception e) {
		// Logs at debug level only and leaves out the exception, so failures do not show at normal
		// log levels.
		log.debug("Failed adding Keen record.");
		// Kill the executor...
		this.executor.shutdownNow();
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}

}
