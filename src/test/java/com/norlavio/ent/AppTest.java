package com.norlavio.ent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.main.Login;
import com.norlavio.ent.pro.ui.tools.setting.Setting;
import com.norlavio.ent.pro.ui.tools.setting.UserSetting;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Base of the app's tests: each test gets the app started by Robolectric as Android starts it, and a
 * fresh stub server (seeded from stubs/server/seed.json) that Constants.BASE_URL_E points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The seeded company account (stubs/server/seed.json). */
	protected static final String USER = "hr";
	protected static final String PASSWORD = "123456";

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		Constants.BASE_URL_E = "http://127.0.0.1:" + server.port();
		Constants.APP_UPDATE_URL = Constants.BASE_URL_E + "/app/mivoide.apk";
		// Setting keeps the first context it is given; every test has a new application.
		Field ctx = Setting.class.getDeclaredField("ctx");
		ctx.setAccessible(true);
		ctx.set(null, null);
		Setting.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Signs in with the seeded account through the Login screen, as a user does. */
	protected void signIn() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(USER);
		((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
		login.findViewById(R.id.bt_logo).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !UserSetting.current().token.equals("");
			}
		});
	}
}
