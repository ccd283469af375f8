/*
 * Each request adds its RId and m::p parameters to GATEWAY; ReemParser.openStream swaps the host
 * when the gateway.host property is set.
 */
package com.cyrenia.masterpiece_songs.reemparser;

import com.cyrenia.masterpiece_songs.Constants;

/**
 * Gateway requests that several screens make.
 */
public class ReemConstants {
	public static final String GATEWAY = "http://203.0.113.8:8080/Gatewaywar1/GatewayServlet?RS=BRSA04";
	public static final String getWallpaperList = GATEWAY + "&RId=WALLLIST&m::p3=" + Constants.appid;
	public static final String chkAppUpdate = GATEWAY + "&RId=APPVER&m::p3=" + Constants.appid;
}
