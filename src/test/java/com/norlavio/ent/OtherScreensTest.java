/*
 * Robolectric tests that build each screen with buildActivity(...).setup(), click its views and
 * check the texts, colours, visibility, results and next started activities it produces, then
 * check JSONObjectUtil's conversions and the UserPreferences definitions directly. The helpers
 * rows and text let a test read a list row's labels by view id without scrolling or layout. The
 * Weixin test chains screens: the Intent each screen starts, taken with
 * shadowOf(...).getNextStartedActivity(), is passed to the next buildActivity, so its steps must
 * run in order. The home screen's background requests are awaited with waitFor, inherited from
 * AppTest. The JSON test changes the JVM default Locale and restores it in finally, so later tests
 * see the original locale.
 */
package com.norlavio.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;
import com.norlavio.ent.pro.ui.interest.Attention;
import com.norlavio.ent.pro.ui.main.Enroll;
import com.norlavio.ent.pro.ui.main.Login;
import com.norlavio.ent.pro.ui.main.TestWeixinLogin;
import com.norlavio.ent.pro.ui.show.ShowPhototActivity;
import com.norlavio.ent.pro.ui.show.ShowVodeActivity;
import com.norlavio.ent.pro.ui.tools.setting.UserPreferences;
import com.norlavio.ent.pro.ui.view.DialogActivity;
import com.norlavio.ent.pro.ui.view.ShareApp;
import com.norlavio.ent.pro.ui.view.wheel.WheelSexEdit;
import com.norlavio.ent.pro.ui.writteninterview.WrittenInterview;
import com.norlavio.ent.utils.JSONObjectUtil;

import kankan.wheel.widget.WheelView;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The other screens, JSONObjectUtil and the preference definitions, driven as a user does.
 */
public class OtherScreensTest extends AppTest {

