/*
 * Tests of the stub backend that call AsyncWebServer's public methods by reflection, the same way
 * the app calls them. ask() appends a ResponseHandler to the given arguments, invokes the method
 * that matches the name and argument count, waits until the handler has stored a body, and parses
 * it as JSON. Calls within a test change the stub's state, so later answers show the effects: a
 * read message lowers its count, a started talk leaves the forecast, an edited resume is seen by
 * the company account.
 */
package com.norlavio.ent.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.exception.HttpException;
import com.norlavio.ent.AppTest;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The stub backend, one test per group of paths, each called through AsyncWebServer as the app calls it.
 */
public class StubServerTest extends AppTest {

	/** Calls the AsyncWebServer method of that name with these arguments and a handler; returns its answer. */
	private JSONObject ask(String name, Object... args) throws Exception {
		// A one-slot array lets the anonymous handler pass its answer back; waitFor polls the slot
		// until it is set.
		final String[] out = new String[1];
		// The handler goes last, in the position where the app passes its own.
		Object[] all = Arrays.copyOf(args, args.length + 1);
		all[args.length] = new AsyncWebServer.ResponseHandler() {
			@Override
			public void onWebserviceException(HttpException error, String msg) {
				// An error becomes a JSON body with code -1, so callers read the outcome the same
				// way as a normal answer.
				out[0] = "{\"code\":-1,\"msg\":\"" + msg + "\"}";
			}

			@Override
			public void onWebserviceSucceed(String result) {
				out[0] = result;
			}
		};
		for (Method m : AsyncWebServer.class.getMethods()) {
			// Overloads are told apart only by parameter count: getPositionList with two arguments
			// plus the handler takes a different path from getPositionList with four arguments
			// plus the handler.
			if (m.getName().equals(name) && m.getParameterTypes().length == all.length) {
				m.invoke(AsyncWebServer.getInstance(), all);
			}
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return out[0] != null;
			}
		});
		return new JSONObject(out[0]);
	}

	private String token(String user) throws Exception {
		return ask("getToken", user, PASSWORD).getString("access_token");
	}

	@Test
	public void signInIssuesTokensAndRefusesMissingExpiredAndLoggedOutOnes() throws Exception {
		JSONObject wrong = ask("getToken", USER, "wrong");
		assertNotEquals(0, wrong.getInt("code"));
		assertTrue(wrong.getString("msg").length() > 0);
		JSONObject t = ask("getToken", USER, PASSWORD);
		assertEquals(0, t.getInt("code"));
		Date expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.getString("expires_at"));
		// The token must stay valid for more than six days (6 × 86,400,000 ms) from now.
		assertTrue(expires.getTime() > System.currentTimeMillis() + 6 * 86400000L);
		assertTrue(t.getString("sign").length() > 0);
		String token = t.getString("access_token");
		JSONObject user = ask("getUserInfo", t.getString("uid"), token).getJSONObject("user");
		assertEquals(USER, user.getString("user_name"));
		assertEquals("诺拉维奥科技有限公司", user.getString("ent_name"));

		// The (Object) cast passes one null argument instead of a null varargs array; a missing
		// token and an unknown one both get code 10007.
		assertEquals(10007, ask("getCompanyIndexNumber", (Object) null).getInt("code"));
		assertEquals(10007, ask("getCompanyIndexNumber", "expired-token").getInt("code"));
		assertEquals(0, ask("onLoginOut", token).getInt("code"));
		// After logout, the same token is refused with the timeout message.
		assertEquals("token超时", ask("getCompanyIndexNumber", token).getString("msg"));
	}

	@Test
	public void talksStartStopAndRooms() throws Exception {
		String t = token(USER);
		JSONArray talks = ask("getLiveList", t, 1, 20).getJSONArray("data");
		assertEquals(4, talks.length());
		assertEquals(2, ask("getLiveForcastList", t).getJSONArray("data").length());
		assertEquals(3, ask("getCompanyIndexNumber", t).getInt("metting_count"));
		// Code 40004 means talk 603 has no video yet; after stopLive the same call returns a
		// video_url.
		assertEquals(40004, ask("getVideoData", "603", t).getInt("code"));

		// Starting 601 takes it out of the forecast, leaving only 602, and metting_count falls
		// from 3 to 2.
		ask("startLive", t, "601");
		ask("stopLive", t, "603");
		JSONArray forecast = ask("getLiveForcastList", t).getJSONArray("data");
		assertEquals(1, forecast.length());
		assertEquals("602", forecast.getJSONObject(0).getString("id"));
		// The first talk is now live, type 2.
		assertEquals(2, ask("getLiveList", t, 1, 20).getJSONArray("data").getJSONObject(0).getInt("type"));
		assertEquals(2, ask("getCompanyIndexNumber", t).getInt("metting_count"));
		assertTrue(ask("getVideoData", "603", t).getJSONObject("data").getString("video_url").length() > 0);

		int room = ask("createRoom", t).getInt("room_id");
		assertNotEquals(0, room);
		// Every createRoom call returns a new room id.
		assertNotEquals(room, ask("createRoom", t).getInt("room_id"));
		assertEquals(0, ask("call", t, room, Arrays.asList("101"), Arrays.asList("201")).getInt("code"));
	}

	@Test
	public void interviewMessagesAreReadAndInterviewsAcceptedOrRefused() throws Exception {
		String t = token(USER);
		// Two unread interview messages; opening one through getViewMessageNotice marks it read
		// (read 1) and the count falls to 1.
		assertEquals(2, ask("messageNumber", t).getInt("view_count"));
		JSONArray messages = ask("viewMessageList", t).getJSONArray("message_list");
		assertEquals(3, messages.length());
		assertEquals(0, messages.getJSONObject(0).getInt("read"));
		String id = messages.getJSONObject(0).getString("id");
		assertTrue(ask("getViewMessageNotice", id, t).getJSONObject("data").getString("content").contains("张三"));
		assertEquals(1, ask("viewMessageList", t).getJSONArray("message_list").getJSONObject(0).getInt("read"));
		assertEquals(1, ask("messageNumber", t).getInt("view_count"));

		JSONArray ready = ask("viewReadyList", t).getJSONArray("message_list");
		assertEquals("张三", ready.getJSONObject(0).getString("title"));
		assertEquals(2, ask("getCompanyIndexNumber", t).getInt("view_count"));
		// Setting the two ready interviews to states 5 and 6 brings view_count in the index
		// numbers down from 2 to 0.
		ask("updateViewMessageState", t, ready.getJSONObject(0).getString("id"), 5);
		ask("updateViewMessageState", t, ready.getJSONObject(1).getString("id"), 6);
		ready = ask("viewReadyList", t).getJSONArray("message_list");
		assertEquals(5, ready.getJSONObject(0).getInt("status"));
		assertEquals(6, ready.getJSONObject(1).getInt("status"));
		assertEquals(0, ask("getCompanyIndexNumber", t).getInt("view_count"));
		assertEquals(3, ask("getContactFriend", t).getJSONArray("list").length());
	}

	@Test
	public void writtenTestsPageAndAreRead() throws Exception {
		String t = token(USER);
		// 25 written-test messages: page 1 holds 20, page 2 holds 5 and page 3 is empty.
		assertEquals(20, ask("getWritetestMessageList", t, 1, 20).getJSONArray("message_list").length());
		JSONArray second = ask("getWritetestMessageList", t, 2, 20).getJSONArray("message_list");
		assertEquals(5, second.length());
		assertEquals(0, ask("getWritetestMessageList", t, 3, 20).getJSONArray("message_list").length());
		assertEquals(3, ask("messageNumber", t).getInt("test_count"));
		JSONObject first = ask("getWritetestMessageList", t, 1, 20).getJSONArray("message_list").getJSONObject(0);
		assertEquals("201", first.getString("invite_id"));
		// Reading one message's info lowers test_count from 3 to 2.
		assertTrue(ask("getWritetestMessageInfo", first.getString("id"), t).getJSONObject("data").getString("content").length() > 0);
		assertEquals(2, ask("messageNumber", t).getInt("test_count"));
	}

	@Test
	public void positionsPageAndShowTheirDetails() throws Exception {
		String t = token(USER);
		// 22 positions: 20 on page 1 and 2 on page 2.
		assertEquals(22, ask("positionTotal", t, "1").getInt("total"));
		JSONArray page1 = ask("getPositionList", t, "1", 1, 20).getJSONArray("position_list");
		assertEquals(20, page1.length());
		assertEquals("Java开发工程师", page1.getJSONObject(0).getString("positon_name"));
		assertEquals(2, ask("getPositionList", t, "1", 2, 20).getJSONArray("position_list").length());
		JSONObject p = ask("getPositionInfo", "5", t);
		assertTrue(p.getString("share_url").startsWith(Constants.BASE_URL_E));
		JSONObject info = p.getJSONObject("position_info");
		assertEquals("产品经理", info.getString("name"));
		assertEquals("2", info.getString("salary_type"));
		assertEquals("五险一金", info.getString("social_security_welfare"));
		assertEquals("诺拉维奥科技有限公司", info.getString("ent_name"));
	}

	@Test
	public void updateVersionAndItsFileInRanges() throws Exception {
		assertEquals(2, ask("updateVersion", token(USER), 1).getInt("v_code"));
		HttpURLConnection whole = (HttpURLConnection) new URL(Constants.APP_UPDATE_URL).openConnection();
		// The whole update file is 102,400 bytes.
		assertEquals(102400, whole.getContentLength());
		HttpURLConnection part = (HttpURLConnection) new URL(Constants.APP_UPDATE_URL).openConnection();
		part.setRequestProperty("Range", "bytes=100-199");
		// The range 100-199 includes both ends, so the partial answer (206) is 100 bytes and its
		// Content-Range names the full size.
		assertEquals(206, part.getResponseCode());
		assertEquals(100, part.getContentLength());
		assertEquals("bytes 100-199/102400", part.getHeaderField("Content-Range"));
	}

	@Test
	public void resumeManagementListsDeliveredResumes() throws Exception {
		String t = token(USER);
		// The two-argument getPositionList gives positions together with their number of delivered
		// resumes, here 2 for the first.
		JSONObject java = ask("getPositionList", t, "1").getJSONArray("list").getJSONObject(0);
		assertEquals("Java开发工程师", java.getString("name"));
		assertEquals(2, java.getInt("number"));
		JSONArray resumes = ask("getPositionData", t, "1").getJSONArray("list");
		assertEquals("张三", resumes.getJSONObject(0).getString("name"));
		JSONObject resume = ask("getResumeData", resumes.getJSONObject(0).getString("id"), t);
		assertEquals(2, resume.getJSONObject("user_info").getInt("sex"));
		assertEquals("重庆大学", resume.getJSONArray("edu_info").getJSONObject(0).getString("school_name"));
		assertEquals("英语六级", resume.getJSONArray("language").getString(0));
		JSONObject student = ask("getResumeUserInfo", "201", t).getJSONObject("user");
		assertEquals("张三", student.getString("nick_name"));
		assertEquals(1, student.getInt("follow_status"));
	}

	@Test
	public void studentEditsAResumeTheCompanySees() throws Exception {
		// A second student account creates a new resume; with the one it already has, its list
		// holds 2.
		String s = token("stu2");
		String id = ask("createResume", s, "CV 2").getString("id");
		assertEquals(2, ask("getResumeList", s).getJSONArray("list").length());
		ask("updateUserInfo", s, id, "周", "小雨", 1, "2004-03-04", "165");
		ask("updateContactInfo", s, id, "zxy@example.com", "13911112222", "成都", "高新区", "610000");
		String edu = ask("updateEducationExperience", "new", s, id, "软件工程", "本科", "电子科技大学", "2023-09", "2027-07", 0, 1).getString("id");
		// Saving the education entry again under its returned id replaces it, so one entry
		// remains, with the new degree.
		ask("updateEducationExperience", edu, s, id, "软件工程", "硕士", "电子科技大学", "2023-09", "2027-07", 1, 2);
		String job = ask("updateJobTarget", "new", s, id, "山城数据", "实习生", "2026-07", "2026-09", 0, 1).getString("id");
		ask("updateJobTarget", "new", s, id, "江北制造", "助理", "2025-07", "2025-08", 0, 1);
		// Two job entries are added and the first is deleted, so the remaining entry is the second
		// employer's.
		ask("deleteJobTarget", job, s, id);
		// lists go out as given, unescaped: the body is UTF-8
		ask("updateInterest", s, id, Arrays.asList("昆明", "大理"), Arrays.asList("物联网"));
		ask("updateJobLetter", s, id, "您好");
		ask("updateJobLanguage", s, id, Arrays.asList("英语四级"));
		// Delivering the resume to position 7 makes the student's full name appear in the
		// company's list for that position.
		ask("addDeliver", s, "7", id);
		ask("addFollow", s, Arrays.asList("1"));

		String t = token(USER);
		JSONObject r = ask("getResumeData", id, t);
		// The company account reads back the student's edits through getResumeData.
		assertEquals("小雨", r.getJSONObject("user_info").getString("miss_surname"));
		assertEquals("成都", r.getJSONObject("contact_info").getString("live_city"));
		JSONArray edus = r.getJSONArray("edu_info");
		assertEquals(1, edus.length());
		assertEquals("硕士", edus.getJSONObject(0).getString("degree"));
		assertEquals("江北制造", r.getJSONArray("job_info").getJSONObject(0).getString("employer"));
		assertEquals(1, r.getJSONArray("job_info").length());
		assertEquals("[\"昆明\",\"大理\"]", r.getJSONArray("job_city_info").toString());
		assertEquals("物联网", r.getJSONArray("job_industry_info").getString(0));
		assertEquals("英语四级", r.getJSONArray("language").getString(0));
		assertEquals("您好", r.getString("letter"));
		assertEquals("周小雨", ask("getPositionData", t, "7").getJSONArray("list").getJSONObject(0).getString("name"));
		// After the follow, the company sees follow_status 1 for user 202.
		assertEquals(1, ask("getResumeUserInfo", "202", t).getJSONObject("user").getInt("follow_status"));
	}
}
