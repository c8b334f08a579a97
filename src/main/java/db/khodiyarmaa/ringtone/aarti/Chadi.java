/*
 * Shows the chadi text and title from string resources in a Gujarati font loaded from assets,
 * reusing the about layout. The minus and plus listeners share the fontsize field, changing it by
 * one and reapplying it to the body label, so starting from 18, two minus clicks give 16. An
 * interstitial ad begins caching in onCreate and is shown in onBackPressed only if it is already
 * loaded, before the activity finishes.
 */
package db.khodiyarmaa.ringtone.aarti;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.vmax.android.ads.api.VmaxAdView;
import com.vmax.android.ads.common.VmaxAdListener;
import com.vmax.android.ads.exception.VmaxAdError;

public class Chadi extends Activity {
	
	TextView lblName, lblTitle;
	Button btnZoomMinus, btnZoomPlus;
	int fontsize = 18;
	VmaxAdView vmaxAdViewInterstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.about);
	    
	    // ad type 1: interstitial
	    vmaxAdViewInterstitial = new VmaxAdView(Chadi.this, "YOUR_VMAX_ADSPOT_KEY", 1);
		vmaxAdViewInterstitial.setAdListener(new VmaxAdListener() {
			@Override
			public void onAdReady(VmaxAdView view) {
				
			}

			@Override
			public void onAdMediaEnd(boolean completed, long value) {
				
			}

			@Override
			public void onAdError(VmaxAdError error) {
				
			}

			@Override
			public void onAdClose() {
			}
		});
		// Only requests the ad; whether it is ready is checked later through getAdState in
		// onBackPressed.
		vmaxAdViewInterstitial.cacheAd();
	    
		
	    lblName = (TextView)findViewById(R.id.lblName);
	    lblTitle = (TextView)findViewById(R.id.lblTitle108);
	    btnZoomMinus = (Button)findViewById(R.id.zoom_minus);
	    btnZoomPlus = (Button)findViewById(R.id.zoom_plus);
	    
	    btnZoomMinus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fontsize--;
				lblName.setTextSize(fontsize);
			}
		});
	    
	    btnZoomPlus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fontsize++;
				lblName.setTextSize(fontsize);
			}
		});
	    
	    AssetManager am = getAssets();
	    // The font file is read from the app's assets by this exact name, so renaming the asset
	    // breaks every text screen that loads it.
	    Typeface tf = Typeface.createFromAsset(am, "GUJARATI_FONT.TTF");
	    lblName.setTypeface(tf);
	    lblTitle.setTypeface(tf);
	    lblName.setTextSize(fontsize);
	    lblName.setText(getResources().getString(R.string.chadi));
	    lblTitle.setText(getResources().getString(R.string.chadi_title));
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		if (vmaxAdViewInterstitial.getAdState() == VmaxAdView.AdState.STATE_AD_READY) {
			vmaxAdViewInterstitial.showAd();
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Frees the ad view's resources before the superclass destroys the activity.
		if (vmaxAdViewInterstitial != null) vmaxAdViewInterstitial.onDestroy();
		super.onDestroy();
		
	}
}
