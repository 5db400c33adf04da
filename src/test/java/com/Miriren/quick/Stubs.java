package com.Miriren.quick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.WebService;

/** Starts the web service stand-in, and walks the app as a user would. */
class Stubs {

	private static HttpServer server;

	static synchronized void start() throws Exception {
		if (server == null) {
			server = WebService.start(443, "stubs/data.txt");
		}
	}

	/** Stops the web service stand-in, as when the service can't be reached; start() brings it back. */
	static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** Runs the app as on Android 7 and later, where no app may open its preferences for others to read. */
	static void onNewerAndroid() {
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
	}

	/** Runs the main looper, while AsyncTasks work in the background, until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The alert that the screen shows once its progress dialog is gone. */
	static AlertDialog awaitAlert() throws InterruptedException {
		idleUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(Dialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	/** Signs in on the first screen with the PIN, and opens the menu that it starts. */
	static QdcStatus_Menu signIn(String pin) throws Exception {
		QdcStatus_MemberShipId first = Robolectric.setupActivity(QdcStatus_MemberShipId.class);
		((EditText) first.findViewById(R.id.GetMemberShipId)).setText(pin);
		first.findViewById(R.id.GetCustomerCode).performClick();
		idleUntil(first::isFinishing);
		return (QdcStatus_Menu) next(first);
	}

	/** Creates and shows the activity that from started last. */
	static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void noNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
