/*
 * Robolectric tests that sign in, open position, resume and applicant screens with Intents
 * carrying an "id" extra, and check what they show once the stub server's replies arrive. Data
 * loads in the background, so each test first waits through waitText (non-empty text) or waitRows
 * (an exact row count), both built on the inherited waitFor. Screens are chained: the Intent a
 * click starts is read with next and handed to open, so the following screen receives the same
 * extras the app would give it. pull calls the pull-to-refresh listener through reflection so
 * paging can be driven without touch events. The expected strings are the stub server's sample
 * records.
 */
package com.norlavio.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.ui.base.activity.MainActivity;
import com.norlavio.ent.pro.ui.maillist.PersonalDataActivity;
import com.norlavio.ent.pro.ui.position.SchoolPositionActivity;
import com.norlavio.ent.pro.ui.resume.ResumeActivity;
import com.norlavio.ent.pro.ui.resume.ResumeAdminActivity;
import com.norlavio.ent.pro.ui.resume.ResumeAdminDataActivity;
import com.norlavio.ent.pro.ui.resume.SendOfferActivity;
import com.norlavio.ent.pro.ui.tools.AsyncWebServer;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;
import com.norlavio.ent.pro.ui.userinfo.ContactInformationActivity;
import com.norlavio.ent.pro.ui.userinfo.CoverLetterActivity;
import com.norlavio.ent.pro.ui.userinfo.EditextResumeActivity;
import com.norlavio.ent.pro.ui.userinfo.EducationBackgroundActivity;
import com.norlavio.ent.pro.ui.userinfo.HireTypeActivity;
import com.norlavio.ent.pro.ui.userinfo.IndividualKeywords;
import com.norlavio.ent.pro.ui.userinfo.InterestActivity;
import com.norlavio.ent.pro.ui.userinfo.LanguageAbilityActivity;
import com.norlavio.ent.pro.ui.userinfo.ProfessionalBackgroundActivity;
import com.norlavio.ent.pro.ui.userinfo.UserInfoActivity;
import com.norlavio.ent.pro.ui.view.JobDataActivity;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Positions and resumes, driven as a user does against the stub server, and the
 * rules they rest on.
 */
public class ResumesTest extends AppTest {

