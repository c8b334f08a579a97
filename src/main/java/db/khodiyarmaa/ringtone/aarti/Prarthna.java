/*
 * Shows the prarthna text and title in the about layout with a Gujarati font, and lets the user
 * resize the body text with minus and plus buttons. An interstitial ad is cached on create, shown
 * on back if it is ready, and released in onDestroy.
 */
package db.khodiyarmaa.ringtone.aarti;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;

public class Prarthna extends Activity {

	TextView lblName, lblTitle;
	Button btnZoomMinus, btnZoomPlus;
	/**
	 * Body text size in sp, starting at 18; each zoom press changes it by one, so two plus presses
	 * give 20.
	 */
	int fontsize = 18;
	VmaxAdView vmaxAdViewInterstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		
		vmaxAdViewInterstitial = new VmaxAdView(this, "VMAX_ADSPOT_ID", 1);      
        vmaxAdViewInterstitial.setAdListener(new VmaxAdListener(){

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
			}        });
        // Loaded ahead of time so onBackPressed can find it ready; the listener callbacks above
        // are all empty.
        vmaxAdViewInterstitial.cacheAd();
        
		lblName = (TextView) findViewById(R.id.lblName);
		lblTitle = (TextView) findViewById(R.id.lblTitle108);

		btnZoomMinus = (Button) findViewById(R.id.zoom_minus);
		btnZoomPlus = (Button) findViewById(R.id.zoom_plus);

		btnZoomMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fontsize--;
				// set contents font size
				lblName.setTextSize(fontsize);

			}
		});

		btnZoomPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fontsize++;
				// set contents font size
				lblName.setTextSize(fontsize);

			}
		});
		
		
		Typeface type = Typeface.createFromAsset(getAssets(),
				"GUJARATI_FONT.TTF");
		
		lblName.setTypeface(type);
		lblTitle.setTypeface(type);
		
		// Applies the starting size of 18; the zoom buttons change only the body label, never the
		// title.
		lblName.setTextSize(fontsize);
		
		lblName.setText(getResources().getString(R.string.prarthna));
		lblTitle.setText(getResources().getString(R.string.prarthna_title));

	}



	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
			
			// A ready ad is shown first, then super.onBackPressed finishes the screen as usual.
			if (vmaxAdViewInterstitial.getAdState() == VmaxAdView.AdState.STATE_AD_READY) {
				vmaxAdViewInterstitial.showAd();
			}
			
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view before the activity itself is torn down.
		if (vmaxAdViewInterstitial != null) {
			vmaxAdViewInterstitial.onDestroy();
		}
		super.onDestroy();
	}
}
