/*
 * Plays a fixed list of ten bundled audio tracks, each paired with an image and a title at the
 * same index, and lets the user step through them with back/next buttons or horizontal swipes,
 * wrapping at both ends. The shared state is currenttrack and the single MediaPlayer mp: every
 * track change releases mp, builds a new player for songidlist[currenttrack] at finalvolumevalue,
 * starts it looping and swaps the image in the flipper. onPause saves the position and releases a
 * playing player, and onResume rebuilds it and seeks back, skipping the first resume after
 * onCreate. An options dialog sets the current image as wallpaper or copies the current track to
 * external storage as the default ringtone, and background tasks fetch a JSON ad and its image to
 * fill a banner.
 */
package db.khodiyarmaa.ringtone.aarti;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements OnTouchListener {
    public static final String PREFRENCES_MAIN_ACTIVITY = "myprefrences";
    Button play, back, next, options;
    /**
     * Volume applied to both channels of every new player; it is only assigned in onCreate (0.5),
     * so all players created later play at that level.
     */
    float finalvolumevalue;
    AudioManager manager;
    /**
     * songidlist, ImageList and songnamelist are parallel arrays indexed by currenttrack, so they
     * must keep the same length (ten) or a track change will index past the shorter one.
     */
    Integer[] songidlist, ImageList;
    /**
     * currenttrack stays in 0..songidlist.length-1 through the wrap-around logic; currentposition
     * holds the playback position in milliseconds saved by onPause.
     */
    int currenttrack, screenheight, screenwidth, volumevalue, currentposition;
    String songnamelist[];
    MediaPlayer mp;
    /**
     * pausedone is set only when onPause released a playing player, telling onResume to rebuild
     * it; hasoncreatebeencalled lets onResume skip the first call after onCreate, when mp is
     * already freshly created.
     */
    boolean pausedone, ispaused, hasoncreatebeencalled = false;
    ImageView iv;
    ViewFlipper flipper;
    /**
     * X coordinate of the last ACTION_DOWN, compared with the ACTION_UP X in onTouch to pick the
     * swipe direction.
     */
    private float downXValue;
    PowerManager powermanager;
    TextView songnameview;
    Animation zoomin, zoomout;
    ConnectionDetector cd;
    /**
     * Filled by loadNativeAd on a background thread and read afterwards on the UI thread;
     * strCampURLNative stays null until the ad JSON has been parsed.
     */
    String strURLNative, strCampURLNative, strCampaignDescNative, strImageURLNative;
    TextView lblNative;
    ImageView imgViewNative, imgAd;
    RelativeLayout linearNative;
    JSONParser jsonParser = new JSONParser();
    private static final String TAG_CampaignDesc = "CampaignDesc";
    private static final String TAG_CampaignURL = "CampaignURL";
    private static final String TAG_ImageUrl = "ImageURL";
    /**
     * Acquired in onCreate and held for the life of the activity; released in onDestroy.
     */
    PowerManager.WakeLock mainlock;
    VmaxAdView vmaxAdViewInterstitial;
    Bitmap bitmapNative;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 123;

    /**
     * The player, arrays and views are all set up here before the button and touch listeners are
     * attached, because every listener reads mp, currenttrack and the arrays and assumes they are
     * already non-null.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The interstitial is created and prefetched here so that onBackPressed can show it only
        // when its state is STATE_AD_READY; onDestroy tears it down.
        vmaxAdViewInterstitial = new VmaxAdView(MainActivity.this, "YOUR_ADSPOT_ID", 1);
        vmaxAdViewInterstitial.setAdListener(new VmaxAdListener() {

            @Override
            public void onAdReady(VmaxAdView adview) {

            }

            @Override
            public void onAdMediaEnd(boolean completed, long timeSpentInMilliSeconds) {

            }

            @Override
            public void onAdError(VmaxAdError error) {

            }

            @Override
            public void onAdClose() {


            }
        });

        //For Prefetching Ads
        vmaxAdViewInterstitial.cacheAd();

        lblNative = (TextView) findViewById(R.id.lblNative);
        linearNative = (RelativeLayout) findViewById(R.id.linearNative);
        imgViewNative = (ImageView) findViewById(R.id.imgViewNative);
        imgAd = (ImageView) findViewById(R.id.imgAd);

        // The ad image and its badge stay hidden until LoadImageNativeAd returns a non-null
        // bitmap.
        imgAd.setVisibility(View.GONE);
        imgViewNative.setVisibility(View.GONE);

        strURLNative = getResources().getString(R.string.AdURL);

        cd = new ConnectionDetector(getApplicationContext());

        // The ad is fetched only when a connection is reported; without one the ad image views
        // simply stay hidden.
        if (cd.isConnectingToInternet()) {
            new loadNativeAd().execute();
        }

        linearNative.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap before the ad JSON has been parsed does nothing, since the campaign URL is
                // still null.
                if (strCampURLNative != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(strCampURLNative));
                    startActivity(intent);
                }
            }
        });


        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        imgViewNative.setAnimation(zoomin);
        imgViewNative.setAnimation(zoomout);

        // Start/Begin Smaller
        imgViewNative.startAnimation(zoomin);

        // zoomin and zoomout each start the other when they end, so the ad image pulses between
        // the two animations for as long as the activity runs.
        zoomin.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgViewNative.startAnimation(zoomout);
            }
        });

        zoomout.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgViewNative.startAnimation(zoomin);
            }
        });

        // On API 23 and above the storage permission is requested at startup; the options button
        // asks again each time it is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getPermistiontoWriteExternalStorage();
        }

        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {


            }
        }, 5 * 1000);


        // The flipper only ever holds one ImageView; each track change builds a new one and
        // replaces the old child.
        iv = new ImageView(this);
        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        screenheight = d.getHeight();
        screenwidth = d.getWidth();
        DialogShow dialog = new DialogShow(this);
        songidlist = new Integer[]{R.raw.music1, R.raw.music2, R.raw.music3,
                R.raw.music4, R.raw.music5, R.raw.music6, R.raw.music7,
                R.raw.music8, R.raw.music9, R.raw.music10};

        ImageList = new Integer[]{R.drawable.img1, R.drawable.img2,
                R.drawable.img3, R.drawable.img4, R.drawable.img5,
                R.drawable.img6, R.drawable.img7, R.drawable.img8,
                R.drawable.img9, R.drawable.img4};

        songnamelist = new String[]{"Aahir Ni Che Dikri", "Kagvad Game",
                "Koi Dataniya Dhara", "Sobhe Rudu", "Koi Rajpra",
                "Maa no Medo", "Kagvd Game Medo", "Gaddhare thi",
                "Dosido Viro Aavse", "Charan Ni Dikri"};
        // Both start at zero, so the first track, its image and its name are shown on launch.
        currentposition = 0;
        currenttrack = 0;

        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Consumed by the first onResume so that it does not rebuild the player just created
        // below.
        hasoncreatebeencalled = true;
        ispaused = false;
        flipper = (ViewFlipper) findViewById(R.id.viewflipper);
        RelativeLayout linearmain = (RelativeLayout) findViewById(R.id.mainlayout);
        linearmain.setOnTouchListener(this);
        songnameview = (TextView) findViewById(R.id.audioclipname);
        play = (Button) findViewById(R.id.play);
        next = (Button) findViewById(R.id.next);
        back = (Button) findViewById(R.id.back);
        options = (Button) findViewById(R.id.options);

        powermanager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-dim wake lock keeps the screen on, dimmed, while the activity is alive.
        mainlock = powermanager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mylock");
        mainlock.acquire();


        // The first player is prepared but not started; playback begins only when the play button
        // is pressed.
        mp = MediaPlayer.create(MainActivity.this, songidlist[currenttrack]);
        // finalvolumevalue is set to the same 0.5 so that players created on later track changes
        // match this one.
        mp.setVolume(0.5f, 0.5f);
        finalvolumevalue = 0.5f;
        iv.setImageResource(ImageList[currenttrack]);
        iv.setScaleType(ScaleType.FIT_XY);
        flipper.removeAllViews();
        flipper.addView(iv);

        songnameview.setText(songnamelist[currenttrack]);
        options.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Asked on every open because the ringtone option writes a file to external
                // storage.
                getPermistiontoWriteExternalStorage();

                final String[] items = new String[]{"Set as wallpaper",
                        "Set as ringtone"};
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MainActivity.this);
                builder.setIcon(R.drawable.option);
                builder.setTitle("Settings").setItems(items,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int item) {
                                // Item 0 is the wallpaper entry; any other index is the ringtone
                                // entry.
                                if (item == 0) {
                                    WallpaperManager myWallpaperManager = WallpaperManager
                                            .getInstance(getApplicationContext());
                                    try {
                                        Display display = getWindowManager()
                                                .getDefaultDisplay();
                                        int displayheight = display.getHeight();
                                        int displaywidth = display.getWidth();
                                        // The current track's image is stretched to exactly the
                                        // display size, ignoring aspect ratio; on a 1080x1920
                                        // display the wallpaper bitmap is 1080x1920. If setBitmap
                                        // throws, the trace is printed and no toast appears.
                                        Bitmap srcbmp = BitmapFactory
                                                .decodeResource(getResources(),
                                                        ImageList[currenttrack]);
                                        Bitmap curentwallpaper = Bitmap
                                                .createScaledBitmap(srcbmp,
                                                        displaywidth,
                                                        displayheight, false);

                                        myWallpaperManager
                                                .setBitmap(curentwallpaper);
                                        Toast.makeText(MainActivity.this,
                                                "Wallpaper Set",
                                                Toast.LENGTH_LONG).show();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    // On API 23 and above the ringtone path goes through
                                    // checkWriteSettingPermission, which first asks for the
                                    // modify-system-settings permission; on older versions saveas
                                    // is tried directly.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        checkWriteSettingPermission();
                                    } else if (saveas(R.raw.music1) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music2) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music3) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music4) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music5) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music6) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music7) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music8) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music9) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (saveas(R.raw.music10) == true) {
                                        Toast.makeText(MainActivity.this,
                                                "Ringtone Set", Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        Toast.makeText(MainActivity.this,
                                                "No Ringtone Set",
                                                Toast.LENGTH_LONG).show();
                                    }

                                }

                            }
                        });
                builder.create();
                builder.show();

            }
        });
        play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles playback; looping is re-enabled on every start, and the button
                // background shows the action the next press will take.
                if (mp.isPlaying()) {
                    mp.pause();
                    play.setBackgroundResource(R.drawable.play);
                    ispaused = true;
                } else {
                    ispaused = false;
                    mp.start();
                    songnameview.setText(songnamelist[currenttrack]);
                    mp.setLooping(true);
                    play.setBackgroundResource(R.drawable.pause);
                }
            }
        });

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The player is stopped and reset only if it is the one playing; release runs in
                // every case, so mp must be replaced before any further use.
                if (manager.isMusicActive() && mp.isPlaying()) {
                    mp.stop();
                    mp.reset();

                }
                mp.release();

                // Wraps backwards: from track 0 it moves to the last index, 9.
                if (currenttrack == 0) {
                    currenttrack = songidlist.length - 1;
                } else {
                    currenttrack--;
                }

                // The new player starts at once, so pressing back always resumes playback, and the
                // play button is switched to its pause image to match.
                mp = MediaPlayer.create(MainActivity.this,
                        songidlist[currenttrack]);
                mp.setVolume(finalvolumevalue, finalvolumevalue);
                mp.start();
                mp.setLooping(true);

                songnameview.setText(songnamelist[currenttrack]);

                play.setBackgroundResource(R.drawable.pause);

                // The old image view is discarded and the flipper cleared, so after addView it
                // holds this single child.
                iv = new ImageView(MainActivity.this);
                iv.setScaleType(ScaleType.FIT_XY);
                iv.setImageResource(ImageList[currenttrack]);

                flipper.removeAllViews();
                flipper.addView(iv);
                flipper.setInAnimation(MainActivity.this, R.anim.push_right_in);
                flipper.setOutAnimation(MainActivity.this,
                        R.anim.push_right_out);
                flipper.showPrevious();
            }
        });

        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (manager.isMusicActive() && mp.isPlaying()) {
                    mp.stop();
                    mp.reset();

                }
                mp.release();
                // Wraps forwards: from the last index, 9, it moves to track 0.
                if (currenttrack == songidlist.length - 1) {

                    currenttrack = 0;
                } else {
                    currenttrack++;
                }
                mp = MediaPlayer.create(MainActivity.this,
                        songidlist[currenttrack]);
                mp.setVolume(finalvolumevalue, finalvolumevalue);
                mp.start();
                mp.setLooping(true);
                songnameview.setText(songnamelist[currenttrack]);
                play.setBackgroundResource(R.drawable.pause);
                iv = new ImageView(MainActivity.this);
                iv.setScaleType(ScaleType.FIT_XY);
                iv.setImageResource(ImageList[currenttrack]);

                flipper.removeAllViews();
                flipper.addView(iv);
                flipper.setInAnimation(MainActivity.this, R.anim.push_left_in);
                flipper.setOutAnimation(MainActivity.this, R.anim.push_left_out);
                flipper.showNext();
            }
        });

    }

    /**
     * Reads the whole raw resource of the current track, songidlist[currenttrack], into memory
     * with the buffer sized by available(), writes it to a fixed file under /sdcard/sounds/media,
     * asks the media scanner to index it, replaces its MediaStore row with one flagged as a
     * ringtone and makes that the default ringtone. It returns false only when reading the
     * resource or writing the file throws; the later steps do not affect the result.
     */
    public boolean saveas(int rawid) {

        InputStream ins = getBaseContext().getResources().openRawResource(
                songidlist[currenttrack]);
        byte[] buffer = null;

        // Get the size of the ringtone file

        int size;
        try {
            size = ins.available();

            // Read the ringtone file into a byte buffer.

            buffer = new byte[size];
            ins.read(buffer);
            ins.close();
        } catch (IOException e1) {
            return false;
        }

        // Creates the new ringtone file in SDCARD and writes the bytes into it.

        File path = new File("/sdcard/" + "sounds" + "/media/");
        // Creates the whole directory chain when it is missing.
        if (!path.exists()) {
            new File("/sdcard/" + "sounds" + "/media/").mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // The same file name is used on every call, so each call overwrites the ringtone file
            // written by the previous one.
            fos = new FileOutputStream("/sdcard/" + "sounds" + "/media/"
                    + "Ring.mp3");
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.i("TAG", "Exception : " + e);
            return false;
        }
        // Asks the media scanner to index the newly written file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                .parse("file://" + "/sdcard/" + "sounds" + "/media/"
                        + "Ring.mp3")));

        File ringtoneFile = new File("/sdcard/" + "sounds" + "/media/", "Ring.mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "RingTone");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "Sample Artist");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Delete any existing media entry for this file path

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        // Removes any existing row with this DATA path so the insert below does not leave two
        // entries for the same file.
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + ringtoneFile.getAbsolutePath() + "\"", null);

        // Insert it into the database and make it the default ringtone

        Uri newUri = this.getContentResolver().insert(uri, values);
        // The inserted row becomes the system default ringtone.
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
        return true;

    }

    /**
     * Interprets a gesture from down to up: an up X greater than the down X (swipe right) moves to
     * the previous track, a smaller one (swipe left) moves to the next, and equal values (a tap)
     * change nothing. Returning true consumes the touch, which is what lets the layout receive the
     * ACTION_UP after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downXValue = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {

                float currentX = event.getX();
                if (downXValue < currentX) {

                    // Unlike the buttons, a failure while stopping or releasing is logged here and
                    // the track change still goes ahead.
                    try {
                        if (manager.isMusicActive() && mp.isPlaying()) {
                            mp.stop();
                            mp.reset();

                        }
                        mp.release();
                    } catch (Exception e) {
                        Log.i("TAG", "Exception : " + e);
                    }
                    if (currenttrack == 0) {
                        currenttrack = songidlist.length - 1;
                    } else {
                        currenttrack--;
                    }
                    mp = MediaPlayer.create(MainActivity.this,
                            songidlist[currenttrack]);
                    mp.setVolume(finalvolumevalue, finalvolumevalue);
                    mp.start();
                    mp.setLooping(true);

                    songnameview.setText(songnamelist[currenttrack]);

                    play.setBackgroundResource(R.drawable.pause);

                    iv = new ImageView(MainActivity.this);
                    iv.setScaleType(ScaleType.FIT_XY);
                    iv.setImageResource(ImageList[currenttrack]);

                    flipper.removeAllViews();
                    flipper.addView(iv);
                    flipper.setInAnimation(MainActivity.this,
                            R.anim.push_right_in);
                    flipper.setOutAnimation(MainActivity.this,
                            R.anim.push_right_out);
                    flipper.showPrevious();
                }
                if (downXValue > currentX) {

                    try {
                        if (manager.isMusicActive() && mp.isPlaying()) {
                            mp.stop();
                            mp.reset();

                        }
                        mp.release();
                    } catch (Exception e) {
                        Log.i("TAG", "Exception : " + e);
                    }
                    if (currenttrack == songidlist.length - 1) {

                        currenttrack = 0;
                    } else {
                        currenttrack++;
                    }
                    mp = MediaPlayer.create(MainActivity.this,
                            songidlist[currenttrack]);
                    mp.setVolume(finalvolumevalue, finalvolumevalue);
                    mp.start();
                    mp.setLooping(true);
                    songnameview.setText(songnamelist[currenttrack]);
                    play.setBackgroundResource(R.drawable.pause);
                    iv = new ImageView(MainActivity.this);
                    iv.setScaleType(ScaleType.FIT_XY);
                    iv.setImageResource(ImageList[currenttrack]);

                    flipper.removeAllViews();
                    flipper.addView(iv);
                    flipper.setInAnimation(MainActivity.this,
                            R.anim.push_left_in);
                    flipper.setOutAnimation(MainActivity.this,
                            R.anim.push_left_out);
                    flipper.showNext();
                }
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Only a player that is actually playing is saved and released; if the user had paused it, the
     * player is kept as is and nothing is restored on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (manager.isMusicActive() && mp.isPlaying()) {
            currentposition = mp.getCurrentPosition();
            mp.stop();
            mp.release();
            pausedone = true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume after onCreate just clears the flag, since mp was built there. Later,
        // when onPause released a player, a new one is started looping and seeked to the saved
        // position; a player saved at 42000 ms resumes 42 seconds in.
        if (hasoncreatebeencalled) {
            hasoncreatebeencalled = false;
        } else if (pausedone) {
            mp = MediaPlayer.create(MainActivity.this,
                    songidlist[currenttrack]);
            mp.setVolume(finalvolumevalue, finalvolumevalue);
            mp.start();
            mp.setLooping(true);
            mp.seekTo(currentposition);

            pausedone = false;
        }

    }

    /**
     * Shows the interstitial only if it finished loading, stops any playing track, then lets the
     * default back handling finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (vmaxAdViewInterstitial.getAdState() == VmaxAdView.AdState.STATE_AD_READY) {
            vmaxAdViewInterstitial.showAd();
        }
        if (manager.isMusicActive() && mp.isPlaying()) {
            mp.stop();

        }

        super.onBackPressed();
    }

    /**
     * The interstitial is checked for null before cleanup.
     */
    @Override
    protected void onDestroy() {

        if (vmaxAdViewInterstitial != null)
            vmaxAdViewInterstitial.onDestroy();
        // Releases the wake lock taken in onCreate, and the player.
        mainlock.release();
        mp.release();
        super.onDestroy();

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * Fetches the ad description, campaign URL and image URL with a GET to strURLNative on a
     * background thread, then sets the banner text and starts the image download. If the JSON is
     * null or a field is missing, the fields keep their earlier values, which are null on the
     * first run.
     */
    class loadNativeAd extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... args) {

            // The GET is sent with no extra parameters.
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // getting JSON string from URL
            JSONObject json = jsonParser.makeHttpRequest(strURLNative, "GET",
                    params);

            if (json != null) {

                try {
                    Log.i("TAG", "JSON:" + json);
                    strCampURLNative = json.getString(TAG_CampaignURL);
                    strCampaignDescNative = json.getString(TAG_CampaignDesc);
                    strImageURLNative = json.getString(TAG_ImageUrl);

                    Log.i("TAG", "Camp Des :" + strCampaignDescNative);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

            try {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable
                // at once, and any exception thrown inside it is caught below and skips the image
                // download.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {

                        lblNative.setText(Html.fromHtml(strCampaignDescNative));
                        new LoadImageNativeAd().execute(strImageURLNative);
                    }
                });
            } catch (Exception e) {

            }

        }

        /**
         * Downloads the ad image from the URL given as its first argument and decodes it into a
         * bitmap. Any exception is printed and the current value of the bitmapNative field is
         * returned, which is null if no image has loaded yet.
         */
        private class LoadImageNativeAd extends
                AsyncTask<String, String, Bitmap> {

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
            }

            protected Bitmap doInBackground(String... args) {

                try {

                    InputStream in = (InputStream) new URL(args[0]).getContent();
                    bitmapNative = BitmapFactory.decodeStream(in);
                    in.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return bitmapNative;
            }

            @Override
            protected void onPostExecute(Bitmap bitmapNative) {

                // A null bitmap means the download or decode failed, so the ad views stay hidden.
                if (bitmapNative != null) {
                    imgViewNative.setVisibility(View.VISIBLE);
                    lblNative.setVisibility(View.VISIBLE);
                    imgAd.setVisibility(View.VISIBLE);
                    lblNative.setSelected(true);
                    imgViewNative.setImageBitmap(bitmapNative);
                }
            }
        }

    }

    /**
     * Requests the storage permission only when it is not granted and the system does not ask for
     * a rationale first; the answer arrives in onRequestPermissionsResult.
     */
    public void getPermistiontoWriteExternalStorage() {

        if (ContextCompat.checkSelfPermission(MainActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    MainActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Rationale case: nothing is requested.

            } else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Only the first entry is read because a single permission was requested.
                    int permissionCheck = grantResults[0];
                }
            }
        }
    }

    /**
     * Opens the system screen where the user grants this package permission to modify system
     * settings, and returns at once for a null activity. NO_HISTORY and EXCLUDE_FROM_RECENTS keep
     * that screen out of the back stack and the recents list once the user leaves it.
     */
    public static void startInstalledAppDetailsActivity(final Activity context) {
        if (context == null) {
            return;
        }
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + context.getPackageName()));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(i);
    }

    /**
     * When the app cannot yet write system settings, it shows a dialog whose Allow button opens
     * the settings screen; nothing is retried after that, so the user has to choose the ringtone
     * option again once permission is granted. When writing is allowed, it runs the same chain of
     * saveas attempts as the pre-API 23 path.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkWriteSettingPermission() {
        if (!Settings.System.canWrite(MainActivity.this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Please allow modify system settings for set as ringtone.");
            builder.setCancelable(true);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setIcon(R.drawable.ic_launcher);
            builder.setPositiveButton("Allow",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {
                            startInstalledAppDetailsActivity(MainActivity.this);
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        } else if (saveas(R.raw.music1) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music2) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music3) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music4) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music5) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music6) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music7) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music8) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music9) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else if (saveas(R.raw.music10) == true) {
            Toast.makeText(MainActivity.this,
                    "Ringtone Set", Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(MainActivity.this,
                    "No Ringtone Set",
                    Toast.LENGTH_LONG).show();
        }

    }
}
