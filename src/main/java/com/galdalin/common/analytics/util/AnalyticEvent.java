package com.galdalin.common.analytics.util;

/**
 * Enumerated values for event values.
 * <p>
 * Events are made up of a key/value pair to indicate the type or name of an
 * event, i.e. <tt>type=event_name</tt> or <tt>event=event_name</tt>.
 * </p>
 * <p>
 * Sub-events are key/value pairs used to provide additional information about
 * an event.
 * </p>
 * <p>
 * <b>Note</b>: common sub-events are defined in the <tt>AnalyticEvent</tt>
 * interface.
 */
public interface AnalyticEvent {

	/**
	 * Common attribute for event type.
	 */
	public static final String TYPE_ATTRIBUTE = "type";
	
	/**
	 * Common attribute for error events.
	 */
	public static final String ERROR_ATTRIBUTE = "error";

	/**
	 * Common attribute for settings events.
	 */
	public static final String SETTINGS_ATTRIBUTE = "settings";

	/**
	 * Common attribute for results events.
	 */
	public static final String RESULTS_ATTRIBUTE = "results";
	
	/**
	 * Common attribute for macro parameters events.
	 */
	public static final String MACRO_PARMS_ATTRIBUTE = "macroParams";
	
	/**
	 * Common attribute for macro name events.
	 */
	public static final String MACRO_NAME_ATTRIBUTE = "macroName";
	
	/**
	 * Enumerated values for event names or types.
	 * <p>
	 * Nested inside the <tt>AnalyticEvent</tt> interface to expose the general
	 * event name or type values to implementing classes.
	 */
	public enum Event implements AnalyticEvent {
		/**
		 * Implementing AnalyticEvent adds no methods, only the attribute constants above. getEvent
		 * returns the string given here, which often differs from the constant name in spelling
		 * and case. For example SPIMIGRATION is "SPI-migration" and CLOUDMIGRATION is
		 * "cloudMigration", so name() cannot stand in for getEvent. Values are matched exactly as
		 * written.
		 */
		INSTALL("installed"),
		UNINSTALL("uninstalled"),
		MIGRATION("migration"),
		PROFILE("profile"),
		GLOBALCONFIG("globalconfig"),
		ERROR("error"),
		LICENSED("licensed"),
		MACRO("macro"),
		WORKFLOW("workflow"),
		SECUREDMACROS("securedmacros"),
		SPIMIGRATION("SPI-migration"),
		CLOUDMIGRATION("cloudMigration"),
		GLOBALCONFIGERROR("global-config-error"),
		RENDERERROR("render-error"),
		CONTENTRENDERING("contentRendering"),
		GLOBALCONFIGURATION("globalConfiguration"),
		MACROCONFIGURATION("macroConfiguration"),
		CONTENTRENDERINGERROR("contentRenderingError"),
		MACROCONFIGURATIONERROR("macroConfigurationError"),
		ADMINISTRATIONERROR("administrationError")
		;

		private final String event;

		private Event(String event) {
			this.event = event;
		}

		public String getEvent() {
			return this.event;
		}

	}

	/**
	 * Enumerated values for general sub-events.
	 * <p>
	 * Nested inside the <tt>AnalyticEvent</tt> interface to expose the general
	 * sub-event name or type values to implementing classes.
	 * </p>
	 * <p>
	 * <b>Note</b>: these values are common enough to be shared across any
	 * application. Please be mindful of using them and that they may not apply
	 * to certain application use cases.
	 * </p>
	 */
	public enum SubEvent implements AnalyticEvent {
		/**
		 * This enum mixes two kinds of entry: sub-event names such as added or license-expired,
		 * and attribute names such as userId, pageId or renderTime. USERKEY yields "userId", not
		 * "userKey". CLICKED yields "click". UPDATE and UPDATED are distinct values.
		 */
		ADDED("added"),
		UPDATED("updated"),
		EXPIRED("expired"),
		REMOVED("removed"),
		CREATEISSUE("createissue"),
		CREATESUBTASK("createsubtask"),
		UPDATEISSUE("updateissue"),
		VALIDATOR("validator"),
		NEWMACRO("new-macro"),
		LICENSEADDED("license-added"),
		LICENSEUPDATED("license-updated"),
		LICENSEEXPIRED("license-expired"),
		LICENSEREMOVED("license-removed"),
		RENDERMACRO("render-macro"),
		USERKEY("userId"),
		PAGEID("pageId"),
		MACROID("macroId"),
		CONTEXT("context"),
		METRICS("metrics"),
		CLICKEDLINK("clickedLink"),
		DOCUMENTATION("documentation"),
		ERRORCATEGORY("errorCategory"),
		ERRORMESSAGE("errorMessage"),
		CLICKED("click"),
		ACTION("action"),
		PARAMETERS("parameters"),
		UPDATE("update"),
		SAVE("save"),
		VIEW("view"),
		SPACEKEY("spaceKey"),
		OUTPUTTYPE("outputType"),
		OUTPUTDEVICETYPE("outputDeviceType"),
		DISPLAY("display"),
		RENDERTYPE("renderType"),
		ISNEW("isNew"),
		RENDERTIME("renderTime"),
		PREMIGRATIONCHECK("premigrationcheck");
			
		private final String event;

		private SubEvent(String event) {
			this.event = event;
		}

		public String getEvent() {
			return this.event;
		}

	}

}
