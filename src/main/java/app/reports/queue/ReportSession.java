package app.reports.queue;

import app.config2.SdkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One SDK session as queued for reporting; its logs and crashes are JSON array text.
 */
public class ReportSession {
	String guid;
	String startTime;
	long utc;
	String appId;
	String appName;
	String appVersion;
	String sdkVersion;
	String userAgent;
	String platform = "android";
	String logsArray;
	String crashesArray;

	public ReportSession(String guid, String appId, String appName, String appVersion, String userAgent) {
		this.guid = guid;
		this.appId = appId;
		this.appName = appName;
		this.appVersion = appVersion;
		this.userAgent = userAgent;
	}

	/**
	 * Stamps the start time and fills what is unset, as the queue's columns take no nulls.
	 */
	void prepare() {
		if (utc == 0) {
			utc = System.currentTimeMillis();
		}
		if (startTime == null) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			startTime = format.format(new Date(utc));
		}
		sdkVersion = SdkUtils.getSdkVersion();
		guid = guid == null ? "" : guid;
		appId = appId == null ? "" : appId;
		appName = appName == null ? "" : appName;
		appVersion = appVersion == null ? "" : appVersion;
		userAgent = userAgent == null ? "" : userAgent;
		logsArray = logsArray == null ? "[]" : logsArray;
		crashesArray = crashesArray == null ? "[]" : crashesArray;
	}
}