	/** The list's own adapter, without the pull-to-refresh headers. */
	private static ListAdapter rows(Activity a, int id) {
		// The pull-to-refresh widget is not itself a ListView, so the adapter has to be read from
		// the inner list that getRefreshableView returns.
		ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, which
		// would shift every position by the header count; unwrapping makes position 0 the first
		// data row, so getView(3, ...) below is the fourth item.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/**
	 * The id must name a TextView inside row, or the cast or getText call throws.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void attentionListsFiveCompaniesAndTabsSwapColours() {
		Attention a = Robolectric.buildActivity(Attention.class).setup().get();
		assertEquals("我的关注", ((TextView) a.findViewById(R.id.show_class_name)).getText().toString());
		ListAdapter rows = rows(a, R.id.attention_list);
		assertEquals(5, rows.getCount());
		// A null convertView makes the adapter inflate a new row, and the throwaway ListView is
		// only its parent.
		View row = rows.getView(3, null, new ListView(a));
		assertEquals("腾讯科技", text(row, R.id.attention_list_item_name));
		assertEquals("2015-12-06", text(row, R.id.attention_list_item_time));

		TextView school = (TextView) a.findViewById(R.id.attention_school_recruit);
		TextView company = (TextView) a.findViewById(R.id.attention_company);
		// After each click the tapped tab is white and the other is #404d52; clicking company and
		// then school checks the swap in both directions.
		company.performClick();
		assertEquals(Color.WHITE, company.getCurrentTextColor());
		assertEquals(Color.parseColor("#404d52"), school.getCurrentTextColor());
		school.performClick();
		assertEquals(Color.WHITE, school.getCurrentTextColor());
		assertEquals(Color.parseColor("#404d52"), company.getCurrentTextColor());
		// The back button finishes the screen, which isFinishing reports.
		a.findViewById(R.id.but_msg_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void showScreensFollowInteractAndClose() {
		ShowPhototActivity photo = Robolectric.buildActivity(ShowPhototActivity.class).setup().get();
		Button follow = (Button) photo.findViewById(R.id.add_attention);
		// A single click is expected to relabel the button to "-关注".
		follow.performClick();
		assertEquals("-关注", follow.getText().toString());
		photo.findViewById(R.id.go_back).performClick();
		assertTrue(photo.isFinishing());

		ShowVodeActivity vode = Robolectric.buildActivity(ShowVodeActivity.class).setup().get();
		// The barrage layout starts GONE; the interaction button hides the bottom bar and shows
		// the barrage.
		assertEquals(View.GONE, vode.findViewById(R.id.ll_barrage).getVisibility());
		vode.findViewById(R.id.interaction).performClick();
		assertEquals(View.GONE, vode.findViewById(R.id.rl_bottom).getVisibility());
		assertEquals(View.VISIBLE, vode.findViewById(R.id.ll_barrage).getVisibility());
		vode.findViewById(R.id.go_back).performClick();
		assertTrue(vode.isFinishing());
	}

	@Test
	public void dialogListsFiveRowsAndOkClosesItShareAppOpens() {
		DialogActivity d = Robolectric.buildActivity(DialogActivity.class).setup().get();
		ListView list = (ListView) d.findViewById(R.id.dialog_listView);
		// This list is a plain ListView, so its adapter is read directly; position 4 is the last
		// of the five rows.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("新浪博客", text(list.getAdapter().getView(4, null, list), R.id.dialog_text));
		d.findViewById(R.id.layout_dialog_ok).performClick();
		assertTrue(d.isFinishing());

		ShareApp share = Robolectric.buildActivity(ShareApp.class).setup().get();
		// ShareApp is only checked to open and stay open.
		assertFalse(share.isFinishing());
	}

	/**
	 * Asserts the result code first, then reads "sex" from the Bundle stored as extra "bundle"; if
	 * no result Intent or bundle was set, this throws instead of returning null.
	 */
	private static String sexResult(Activity a) {
		assertEquals(Constants.closeSexActivity, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getBundleExtra("bundle").getString("sex");
	}

	@Test
	public void wheelSexEditReturnsThePickedSex() {
		WheelSexEdit w = Robolectric.buildActivity(WheelSexEdit.class).setup().get();
		((WheelView) w.findViewById(R.id.city)).setCurrentItem(1);
		// Item 1 on the wheel is expected to come back as "女"; the back-key case below must return
		// the same pick, and an untouched wheel (item 0) gives "男".
		w.findViewById(R.id.cities_holo_out).performClick();
		assertTrue(w.isFinishing());
		assertEquals("女", sexResult(w));

		WheelSexEdit back = Robolectric.buildActivity(WheelSexEdit.class).setup().get();
		((WheelView) back.findViewById(R.id.city)).setCurrentItem(1);
		// Only the ACTION_DOWN half of the back key is sent, and that alone is expected to set the
		// result and finish.
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
		assertEquals("女", sexResult(back));

		WheelSexEdit unturned = Robolectric.buildActivity(WheelSexEdit.class).setup().get();
		unturned.findViewById(R.id.cities_holo_out).performClick();
		assertEquals("男", sexResult(unturned));
	}

	@Test
	public void writtenInterviewListsTwoSamples() {
		WrittenInterview w = Robolectric.buildActivity(WrittenInterview.class).setup().get();
		assertEquals("笔试面试", ((TextView) w.findViewById(R.id.but_user_title_text)).getText().toString());
		ListAdapter rows = rows(w, R.id.writteninter_list);
		assertEquals(2, rows.getCount());
		View row = rows.getView(1, null, new ListView(w));
		assertEquals("陈华—技术经理", text(row, R.id.writteninter_list_item_name));
		assertEquals("实习Android工程师第2次面试邀请", text(row, R.id.writteninter_list_item_type));
		assertEquals("面试时间：2015-12-24 17：30", text(row, R.id.writteninter_list_item_time));
		assertEquals("面试方式：网络答题笔试", text(row, R.id.writteninter_list_item_method));
		assertEquals("状态：等待面试", text(row, R.id.writteninter_list_item_state));
	}

	@Test
	public void weixinLoginLeadsToEnrollWhichStoresStateAndOpensHome() throws Exception {
		TestWeixinLogin wx = Robolectric.buildActivity(TestWeixinLogin.class).setup().get();
		// The Weixin button is expected both to start Enroll and to finish its own screen.
		wx.findViewById(R.id.weixin_login).performClick();
		Intent next = shadowOf(wx).getNextStartedActivity();
		assertEquals(Enroll.class.getName(), next.getComponent().getClassName());
		assertTrue(wx.isFinishing());

		// Passing the started Intent gives Enroll whatever extras TestWeixinLogin put in it.
		Enroll enroll = Robolectric.buildActivity(Enroll.class, next).setup().get();
		enroll.findViewById(R.id.enroll_ok).performClick();
		// The login state is read from the private "SP" file under "login_state".
		SharedPreferences sp = enroll.getSharedPreferences("SP", Context.MODE_PRIVATE);
		assertEquals("34sad32e23e2e234e", sp.getString("login_state", null));
		Intent home = shadowOf(enroll).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(enroll.isFinishing());
		// no token is stored: the home's requests answer 10007 and it opens Login, once
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		// The home screen finishes itself once its requests fail; waitFor is given that condition.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return main.isFinishing();
			}
		});
		// The pause and the looper idle let any callback posted late reach the main thread, so a
		// second Login start would be caught by the assertNull below.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(main).getNextStartedActivity());

		// A fresh Enroll built without an Intent, to check that its back button leads to Login.
		Enroll back = Robolectric.buildActivity(Enroll.class).setup().get();
		back.findViewById(R.id.enroll_back).performClick();
		assertEquals(Login.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void jsonObjectUtilConvertsAndDefaults() throws Exception {
		// One object holds an int, a numeric string, a double, a "true" string, a zero, plain text
		// and a JSON null, so each getter can be tried against each kind.
		JSONObject o = new JSONObject("{\"i\":12,\"s\":\"42\",\"d\":3.9,\"b\":\"true\",\"n\":0,\"t\":\"abc\",\"nul\":null}");
		assertEquals(Integer.valueOf(12), JSONObjectUtil.getInteger(o, "i"));
		// The string "42" is parsed to 42, and below the double 3.9 is truncated to 3, not
		// rounded.
		assertEquals(42, JSONObjectUtil.getIntValue(o, "s"));
		assertEquals(3, JSONObjectUtil.getIntValue(o, "d"));
		assertEquals(Long.valueOf(42), JSONObjectUtil.getLong(o, "s"));
		assertEquals(12.0, JSONObjectUtil.getDoubleValue(o, "i"), 0);
		assertEquals(3.9f, JSONObjectUtil.getFloatValue(o, "d"), 0.0001f);
		assertTrue(JSONObjectUtil.getBooleanValue(o, "b"));
		// A present 0 is read as false even though the default is true: the default applies only
		// when no usable value is found.
		assertFalse(JSONObjectUtil.getBooleanValue(o, "n", true));
		assertEquals("abc", JSONObjectUtil.getString(o, "t"));
		// missing, unparsable or null elements give null, 0 or the default
		assertNull(JSONObjectUtil.getInteger(o, "t"));
		// A missing key gives null from the default-less getter, and "x" when a default is given.
		assertNull(JSONObjectUtil.getString(o, "missing"));
		assertEquals("x", JSONObjectUtil.getString(o, "missing", "x"));
		assertEquals(0, JSONObjectUtil.getIntValue(o, "missing"));
		assertEquals(7, JSONObjectUtil.getIntValue(o, "t", 7));
		// A JSON null counts as missing, so the default 9 is returned.
		assertEquals(9L, JSONObjectUtil.getLongValue(o, "nul", 9L));
		// A null object also yields the default, 1.5, rather than throwing.
		assertEquals(Double.valueOf(1.5), JSONObjectUtil.getDouble(null, "i", 1.5));
		assertTrue(JSONObjectUtil.getBoolean(o, "missing", Boolean.TRUE));
		assertEquals("d", JSONObjectUtil.getObject(o, "missing", "d"));
		// getObject returns the stored value unchanged, here the Integer 12, ignoring the default
		// "d".
		assertEquals(12, JSONObjectUtil.getObject(o, "i", "d"));
		// a number in a string reads the same whatever the device's locale, and only whole
		Locale locale = Locale.getDefault();
		// Germany writes decimals with a comma, so "3.5" reading as 3.5 here shows that the string
		// parse ignores the default locale.
		Locale.setDefault(Locale.GERMANY);
		try {
			JSONObject p = new JSONObject("{\"f\":\"3.5\",\"g\":\"12abc\"}");
			assertEquals(3.5, JSONObjectUtil.getDoubleValue(p, "f"), 0);
			// "12abc" gives null: a numeric prefix followed by other characters is not accepted.
			assertNull(JSONObjectUtil.getInteger(p, "g"));
		} finally {
			// Restoring the saved locale in finally keeps the German locale from leaking into
			// other tests, even if an assertion fails.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void preferenceDefinitionsStoreDefaultsAndValues() {
		// A separate "defs" file starts without user_name, which the assertFalse below confirms.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("defs", Context.MODE_PRIVATE);
		assertEquals("user_name", UserPreferences.USER_NAME.key);
		assertFalse(prefs.contains("user_name"));
		// the first read stores the default; later reads return what is stored
		assertEquals("", UserPreferences.USER_NAME.getPreferenceValue(prefs));
		assertTrue(prefs.contains("user_name"));
		// The empty string stored by the first read now wins over the default "other".
		assertEquals("", UserPreferences.USER_NAME.getPreferenceValue(prefs, "other"));
		SharedPreferences.Editor editor = prefs.edit();
		UserPreferences.USER_NAME.setPreferenceValue(editor, "hr");
		UserPreferences.IS_AUTO.setPreferenceValue(editor, true);
		// commit writes before the reads below, so they see "hr" and true.
		editor.commit();
		assertEquals("hr", UserPreferences.USER_NAME.getPreferenceValue(prefs));
		assertTrue(UserPreferences.IS_AUTO.getPreferenceValue(prefs));
		// With nothing stored, the default "s" is returned and also written under "user_sign",
		// which the next line reads back.
		assertEquals("s", UserPreferences.SIGN.getPreferenceValue(prefs, "s"));
		assertEquals("s", prefs.getString("user_sign", null));
		assertFalse(UserPreferences.USER_Id.equals(UserPreferences.LOCATION_ID));
	}
}
