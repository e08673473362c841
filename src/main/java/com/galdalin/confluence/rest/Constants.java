/*
 * Shared compile-time values: the key matched against enabled plugins, the message-key prefix used
 * by getText, and the date pattern for JSON timestamps.
 */
package com.galdalin.confluence.rest;

/**
 * <p>
 * Application constants
 * </p>
 */
public class Constants {
    public static final boolean EXEMPT_DEVELOPER_LICENSE = true;
    public static final String pluginKey = "org.ellaria.confluence.cli";
    public static final String i18nKey = "org.ellaria.confluence.cli";

    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";//ISO 8601 in human-readable

    public static final String CONNECTOR_VERSION = "11.3.0";

}
