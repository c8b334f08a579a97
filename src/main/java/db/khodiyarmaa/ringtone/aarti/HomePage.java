/*
 * Home menu activity: it sets up nine Gujarati-font buttons that open the content screens, share
 * the app or open its store page. It also caches an interstitial ad and, when the device reports a
 * connection, loads a native ad in two background steps. The first task fetches a JSON object from
 * the AdURL string resource and stores the campaign link, description and image URL in fields.
 * When it finishes it starts the second task, which downloads the image and only then makes the ad
 * views visible. The interstitial is shown on back if ready, and is released by each content
 * button, the Exit choice and onDestroy.
 */
package db.khodiyarmaa.ringtone.aarti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends Activity {

	Button btnRingtone, btnAarti, btnChadi, btnStuti, btnChalisha, btnPrarthna, btnShare, btnRateUs, btnAbout;

	//native ad JSON parameter
	JSONParser jsonParser = new JSONParser();
	/**
	 * Keys read from the native-ad JSON object; a missing key throws JSONException in loadNativeAd
	 * and stops reading any keys after it.
	 */
	private static final String TAG_CampaignDesc = "CampaignDesc";
	private static final String TAG_ImageUrl = "ImageURL";
	private static final String TAG_CampaignURL = "CampaignURL";

	//native parameter
	TextView lblNative;
	ImageView imgViewNative, imgAd;
	/**
	 * The three campaign values are written by loadNativeAd on a background thread and read by UI
	 * listeners; they stay null until the JSON arrives.
	 */
	String strCampaignDescNative, strImageURLNative, strCampURLNative,
	strURLNative;
	RelativeLayout linearNative;
	/**
	 * Written by LoadImageNativeAd and also returned from it, so a failed download returns
	 * whatever bitmap an earlier run left here, or null on the first run.
	 */
	Bitmap bitmapNative;
	ConnectionDetector cd;
	Animation zoomin, zoomout;

	VmaxAdView vmaxAdViewInterstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		/**
		 * Create an instance of Vmax ad view
		 * 
		 */

		vmaxAdViewInterstitial = new VmaxAdView(this, "VMAX_ADSPOT_ID", 1);
		// All callbacks are empty; readiness is instead polled through getAdState in
		// onBackPressed.
		vmaxAdViewInterstitial.setAdListener(new VmaxAdListener() {

			@Override
			public void onAdReady(VmaxAdView view) {

			}

			@Override
			public void onAdError(VmaxAdError error) {
			}

			@Override
			public void onAdClose() {
			}

			@Override
			public void onAdMediaEnd(boolean completed, long timeSpentInMilliSeconds) {
			}
		});
		// Starts loading the ad ahead of time so it can already be ready when the user presses
		// back.
		vmaxAdViewInterstitial.cacheAd();

		lblNative = (TextView) findViewById(R.id.lblNative);
		linearNative = (RelativeLayout) findViewById(R.id.linearNative);
		imgViewNative = (ImageView) findViewById(R.id.imgViewNative);
		imgAd = (ImageView) findViewById(R.id.imgAd);

		// The ad images start hidden and only LoadImageNativeAd reveals them after a bitmap
		// decodes, so a skipped or failed load leaves them hidden.
		imgAd.setVisibility(View.GONE);
		imgViewNative.setVisibility(View.GONE);

		strURLNative = getResources().getString(R.string.AdURL);

		/**
		 * native ad loading
		 */

		cd = new ConnectionDetector(getApplicationContext());
		// Without a connection neither ad task runs and the campaign fields stay null.
		if (cd.isConnectingToInternet()) {
			new loadNativeAd().execute();
		}

		linearNative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The link is null until the JSON sets it, so taps before or without a loaded
				// campaign do nothing.
				if (strCampURLNative != null) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(strCampURLNative));
					startActivity(i);
				}
			}
		});

		/**
		 * Zooming native Ad
		 */

		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
		imgViewNative.setAnimation(zoomin);
		imgViewNative.setAnimation(zoomout);
		// zoomin and zoomout restart each other from their end listeners below, so the image
		// pulses in an endless in-out loop, even while the view is hidden.
		imgViewNative.startAnimation(zoomin);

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

		btnRingtone = (Button) findViewById(R.id.btnRingtones);

		btnAarti = (Button) findViewById(R.id.btnAarti);
		btnChadi = (Button) findViewById(R.id.btnChadi);

		btnStuti = (Button) findViewById(R.id.btnStuti);

		btnChalisha = (Button) findViewById(R.id.btnChalisa);

		btnPrarthna = (Button) findViewById(R.id.btnPrarthna);

		btnShare = (Button) findViewById(R.id.btnShare);
		btnRateUs = (Button) findViewById(R.id.btnRateUs);

		btnAbout = (Button) findViewById(R.id.btnAbout);

		

		// One typeface loaded from assets is shared by all nine buttons so their Gujarati titles
		// render.
		Typeface type = Typeface.createFromAsset(getAssets(),
				"GUJARATI_FONT.TTF");
		btnRingtone.setTypeface(type);
		btnAarti.setTypeface(type);
		btnStuti.setTypeface(type);
		btnChadi.setTypeface(type);
		btnPrarthna.setTypeface(type);
		btnChalisha.setTypeface(type);
		btnAbout.setTypeface(type);
		btnShare.setTypeface(type);
		btnRateUs.setTypeface(type);

		
		btnRingtone.setText(getResources().getString(R.string.ringtones_title));
		btnAarti.setText(getResources().getString(R.string.aarti_title));
		btnStuti.setText(getResources().getString(
				R.string.khodiyar_ma_stuti_title));
		btnChadi.setText(getResources().getString(R.string.chadi_title));
		btnChalisha.setText(getResources().getString(R.string.chalisa_title));
		btnPrarthna.setText(getResources().getString(R.string.prarthna_title));
		btnAbout.setText(getResources().getString(R.string.about_title));
		btnShare.setText(getResources().getString(R.string.share_title));
		btnRateUs.setText(getResources().getString(R.string.rate_title));

		btnRingtone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Every content button releases the interstitial before opening its screen; Share
				// and Rate Us leave it in place.
				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, MainActivity.class);
				startActivity(i);

			}
		});

		btnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, AboutSelection.class);
				startActivity(i);

			}
		});

		btnAarti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, Aarti.class);
				startActivity(i);

			}
		});

		btnChalisha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, Chalisa.class);
				startActivity(i);

			}
		});

		btnChadi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, Chadi.class);

				startActivity(i);

			}
		});

		btnPrarthna.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, Prarthna.class);

				startActivity(i);

			}
		});

		btnStuti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (vmaxAdViewInterstitial != null) {
					vmaxAdViewInterstitial.onDestroy();
				}

				Intent i = new Intent(HomePage.this, Stuti.class);

				startActivity(i);

			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				i.setAction(Intent.ACTION_SEND);
				// The shared text ends with a store link built from this app's package name, so
				// the link follows the package name.
				i.putExtra(
						Intent.EXTRA_TEXT,
						"Jay Khodiyar Maa  \n \nDownload Khodiyar Maa Ringtones and wallpapers."
								+ "\n \nhttps://play.google.com/store/apps/details?id="
								+ getPackageName());
				i.setType("text/plain");
				startActivity(i);

			}
		});

		btnRateUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				// The market scheme asks an installed store app to open this app's listing.
				i.setData(Uri.parse("market://details?id=" + getPackageName()));
				startActivity(i);

			}
		});

	}

	@Override
	protected void onDestroy() {
		// Releases the ad view before the activity itself is torn down.
		if (vmaxAdViewInterstitial != null) {
			vmaxAdViewInterstitial.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		
		// A ready interstitial is shown first, then the dialog below is always built;
		// super.onBackPressed is never called, so back alone never closes this screen.
		if (vmaxAdViewInterstitial.getAdState() == VmaxAdView.AdState.STATE_AD_READY) {
			vmaxAdViewInterstitial.showAd();
		}

		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Ganesh Bhakti");
		alertDialog
				.setMessage("Download Lord Ganesha Aarti, Mantra, Chalisa, Namavali, Ringtones etc...");
		alertDialog.setIcon(R.drawable.ganesh_bhakti);
		alertDialog
				.setCancelable(true)
				.setNegativeButton("Exit",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Exit is the only way back leads to finishing: it releases the
								// ad, closes the dialog, then calls finish.
								if (vmaxAdViewInterstitial != null) {
									vmaxAdViewInterstitial.onDestroy();
								}

								dialog.cancel();

								finish();
								return;

							}
						});
		alertDialog
				.setCancelable(true)
				.setPositiveButton("Install",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Install opens another app's store listing; the dialog closes on
								// the button press but this screen stays open.
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri
										.parse("market://details?id=db.ganesh.bhakti"));
								startActivity(i);

							}
						});

		alertDialog.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	
	/**
	 * First ad step: fetches the campaign JSON off the UI thread, then hands off to
	 * LoadImageNativeAd; its String result is always null.
	 */
	class loadNativeAd extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			// GET with an empty parameter list; a null result skips parsing and leaves all three
			// fields unset.
			JSONObject json_native = jsonParser.makeHttpRequest(strURLNative,
					"GET", params);

			if (json_native != null) {
				try {

					Log.i("TAG", "JSON:" + json_native);

					// Keys are read in this order, so if only ImageURL is missing, the link and
					// description are set but the image URL stays null.
					strCampURLNative = json_native.getString(TAG_CampaignURL);

					strCampaignDescNative = json_native
							.getString(TAG_CampaignDesc);

					strImageURLNative = json_native.getString(TAG_ImageUrl);

					Log.i("TAG", "Camp Des :" + strCampaignDescNative);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Results reach the UI through the fields, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String s) {

			super.onPostExecute(s);

			try {
				// onPostExecute already runs on the UI thread, where runOnUiThread runs the
				// Runnable at once, so an exception inside it lands in the empty catch and the
				// image step is skipped.
				runOnUiThread(new Runnable() {
					public void run() {

						lblNative.setText(Html.fromHtml(strCampaignDescNative));

						// The image download starts only after the description is shown, which
						// chains the two tasks.
						new LoadImageNativeAd().execute(strImageURLNative);

					}
				});
			} catch (Exception e) {

			}

		}

		// Async task for native ad image
		private class LoadImageNativeAd extends
				AsyncTask<String, String, Bitmap> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected Bitmap doInBackground(String... params) {

				try {
					// params[0] is the image URL taken from the JSON; any failure to open or
					// decode is printed and falls through to the return.
					InputStream in = (InputStream) new URL(params[0]).getContent();
					bitmapNative = BitmapFactory.decodeStream(in);
					in.close();

				} catch (Exception e) {
					e.printStackTrace();
				}

				return bitmapNative;

			}

			@Override
			protected void onPostExecute(Bitmap bitmapNative) {

				// Only a decoded bitmap reveals the ad; a null one leaves the ad views as they
				// were.
				if (bitmapNative != null) {

					imgViewNative.setVisibility(View.VISIBLE);
					lblNative.setVisibility(View.VISIBLE);
					imgAd.setVisibility(View.VISIBLE);
					// Marquee scrolling on a TextView only runs while the view is selected.
					lblNative.setSelected(true);
					imgViewNative.setImageBitmap(bitmapNative);
				}

			}
		}

	}
}
