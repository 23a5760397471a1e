package com.dorrarix.connectingdots_x;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Help screen that loops a welcome sound while it is showing, when sound is enabled.
 */
public class HelpActivity extends Activity {

	private MediaPlayer mPlayer;
	private Context mContext;

	public HelpActivity() {
		mContext = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.help);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (SplashScreen.mSoundFlag) {
			startPlayer(mContext, R.raw.welcomescreen);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping and releasing in onPause pairs with creating the player in onResume, so each
		// visit has only one player; a visit with sound off has none to stop.
		releaseNStopPlayer(mPlayer);
		mPlayer = null;
	}

	private void releaseNStopPlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}

	}

	private void startPlayer(Context mContext, int soundRes) {
		mPlayer = MediaPlayer.create(mContext, soundRes);
		mPlayer.setLooping(true);
		mPlayer.start();
	}

	@Override
	public void onBackPressed() {
		// Just finishes this screen and returns to the game below it.
		backToMenu();
	}

	private void backToMenu() {
		finish();

	}
}
