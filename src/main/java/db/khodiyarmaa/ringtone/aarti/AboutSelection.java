/*
 * Offers a choice between the Gujarati and English about screens: the first button, in the
 * Gujarati font, opens About, and the second opens AboutEnglish.
 */
package db.khodiyarmaa.ringtone.aarti;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class AboutSelection extends Activity {
	
	Button btnMantra1, btnMantra2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.about_selection);

	    btnMantra1 = (Button)findViewById(R.id.btnMantra1);
	    btnMantra2 = (Button)findViewById(R.id.btnMantra2);
	    
	    AssetManager am = getAssets();
	    Typeface tf = Typeface.createFromAsset(am, "GUJARATI_FONT.TTF");
	    // Only the first button gets the Gujarati typeface, since only its text comes from the
	    // Gujarati about_title resource.
	    btnMantra1.setTypeface(tf);
	    btnMantra1.setText(getResources().getString(R.string.about_title));
	    btnMantra2.setText("About Khodiyar Maa");
		
	    btnMantra1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click starts a new activity on top of this one, so back returns here.
				startActivity(new Intent(AboutSelection.this, About.class));
			}
		});
	   
	    btnMantra2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutSelection.this, AboutEnglish.class));
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
