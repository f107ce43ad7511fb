/*
 * Drives the app's screens under Robolectric and checks each step by what it leaves behind: the
 * next started intent, the latest toast or dialog, notifications, view texts and stored settings.
 * The helpers next, className, text and shown read what an activity started or displays. tap sends
 * a real touch through the window, so a view lying over a button would take it. home builds
 * MainActivity after clearing its static account and bitmap, then waits for the figures. Statics
 * such as MainActivity.mUserInfo, UserSetting.current() and the latest toast carry between steps,
 * so the order of steps inside each test matters.
 */
package com.norlavio.ent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.base.BaseApplication;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;
import com.norlavio.ent.pro.ui.base.activity.SlidecutActivity;
import com.norlavio.ent.pro.ui.intermsg.InterviewNewsDataActivity;
import com.norlavio.ent.pro.ui.intermsg.MessgeActivity;
import com.norlavio.ent.pro.ui.main.GuideActivity;
import com.norlavio.ent.pro.ui.main.Login;
import com.norlavio.ent.pro.ui.main.Welcome;
import com.norlavio.ent.pro.ui.position.SchoolPositionActivity;
import com.norlavio.ent.pro.ui.preach.PreachActivity;
import com.norlavio.ent.pro.ui.preach.PreachNoticeActivity;
import com.norlavio.ent.pro.ui.resume.ResumeAdminActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.Function;
import com.norlavio.ent.pro.ui.tools.setting.Setting;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.pro.ui.update.FileDownloadThread;
import com.norlavio.ent.pro.ui.userinfo.UserInfoActivity;
import com.norlavio.ent.util.tools.image.FastBlur;
import com.norlavio.ent.utils.CharsetUtil;
import com.norlavio.ent.utils.Util;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, sign-in, home, side panel, logout, token expiry, update and profile, and the
 * rules they rest on.
 */
public class CoreTest extends AppTest {

	/**
	 * Each call consumes one intent from the activity's queue of started intents, and returns null
	 * once none is left.
	 */
	private Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Implicit intents, such as the share chooser, carry no component, so this returns null for
	 * them instead of throwing.
	 */
	private static String className(Intent i) {
		return i.getComponent() == null ? null : i.getComponent().getClassName();
	}

	/**
	 * The id must name a TextView or a subclass such as EditText or Button; any other view fails
	 * the cast.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts shown on the screen, a line each. */
	private static String shown(View view) {
		// Walks the tree depth first and appends the text of each visible TextView plus a newline.
		// Callers can then check a whole line with contains(word + "\n"), so a longer text that
		// merely contains the word does not count.
		StringBuilder texts = new StringBuilder();
		if (view.isShown() && view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		// The loop condition also does the instanceof check, so a leaf view adds nothing beyond
		// its own text.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(shown(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** Taps the middle of the view as a finger does: whatever lies over it gets the touch first. */
	private static void tap(View view) {
		// getLocationInWindow gives coordinates relative to the window, which is what the root
		// view's dispatchTouchEvent expects. For a 200x80 view at (10, 300) the touch lands at
		// (110, 340).
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// The click is posted to the main looper when ACTION_UP arrives, so idling runs it before
		// the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The home screen of the signed-in account, once its account and figures have arrived. */
	private MainActivity home() throws Exception {
		// Both statics survive from earlier tests. Clearing them makes the wait below see this
		// activity's own load, not an account left over from before.
		MainActivity.mUserInfo = null;
		MainActivity.bmp = null;
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The position total shows "0" until the figures arrive, so a non-zero value means
				// they have loaded as well as the account.
				return MainActivity.mUserInfo != null && !text(main, R.id.main_position_total).equals("0");
			}
		});
		return main;
	}

