/*
 * Deprecated bean of four host strings that AnalyticsUtil.getHostMap copies into a map keyed by
 * GlobalDataKeys.
 */
package com.galdalin.common.analytics.bean;

@Deprecated
public class HostData {

	private String hostVersion;
	private String hostSEN;
	private String hostLicenseLevel;
	/**
	 * Copied under the key "licenseType", the same key AnalyticsHelper reads from the host map to
	 * choose between the dev and prod properties files.
	 */
	private String hostLicenseType;
	public String getHostVersion() {
		return hostVersion;
	}
	public void setHostVersion(String hostVersion) {
		this.hostVersion = hostVersion;
	}
	public String getHostSEN() {
		return hostSEN;
	}
	public void setHostSEN(String hostSEN) {
		this.hostSEN = hostSEN;
	}
	public String getHostLicenseLevel() {
		return hostLicenseLevel;
	}
	public void setHostLicenseLevel(String hostLicenseLevel) {
		this.hostLicenseLevel = hostLicenseLevel;
	}
	public String getHostLicenseType() {
		return hostLicenseType;
	}
	public void setHostLicenseType(String hostLicenseType) {
		this.hostLicenseType = hostLicenseType;
	}

}