	/**
	 * Throws if the id is not a TextView on the activity's layout.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Unwraps HeaderViewListAdapter so getView positions count from the first data row.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Starts the screen the intent names, as Android does for the app. */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the lifecycle up to resumed, so a screen's onCreate requests start before
		// this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent with(Class<?> type, String key, String value) {
		// An explicit Intent for type with a single string extra; the tests put the record id
		// under "id" this way.
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
	}

	/** Waits until the text view shows something other than its layout text (empty). */
	private void waitText(final Activity a, final int id) throws Exception {
		// The layout text is empty, so any non-empty text means the reply has been bound to the
		// view.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, id).length() > 0;
			}
		});
	}

	/**
	 * getCount includes header and footer views, so they are subtracted: a count of 24 with one
	 * header and one footer means 22 data rows.
	 */
	private void waitRows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the rows the list shows (it counts only what its adapter has announced)
				return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
			}
		});
	}

	/**
	 * Each call removes one recorded started Intent and returns null when none remain, so a test
	 * can drain earlier starts by calling it repeatedly.
	 */
	private Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** The list's pull gesture: what PullToRefreshListView calls when the user pulls up or down. */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView view, boolean up) throws Exception {
		// The listener is private to PullToRefreshBase, so it is read by reflection; this needs
		// the screen to have set an OnRefreshListener2 there, or l is null and the call throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view);
		// Up asks for the next page; down reloads from the first page.
		if (up) {
			l.onPullUpToRefresh(view);
		} else {
			l.onPullDownToRefresh(view);
		}
	}

	/** Campus positions and paging: 22 positions come 20 a page; a row opens the position, whose share carries title and link. */
	@Test
	public void campusPositionsPageAndOpenThePosition() throws Exception {
		signIn();
		SchoolPositionActivity a = open(SchoolPositionActivity.class, with(SchoolPositionActivity.class, "id", "1"));
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.position_list);
		ListView list = ptr.getRefreshableView();
		// Page one has 20 rows, the first pull up adds the last 2 (22), a second finds nothing and
		// shows the bottom toast, and a pull down reloads to 20.
		waitRows(list, 20);
		pull(ptr, true);
		waitRows(list, 22);
		pull(ptr, true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已经到最底部啦！".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		pull(ptr, false);
		waitRows(list, 20);

		// Position 4 is the fifth position of the reloaded first page.
		View row = rows(list).getView(4, null, list);
		assertEquals("产品经理", ((TextView) row.findViewById(R.id.position_collection_list_item_type)).getText());
		assertEquals("北京", ((TextView) row.findViewById(R.id.position_collection_list_item_name)).getText());
		row.performClick();
		Intent intent = next(a);
		assertEquals(JobDataActivity.class.getName(), intent.getComponent().getClassName());
		JobDataActivity job = open(JobDataActivity.class, intent);
		waitText(job, R.id.job_data_name);
		assertEquals("产品经理", text(job, R.id.job_data_name));
		assertEquals("诺拉维奥科技有限公司", text(job, R.id.job_data_companly_name));
		assertEquals("发布时期：2026-11-05", text(job, R.id.job_data_time));
		assertEquals("3人", text(job, R.id.job_data_number));
		assertEquals("20-28岁", text(job, R.id.job_data_age));
		assertTrue(text(job, R.id.job_data_other_info).contains("社保福利:五险一金\n"));
		assertTrue(text(job, R.id.job_data_company_info).startsWith("企业介绍\n\n诺拉维奥科技"));

		// The share button starts a chooser whose EXTRA_INTENT is the send Intent; its subject
		// joins title and area, and its text ends with the link for position 5.
		job.findViewById(R.id.but_user_title_go_text).performClick();
		Intent send = next(job).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("【示例校招职位】产品经理工作地区：北京", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/position/5"));
	}

	/** Salary type 0/1/2 and sex 0/1/2 of a position as JobDataActivity labels them. */
	@Test
	public void positionSalaryAndSexLabels() throws Exception {
		signIn();
		// Each row gives the position id, the expected salary type label, salary text and sex
		// line.
		String[][] cases = { // position id, salary type, salary, sex line
				{ "1", "月薪", "6000 - 9000元", "性别要求:不限" },
				{ "4", "薪资", "面议", "性别要求:不限" },
				{ "5", "年薪", "100000 - 150000元", "性别要求:不限" },
				{ "6", "月薪", "6000 - 9000元", "性别要求:女" },
				{ "7", "月薪", "6000 - 9000元", "性别要求:男" } };
		for (String[] c : cases) {
			JobDataActivity job = open(JobDataActivity.class, with(JobDataActivity.class, "id", c[0]));
			waitText(job, R.id.job_data_other_info);
			// The id is the assertion message, so a failure names the position.
			assertEquals(c[0], c[1], text(job, R.id.job_data_salary_type));
			assertEquals(c[0], c[2], text(job, R.id.job_data_salary));
			// Appending "\n" makes the check match a whole line instead of a prefix of a longer
			// one.
			assertTrue(c[0], text(job, R.id.job_data_other_info).contains(c[3] + "\n"));
		}
	}

	/** Positions with their resume counts, a position's resumes, a resume with every field. */
	@Test
	public void resumeManagementShowsAResume() throws Exception {
		signIn();
		// MainActivity is built so that its static mUserInfo gets filled; the test waits for that
		// before opening resume management.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.mUserInfo != null;
			}
		});
		ResumeAdminActivity admin = open(ResumeAdminActivity.class, new Intent());
		ListView positions = (ListView) admin.findViewById(R.id.resume_admin_list);
		// All 22 positions are listed with their resume counts.
		waitRows(positions, 22);
		View row = positions.getAdapter().getView(0, null, positions);
		assertEquals("Java开发工程师", ((TextView) row.findViewById(R.id.resume_admin_list_item_name)).getText());
		assertEquals("2份简历", ((TextView) row.findViewById(R.id.resume_admin_list_item_number)).getText());
		// Clicking row 0 starts ResumeAdminDataActivity with that position's Intent.
		positions.performItemClick(row, 0, 0);
		Intent intent = next(admin);
		assertEquals(ResumeAdminDataActivity.class.getName(), intent.getComponent().getClassName());

		ResumeAdminDataActivity data = open(ResumeAdminDataActivity.class, intent);
		assertEquals("Java开发工程师", text(data, R.id.show_class_name));
		ListView resumes = (ListView) data.findViewById(R.id.resume_admin_list_data);
		waitRows(resumes, 2);
		row = resumes.getAdapter().getView(0, null, resumes);
		assertEquals("张三", ((TextView) row.findViewById(R.id.resume_admin_list_data_item_name)).getText());
		resumes.performItemClick(row, 0, 0);
		intent = next(data);
		// The resume row's Intent carries its id, 301, which ResumeActivity below loads.
		assertEquals("301", intent.getStringExtra("id"));

		ResumeActivity r = open(ResumeActivity.class, intent);
		waitText(r, R.id.resume_name);
		// Each pair holds the expected text and the view id written as a string, parsed back in
		// the loop.
		String[][] shown = { { "张三的简历", "" + R.id.show_class_name }, { "张三", "" + R.id.resume_name },
				{ "张", "" + R.id.resume_surname }, { "三", "" + R.id.resume_miss_surname }, { "男", "" + R.id.resume_sex },
				{ "2004-05-01", "" + R.id.resume_birth_date }, { "175", "" + R.id.resume_height },
				{ "zhangsan@example.com", "" + R.id.resume_email }, { "13900000201", "" + R.id.resume_phone },
				{ "重庆", "" + R.id.resume_live_city }, { "沙坪坝区沙正街174号", "" + R.id.resume_live_address },
				{ "400044", "" + R.id.resume_post_code }, { "重庆大学", "" + R.id.resume_school_name },
				{ "计算机科学与技术", "" + R.id.resume_major_name },
				{ "2023-09 — 2027-07 已毕业  重庆大学 计算机科学与技术 本科", "" + R.id.resume_edu_info },
				{ "曾于2026-07 — 2026-09 山城数据有限公司担任开发实习生", "" + R.id.resume_job_info },
				{ "意向职位：Java开发工程师\n意向工作地区：重庆、成都\n意向工作领域：互联网", "" + R.id.resume_job_industry_info },
				{ "全职", "" + R.id.resume_job_type_info }, { "英语六级", "" + R.id.resume_language },
				{ "Java,Android", "" + R.id.resume_keywords } };
		for (String[] s : shown) {
			assertEquals(s[0], text(r, Integer.parseInt(s[1])));
		}
	}

	/** is_grad 1/2/3, sex 1, an empty job list and the joins of several items, as ResumeActivity shows them. */
	@Test
	public void resumeGraduationSexAndLists() throws Exception {
		signIn();
		// Resume 302 has sex 1 ("女"), no jobs ("未填写") and several items joined with "、".
		ResumeActivity r = open(ResumeActivity.class, with(ResumeActivity.class, "id", "302"));
		waitText(r, R.id.resume_name);
		assertEquals("女", text(r, R.id.resume_sex));
		assertEquals("未填写", text(r, R.id.resume_job_info));
		assertEquals("全职、实习", text(r, R.id.resume_job_type_info));
		assertEquals("意向职位：UI设计师\n意向工作地区：重庆\n意向工作领域：互联网、设计", text(r, R.id.resume_job_industry_info));

		// Labels are indexed by is_grad, so index 0 is unused; label 1 carries a trailing space,
		// which gives two spaces before the school, as in resume 301's line.
		String[] labels = { "", "未毕业 ", "休学中", "已结业" };
		for (int isGrad = 1; isGrad <= 3; isGrad++) {
			final boolean[] saved = { false };
			// Rewrites the education record of resume 303 with the current token and this is_grad,
			// then reopens the resume to see the label.
			AsyncWebServer.getInstance().updateEducationExperience("403", UserSetting.current().token, "303", "软件工程", "硕士",
					"四川大学", "2024-09", "2027-06", isGrad, 2, new AsyncWebServer.ResponseHandler() {
						public void onWebserviceSucceed(String response) {
							// A one-element array lets the anonymous handler set the flag; on an
							// exception it stays false and the wait below does not end.
							saved[0] = true;
						}

						public void onWebserviceException(HttpException error, String msg) {
						}
					});
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return saved[0];
				}
			});
			// A new activity per round loads the record just written.
			r = open(ResumeActivity.class, with(ResumeActivity.class, "id", "303"));
			waitText(r, R.id.resume_name);
			assertEquals("2024-09 — 2027-06 " + labels[isGrad] + " 四川大学 软件工程 硕士", text(r, R.id.resume_edu_info));
		}
		// r is the last opened resume, 303.
		assertEquals("英语六级、日语N2", text(r, R.id.resume_language));
	}

	/** The two buttons title SendOfferActivity; an empty title is refused; send mails the resume's address. */
	@Test
	public void invitationAndOfferGoToTheResumesEmail() throws Exception {
		signIn();
		ResumeActivity r = open(ResumeActivity.class, with(ResumeActivity.class, "id", "301"));
		waitText(r, R.id.resume_email);
		// The offer button starts SendOfferActivity with resume_invite "false", titled "发送Offer";
		// the invite button below titles it "发送面试邀请".
		r.findViewById(R.id.resume_send_offer).performClick();
		Intent intent = next(r);
		assertEquals("false", intent.getStringExtra("resume_invite"));
		assertEquals("发送Offer", text(open(SendOfferActivity.class, intent), R.id.show_class_name));
		r.findViewById(R.id.resume_invite).performClick();
		intent = next(r);
		assertEquals(SendOfferActivity.class.getName(), intent.getComponent().getClassName());
		SendOfferActivity send = open(SendOfferActivity.class, intent);
		assertEquals("发送面试邀请", text(send, R.id.show_class_name));

		while (next(send) != null) { // what the screens before started (Login opens the home)
		}
		// With the title empty, the send button only shows a toast and starts nothing.
		send.findViewById(R.id.send_offer_btn_goto).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertNull(next(send));
		((EditText) send.findViewById(R.id.send_invite_title_edit)).setText("面试邀请：Java开发工程师");
		send.findViewById(R.id.send_offer_btn_goto).performClick();
		// The chooser wraps an ACTION_SENDTO to the resume's mailto address with the typed title
		// as subject.
		Intent mail = next(send).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:zhangsan@example.com", mail.getDataString());
		assertEquals("面试邀请：Java开发工程师", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** The applicant's nick name, phone and avatar; the button switches between add and delete. */
	@Test
	public void applicantProfileAndItsButton() throws Exception {
		signIn();
		PersonalDataActivity p = open(PersonalDataActivity.class, with(PersonalDataActivity.class, "id", "202"));
		waitText(p, R.id.personal_data_nick_name);
		assertEquals("李四", text(p, R.id.personal_data_nick_name));
		assertEquals("13900000202", text(p, R.id.personal_data_phone));
		// The avatar view must hold a drawable once the profile has loaded.
		assertNotNull(((ImageView) p.findViewById(R.id.my_circleImageView)).getDrawable());
		TextView label = (TextView) p.findViewById(R.id.personal_add_or_del_btn_text);
		assertEquals("添加到通讯录", label.getText().toString());
		// Each click toggles the button: "删除" in red, then back to "添加到通讯录".
		p.findViewById(R.id.personal_add_or_del_btn).performClick();
		assertEquals("删除", label.getText().toString());
		assertEquals(Color.RED, label.getCurrentTextColor());
		p.findViewById(R.id.personal_add_or_del_btn).performClick();
		assertEquals("添加到通讯录", label.getText().toString());
	}

	/** The edit screen opens each step; each step's next button opens the following one, the last ResumeActivity. */
	@Test
	public void resumeWalkThrough() throws Exception {
		signIn();
		EditextResumeActivity edit = open(EditextResumeActivity.class, new Intent());
		// Parallel arrays: clicking rows[i] on the edit screen must start opened[i].
		int[] rows = { R.id.resume_pic_layout, R.id.resume_name_layout, R.id.resume_sex_layout, R.id.resume_age_layout,
				R.id.resume_number_layout, R.id.resume_area_layout };
		Class<?>[] opened = { UserInfoActivity.class, ContactInformationActivity.class, EducationBackgroundActivity.class,
				ProfessionalBackgroundActivity.class, InterestActivity.class, HireTypeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			edit.findViewById(rows[i]).performClick();
			assertEquals(opened[i].getName(), next(edit).getComponent().getClassName());
		}

		// The steps in order; the loop starts at 1 because steps[0] is opened directly, and each
		// round opens the next step from the Intent its next button started.
		Class<?>[] steps = { ContactInformationActivity.class, EducationBackgroundActivity.class,
				ProfessionalBackgroundActivity.class, InterestActivity.class, HireTypeActivity.class, CoverLetterActivity.class,
				IndividualKeywords.class, LanguageAbilityActivity.class, ResumeActivity.class };
		Activity step = open(ContactInformationActivity.class, new Intent());
		for (int i = 1; i < steps.length; i++) {
			step.findViewById(R.id.but_user_title_or_next_go).performClick();
			Intent intent = next(step);
			assertEquals(steps[i].getName(), intent.getComponent().getClassName());
			step = open(steps[i].asSubclass(Activity.class), intent);
		}
		// waitFor is used here only as a one-second delay, so that anything the last step does
		// right after opening, such as finishing, shows before the asserts.
		final long until = System.currentTimeMillis() + 1000;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
		assertEquals(ResumeActivity.class, step.getClass());
		assertTrue(!step.isFinishing());
	}
}
