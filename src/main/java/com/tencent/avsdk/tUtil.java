package com.tencent.avsdk;

/**
 * 音视频房间的共享参数：开房前由列表写入，StartAvActivity 与房间读取
 */
public class tUtil {

	/** 面试中被邀请的学生 id */
	public static String QAVLive_USER_ID;
	/** 当前宣讲会 id */
	public static String QAVLive_ID;
	/** 房间号 */
	public static int ROOM_ID;
	/** "100" 为面试（先建房间），其余为宣讲会 */
	public static String QAVTYPE = "";
}
