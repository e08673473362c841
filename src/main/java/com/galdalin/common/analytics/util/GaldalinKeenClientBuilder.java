package com.galdalin.common.analytics.util;

import io.keen.client.java.JacksonJsonHandler;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenJsonHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Every build() creates a new executor. AnalyticsServiceImpl depends on getting an ExecutorService
 * back when it casts the publish executor.
 */
public class GaldalinKeenClientBuilder extends KeenClient.Builder {

	@Override
	protected KeenJsonHandler getDefaultJsonHandler() {
		return new JacksonJsonHandler();
	}

	@Override
	protected Executor getDefaultPublishExecutor() throws Exception {
		// Single thread, so the callback can shut it down once the event is posted
		return Executors.newSingleThreadExecutor();
	}

}
