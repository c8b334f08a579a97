/*
 * Drives the MainActivity player through an ActivityController under Robolectric: switching tracks
 * by buttons and swipes, resuming after leaving the screen, the wake lock, releasing players, the
 * wallpaper and ringtone options, the storage permission and the native ad. Host.setUp pauses
 * frames and runs AsyncTasks inline, and every MediaPlayer gets a 60-second source that prepares
 * at once. Most checks go through assertTrack, which reads the player's mp field, the title, the
 * flipper's first image and the play button's face. The ringtone tests register MediaStoreProvider
 * under the media authority and set the write-settings app-op to choose the grant path.
 */
package db.khodiyarmaa.ringtone.aarti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10 to 13 and the player's native ad: playback, wallpaper, ringtone, storage permission. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so that tests can pause, stop, restart and destroy the same activity instance.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity player;

	@Before
	public void setUp() {
		Host.setUp();
		// MediaInfo(60000, 0): every source reports a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
	}

	private void start() {
		// setup runs create, start and resume, so the screen is ready to touch.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		player = controller.get();
	}

	/**
	 * Idling after the click lets posted work, such as the next track starting, finish before the
	 * checks.
	 */
	private void click(int id) {
		player.findViewById(id).performClick();
		Host.idle();
	}

	/**
	 * Both events share one timestamp and y = 100, so only x differs: fromX below toX is a
	 * rightward swipe, which the tests expect to go to the previous track.
	 */
	private void swipe(float fromX, float toX) {
		View main = player.findViewById(R.id.mainlayout);
		long now = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Checks the track that plays, its title, its image and the play button's face. */
	private void assertTrack(int music, String title, int image, boolean playing) {
		assertEquals(music, shadowOf(player.mp).getSourceResId());
		assertEquals(title, ((TextView) player.findViewById(R.id.audioclipname)).getText().toString());
		ImageView shown = (ImageView) ((ViewFlipper) player.findViewById(R.id.viewflipper)).getChildAt(0);
		assertEquals(image, shadowOf(shown.getDrawable()).getCreatedFromResId());
		assertEquals(playing, player.mp.isPlaying());
		assertEquals(playing ? R.drawable.pause : R.drawable.play,
				shadowOf(player.findViewById(R.id.play).getBackground()).getCreatedFromResId());
		// Expects the left channel of every checked track to be set to half volume.
		assertEquals(0.5f, shadowOf(player.mp).getLeftVolume(), 0f);
	}

	/**
	 * Trace: the first track starts paused, play toggles it on and off, back from the first track
	 * wraps to music10 and starts it playing, and next from there wraps to music1 and then goes on
	 * to music2.
	 */
	@Test
	public void playPausesAndNextAndBackWrapAtBothEnds() {
		start();
		assertTrack(R.raw.music1, "Aahir Ni Che Dikri", R.drawable.img1, false);
		click(R.id.play);
		assertTrack(R.raw.music1, "Aahir Ni Che Dikri", R.drawable.img1, true);
		click(R.id.play);
		assertTrack(R.raw.music1, "Aahir Ni Che Dikri", R.drawable.img1, false);

		click(R.id.back);
		assertTrack(R.raw.music10, "Charan Ni Dikri", R.drawable.img4, true);
		click(R.id.next);
		assertTrack(R.raw.music1, "Aahir Ni Che Dikri", R.drawable.img1, true);
		click(R.id.next);
		assertTrack(R.raw.music2, "Kagvad Game", R.drawable.img2, true);
	}

	@Test
	public void swipesRightAndLeftChangeTrackAndWrap() {
		start();
		swipe(100, 300);
		assertTrack(R.raw.music10, "Charan Ni Dikri", R.drawable.img4, true);
		swipe(300, 100);
		assertTrack(R.raw.music1, "Aahir Ni Che Dikri", R.drawable.img1, true);
	}

	@Test
	public void comingBackResumesAPlayingTrackAtItsPositionButNotAPausedOne() {
		start();
		click(R.id.next);
		// Moves the clock 5 s while music2 plays; the later Host.idle adds 100 ms, giving the
		// expected position of 5100, with 200 ms of slack.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		MediaPlayer left = player.mp;
		controller.pause().stop();
		controller.restart().resume();
		Host.idle();
		// A track that was playing is expected to come back in a new MediaPlayer; a paused one
		// keeps the same instance and stays paused.
		assertNotSame(left, player.mp);
		assertTrack(R.raw.music2, "Kagvad Game", R.drawable.img2, true);
		assertEquals(5100, player.mp.getCurrentPosition(), 200);

		click(R.id.play);
		left = player.mp;
		controller.pause().stop();
		controller.restart().resume();
		assertEquals(left, player.mp);
		assertFalse(player.mp.isPlaying());
	}

	/**
	 * The wake lock is taken at start and must stay held through back and finishing, and is
	 * released only on destroy, which also moves the player to END.
	 */
	@Test
	public void backStopsPlaybackAndTheWakeLockIsHeldUntilDestroyed() {
		start();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		click(R.id.play);
		player.onBackPressed();
		assertFalse(player.mp.isPlaying());
		assertTrue(player.isFinishing());
		assertTrue(lock.isHeld());
		controller.pause().stop().destroy();
		assertFalse(lock.isHeld());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mp).getState());
	}

	/**
	 * The old player must reach END both when it was paused (next) and when it was playing
	 * (swipe).
	 */
	@Test
	public void changingTrackReleasesAPlayerThatWasNotPlaying() {
		start();
		MediaPlayer left = player.mp;
		click(R.id.next);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
		click(R.id.play);
		left = player.mp;
		swipe(100, 300);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(left).getState());
	}

	/**
	 * Index 0 of the options dialog is the wallpaper item and index 1 the ringtone item.
	 */
	private void chooseOption(int item) {
		click(R.id.options);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Host.idle();
	}

	/**
	 * The wallpaper bitmap is expected to match the display's width and height exactly.
	 */
	@Test
	public void setAsWallpaperScalesTheImageToTheDisplay() {
		start();
		click(R.id.next);
		chooseOption(0);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		Display display = player.getWindowManager().getDefaultDisplay();
		assertEquals(display.getWidth(), wallpaper.getWidth());
		assertEquals(display.getHeight(), wallpaper.getHeight());
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The mode given here decides whether the app counts as allowed to write system settings.
	 */
	private void allowModifySettings(int mode) {
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
				AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
	}

	/** The device's media store: keeps the rows inserted, answers an audio type for them. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Keeps inserted rows in order, so rows.get(0) is the first insert.
		 */
		final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return "audio/mp3";
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void setAsRingtoneAsksForTheGrantThenCopiesTheTrackAndMakesItTheDefault() throws Exception {
		// Registered under the media authority so that MediaStore URIs reach this provider.
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		allowModifySettings(AppOpsManager.MODE_ERRORED);
		start();
		click(R.id.next);
		chooseOption(1);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Please allow modify system settings for set as ringtone.",
				shadowOf(ask).getMessage().toString());
		// Cleared so that the next started activity read is the one opened by the dialog's
		// positive button.
		shadowOf(player).clearNextStartedActivities();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent settings = shadowOf(player).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
		assertEquals("package:db.khodiyarmaa.ringtone.aarti", settings.getDataString());
		// While the grant is missing, nothing may be inserted into the media store.
		assertTrue(media.rows.isEmpty());

		allowModifySettings(AppOpsManager.MODE_ALLOWED);
		File ring = new File("/sdcard/sounds/media/Ring.mp3");
		// Deleted first so that a file left by an earlier run cannot pass the byte comparison.
		ring.delete();
		chooseOption(1);
		assertEquals("Ringtone Set", ShadowToast.getTextOfLatestToast());
		InputStream track = player.getResources().openRawResource(R.raw.music2);
		byte[] bytes = new byte[track.available()];
		track.read(bytes);
		assertArrayEquals(bytes, Files.readAllBytes(ring.toPath()));
		assertEquals(ring.getPath(), media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(media.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertEquals("content://media/internal/audio/media/1",
				Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
		ring.delete();
	}

	@Test
	public void aRingtoneThatCannotBeWrittenIsNotSet() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		allowModifySettings(AppOpsManager.MODE_ALLOWED);
		File ring = new File("/sdcard/sounds/media/Ring.mp3");
		ring.delete();
		// A directory at the ringtone's path keeps the file from being written, so the screen must
		// report that no ringtone was set.
		assertTrue(ring.mkdirs());
		try {
			start();
			chooseOption(1);
			assertEquals("No Ringtone Set", ShadowToast.getTextOfLatestToast());
		} finally {
			ring.delete();
		}
	}

	/**
	 * Without the grant, the storage permission is requested at start and again on the options
	 * tap; once granted, a fresh screen's tap requests nothing.
	 */
	@Test
	public void storagePermissionIsAskedAtStartAndOnEachOptionsTapUntilGranted() {
		start();
		ShadowActivity.PermissionsRequest asked = shadowOf(player).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
		click(R.id.options);
		assertNotSame(asked, shadowOf(player).getLastRequestedPermission());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		start();
		click(R.id.options);
		assertNull(shadowOf(player).getLastRequestedPermission());
	}

	@Test
	public void onlineThePlayerShowsTheAdAndATapOpensItsCampaign() throws Exception {
		// The server is stopped before the checks because the ad is fetched during start and the
		// following idle; the tap only opens the campaign link and fetches nothing.
		HttpServer server = Host.serveAd(new AtomicInteger());
		try {
			start();
			Host.idle();
		} finally {
			server.stop(0);
		}
		assertEquals("Ganesh Bhakti: aarti, mantra and ringtones",
				((TextView) player.findViewById(R.id.lblNative)).getText().toString());
		assertEquals(View.VISIBLE, player.findViewById(R.id.imgViewNative).getVisibility());
		player.findViewById(R.id.linearNative).performClick();
		assertEquals("http://localhost:8765/campaign.html",
				shadowOf(player).getNextStartedActivity().getDataString());
	}
}
