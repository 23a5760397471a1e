/*
 * Full-screen win screen that returns to SplashScreen on any touch release or back press. On each
 * resume it plays a one-shot sound if SplashScreen.mSoundFlag allows it, and on each pause it
 * releases the player, so the sound starts again from the beginning whenever the screen comes back
 * to the foreground.
 */
package com.dorrarix.connectingdots_x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class Winning extends Activity {
	private Context mContext = this;

	private MediaPlayer mPlayer;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.winningscreen);

	}

	public void onBackPressed() {
		super.onBackPressed();
		Intent menuIntent = new Intent(mContext, SplashScreen.class);
		startActivity(menuIntent);
		finish();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent myIntent = new Intent(mContext, SplashScreen.class);
			startActivity(myIntent);
			finish();
		}

		return true;
	}

	protected void onResume() {
		super.onResume();
		// Reads the static flag shared with SplashScreen, so muting there also silences this
		// screen.
		if (SplashScreen.mSoundFlag) {
			startPlayer(mContext, R.raw.winningsound);
		}

	}

	protected void onPause() {
		super.onPause();
	
			releaseNStopPlayer(mPlayer);
			// Clearing the field means a pause with no player started in between finds null and
			// skips stop and release.
			mPlayer = null;
		

	}

	private void releaseNStopPlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}

	}

	private void startPlayer(Context ctx, int id) {
		mPlayer = MediaPlayer.create(ctx, id);
		// Not looping, so the win sound plays only once per resume.
		mPlayer.setLooping(false);

		mPlayer.start();

	}

}
