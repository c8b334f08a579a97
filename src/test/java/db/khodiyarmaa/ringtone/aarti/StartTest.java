package db.khodiyarmaa.ringtone.aarti;

import static org.junit.Assert.assertEquals;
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

/** Job 1, and the README's start command: the launcher waits out its splash and reaches Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensHome() throws Exception {
		Host.setUp();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("db.khodiyarmaa.ringtone.aarti");
		SplashScreen splash = (SplashScreen) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		assertTrue(splash.thread.isAlive());
		splash.thread.join(6000);

		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		HomePage page = Robolectric.buildActivity(HomePage.class, home).setup().get();
		assertEquals("Ringtones", ((Button) page.findViewById(R.id.btnRingtones)).getText().toString());
		System.out.println("Started " + launch.getComponent().getShortClassName() + ", then reached "
				+ page.getLocalClassName() + " after the splash");
	}
}
