/*
 * Drives HomePage under Robolectric while Host serves the native ad on localhost:8765. Each test
 * starts the screen through start, which also runs the main looper so the ad fetch finishes.
 * Clicks are read back as the next activity the screen started. The tests check the menu buttons
 * and where they lead, the share and rate intents, the two answers of the back dialog, and the ad
 * both online and with no active network.
 */
package db.khodiyarmaa.ringtone.aarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 2 to 6: the home menu, share, rate us, the exit dialog and the native ad. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * Counts every request that reaches the Host server, so the offline test can show that nothing
	 * was fetched.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// Every test binds the same port 8765, so the server must be stopped in tearDown before
		// the next test creates its own.
		server = Host.serveAd(requests);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private HomePage start() {
		HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
		Host.idle();
		return home;
	}

	/**
	 * Returns null when the click started no activity, which the offline test relies on.
	 */
	private static Intent click(HomePage home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void menuButtonsAreTitledAndOpenTheirScreens() {
		HomePage home = start();
		int[] ids = {R.id.btnRingtones, R.id.btnAarti, R.id.btnChadi, R.id.btnStuti, R.id.btnChalisa,
				R.id.btnPrarthna, R.id.btnAbout};
		String[] titles = {"Ringtones", "Aarti", "Chadi", "Stuti", "Chalisa", "Prarthna", "About"};
		Class<?>[] screens = {MainActivity.class, Aarti.class, Chadi.class, Stuti.class,
				Chalisa.class, Prarthna.class, AboutSelection.class};
		// The three arrays are matched by index: button id, expected label and the screen it
		// opens.
		for (int i = 0; i < ids.length; i++) {
			assertEquals(titles[i], ((Button) home.findViewById(ids[i])).getText().toString());
			assertEquals(screens[i].getName(), click(home, ids[i]).getComponent().getClassName());
		}
		assertEquals("Share", ((Button) home.findViewById(R.id.btnShare)).getText().toString());
		assertEquals("Rate Us", ((Button) home.findViewById(R.id.btnRateUs)).getText().toString());
	}

	@Test
	public void shareSendsTheStoreLinkAndRateUsOpensTheStore() {
		HomePage home = start();
		Intent share = click(home, R.id.btnShare);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"https://play.google.com/store/apps/details?id=db.khodiyarmaa.ringtone.aarti"));

		Intent rate = click(home, R.id.btnRateUs);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=db.khodiyarmaa.ringtone.aarti", rate.getDataString());
	}

	/**
	 * The positive button is expected to open the other app's store page and leave Home running,
	 * and the negative one to finish Home.
	 */
	@Test
	public void backAsksThenInstallOpensGaneshBhaktiAndExitFinishes() {
		HomePage home = start();
		home.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Ganesh Bhakti", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's click work run before the started activity is read.
		Host.idle();
		assertEquals("market://details?id=db.ganesh.bhakti",
				shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		Host.idle();
		assertTrue(home.isFinishing());
	}

	/**
	 * The label, image and campaign link all come from the files Host serves, so these strings
	 * must match those files.
	 */
	@Test
	public void onlineTheAdShowsItsTextAndImageAndATapOpensItsCampaign() {
		HomePage home = start();
		assertEquals("Ganesh Bhakti: aarti, mantra and ringtones",
				((TextView) home.findViewById(R.id.lblNative)).getText().toString());
		ImageView image = (ImageView) home.findViewById(R.id.imgViewNative);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertNotNull(image.getDrawable());
		assertEquals("http://localhost:8765/campaign.html",
				click(home, R.id.linearNative).getDataString());
	}

	@Test
	public void offlineNothingIsFetchedTheAdStaysHiddenAndATapDoesNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, ConnectionDetector answers false, so the test expects zero
		// requests, hidden ad views and a tap that starts nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		HomePage home = start();
		assertEquals(0, requests.get());
		assertEquals(View.GONE, home.findViewById(R.id.imgViewNative).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.imgAd).getVisibility());
		assertNull(click(home, R.id.linearNative));
	}
}
