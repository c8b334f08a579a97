package db.khodiyarmaa.ringtone.aarti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreen extends Activity {

	Thread thread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Waits 4000 ms off the UI thread, opens HomePage, then finishes so back does not return
		// here. Leaving the splash first interrupts the wait, and coming back starts it again.
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(4000);

					Intent i = new Intent(SplashScreen.this, HomePage.class);
					startActivity(i);

					try {
						finish();
					} catch (Exception e) {
					}

				} catch (Exception e) {
				}
			}
		});

		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		thread.interrupt();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		recreate();
	}
}
