/*
 * Robolectric tests that drive the message centre, message lists, talk lists, talk page, live room
 * and interview screens against the stub server that AppTest provides. Each test signs in, builds
 * a screen with setup(), then polls with waitFor on small Callable conditions, because every
 * screen loads its data asynchronously. The pull helper fakes the touch drag of a
 * PullToRefreshListView once the previous refresh has ended. The rows and shownRows helpers read
 * the data rows without the library's header and footer. The tests share static fields of tUtil
 * (QAVTYPE, ROOM_ID, QAVLive_ID) and Constants.STUDENT_ID, so tests that open a room set QAVTYPE
 * first.
 */
package com.norlavio.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.intermsg.InterviewNewsActivity;
import com.norlavio.ent.pro.ui.intermsg.InterviewNewsDataActivity;
import com.norlavio.ent.pro.ui.intermsg.MessgeActivity;
import com.norlavio.ent.pro.ui.intermsg.PreachNewsActivity;
import com.norlavio.ent.pro.ui.intermsg.PreachNewsDetailsActiivity;
import com.norlavio.ent.pro.ui.intermsg.WritetestMsgListActivity;
import com.norlavio.ent.pro.ui.position.SchoolPositionActivity;
import com.norlavio.ent.pro.ui.preach.PreachActivity;
import com.norlavio.ent.pro.ui.preach.PreachNoticeActivity;
import com.norlavio.ent.pro.ui.show.LaunchActivity;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.tencent.avsdk.activity.CreateRoomActivity;
import com.tencent.avsdk.activity.StartAvActivity;
import com.tencent.avsdk.tUtil;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages, talks, the live room and my interviews, against the stub server. */
public class TalksTest extends AppTest {

