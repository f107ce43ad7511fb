/*
 * Starts the stub server on the "port" property or 8866, points Constants' URLs at it, launches
 * Welcome and then follows the app screen by screen. Each loop round idles the main looper, prints
 * the current screen, and if the application has a new started Intent with a component, builds
 * that activity and makes it current. Guide and Login screens are driven automatically; the loop
 * stops after 8 seconds with no new screen, then the server stops. The fields keep the last
 * printed screen, toast and dialog, so only changes are printed.
 */
package com.norlavio.ent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.ent.mivoide.R;
import com.norlavio.ent.pro.config.Constants;
import com.norlavio.ent.pro.ui.main.GuideActivity;
import com.norlavio.ent.pro.ui.main.Login;
import com.norlavio.ent.pro.ui.main.Welcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The start command (README): starts the stub server on this machine and runs the app as Android does (the
 * manifest's Application, then the launcher activity), printing each screen and its visible texts as the app
 * moves, with its toasts and dialogs. Given -Duser and -Dpassword it types them into Login and taps its button. Not a test: surefire runs it
 * only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Starts empty, so the first screen is always printed.
	 */
	private String shown = "";
	private Toast toast;
	private AlertDialog dialog;

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(Integer.getInteger("port", 8866));
		Constants.BASE_URL_E = "http://127.0.0.1:" + server.port();
		Constants.APP_UPDATE_URL = Constants.BASE_URL_E + "/app/mivoide.apk";
		String user = System.getProperty("user");
		String password = System.getProperty("password");
		Activity current = Robolectric.buildActivity(Welcome.class).setup().get();
		// The 8-second quiet window is reset each time a new screen opens.
		long quietUntil = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < quietUntil) {
			shadowOf(Looper.getMainLooper()).idle();
			print(current);
			// Started Intents are read from the application's shadow, so a start from any activity
			// is picked up.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// An Intent without a component cannot be built into an activity, so it is skipped.
			if (next == null || next.getComponent() == null) {
				Thread.sleep(50);
				continue;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(type, next).setup().get();
			quietUntil = System.currentTimeMillis() + 8000;
			print(current);
			if (current instanceof GuideActivity) {
				// The first view with a click listener in depth-first order; if there is none,
				// null is returned and performClick throws.
				View button = firstClickable(current.getWindow().getDecorView());
				System.out.println("  (tapping the guide's button)");
				button.performClick();
			} else if (current instanceof Login && user != null && password != null) {
				((EditText) current.findViewById(R.id.login_username)).setText(user);
				((EditText) current.findViewById(R.id.login_password)).setText(password);
				System.out.println("  (typing the user name and password, tapping the login button)");
				current.findViewById(R.id.bt_logo).performClick();
			}
		}
		server.stop();
	}

	/** Prints the screen's name and visible texts when they changed, and any new toast. */
	private void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		String screen = "== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closing)" : "") + " ==" + texts;
		if (!screen.equals(shown)) {
			shown = screen;
			System.out.println(screen);
		}
		// Toasts are compared by identity, so the same toast is printed once.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog that is showing and not printed before is printed.
		if (latest != null && latest != dialog && latest.isShowing()) {
			dialog = latest;
			System.out.println("  dialog: " + shadowOf(latest).getTitle() + " / " + shadowOf(latest).getMessage());
		}
	}

	private void collect(View view, StringBuilder texts) {
		// A view that is not shown is skipped along with all its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private View firstClickable(View view) {
		if (view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = firstClickable(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
