/*
 * Opens each reading screen and checks its title, its text, the zoom buttons and that back
 * finishes it, then checks that the about menu opens both about screens. Host.setUp runs before
 * each test so the screens start the same way as in the other tests.
 */
package db.khodiyarmaa.ringtone.aarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7, 8, 9 and 14: the reading screens, the about menu, and back past the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Converts pixels back to sp: 36 px at a scaledDensity of 2 gives 18.
	 */
	private static float textSize(TextView view) {
		return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
	}

	@Test
	public void eachScreenShowsItsTitleAndTextZoomsByOneAndBackCloses() {
		// Each row holds the screen class, its expected title and the string resource for its
		// text.
		Object[][] screens = {
				{Aarti.class, "Aarti", R.string.aarti},
				{Chadi.class, "Chadi", R.string.chadi},
				{Chalisa.class, "Chalisa", R.string.chalisa},
				{Prarthna.class, "Prarthna", R.string.prarthna},
				{Stuti.class, "Stuti", R.string.khodiyar_ma_stuti},
				{About.class, "About", R.string.about_gujarati},
				{AboutEnglish.class, "About Khodiyar Maa", R.string.about_english}};
		for (Object[] screen : screens) {
			Activity activity = Robolectric.buildActivity(
					((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
			TextView title = (TextView) activity.findViewById(R.id.lblTitle108);
			TextView text = (TextView) activity.findViewById(R.id.lblName);
			assertEquals(screen[1], title.getText().toString());
			assertEquals(activity.getString((Integer) screen[2]), text.getText().toString());
			// Each zoom tap changes the size by 1 sp: 18 goes to 19 after plus and to 17 after two
			// minus taps.
			assertEquals(18f, textSize(text), 0.01f);

			activity.findViewById(R.id.zoom_plus).performClick();
			assertEquals(19f, textSize(text), 0.01f);
			activity.findViewById(R.id.zoom_minus).performClick();
			activity.findViewById(R.id.zoom_minus).performClick();
			assertEquals(17f, textSize(text), 0.01f);

			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aboutSelectionOpensGujaratiAndEnglishAbout() {
		AboutSelection selection = Robolectric.buildActivity(AboutSelection.class).setup().get();
		// The about menu reuses the btnMantra1 and btnMantra2 ids for its two buttons.
		Button gujarati = (Button) selection.findViewById(R.id.btnMantra1);
		Button english = (Button) selection.findViewById(R.id.btnMantra2);
		assertEquals("About", gujarati.getText().toString());
		assertEquals("About Khodiyar Maa", english.getText().toString());

		gujarati.performClick();
		assertEquals(About.class.getName(),
				shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
		english.performClick();
		assertEquals(AboutEnglish.class.getName(),
				shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
	}
}