	@Test
	public void messageCentreShowsUnreadCountsAndRefreshesWhenAListCloses() throws Exception {
		signIn();
		// setup() runs the screen through create, start and resume, which sends its requests; the
		// badge texts are only read after the first badge becomes visible, because before that the
		// stub has not answered.
		final MessgeActivity m = Robolectric.buildActivity(MessgeActivity.class).setup().get();
		waitFor(visible(m, R.id.message_yuan_mian_text));
		// The three badges hold the counts 2, 1 and 3; the rest of this test reads the two
		// messages behind the first badge to bring it to zero.
		assertEquals("2", text(m, R.id.message_yuan_mian_text));
		assertEquals("1", text(m, R.id.message_yuan_xuan_text));
		assertEquals("3", text(m, R.id.message_yuan_text_writetest));

		// read both unread interview messages, then close the list
		m.findViewById(R.id.msg_goto_mian).performClick();
		// The centre starts the list for a result; this same intent is handed back below through
		// receiveResult, and that return is what makes the centre count again.
		Intent toList = shadowOf(m).getNextStartedActivityForResult().intent;
		InterviewNewsActivity list = Robolectric.buildActivity(InterviewNewsActivity.class, toList).setup().get();
		waitFor(rowsAtLeast(list, R.id.interview_news_list, 3));
		// Opening rows 0 and 1 reads both unread messages on the stub, so the recount after the
		// list closes finds zero.
		for (int i = 0; i < 2; i++) {
			openDetails(list, rows(list, R.id.interview_news_list).getView(i, null, null));
		}
		// A cancelled result still makes the centre reload its counts, as the wait below requires.
		shadowOf(m).receiveResult(toList, Activity.RESULT_CANCELED, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// At zero unread the badge is hidden (GONE) rather than showing 0.
				return m.findViewById(R.id.message_yuan_mian_text).getVisibility() == View.GONE;
			}
		});
		// The second badge stays visible because none of its messages were read.
		assertEquals(View.VISIBLE, m.findViewById(R.id.message_yuan_xuan_text).getVisibility());
	}

	@Test
	public void interviewMessagesShowReadStateOpenDetailsAndReloadOnPullDown() throws Exception {
		signIn();
		InterviewNewsActivity a = Robolectric.buildActivity(InterviewNewsActivity.class).setup().get();
		// rowsAtLeast reads the adapter's count, so it holds as soon as data is bound, even before
		// the ListView has laid the rows out.
		waitFor(rowsAtLeast(a, R.id.interview_news_list, 3));
		ListAdapter rows = rows(a, R.id.interview_news_list);
		View first = rows.getView(0, null, null);
		assertEquals("面试提醒", text(first, R.id.list_msg_xuan_companly_name));
		assertEquals("张三 Java开发工程师", text(first, R.id.list_msg_xuan_complany_type));
		// icon() returns the resource id the row's drawable was made from: the first row, still
		// unread, uses resume_point and row 2, already read, uses resume_point_n.
		assertEquals(R.drawable.resume_point, icon(first));
		assertEquals(R.drawable.resume_point_n, icon(rows.getView(2, null, null)));

		// Opening the first row's details marks that message read on the stub, which the reload
		// below must show.
		PreachNewsDetailsActiivity d = openDetails(a, first);
		assertEquals("面试消息详情", text(d, R.id.show_class_name));
		assertEquals("张三 Java开发工程师", text(d, R.id.preach_news_details_type));
		assertEquals("张三已接受12月20日10:00的视频面试邀请。", text(d, R.id.preach_news_details_content));

		// pull down: the list is loaded again, the message just read now shows as read
		pull(a, R.id.interview_news_list, true);
		waitFor(rowsAtLeast(a, R.id.interview_news_list, 3));
		rows = rows(a, R.id.interview_news_list);
		// Exactly 3 rows: a pull-down replaces the rows instead of appending to them.
		assertEquals(3, rows.getCount());
		assertEquals(R.drawable.resume_point_n, icon(rows.getView(0, null, null)));
		assertEquals(R.drawable.resume_point, icon(rows.getView(1, null, null)));
		// three rows fit on the screen: no end-of-list toast
		assertFalse(ShadowToast.showedToast("已经到最底部啦！"));
	}

	@Test
	public void writtenTestMessagesListPageOneAppendPageTwoAndOpenDetails() throws Exception {
		signIn();
		WritetestMsgListActivity a = Robolectric.buildActivity(WritetestMsgListActivity.class).setup().get();
		int id = R.id.writetest_msg_list;
		// The stub has 25 written-test messages: the first page holds 20 and one pull-up appends
		// the other 5.
		waitFor(shown(a, id, 20));
		assertEquals("笔试消息", text(a, R.id.show_class_name));
		pull(a, id, false);
		waitFor(shown(a, id, 25));

		// After the append, row 0 is still the first message of page one.
		View row = rows(a, id).getView(0, null, null);
		assertEquals("笔试完成", text(row, R.id.list_msg_xuan_companly_name));
		assertEquals("2026-12-01 09:00", text(row, R.id.list_msg_xuan_surplus_time));
		row.performClick();
		// The details screen is told the kind "bi" and the message id; the key is "Id" with a
		// capital I.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("bi", i.getStringExtra("type"));
		assertEquals("921", i.getStringExtra("Id"));
		final PreachNewsDetailsActiivity d = Robolectric.buildActivity(PreachNewsDetailsActiivity.class, i).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait is on the exact content, since the details screen fetches it only after
				// it opens.
				return text(d, R.id.preach_news_details_content).equals("张三完成笔试，得分86。");
			}
		});
		assertEquals("笔试消息详情", text(d, R.id.show_class_name));
		assertEquals("Java开发工程师 第1批", text(d, R.id.preach_news_details_type));
	}

	/** Paging: an empty page after a pull-up shows the end toast; pull-down starts again from page 1, rows not doubled. */
	@Test
	public void pagingEndsWithAToastAndPullDownStartsAgain() throws Exception {
		signIn();
		WritetestMsgListActivity w = Robolectric.buildActivity(WritetestMsgListActivity.class).setup().get();
		int id = R.id.writetest_msg_list;
		waitFor(shown(w, id, 20));
		pull(w, id, false);
		waitFor(shown(w, id, 25));
		pull(w, id, false);
		// A third pull-up asks for page 3, which the stub answers empty; the list shows its end
		// toast and keeps its 25 rows.
		waitFor(toast("已经拉倒最底部啦！"));
		assertEquals(25, shownRows(w, id));
		pull(w, id, true);
		// A pull-down brings the page counter back to 1, so the list shows 20 rows, not 45.
		waitFor(shown(w, id, 20));
		pull(w, id, false);   // page 2 again, not page 4
		waitFor(shown(w, id, 25));

		PreachActivity p = Robolectric.buildActivity(PreachActivity.class).setup().get();
		// The talk list fits in one page of 4, so its first pull-up already gets an empty page and
		// this list's own end toast.
		waitFor(shown(p, R.id.preach_list, 4));
		pull(p, R.id.preach_list, false);
		waitFor(toast("已经到最底部啦！"));
		pull(p, R.id.preach_list, true);
		waitFor(shown(p, R.id.preach_list, 4));
		// A second pull-down in a row still shows 4 rows: reloads never add to the old rows.
		pull(p, R.id.preach_list, true);
		waitFor(shown(p, R.id.preach_list, 4));
	}

	@Test
	public void talkMessagesOpenOnTheEmptyView() throws Exception {
		signIn();
		PreachNewsActivity a = Robolectric.buildActivity(PreachNewsActivity.class).setup().get();
		// These checks run straight after setup with no wait: the list has no rows and the empty
		// view is already visible.
		assertEquals("宣讲会消息", text(a, R.id.show_class_name));
		assertEquals(0, rows(a, R.id.preach_list).getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.my_empty).getVisibility());
	}

	@Test
	public void talksStartFromTheListTheComingListAndTheTalkPageWatchAndReplay() throws Exception {
		signIn();
		// Clearing QAVTYPE keeps the "100" that the interview flow leaves behind from changing the
		// room flow these starts take.
		tUtil.QAVTYPE = "";
		// coming talks: both type-1 talks, the second one started
		PreachNoticeActivity n = Robolectric.buildActivity(PreachNoticeActivity.class).setup().get();
		waitFor(shown(n, R.id.preach_notice_list, 2));
		View second = rows(n, R.id.preach_notice_list).getView(1, null, null);
		// Row 1 is a talk that is not live yet: its watch control is hidden and only its go button
		// is shown, and the go button is clicked next.
		assertEquals(View.GONE, second.findViewById(R.id.listItem_preach_look_live).getVisibility());
		second.findViewById(R.id.list_btn_live_go).performClick();
		// Starting talk 602 opens StartAvActivity with the static ids set to that talk and its
		// room 7002.
		assertRoom(n, "602", 7002);

		// the talks: type 1 starts, type 2 is watched (button or row), type 3 is a replay
		PreachActivity a = Robolectric.buildActivity(PreachActivity.class).setup().get();
		final int id = R.id.preach_list;
		waitFor(shown(a, id, 4));
		ListAdapter rows = rows(a, id);
		// Row 0 is a coming talk (type 1), row 2 a live one (type 2) and row 3 a replay (type 3);
		// row 1 is not checked here.
		View coming = rows.getView(0, null, null), live = rows.getView(2, null, null), replay = rows.getView(3, null, null);
		assertEquals("2027届校园招聘宣讲会（重庆大学）", text(coming, R.id.listItem_preach_tlite));
		assertEquals("2026-12-28 14:00", text(coming, R.id.listItem_preach_time));
		assertEquals(View.VISIBLE, coming.findViewById(R.id.list_btn_live_go).getVisibility());
		assertEquals(View.GONE, coming.findViewById(R.id.listItem_preach_look_live).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.listItem_preach_look_live).getVisibility());
		assertEquals(View.GONE, replay.findViewById(R.id.listItem_preach_look_live).getVisibility());
		assertEquals(View.GONE, replay.findViewById(R.id.list_btn_live_go).getVisibility());
		// The leading space is part of the replay label's text.
		assertEquals(" 点播", text(replay, R.id.listItem_preach_look_live_text));
		coming.findViewById(R.id.list_btn_live_go).performClick();
		assertRoom(a, "601", 7001);
		live.findViewById(R.id.listItem_preach_look_live).performClick();
		assertRoom(a, "603", 7003);
		// Clicking the whole live row starts the same room as its watch button.
		live.performClick();
		assertRoom(a, "603", 7003);
		// The queue is cleared so that the null check after the replay click cannot find an
		// earlier start.
		shadowOf(a).clearNextStartedActivities();
		replay.performClick();
		// Clicking a replay row starts no screen from this list.
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		// the talk page (here the replay's) shows the talk and starts it
		Intent i = new Intent().putExtra("url", "").putExtra("memo", "十月宣讲会录像")
				.putExtra("time", "2026-10-20 15:00").putExtra("subject", "秋季宣讲会回放").putExtra("id", "604");
		LaunchActivity l = Robolectric.buildActivity(LaunchActivity.class, i).setup().get();
		assertEquals("秋季宣讲会回放", text(l, R.id.launch_company_title));
		assertEquals("2026-10-20 15:00", text(l, R.id.launch_company_time));
		assertEquals("十月宣讲会录像", text(l, R.id.launch_company_memo));
		l.findViewById(R.id.but_start_live).performClick();
		assertEquals(StartAvActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
		// Starting from the talk page sets QAVLive_ID to the talk's id extra.
		assertEquals("604", tUtil.QAVLive_ID);

		// the server got all three starts: every talk is live now
		for (int tries = 0; ; tries++) {
			final PreachActivity again = Robolectric.buildActivity(PreachActivity.class).setup().get();
			waitFor(shown(again, id, 4));
			int watchable = 0;
			for (int r = 0; r < 4; r++) {
				View row = rows(again, id).getView(r, null, null);
				watchable += row.findViewById(R.id.listItem_preach_look_live).getVisibility() == View.VISIBLE ? 1 : 0;
			}
			if (watchable == 4) {
				break;
			}
			assertTrue(tries < 20);
			Thread.sleep(100);
		}
	}

	@Test
	public void liveRoomSignsInOpensTheRoomAndClosesAfterIt() throws Exception {
		signIn();
		tUtil.QAVTYPE = "";
		// ROOM_ID is set directly, as a talk start would set it; the room screen's label below
		// must show this number.
		tUtil.ROOM_ID = 7003;
		StartAvActivity s = Robolectric.buildActivity(StartAvActivity.class).setup().get();
		Intent room = waitForRoom(s);
		CreateRoomActivity r = Robolectric.buildActivity(CreateRoomActivity.class, room).setup().get();
		// hasText searches the whole view tree, because the label's view id is not used here.
		assertTrue(hasText(r.getWindow().getDecorView(), "房间号：7003"));
		hangUp(s, room);
	}

	@Test
	public void myInterviewsAcceptAndOpenTheInterviewRoom() throws Exception {
		signIn();
		InterviewNewsDataActivity a = Robolectric.buildActivity(InterviewNewsDataActivity.class).setup().get();
		final int id = R.id.interview_news_data_list;
		waitFor(shown(a, id, 3));
		assertEquals("面试", text(a, R.id.but_user_title_text));
		View first = rows(a, id).getView(0, null, null);
		assertEquals("张三", text(first, R.id.list_msg_mian_data_companly_name));
		assertEquals("面试时间：2026-12-20 10:00", text(first, R.id.list_msg_mian_data_surplus_time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.list_msg_mian_data_btn_pass).getVisibility());
		// Row 2 is an interview that is already accepted: it shows a status text instead of the
		// start button.
		assertEquals("已接受", text(rows(a, id).getView(2, null, null), R.id.list_msg_mian_data_state_msg));
		// the accepted row's view reused for a waiting one: start button back, no status
		View reused = rows(a, id).getView(0, rows(a, id).getView(2, null, null), null);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.list_msg_mian_data_btn_pass).getVisibility());
		assertEquals("", text(reused, R.id.list_msg_mian_data_state_msg));

		// The button starts the room from the application context, so the started intent is read
		// from the application's shadow, not the activity's.
		first.findViewById(R.id.list_msg_mian_data_btn_pass).performClick();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StartAvActivity.class.getName(), i.getComponent().getClassName());
		// The click leaves static state for the room screen: QAVTYPE "100" marks an interview and
		// STUDENT_ID holds the invited student, 201.
		assertEquals("100", tUtil.QAVTYPE);
		assertEquals("201", Constants.STUDENT_ID);
		final InterviewNewsDataActivity list = a;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list reloads after the accept, and during the reload it may hold no rows;
				// only a full list of 3 whose row 0 is accepted and has no start button ends the
				// wait.
				View row = rows(list, id).getCount() == 3 ? rows(list, id).getView(0, null, null) : null;
				return row != null && text(row, R.id.list_msg_mian_data_state_msg).equals("已接受")
						&& row.findViewById(R.id.list_msg_mian_data_btn_pass).getVisibility() == View.GONE;
			}
		});

		// the room: created on the server first, then sign-in, then the student is called
		tUtil.ROOM_ID = 0;
		StartAvActivity s = Robolectric.buildActivity(StartAvActivity.class, i).setup().get();
		Intent room = waitForRoom(s);
		assertNotEquals(0, tUtil.ROOM_ID);
		final CreateRoomActivity r = Robolectric.buildActivity(CreateRoomActivity.class, room).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return hasText(r.getWindow().getDecorView(), "已邀请学生");
			}
		});
		hangUp(s, room);
		// Hanging up an interview clears QAVTYPE again.
		assertEquals("", tUtil.QAVTYPE);
	}

	/** A page answered after the pull's indicator has closed still shows; a pull-down empties each list at once. */
	@Test
	public void listsShowLatePagesAndEmptyAtOnceOnPullDown() throws Exception {
		signIn();
		WritetestMsgListActivity w = Robolectric.buildActivity(WritetestMsgListActivity.class).setup().get();
		int id = R.id.writetest_msg_list;
		waitFor(shown(w, id, 20));
		synchronized (server) {   // the stub server answers nothing while the test holds it
			pull(w, id, false);
			// While the server is held, 1.5 s pass so that the pull-up's indicator closes; page 2
			// then arrives after its refresh has already ended and must still be appended.
			pass(1500);
		}
		waitFor(shown(w, id, 25));
		// The pull-down goes back to the first page of 20.
		emptiedWhilePullingDown(w, id, 20);
		InterviewNewsActivity n = Robolectric.buildActivity(InterviewNewsActivity.class).setup().get();
		waitFor(shown(n, R.id.interview_news_list, 3));
		emptiedWhilePullingDown(n, R.id.interview_news_list, 3);
		InterviewNewsDataActivity d = Robolectric.buildActivity(InterviewNewsDataActivity.class).setup().get();
		waitFor(shown(d, R.id.interview_news_data_list, 3));
		emptiedWhilePullingDown(d, R.id.interview_news_data_list, 3);
		PreachActivity p = Robolectric.buildActivity(PreachActivity.class).setup().get();
		waitFor(shown(p, R.id.preach_list, 4));
		emptiedWhilePullingDown(p, R.id.preach_list, 4);
		PreachNoticeActivity c = Robolectric.buildActivity(PreachNoticeActivity.class).setup().get();
		waitFor(shown(c, R.id.preach_notice_list, 2));
		emptiedWhilePullingDown(c, R.id.preach_notice_list, 2);
	}

	/** Campus positions page through failures: no first page, a failed pull-up asked again, a page answered late. */
	@Test
	public void campusPositionsSurviveFailedAndLatePages() throws Exception {
		signIn();
		// With the stub offline the first page fails, so the list never gets an adapter.
		offline();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SchoolPositionActivity.class).putExtra("id", "1");
		SchoolPositionActivity a = Robolectric.buildActivity(SchoolPositionActivity.class, i).setup().get();
		int id = R.id.position_list;
		waitFor(toast("加载失败，请重试"));
		pull(a, id, false);   // no adapter yet: the pull-up ends without a crash
		pass(1500);
		online();
		// Once online again, a pull-down loads the first page: 20 of the 22 positions.
		pull(a, id, true);
		waitFor(shown(a, id, 20));
		offline();
		// toast() only compares the latest toast, so the reset stops the earlier failure toast
		// with the same text from ending the next wait at once.
		ShadowToast.reset();
		// A failed pull-up must not move the page on: the next pull-up asks for page 2 again.
		pull(a, id, false);
		waitFor(toast("加载失败，请重试"));
		online();
		synchronized (server) {   // page 2 again, answered after the indicator has closed
			pull(a, id, false);
			pass(1500);
		}
		// 22 rows means page 2 was appended exactly once, even though it came late.
		waitFor(shown(a, id, 22));
		emptiedWhilePullingDown(a, id, 20);
	}

	/** Failed requests are told: a list with no first page, a talk that cannot go live, a room that cannot be made or entered. */
	@Test
	public void failedRequestsAreToldAndLeaveNoDeadScreen() throws Exception {
		signIn();
		offline();
		PreachActivity p = Robolectric.buildActivity(PreachActivity.class).setup().get();
		// Offline, the talk list reports the failure as a toast instead of staying blank.
		waitFor(toast("加载失败，请重试"));
		pull(p, R.id.preach_list, false);   // no adapter yet: the pull-up ends without a crash
		pass(1500);
		assertFalse(p.isFinishing());

		Intent i = new Intent().putExtra("url", "").putExtra("memo", "").putExtra("time", "").putExtra("subject", "")
				.putExtra("id", "601");
		LaunchActivity l = Robolectric.buildActivity(LaunchActivity.class, i).setup().get();
		l.findViewById(R.id.but_start_live).performClick();
		// The talk page tells a failed go-live with a toast.
		waitFor(toast("开启直播失败，请重试"));

		tUtil.QAVTYPE = "100";   // an interview: the room is made on the server first
		StartAvActivity s = Robolectric.buildActivity(StartAvActivity.class).setup().get();
		// With the stub offline, an interview's room cannot be made, so the room screen shows its
		// error dialog.
		enterFails(s);
		online();
		tUtil.QAVTYPE = "";
		UserSetting.updateSign("");   // the video service refuses an account without its signature
		// Back online but with no signature, entering the room fails and gives the same dialog.
		enterFails(Robolectric.buildActivity(StartAvActivity.class).setup().get());
	}

	// ---- helpers ----

	/** The room screen shows its error; its button closes the screen. */
	private void enterFails(final StartAvActivity s) throws Exception {
		// The error dialog comes after an asynchronous failure, so the wait ends only once a
		// dialog exists and is showing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		assertEquals("进入房间失败，请重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the button's handler run, and that handler closes the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(s.isFinishing());
		// The reset keeps this dialog from satisfying the next enterFails before a new one shows.
		ShadowAlertDialog.reset();
	}

	/** Pulls the list down while the stub server holds its answer: the old rows go at once, the new ones come. */
	private void emptiedWhilePullingDown(Activity a, int id, int n) throws Exception {
		// Holding the server keeps the new page from arriving, so the empty view seen here can
		// only come from the rows being cleared at the moment of the pull.
		synchronized (server) {
			pull(a, id, true);
			waitFor(visible(a, R.id.my_empty));
		}
		// Once the lock is released the answer arrives and the list fills again to exactly n rows.
		waitFor(shown(a, id, n));
	}

	/** The list's own adapter, without the pull-to-refresh header and footer. */
	private static ListAdapter rows(Activity a, int id) {
		// The refreshable view is the inner ListView; once headers or footers are added, its
		// adapter is a HeaderViewListAdapter wrapping the screen's own. The result is null before
		// the screen sets any adapter, which is why callers check for null.
		ListAdapter adapter = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Rows the list view itself knows of (what the user sees after a notify). */
	private static int shownRows(Activity a, int id) {
		ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// getCount includes headers and footers, so both are subtracted; for example 22 with one
		// header and one footer gives 20. This count follows the ListView, which can lag the
		// adapter until a notify.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static Callable<Boolean> shown(final Activity a, final int id, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The count must be exactly n, so a list that has doubled its rows never satisfies
				// the wait.
				return rows(a, id) != null && shownRows(a, id) == n;
			}
		};
	}

	private static Callable<Boolean> rowsAtLeast(final Activity a, final int id, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rows(a, id) != null && rows(a, id).getCount() >= n;
			}
		};
	}

	private static Callable<Boolean> visible(final Activity a, final int id) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(id).getVisibility() == View.VISIBLE;
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Only the latest toast counts; an older toast with the same text still matches
				// until ShadowToast is reset.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/** Once the last refresh is over, drags the list down at its top (pull-down) or up at its end (pull-up). */
	private void pull(Activity a, int id, boolean down) throws Exception {
		final PullToRefreshListView v = (PullToRefreshListView) a.findViewById(id);
		ListView lv = v.getRefreshableView();
		// Each drag waits for the running refresh to end, so every pull asks for one new load.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !v.isRefreshing();
			}
		});
		lv.setSelection(down ? 0 : lv.getCount() - 2);   // the last row (the footer cannot be selected)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: the list is laid out
		// Fifteen moves of 40 px each drag 600 px from the centre: down for a pull-down, up for a
		// pull-up. The moves are 10 ms apart and the finger lifts at 200 ms.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, step = down ? 40 : -40;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 15; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 15 * step, 0));
	}

	/** Clicks a message row and opens the details screen it asks for ("mian"), waiting for its content. */
	private PreachNewsDetailsActiivity openDetails(Activity list, View row) throws Exception {
		row.performClick();
		Intent i = shadowOf(list).getNextStartedActivity();
		// Interview message rows open the details screen with the kind "mian".
		assertEquals("mian", i.getStringExtra("type"));
		final PreachNewsDetailsActiivity d = Robolectric.buildActivity(PreachNewsDetailsActiivity.class, i).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Any non-empty content means the details have arrived.
				return text(d, R.id.preach_news_details_content).length() > 0;
			}
		});
		return d;
	}

	private static void assertRoom(Activity from, String talk, int room) {
		// getNextStartedActivity removes the intent from the queue, so each start can be checked
		// only once.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(StartAvActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(talk, tUtil.QAVLive_ID);
		assertEquals(room, tUtil.ROOM_ID);
	}

	/** Waits until the live-room screen has signed in and opened the room; returns the room's intent. */
	private Intent waitForRoom(final StartAvActivity s) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the newest start: the screen that opened this one may still be listed before the room
				IntentForResult next = shadowOf(s).peekNextStartedActivityForResult();
				// Peeking leaves the queue unchanged until the room is known to be first in it.
				return next != null && next.intent.getComponent().getClassName().equals(CreateRoomActivity.class.getName());
			}
		});
		// This time the room intent is taken off the queue, so it can be passed back to the screen
		// in hangUp.
		Intent room = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(CreateRoomActivity.class.getName(), room.getComponent().getClassName());
		return room;
	}

	/** The room hangs up: three seconds later the context is stopped and the screen closes. */
	private void hangUp(StartAvActivity s, Intent room) {
		// The room returns RESULT_OK; the screen does not close at once.
		shadowOf(s).receiveResult(room, Activity.RESULT_OK, null);
		assertFalse(s.isFinishing());
		// Advancing the main looper by three seconds runs the delayed stop, and the screen then
		// closes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(s.isFinishing());
	}

	private static int icon(View row) {
		// Robolectric's drawable shadow gives the resource id the drawable was loaded from, which
		// tells the read icon from the unread one.
		return shadowOf(((ImageView) row.findViewById(R.id.list_msg_xuan_state_img)).getDrawable()).getCreatedFromResId();
	}

	private static boolean hasText(View v, String s) {
		// Depth-first search of the view tree for a TextView whose whole text equals s; a partial
		// match does not count.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (hasText(g.getChildAt(i), s)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
