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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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
	/** A server that answers every request with one body (see answering). */
	private HttpServer fixed;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(0);
		online();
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
		if (fixed != null) {
			fixed.stop(0);
		}
	}

	/** Points the app at a closed port on this machine: every request fails, as with no network. */
	protected void offline() {
		Constants.BASE_URL_E = "http://127.0.0.1:1";
	}

	/** Points the app at the stub server again. */
	protected void online() {
		Constants.BASE_URL_E = "http://127.0.0.1:" + server.port();
	}

	/** Points the app at a server on this machine that answers every request with this body. */
	protected void answering(final String body) throws Exception {
		fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fixed.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] b = body.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, b.length);
				ex.getResponseBody().write(b);
				ex.close();
			}
		});
		fixed.start();
		Constants.BASE_URL_E = "http://127.0.0.1:" + fixed.getAddress().getPort();
	}

	/** Runs the main looper for this long, background threads going on meanwhile. */
	protected void pass(long millis) throws Exception {
		final long until = System.currentTimeMillis() + millis;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() >= until;
			}
		});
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
