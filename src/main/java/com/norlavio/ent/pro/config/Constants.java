package com.norlavio.ent.pro.config;

/**
 * 全局常量: the server, request/result codes and values shared between screens.
 */
public class Constants {

	/** The server every request goes to (no trailing slash); set with -Dmivoide.server=... */
	public static String BASE_URL_E = System.getProperty("mivoide.server", "http://127.0.0.1:8866");

	/** Where the newest app file is downloaded from. */
	public static String APP_UPDATE_URL = BASE_URL_E + "/app/mivoide.apk";

	/** Ticker of the update download notification. */
	public static final String APP_UPDATE_TITLE = "企业校招新版本下载";

	/** Content type of the JSON request bodies. */
	public static final String HTTP_TYPE_JSON = "application/json";

	/** Screen width and height in pixels, stored by the first screens. */
	public static int W_X;
	public static int W_Y;

	/** Result code of SlidecutActivity after a logout. */
	public static final int outLogin = 10;

	/** Request code of the screens MessgeActivity opens. */
	public static final int openMsgActivity = 11;

	/** Result code of WheelSexEdit. */
	public static final int closeSexActivity = 12;

	/** The student invited to the interview being started, and the invitation's title. */
	public static String STUDENT_ID = "";
	public static String USER_NAME = "";

	/** The company's logo (head_url of the signed-in account). */
	public static String HEAD_URL = "";
}
