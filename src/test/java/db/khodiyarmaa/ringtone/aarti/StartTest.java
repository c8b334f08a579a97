/*
 * Starts the app the way the launcher does and checks that the splash thread ends by opening Home
 * and finishing the splash. A second test leaves the splash before its thread ends, expects that
 * nothing is opened, and expects a new, live thread when the screen comes back.
 */
package db.khodiyarmaa.ringtone.aarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1, and the README's start command: the launcher waits out its splash and reaches Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensHome() throws Exception {
		Host.setUp();
		// Taking the launch intent from the package manager makes the test start whatever activity
		// the manifest marks for launch.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("db.khodiyarmaa.ringtone.aarti");
		SplashScreen splash = (SplashScreen) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(splash.thread.isAlive());
		// Waits up to 6 s for the splash thread to end before reading what it started.
		splash.thread.join(6000);

		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Builds Home from the very intent the splash sent.
		HomePage page = Robolectric.buildActivity(HomePage.class, home).setup().get();
		assertEquals("Ringtones", ((Button) page.findViewById(R.id.btnRingtones)).getText().toString());
		System.out.println("Started " + launch.getComponent().getShortClassName() + ", then reached "
				+ page.getLocalClassName() + " after the splash");
	}

	@Test
	public void leavingTheSplashBeforeItEndsOpensNothingAndComingBackStartsItAgain() throws Exception {
		ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
		SplashScreen splash = controller.get();
		Thread left = splash.thread;
		// Leaving the screen while the thread still runs must stop it from opening Home.
		controller.pause().stop();
		left.join(6000);
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Idling after the return lets the new thread start before its liveness is checked.
		controller.restart().resume();
		Host.idle();
		assertNotSame(left, controller.get().thread);
		assertTrue(controller.get().thread.isAlive());
		controller.pause().stop().destroy();
	}
}
