/*
 * Start-up activity with a play button, a sound toggle, looping welcome music and a first-run
 * registration check. The sound setting lives in the static counter mCounterOfSound, where an odd
 * value means muted; it sets mSoundFlag, which Winning also reads, and both survive this activity
 * being finished and recreated. onCreate checks Validity expiry first: an expired copy shows a
 * toast and closes after 3.5 s. Otherwise, while the "activate" preference is false, a progress
 * dialog is shown and Registration runs, and when the dialog is dismissed onDismiss toasts the
 * status code Registration reports. Music starts and stops with window focus.
 */
package com.dorrarix.connectingdots_x;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrarix.util.Registration;
import com.dorrarix.util.Validity;

public class SplashScreen extends Activity implements OnDismissListener {
	private Context mContext = this;
	/**
	 * Static so Winning can read it to decide whether to play its sound.
	 */
	static boolean mSoundFlag = true;
	/**
	 * Counts taps on the sound button, and only its parity matters. The exit confirmation resets
	 * it to 0.
	 */
	static int mCounterOfSound = 0;
	private ImageView mPlay;
	private ImageView mSound;
	private MediaPlayer mPlayer;
	private ProgressDialog pd;
	private Handler mHandler;
	private boolean mExpired;
	private static final int PROGRESS_DIALOG_ID = 1;
	private SharedPreferences mShPref;
	private Registration mRegistration;
	private String mToastInstallationMessage = " Registration Failed! Please contact your application provider";
	private String mToastNetworkMessage = " Please check your Interner Connection";
	private String mToastServerMessage = " Registration Server is down.Please try after some time or contact your provider";
	private String mToastInstructionMessage = " Encoding Error!Please Contact  application provider.";
	private String mToastRegistrationSuceessMessage = " Registration Successful!";
	private String mToastValidityExpired = " The Application's validity  is expired";
	private String mEULNumber = "YOUR_EUL_NUMBER";
	private String mProductId = "YOUR_PRODUCT_ID";

	/**
	 * Posted with a 3500 ms delay when validity has expired, so the expiry toast can be seen
	 * before the activity closes.
	 */
	Runnable mValidity = new Runnable() {
		@Override
		public void run() {

			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		mSound = findViewById(R.id.imgSoundOn);
		// Restores the button image and flag from the counter, because this activity is recreated
		// when Winning returns here. For example, a counter of 3 is odd, so the screen shows sound
		// off.
		if ((mCounterOfSound % 2 != 0)) {
			mSound.setImageResource(R.drawable.soundoff);
			mSoundFlag = false;
		} else

		{
			mSound.setImageResource(R.drawable.soundon);
			mSoundFlag = true;
		}

		mPlay = findViewById(R.id.imgPlay);
		mPlay.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// ACTION_DOWN shows the pressed image, and ACTION_UP opens GameScreen and finishes
				// this activity. Returning true consumes the gesture, so the later UP event still
				// arrives here.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mPlay.setImageResource(R.drawable.playpressed);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, GameScreen.class);
					startActivity(mIntent);
					finish();
				}
				return true;
			}
		});

		mSound.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {

					// The counter is incremented before its parity is tested. Starting at 0, the
					// first tap gives 1 and mutes the sound; the second gives 2, turns sound back
					// on and starts a new looping player.
					mCounterOfSound++;

					if ((mCounterOfSound % 2 != 0)) {
						mSound.setImageResource(R.drawable.soundoff);
						mSoundFlag = false;
						if (mPlayer != null) {
							mPlayer.stop();
							mPlayer.release();
						}
					} else

					{
						mSound.setImageResource(R.drawable.soundon);
						mSoundFlag = true;
						startPlayer(mContext, R.raw.welcomescreen);

					}

				}

				return true;
			}
		});

		mShPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		mHandler = new Handler();
		// Expiry is checked before activation, so an expired install never reaches the
		// registration dialog.
		mExpired = Validity.hasExpired(mShPref);
		if (mExpired) {
			showMessage(6);
			mHandler.postDelayed(mValidity, 3500);
		} else if (!mShPref.getBoolean("activate", false)) {
			// The first showDialog call runs onCreateDialog, which assigns pd. That is why pd is
			// non-null on the next line and can be passed to Registration.
			showDialog(PROGRESS_DIALOG_ID);
			pd.setOnDismissListener(this);
			mRegistration = new Registration(mContext, mProductId, mEULNumber, mShPref, pd);
			mRegistration.execute();
		}
	}

	public void onBackPressed() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?").setCancelable(
				false);
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Resets the statics so the next launch in the same process starts with sound on.
				mCounterOfSound = 0;
				mSoundFlag = true;

				finish();

			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();

	}

	/* Builds the registration progress dialog */
	@Override
	protected Dialog onCreateDialog(int id) {

		super.onCreateDialog(id);
		// The dialog is indeterminate and not cancelable, so it stays up until it is dismissed in
		// code.
		pd = new ProgressDialog(this);
		pd.setIndeterminate(true);
		pd.setTitle("Registration");
		pd.setMessage("Please do not close application!Registration Process has started.");
		pd.setCancelable(false);

		return pd;

	}

	/**
	 * Gaining focus creates and starts a fresh looping player, and losing focus stops and releases
	 * it. Both happen only while sound is enabled.
	 */
	public void onWindowFocusChanged(boolean focus) {
		super.onWindowFocusChanged(focus);

		
		if (!focus) {
			if (mSoundFlag) {
				releaseNStopPlayer(mPlayer);	
			}
		} else {
			if (mSoundFlag) {
				startPlayer(mContext, R.raw.welcomescreen);
			}
		}

	}

	/**
	 * The parameter shadows the field, and a null player means nothing is playing.
	 */
	private void releaseNStopPlayer(MediaPlayer mPlayer) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
		}

	}

	private void startPlayer(Context ctx, int id) {
		// Replaces the mPlayer reference. Looping keeps the welcome music repeating until it is
		// stopped.
		mPlayer = MediaPlayer.create(ctx, id);
		mPlayer.setLooping(true);

		mPlayer.start();

	}

	/* Method to show Status message */
	private void showMessage(int code) {

		// Codes 1 to 6 each pick one toast, and any other code shows nothing. Code 6 is used here
		// for expiry; the others arrive through onDismiss.
		switch (code) {

		case 1:
			Toast.makeText(mContext, mToastRegistrationSuceessMessage,
					Toast.LENGTH_LONG).show();

			break;
		case 2:
			Toast.makeText(mContext, mToastInstallationMessage,
					Toast.LENGTH_LONG).show();

			break;
		case 3:
			Toast.makeText(mContext, mToastNetworkMessage, Toast.LENGTH_LONG)
					.show();

			break;
		case 4:

			Toast.makeText(mContext, mToastServerMessage, Toast.LENGTH_LONG)
					.show();

			break;
		case 5:

			Toast.makeText(mContext, mToastInstructionMessage, Toast.LENGTH_LONG)
					.show();
			break;
		case 6:

			Toast.makeText(mContext, mToastValidityExpired, Toast.LENGTH_LONG)
					.show();

			break;
		default:
			break;
		}

	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Shows the result of the registration once the progress dialog closes.
		showMessage(mRegistration.getmActivate());

	}

}
