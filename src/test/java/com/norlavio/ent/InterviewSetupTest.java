/*
 * Checks the interview setup screen, the member picker it opens and the pinyin helpers the picker
 * uses to sort and search. picker() builds DeleteMemberActivity from an intent of type "del_down"
 * carrying interviewee beans, then waits until the list is filled and laid out. names, row,
 * tileName and tileIcon read the adapters directly. row, tileName and tileIcon build a new view
 * for each position, so they do not depend on what is on screen.
 */
package com.norlavio.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.writteninterview.DeleteMemberActivity;
import com.norlavio.ent.pro.ui.writteninterview.SetInterviewActivity;
import com.norlavio.ent.pro.ui.writteninterview.adapter.DeleteMemberAdapter;
import com.norlavio.ent.pro.ui.writteninterview.bean.SetInterviewDownBean;
import com.norlavio.ent.utils.CharacterParser;
import com.norlavio.ent.utils.PinyinComparator;
import com.norlavio.ent.utils.SideBar;
import com.norlavio.ent.utils.SortModel;
import com.tencent.avsdk.activity.StartAvActivity;
import com.tencent.avsdk.tUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Setting up an interview and the member picker. */
public class InterviewSetupTest extends AppTest {

	@Test
	public void setInterviewShowsMembersAndTilesOpensPickerAndRoom() throws Exception {
		signIn();
		SetInterviewActivity a = Robolectric.buildActivity(SetInterviewActivity.class).setup().get();
		GridView top = (GridView) a.findViewById(R.id.set_interviewer);
		GridView down = (GridView) a.findViewById(R.id.set_interviewer_object);
		// The bottom grid has four members plus an add tile and a delete tile at positions 4 and
		// 5.
		assertEquals(5, top.getAdapter().getCount());
		assertEquals(6, down.getAdapter().getCount());
		assertEquals("福田一郎", tileName(top, 0));
		assertEquals(R.drawable.interview_add, tileIcon(down, 4));
		assertEquals(R.drawable.interview_del, tileIcon(down, 5));
		assertEquals("添加", tileName(down, 4));
		assertEquals("删除", tileName(down, 5));

		// The top grid holds three members plus the add and delete tiles, so position 4 is its
		// delete tile. The picker must get type del_top and the three members.
		top.performItemClick(null, 4, 4);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DeleteMemberActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("del_top", i.getStringExtra("type"));
		assertEquals(3, ((List<?>) i.getSerializableExtra("list")).size());
		down.performItemClick(null, 4, 4);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("add_down", i.getStringExtra("type"));
		assertEquals(4, ((List<?>) i.getSerializableExtra("list")).size());
		DeleteMemberActivity d = Robolectric.buildActivity(DeleteMemberActivity.class, i).setup().get();
		assertEquals("添加面试对象", text(d, R.id.but_user_title_text));
		assertEquals("确定", text(d, R.id.but_user_title_go_text));
		final ListView lv = (ListView) d.findViewById(R.id.delete_member_lv_contacts);
		// The picker fills its list asynchronously.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getAdapter().getCount() == 4;
			}
		});
		assertEquals(Arrays.asList("福田一郎", "思密达", "我", "小白"), names(lv));

		// Clearing QAVTYPE first shows that the go button sets it.
		tUtil.QAVTYPE = "";
		a.findViewById(R.id.but_user_title_go).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(StartAvActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("100", tUtil.QAVTYPE);
	}

	@Test
	public void memberPickerSortsSearchesJumpsAndChecks() throws Exception {
		final DeleteMemberActivity d = picker("小白", "思密达", "福田一郎", "3号", "阿里", "Bob", "孙丽");
		final ListView lv = (ListView) d.findViewById(R.id.delete_member_lv_contacts);
		assertEquals("删除成员", text(d, R.id.but_user_title_text));
		// Names sort by the first letter of their pinyin, with "3号" last because it begins with no
		// letter. Within S, "si" comes before "sun".
		assertEquals(Arrays.asList("阿里", "Bob", "福田一郎", "思密达", "孙丽", "小白", "3号"), names(lv));
		// a letter header only on the first row of its group
		assertEquals(View.VISIBLE, row(lv, 3).tvLetter.getVisibility());
		assertEquals("S", row(lv, 3).tvLetter.getText().toString());
		assertEquals(View.GONE, row(lv, 4).tvLetter.getVisibility());

		// side bar: touching "S" jumps to the first S row and shows the letter
		SideBar bar = (SideBar) d.findViewById(R.id.delete_member_sidrbar);
		// The side bar has 27 equal slots; with A in slot 0, slot 18 is S, and adding 0.5 aims at
		// the slot's middle.
		float y = bar.getHeight() * (18 + 0.5f) / 27;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("S", text(d, R.id.delete_member_dialog));
		assertEquals(View.VISIBLE, d.findViewById(R.id.delete_member_dialog).getVisibility());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Either the first visible row or the selection may move to position 3, so the
				// wait accepts both.
				return lv.getFirstVisiblePosition() == 3 || lv.getSelectedItemPosition() == 3;
			}
		});
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.delete_member_dialog).getVisibility());

		// tapping a row checks it, tapping again unchecks it
		lv.setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View first = lv.getChildAt(0);
		lv.performItemClick(first, 0, 0);
		// The checkbox in the tapped row's holder shows the toggle.
		assertTrue(((DeleteMemberAdapter.ViewHolder) first.getTag()).cbChecked.isChecked());
		lv.performItemClick(first, 0, 0);
		assertFalse(((DeleteMemberAdapter.ViewHolder) first.getTag()).cbChecked.isChecked());
	}

	@Test
	public void searchMatchesNamePinyinAndNumber() throws Exception {
		DeleteMemberActivity d = picker("小白", "思密达", "福田一郎", "3号");
		ListView lv = (ListView) d.findViewById(R.id.delete_member_lv_contacts);
		EditText search = (EditText) d.findViewById(R.id.delete_member_et_search);
		View clear = d.findViewById(R.id.delete_member_ivClearText);
		search.setText("白");
		assertEquals(Arrays.asList("小白"), names(lv));
		assertEquals(View.VISIBLE, clear.getVisibility());
		search.setText("FuTian");
		assertEquals(Arrays.asList("福田一郎"), names(lv));
		search.setText("simi");
		assertEquals(Arrays.asList("思密达"), names(lv));
		search.setText("111-1 1"); // number: dashes and spaces dropped, every member has 1111111
		assertEquals(4, lv.getAdapter().getCount());
		search.setText("3号"); // starts with a digit, matched by name
		assertEquals(Arrays.asList("3号"), names(lv));
		// "12" matches no name and is not part of the 1111111 number, so the list empties.
		search.setText("12");
		assertEquals(0, lv.getAdapter().getCount());
		// Clearing the search brings back all four members and hides the clear icon.
		clear.performClick();
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals(View.INVISIBLE, clear.getVisibility());
	}

	@Test
	public void pinyinLettersAndOrder() {
		CharacterParser p = CharacterParser.getInstance();
		// Returns the pinyin syllables in lower case, joined; non-Chinese text such as "Bob3"
		// comes back unchanged.
		assertEquals("futianyilang", p.getSelling("福田一郎"));
		// ü is written as v, so 吕 gives "lv".
		assertEquals("lvbu", p.getSelling("吕布"));
		assertEquals("Bob3", p.getSelling("Bob3"));
		List<SortModel> l = new ArrayList<SortModel>();
		for (String s : new String[] {"#", "Z", "A", "#", "M"}) {
			SortModel m = new SortModel(null, s, null, null);
			// sortLetters is set directly, so the comparator is tested without the parser.
			m.sortLetters = s;
			l.add(m);
		}
		Collections.sort(l, new PinyinComparator());
		StringBuilder order = new StringBuilder();
		for (SortModel m : l) {
			order.append(m.sortLetters);
		}
		// Letters sort in ascending order, each "#" comes after all letters, and duplicates are
		// kept.
		assertEquals("AMZ##", order.toString());
	}

	/** Opens the picker ("del_down") on the given interviewees and waits for its list. */
	private DeleteMemberActivity picker(String... names) throws Exception {
		ArrayList<SetInterviewDownBean> list = new ArrayList<SetInterviewDownBean>();
		for (String n : names) {
			SetInterviewDownBean b = new SetInterviewDownBean();
			b.setName(n);
			// Each bean gets an empty picture, so only its name matters.
			b.setPic("");
			list.add(b);
		}
		Intent i = new Intent().putExtra("type", "del_down").putExtra("list", list);
		final DeleteMemberActivity d = Robolectric.buildActivity(DeleteMemberActivity.class, i).setup().get();
		final ListView lv = (ListView) d.findViewById(R.id.delete_member_lv_contacts);
		final int n = names.length;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait also requires laid-out rows, so callers can tap child views at once.
				return lv.getAdapter().getCount() == n && lv.getChildCount() > 0;
			}
		});
		return d;
	}

	private static List<String> names(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			l.add(((SortModel) lv.getAdapter().getItem(i)).name);
		}
		return l;
	}

	private static DeleteMemberAdapter.ViewHolder row(ListView lv, int pos) {
		// Passing a null convertView builds a new row, whose holder is read from its tag.
		return (DeleteMemberAdapter.ViewHolder) lv.getAdapter().getView(pos, null, lv).getTag();
	}

	private static String tileName(GridView g, int pos) {
		return ((TextView) g.getAdapter().getView(pos, null, g).findViewById(R.id.my_gridview_name)).getText().toString();
	}

	private static int tileIcon(GridView g, int pos) {
		ImageView v = (ImageView) g.getAdapter().getView(pos, null, g).findViewById(R.id.my_gridview_pic);
		// Robolectric's shadow records the resource id the drawable was created from, which
		// identifies the icon.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