	@Test
	public void startOpensGuideOnceThenLoginAndGuideButtonOpensLogin() throws Exception {
		// the manifest's Application has been started before the launcher activity
		assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
		// Welcome is launched twice. The first launch must go to the guide, and the second, after
		// the guide has been seen, must go to Login; the order of the array encodes this.
		for (final Class<?> expected : new Class<?>[] {GuideActivity.class, Login.class}) {
			final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
			final Intent[] started = new Intent[1];
			// The start is delayed, so the wait polls until an intent appears. It keeps that
			// intent, because next() removes it from the queue.
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					started[0] = next(welcome);
					return started[0] != null;
				}
			});
			assertEquals(expected.getName(), className(started[0]));
			assertTrue(welcome.isFinishing());
		}
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.vg_guide_skip).performClick();
		assertEquals(Login.class.getName(), className(next(guide)));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void signInRefusesEmptyFieldsShowsServerMsgStoresTokenAndSkipsFormLater() throws Exception {
		final Login login = Robolectric.buildActivity(Login.class).setup().get();
		EditText name = (EditText) login.findViewById(R.id.login_username);
		EditText password = (EditText) login.findViewById(R.id.login_password);
		// the button shows its word, and a tap on it reaches the button
		assertTrue(shown(login.getWindow().getDecorView()).contains("登录\n"));
		// A tap is used here instead of performClick, so a view covering the button would swallow
		// the touch and fail the test.
		tap(login.findViewById(R.id.bt_logo));
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		name.setText(USER);
		login.findViewById(R.id.bt_logo).performClick();
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		password.setText("wrong");
		login.findViewById(R.id.bt_logo).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A refused sign-in leaves the stored token empty and opens no screen.
		assertEquals("", UserSetting.current().token);
		assertNull(next(login));
		// an answer without the token's keys ends the wait and is told
		answering("{\"code\":0}");
		login.findViewById(R.id.bt_logo).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The progress dialog shown during the request must be closed again after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(next(login));
		online();

		password.setText(PASSWORD);
		login.findViewById(R.id.bt_logo).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// A new UserSetting reads the preferences file, so these checks prove the values were
		// saved and not only held in memory.
		UserSetting stored = new UserSetting();
		assertEquals("101", stored.userId);
		assertEquals(USER, stored.userName);
		assertFalse(stored.token.isEmpty());
		assertFalse(stored.sign.isEmpty());
		// The token time must be a four-digit year, a date and a time to the second, separated by
		// dashes, a space and colons.
		assertTrue(stored.tokenTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(MainActivity.class.getName(), className(next(login)));

		// With a token stored, Login forwards straight to the home screen and finishes without
		// using its form.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(MainActivity.class.getName(), className(next(again)));
		assertTrue(again.isFinishing());
	}

	@Test
	public void homeShowsCompanyAndFiguresAndOpensItsScreens() throws Exception {
		signIn();
		MainActivity main = home();
		assertEquals("诺拉维奥科技有限公司", text(main, R.id.home_company_ent_name));
		assertEquals("1", MainActivity.mUserInfo.getEnt_id());
		assertEquals("22", text(main, R.id.main_position_total));
		assertEquals("3", text(main, R.id.company_data_metting_count));
		String words = shown(main.getWindow().getDecorView());
		// Each label must appear as a whole visible line of text.
		for (String word : new String[] {"我的", "消息中心", "宣讲会预告"}) {
			assertTrue(word, words.contains(word + "\n"));
		}

		// buttons and screens are parallel arrays: index i pairs a control with the activity it
		// must start.
		int[] buttons = {R.id.btn_goto_preach, R.id.show_smss_messge, R.id.show_person_messge,
				R.id.btn_goto_campus_recruitment, R.id.show_person_menu};
		Class<?>[] screens = {PreachActivity.class, PreachNoticeActivity.class, MessgeActivity.class,
				SchoolPositionActivity.class, SlidecutActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent started = next(main);
			assertEquals(screens[i].getName(), className(started));
			// Only the campus positions screen receives the company id, the same "1" that
			// getEnt_id returned above.
			if (screens[i] == SchoolPositionActivity.class) {
				assertEquals("1", started.getStringExtra("id"));
			}
		}
		// home() cleared bmp, so a set value shows this screen loaded its image during this test.
		assertNotNull(MainActivity.bmp);
	}

	@Test
	public void sidePanelShowsAccountOpensScreensSharesAndLogsOut() throws Exception {
		signIn();
		MainActivity main = home();
		main.findViewById(R.id.show_person_menu).performClick();
		Intent open = next(main);
		// The panel is built from the very intent that home started, so it gets whatever extras
		// home passed to it.
		final SlidecutActivity panel = Robolectric.buildActivity(SlidecutActivity.class, open).setup().get();
		// Gives the panel's delayed work 200 ms of looper time to set its background image.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(panel.findViewById(R.id.slidecut_data_layout).getBackground() instanceof BitmapDrawable);
		assertEquals("诺拉维奥", text(panel, R.id.user_name));
		assertEquals("人事经理-hr", text(panel, R.id.user_position_name));

		int[] rows = {R.id.goto_resume, R.id.goto_resume_management, R.id.person_examination};
		Class<?>[] screens = {UserInfoActivity.class, ResumeAdminActivity.class, InterviewNewsDataActivity.class};
		for (int i = 0; i < rows.length; i++) {
			panel.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), className(next(panel)));
		}
		panel.findViewById(R.id.share_app).performClick();
		// Sharing starts an implicit chooser intent, so the test checks its action because it has
		// no class name.
		assertEquals(Intent.ACTION_CHOOSER, next(panel).getAction());
		panel.findViewById(R.id.mail_list).performClick();
		assertEquals("通讯录功能暂未开放", ShadowToast.getTextOfLatestToast());

		// The token is kept before logout so that the server can be asked with it afterwards.
		final String token = UserSetting.current().token;
		panel.findViewById(R.id.cancellation).performClick();
		assertEquals("", UserSetting.current().token);
		assertTrue(panel.isFinishing());
		// The panel reports the logout to home through this result code.
		assertEquals(Constants.outLogin, shadowOf(panel).getResultCode());
		// the server no longer takes the old token
		final String[] answer = new String[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll without an answer, or with an answer lacking 10007, sends a new
				// request and returns false. The answer arrives asynchronously in answer[0] and is
				// checked on the next poll.
				if (answer[0] == null || !answer[0].contains("10007")) {
					AsyncWebServer.getInstance().getCompanyIndexNumber(token, new AsyncWebServer.ResponseHandler() {
						public void onWebserviceSucceed(String result) {
							answer[0] = result;
						}

						// Errors are ignored; the next poll simply asks again.
						public void onWebserviceException(HttpException error, String msg) {
						}
					});
					return false;
				}
				return true;
			}
		});
		// Delivering the panel's logout result to home must make home open Login and finish.
		shadowOf(main).receiveResult(open, Constants.outLogin, null);
		assertEquals(Login.class.getName(), className(next(main)));
		assertTrue(main.isFinishing());
	}

	@Test
	public void expiredTokenReturnsEveryScreenToLoginAndNoNetworkShowsToast() throws Exception {
		signIn();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity main = home.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !text(main, R.id.main_position_total).equals("0");
			}
		});
		// the token expires while the messages screen is in front of the paused home: one Login opens
		home.pause();
		// Clears the intents home started during setup, so the later null check on next(main)
		// covers only the expiry.
		shadowOf(main).clearNextStartedActivities();
		// With a stored token the server refuses, the messages screen's first request must fail as
		// expired.
		UserSetting.updateToken("expired-token");
		final MessgeActivity messages = Robolectric.buildActivity(MessgeActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.isFinishing() && messages.isFinishing();
			}
		});
		assertEquals("", UserSetting.current().token);
		assertEquals(Login.class.getName(), className(next(messages)));
		// Exactly one Login was started: a second read is null, and home, although it also
		// finished, started none.
		assertNull(next(messages));
		assertNull(next(main));

		// The same bad token is stored again, but this time with no active network.
		UserSetting.updateToken("expired-token");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app must find the network unavailable and show the
		// toast below.
		shadowOf(cm).setActiveNetworkInfo(null);
		final MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "网络连接不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A further 500 ms lets any delayed work run before the test checks that nothing closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// nothing was sent, so the token was not found expired
		assertFalse(offline.isFinishing());
		assertEquals("expired-token", UserSetting.current().token);
	}

	@Test
	public void newerVersionOffersDownloadInFivePartsEndingWithInstallNotification() throws Exception {
		signIn();
		Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// The file is deleted first, so the comparison at the end reads only what this download
		// wrote.
		File apk = new File(Environment.getExternalStorageDirectory() + "/KaiPin/开频校招.apk");
		apk.delete();
		// Accepting the update dialog starts the download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Notification id 1 is updated as the download advances; the wait ends once its
				// text shows 100%.
				Notification n = shadowOf(nm).getNotification(1);
				return n != null && n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("100%");
			}
		});
		Notification done = shadowOf(nm).getNotification(1);
		assertEquals("下载成功   100%", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the finished notification must open the package installer on the downloaded
		// file.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		// The saved file must match a plain fetch of the same URL byte for byte, which shows the
		// parts were joined in order.
		assertArrayEquals(appFile(), Files.readAllBytes(apk.toPath()));
	}

	/** The whole update file, by a plain GET. */
	private static byte[] appFile() throws Exception {
		// Reads in 8 KB chunks until read returns -1, and keeps the whole body in memory.
		InputStream in = new URL(Constants.APP_UPDATE_URL).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void downloadBlocksCoverTheFileAndABlockPastTheEndBringsNothing() throws Exception {
		byte[] whole = appFile();
		File file = File.createTempFile("part", ".apk");
		int block = 30000;
		// For a 70000-byte file, 70000 / 30000 is 2, plus 2 gives 4 threads. Index 2 covers bytes
		// 60000 to 69999, and index 3 starts at 90000, past the end.
		int parts = whole.length / block + 2; // the last one starts past the end
		FileDownloadThread[] threads = new FileDownloadThread[parts];
		for (int i = 0; i < parts; i++) {
			// The thread's block number is 1-based (i + 1), while the expected length below uses
			// the 0-based i.
			threads[i] = new FileDownloadThread(new URL(Constants.APP_UPDATE_URL), file, block, i + 1);
			threads[i].start();
		}
		int sum = 0;
		for (int i = 0; i < parts; i++) {
			// Each join waits at most 10 s; isCompleted then shows whether the thread had finished
			// by then.
			threads[i].join(10000);
			assertTrue(threads[i].isCompleted());
			// The expected length is clamped to the range 0 to block. With 70000 bytes, i = 2
			// gives min(30000, 10000) = 10000, and i = 3 gives max(0, -20000) = 0.
			assertEquals(Math.max(0, Math.min(block, whole.length - i * block)), threads[i].getDownloadLength());
			sum += threads[i].getDownloadLength();
		}
		// Every thread writes into the same file, so the lengths must add up to the whole and the
		// bytes must match.
		assertEquals(whole.length, sum);
		assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
	}

	/** The device's media store, as far as the profile uses it: a scanned file keeps its path; a picked picture has one. */
	public static class Media extends ContentProvider {
		/**
		 * The test sets this before it delivers the gallery result, and query reads it.
		 */
		static String picked;

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {picked});
			return c;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static File picture(File file) throws Exception {
		// Writes a solid red 1200x1600 JPEG at quality 90, large enough for the small copy to be
		// compared with it.
		Bitmap shot = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	@Test
	public void profileShowsAccountAndGalleryOrCameraPictureBecomesAvatarWithSmallCopy() throws Exception {
		// Attaches Media to the "media" authority before the profile can ask it anything.
		Robolectric.buildContentProvider(Media.class).create("media");
		signIn();
		// home() runs first so the account data the profile shows has arrived.
		home();
		final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("个人资料", text(profile, R.id.but_user_title_text));
		assertEquals(USER, text(profile, R.id.user_info_name));
		assertEquals("女", text(profile, R.id.user_info_sex));
		assertEquals("13800000001", text(profile, R.id.user_info_phone));
		assertEquals("重庆", text(profile, R.id.user_info_area));
		assertEquals("30", text(profile, R.id.user_info_age));

		String dir = Util.getFileAddress(0, Util.APP_NAME, profile);
		int[] ways = {R.id.choose_by_local, R.id.choose_by_camera};
		for (int i = 0; i < ways.length; i++) {
			// The first round taps the avatar and chooses the gallery; the second taps the picture
			// row and chooses the camera. Both open the same choice dialog.
			profile.findViewById(i == 0 ? R.id.my_circleImageView : R.id.resume_pic_layout).performClick();
			ShadowDialog.getLatestDialog().findViewById(ways[i]).performClick();
			ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
			File photo;
			if (i == 0) {
				assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
				assertEquals(10001, asked.requestCode);
				photo = picture(new File(dir, "picked.jpg"));
				Media.picked = photo.getPath();
				// The result carries a content Uri, and the profile resolves it through
				// Media.query to the path of the picked file.
				shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK,
						new Intent().setData(Uri.parse("content://media/external/images/media/1")));
			} else {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
				assertEquals(10002, asked.requestCode);
				// The camera writes to the EXTRA_OUTPUT path the profile chose, so the test puts
				// its picture there and then answers with no data.
				photo = picture(new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
				shadowOf(profile).receiveResult(asked.intent, Activity.RESULT_OK, null);
			}
			// The small copy lies in the same folder, named "small_" plus the photo's name, for
			// example small_picked.jpg.
			final File small = new File(dir, "small_" + photo.getName());
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return small.length() > 0;
				}
			});
			assertTrue(small.length() < photo.length());
		}
	}

	@Test
	public void userSettingStoresDefaultsOnFirstReadAndKeepsUpdates() {
		// Clearing the preferences makes the next read meet the first-run state.
		Setting.prefsUserInfo.edit().clear().commit();
		assertEquals("", new UserSetting().token);
		// The first read must also write the default entries to the preferences.
		assertTrue(Setting.prefsUserInfo.contains("user_location_token"));
		UserSetting.update("7", "pw", true);
		UserSetting.updateToken("t1");
		UserSetting.updateUserName(null);
		// the password is kept in memory, never in the preferences file
		assertEquals("pw", UserSetting.current().userPwd);
		assertFalse(Setting.prefsUserInfo.getAll().containsValue("pw"));
		UserSetting now = new UserSetting();
		assertEquals("7", now.userId);
		// A new read brings back the saved fields, but the password comes back empty.
		assertEquals("", now.userPwd);
		assertTrue(now.isAuto);
		assertEquals("t1", now.token);
		assertEquals("t1", UserSetting.current().token);
		// A null user name is stored as an empty string.
		assertEquals("", UserSetting.current().userName);
	}

	@Test
	public void keepScreenOnHoldsOneLockAtATime() {
		// The second call asks for the lock again while one may already be held. After one false
		// call, neither the first lock nor the latest may still be held.
		Function.keepScreenOn(RuntimeEnvironment.getApplication(), true);
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		Function.keepScreenOn(RuntimeEnvironment.getApplication(), true);
		Function.keepScreenOn(RuntimeEnvironment.getApplication(), false);
		assertFalse(first.isHeld());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void charsetUtilEscapesOnlyNonAscii() {
		assertEquals("\\u5f20a1 \\u4e09", CharsetUtil.encodeUnicode("张a1 三"));
		assertEquals("plain", CharsetUtil.encodeUnicode("plain"));
		assertNull(CharsetUtil.encodeUnicode(null));
	}

	@Test
	public void blurAveragesNeighboursInPlaceOrOnACopy() {
		Bitmap b = Bitmap.createBitmap(9, 3, Bitmap.Config.ARGB_8888);
		// A black 9x3 bitmap with a white column at x = 4.
		b.eraseColor(Color.BLACK);
		for (int y = 0; y < 3; y++) {
			b.setPixel(4, y, Color.WHITE);
		}
		Bitmap copy = FastBlur.doBlur(b, 1, false);
		assertNotSame(b, copy);
		assertEquals(Color.WHITE, b.getPixel(4, 1));
		// The column is white in every row, so the vertical pass leaves it white. The horizontal
		// window of radius 1 then holds one white pixel of three, so each channel becomes 255 / 3
		// = 85. Pixel (3, 0) also has the column in its window, and (0, 2) is out of reach, so it
		// stays black.
		assertEquals(Color.rgb(85, 85, 85), copy.getPixel(4, 1));
		assertEquals(Color.rgb(85, 85, 85), copy.getPixel(3, 0));
		assertEquals(Color.BLACK, copy.getPixel(0, 2));
		// Blurring in place returns the same object; with radius 50, opposite corners come out
		// equal.
		assertSame(b, FastBlur.doBlur(b, 50, true));
		assertEquals(b.getPixel(0, 0), b.getPixel(8, 2));
		assertNull(FastBlur.doBlur(null, 5, true));
	}
}
