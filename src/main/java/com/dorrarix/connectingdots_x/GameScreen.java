/*
 * Runs the dot-to-dot game screen. Touches on the full-screen image view are checked against the
 * current level's dot coordinates, and each drag from the current dot to within 40 pixels of the
 * next dot adds a segment to the DrawLine overlay. When the path returns to the first dot, the
 * overlay is hidden after one second and the finished picture fades in. After the fade, most
 * levels start a frame animation, and the navigation buttons are shown again. Next and Previous
 * reset all per-level state and load the new level's coordinates from PuzzleData. Sound on or off
 * is shared through static SplashScreen fields; an odd click count means muted.
 */
package com.dorrarix.connectingdots_x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Registered in onCreate as the touch listener of the background image view, so all drawing input
 * reaches onTouch.
 */
public class GameScreen extends Activity implements View.OnTouchListener {
	private DrawLine mDrawLine;
	private ImageView mAnimationView;
	private FrameLayout mFrameLayout;
	private ImageButton mOption;
	private LinearLayout mLinear;
	/**
	 * Level index from 0 to 14; it indexes mFrameArray, mAlphaAnimationArray and
	 * BgAndNumberArray.mBgArray, so all of them need at least 15 entries.
	 */
	private int mLevelCounter = 0;
	/**
	 * Chooses which compliment sound soundPlay uses; it counts 1 to 8 and then goes back to 0.
	 */
	private int mSoundCounter = 0;
	private ImageButton mSound;
	private ImageButton mPrevious, mNext, mHelp;
	private AnimationDrawable mFrameAnimation;
	private MediaPlayer mPlayer;
	private Context mContext = this;
	/**
	 * mDrawNumber counts completed segments; mHintNumber is the index of the next hint number that
	 * mVisibleHintDots reveals.
	 */
	private int mDrawNumber, mHintNumber;
	/**
	 * Drawable set by onAnimationEnd and then read by mRunAnim, which runs later on the handler.
	 */
	private int mAnimationValue;
	// Array for animations
	private int[] mFrameArray = { 0, R.drawable.boatanimation,
			R.drawable.butterflyanimation, R.drawable.caranimation,
			R.drawable.dolphinanimation, R.drawable.iglooanimation, 0,
			R.drawable.parrotanimation, R.drawable.deeranimation,
			R.drawable.duckanimation, R.drawable.elephantanimation,
			R.drawable.fishanimation, R.drawable.penguinanimation,
			R.drawable.tweetyanimation, R.drawable.trainanimation, };

	/**
	 * Finished picture for each level, faded in by alphaAnimation. The zero entries at indexes 0
	 * and 6 of mFrameArray mark levels with no frame animation, and onAnimationEnd skips those
	 * levels.
	 */
	private int[] mAlphaAnimationArray = { R.drawable.applebg1,
			R.drawable.boat1, R.drawable.butterfly1, R.drawable.car1,
			R.drawable.dolphin1, R.drawable.igloo1, R.drawable.mango1,
			R.drawable.parrot1, R.drawable.deer1, R.drawable.duck1,
			R.drawable.elephant1, R.drawable.fish1, R.drawable.penguin1,
			R.drawable.tweety1, R.drawable.train1 };

	/**
	 * Stays true until the first press lands on the starting dot; while it is true, ACTION_DOWN
	 * records the press point as the start of the drag.
	 */
	private boolean mFlag = true;
	float mStartX, mStartY, mEndX, mEndY;
	private PuzzleData mPuzzleData;
	/**
	 * Flat list of dot coordinates for the level, laid out x0, y0, x1, y1 and so on, so dot n sits
	 * at indexes 2n and 2n+1.
	 */
	int[] mXAndYArray;
	/**
	 * i and j index the current dot's x and y; k and l index the next dot's. For 4 dots (length
	 * 8), the segments move k through 2, 4 and 6, and then wrap k and l to 0 and 1. The fourth
	 * segment therefore closes back to dot 0, and finishing it with k == 0 ends the puzzle.
	 */
	private int i = 0, j = 1, k = 2, l = 3;
	boolean mDraw = false;
	private AlphaAnimationListener mAlphaAnimationListener = new AlphaAnimationListener();
	private AlphaAnimation mAlphaAnimation;
	Handler mHandler;
	/**
	 * Counts the accepted segments and is used as the slot in DrawLine.mNumberArray that receives
	 * the current draw number.
	 */
	private int mDrawingNumbers = 0;
	/**
	 * 0 while drawing, 1 once the puzzle is complete, 2 once the frame animation is scheduled.
	 * onPause and onWindowFocusChanged only act in state 2.
	 */
	private int mSavedStates = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gamescreen);
		mHandler = new Handler();
		mAnimationView = findViewById(R.id.mBackGround);
		mAnimationView.setVisibility(View.VISIBLE);
		mAnimationView.setOnTouchListener(this);
		mFrameLayout = findViewById(R.id.frame);
		mLinear = findViewById(R.id.mainBg);
		mLinear.setVisibility(View.VISIBLE);
		mSound = findViewById(R.id.soundButton);
		// Uses the same parity rule as the sound button's click handler, so the icon matches the
		// sound state carried over from SplashScreen.
		if (SplashScreen.mCounterOfSound % 2 != 0) {
			mSound.setImageResource(R.drawable.soundoff);
			SplashScreen.mSoundFlag = false;
		} else {
			mSound.setImageResource(R.drawable.soundon);
			SplashScreen.mSoundFlag = true;
		}
		mOption = findViewById(R.id.optionButton);
		mOption.setVisibility(View.VISIBLE);
		mOption.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels a pending start of the frame animation, shows Help and Sound, and hides
				// them again after 2 seconds through mButtonsOnAnimationScreen.
				mHandler.removeCallbacks(mRunAnim);
				mHelp.setVisibility(View.VISIBLE);
				mSound.setVisibility(View.VISIBLE);
				mHandler.postDelayed(mButtonsOnAnimationScreen, 2000);
			}
		});

		mSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SplashScreen.mCounterOfSound++;
				if (SplashScreen.mCounterOfSound % 2 != 0) {
					mSound.setImageResource(R.drawable.soundoff);
					SplashScreen.mSoundFlag = false;
				} else {
					mSound.setImageResource(R.drawable.soundon);
					SplashScreen.mSoundFlag = true;
				}
			}
		});
		mHelp = findViewById(R.id.helpButton);
		mHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, HelpActivity.class);
				startActivity(intent);
			}
		});
		mNext = findViewById(R.id.nextButton);
		mNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFrameAnimation != null && mLevelCounter > 0) {
					mFrameAnimation.stop();
					mAnimationView.clearAnimation();

				}

				// Index 14 is the last level; pressing Next there opens Winning instead.
				if (mLevelCounter < 14) {
					mLevelCounter = mLevelCounter + 1;
					mHandler.removeCallbacks(mRunAnim);
					// Resets every per-level field to the same values a new activity starts with,
					// so the next touch begins at dot 0. A value left over would index past the
					// new level's coordinate array.
					mDrawLine.setLineClear();
					mXAndYArray = mPuzzleData.getPuzzleXAndY(mLevelCounter);
					mFlag = true;
					mStartX = 0;
					mStartY = 0;
					mEndX = 0;
					mSavedStates = 0;
					mEndY = 0;
					mDrawNumber = 0;
					mHintNumber = 0;
					mDraw = false;
					mDrawingNumbers = 0;
					i = 0;
					j = 1;
					l = 3;
					k = 2;
					mAnimationView
							.setBackgroundResource(BgAndNumberArray.mBgArray[mLevelCounter]);
					mDrawLine.mNumberArray = null;
					mDrawLine.storeNumber(mLevelCounter);
					// The buttons stay hidden while drawing; they come back in mRunAnim or
					// onAnimationEnd after the puzzle is finished.
					mNext.setVisibility(View.INVISIBLE);
					mPrevious.setVisibility(View.INVISIBLE);
					mHelp.setVisibility(View.INVISIBLE);
					mSound.setVisibility(View.INVISIBLE);
					mDrawLine.setVisibility(View.VISIBLE);

				} else {
					// Removes the pending runnables before finishing, so they do not run against
					// this activity's views afterwards.
					mHandler.removeCallbacks(mRunAnim);
					mHandler.removeCallbacks(mFreeze);
					Intent mIntent = new Intent(mContext, Winning.class);
					startActivity(mIntent);
					finish();
				}

			}
		});
		mPrevious = findViewById(R.id.previousButton);
		mPrevious.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFrameAnimation != null && mLevelCounter > 0) {
					mFrameAnimation.stop();
					mAnimationView.clearAnimation();
				}

				// The counter never goes below 0, so at level 0 Previous restarts level 0.
				if (mLevelCounter >= 0) {
					if (mLevelCounter == 0) {
						mLevelCounter = 0;
					} else {
						mLevelCounter = mLevelCounter - 1;
					}
					mHandler.removeCallbacks(mRunAnim);
					mDrawLine.setLineClear();
					mXAndYArray = mPuzzleData.getPuzzleXAndY(mLevelCounter);
					mFlag = true;
					mStartX = 0;
					mStartY = 0;
					mEndX = 0;
					mSavedStates = 0;
					mEndY = 0;
					mDrawNumber = 0;
					mHintNumber = 0;
					mDraw = false;
					mDrawingNumbers = 0;
					i = 0;
					j = 1;
					l = 3;
					k = 2;
					mAnimationView
							.setBackgroundResource(BgAndNumberArray.mBgArray[mLevelCounter]);
					mDrawLine.mNumberArray = null;
					mDrawLine.storeNumber(mLevelCounter);
					mNext.setVisibility(View.INVISIBLE);
					mPrevious.setVisibility(View.INVISIBLE);
					mHelp.setVisibility(View.INVISIBLE);
					mSound.setVisibility(View.INVISIBLE);
					mDrawLine.setVisibility(View.VISIBLE);

				}

			}
		});
		// Creating instance of DrawLine
		mDrawLine = new DrawLine(this, mLevelCounter);
		// Adding to layout
		mFrameLayout.addView(mDrawLine);
		// mXAndYArray must be loaded before the first touch, because onTouch indexes it directly.
		mPuzzleData = new PuzzleData();
		mXAndYArray = mPuzzleData.getPuzzleXAndY(mLevelCounter);

	}

	// Fading in the finished picture after a puzzle is completed
	private void alphaAnimation() {
		// Fades from transparent to opaque over 1000 ms; fillAfter keeps the picture opaque, and
		// the listener moves on to the frame animation.
		mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(1000);
		mAlphaAnimation.setFillAfter(true);
		mAlphaAnimation.setAnimationListener(mAlphaAnimationListener);
		mAnimationView.setAnimation(mAlphaAnimation);
		mAnimationView.startAnimation(mAlphaAnimation);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mFlag) {
				mStartX = event.getX();
				mStartY = event.getY();
			}
			// Checking whether the first touch lands on the current dot

			if (mStartX >= mXAndYArray[i] - 40
					&& mStartX <= mXAndYArray[i] + 40
					&& mStartY >= mXAndYArray[j] - 40
					&& mStartY <= mXAndYArray[j] + 40) {
				// A press within 40 pixels of the current dot in both axes starts drawing. It
				// schedules the next hint 1 second later and clears mFlag, so later presses keep
				// the last dot reached as their start.
				if (mFlag) {
					if (mDrawNumber == 0)
						mDrawLine.mNumberArray[mDrawingNumbers] = BgAndNumberArray.mDrawNumbers[mDrawNumber];
					mStartX = event.getX();
					mStartY = event.getY();
					mHintNumber++;
					mHandler.postDelayed(mVisibleHintDots, 1000);
					mFlag = false;
				}

			}

		}

		else if (event.getAction() == MotionEvent.ACTION_UP) {
			mEndX = event.getX();
			mEndY = event.getY();
			// Accepts the segment when the start is near dot i,j and the lift point is near dot
			// k,l. For example, dots (100,200) and (300,200) with a lift at (330,215) pass, since
			// 330 lies in 260..340 and 215 in 160..240.
			if (checkXandY(mStartX, mStartY, mEndX, mEndY)) {
				if (mDrawNumber == 0)
					mDrawLine.mNumberArray[mDrawingNumbers] = BgAndNumberArray.mDrawNumbers[mDrawNumber];

				mDrawNumber += 1;
				// Snaps both ends to exact dot coordinates so segments meet. Each segment pushes
				// four floats, end then start, onto mLinesXY, and the dot just reached becomes the
				// new start.
				mStartX = mXAndYArray[i];
				mStartY = mXAndYArray[j];
				mEndX = mXAndYArray[k];
				mEndY = mXAndYArray[l];
				mDrawLine.mLinesXY.add(mEndX);
				mDrawLine.mLinesXY.add(mEndY);
				mDrawLine.mLinesXY.add(mStartX);
				mDrawLine.mLinesXY.add(mStartY);
				mStartX = mEndX;
				mStartY = mEndY;

				mDrawLine.invalidate();
				if (mDrawNumber < mXAndYArray.length)
					mDrawLine.mNumberArray[mDrawingNumbers] = BgAndNumberArray.mDrawNumbers[mDrawNumber];
				// k == 0 means the segment just drawn closed the loop back to dot 0.
				if (k != 0) {
					i = i + 2;
					j = j + 2;
					if (k < mXAndYArray.length - 2) {
						k = k + 2;
						l = l + 2;
					} else {

						k = 0;
						l = 1;
					}

				} else {
					// On completion, plays the next compliment if sound is on, sets state 1, hides
					// navigation, and posts mFreeze one second later.
					if (SplashScreen.mSoundFlag) {
						mSoundCounter++;
						soundPlay(mSoundCounter);

					}
					mSavedStates = 1;
					mPrevious.setVisibility(View.INVISIBLE);
					mNext.setVisibility(View.INVISIBLE);
					mHandler.postDelayed(mFreeze, 1000);
				}

			} else
				mDrawLine.invalidate();

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Runs the same check on every move, so a segment is accepted as soon as the finger
			// reaches the next dot. Several dots can be joined in one drag because the start moves
			// to each dot reached.
			mEndX = event.getX();
			mEndY = event.getY();
			mDrawLine.invalidate();
			if (checkXandY(mStartX, mStartY, mEndX, mEndY)) {
				if (mDrawNumber == 0)
					mDrawLine.mNumberArray[mDrawingNumbers] = BgAndNumberArray.mDrawNumbers[mDrawNumber];

				mDrawNumber += 1;
				mStartX = mXAndYArray[i];
				mStartY = mXAndYArray[j];
				mEndX = mXAndYArray[k];
				mEndY = mXAndYArray[l];
				mDrawLine.mLinesXY.add(mEndX);
				mDrawLine.mLinesXY.add(mEndY);
				mDrawLine.mLinesXY.add(mStartX);
				mDrawLine.mLinesXY.add(mStartY);
				mStartX = mEndX;
				mStartY = mEndY;

				mDrawLine.invalidate();
				if (mDrawNumber < mXAndYArray.length)
					mDrawLine.mNumberArray[mDrawingNumbers] = BgAndNumberArray.mDrawNumbers[mDrawNumber];
				if (k != 0) {
					i = i + 2;
					j = j + 2;
					if (k < mXAndYArray.length - 2) {
						k = k + 2;
						l = l + 2;
					} else {

						k = 0;
						l = 1;
					}

				} else {
					if (SplashScreen.mSoundFlag) {
						mSoundCounter++;
						soundPlay(mSoundCounter);
					}
					mPrevious.setVisibility(View.INVISIBLE);
					mNext.setVisibility(View.INVISIBLE);
					mSavedStates = 1;
					mHandler.postDelayed(mFreeze, 1000);

				}
			}

		}
		// Returning true for ACTION_DOWN is what makes the view deliver the following move and up
		// events of the gesture.
		return true;
	}

	// Checking if start and Finish positions are cooincide
	private boolean checkXandY(float startx, float starty, float endx,
			float endy) {
		// Both points must lie within 40 pixels of their dots. On success it counts a segment,
		// moves the hint index forward (capped at the array length), and schedules the hint
		// reveal.
		if (startx >= mXAndYArray[i] - 40 && startx <= mXAndYArray[i] + 40
				&& starty >= mXAndYArray[j] - 40
				&& starty <= mXAndYArray[j] + 40
				&& endx >= mXAndYArray[k] - 40 && endx <= mXAndYArray[k] + 40
				&& endy >= mXAndYArray[l] - 40 && endy <= mXAndYArray[l] + 40) {
			mDraw = true;
			mDrawingNumbers++;
			if (mHintNumber < mXAndYArray.length) {
				mHintNumber++;
			}
			mHandler.postDelayed(mVisibleHintDots, 1000);
			return mDraw;
		} else
			mDraw = false;
		return false;
	}

	Runnable mRunAnim = new Runnable() {

		@Override
		public void run() {
			// The cast needs the background to be an AnimationDrawable; that is why levels whose
			// mFrameArray entry is 0 never post this runnable.
			mAnimationView.setBackgroundResource(mAnimationValue);
			mFrameAnimation = (AnimationDrawable) mAnimationView.getBackground();
			mFrameAnimation.start();
			mNext.setVisibility(View.VISIBLE);
			mPrevious.setVisibility(View.VISIBLE);

		}
	};
	Runnable mFreeze = new Runnable() {

		@Override
		public void run() {
			// Clears the touch coordinates so old positions cannot match a dot, hides the overlay,
			// shows the level's images and fades in the picture.
			mStartX = 0;
			mStartY = 0;
			mEndX = 0;
			mEndY = 0;
			mDrawLine.setVisibility(View.INVISIBLE);
			setImageViews(mLevelCounter);
			alphaAnimation();
			mSavedStates = 1;

		}
	};

	// Playing a compliment sound when a puzzle is completed
	private void soundPlay(int soundCounter) {

		// Counters 1 to 8 play compli1 to compli8; the eighth resets the counter so the next
		// completion plays compli1 again.
		switch (soundCounter) {

		case 1:
			startPlayer(GameScreen.this, R.raw.compli1);
			break;
		case 2:
			startPlayer(GameScreen.this, R.raw.compli2);
			break;
		case 3:
			startPlayer(GameScreen.this, R.raw.compli3);
			break;
		case 4:
			startPlayer(GameScreen.this, R.raw.compli4);
			break;
		case 5:
			startPlayer(GameScreen.this, R.raw.compli5);
			break;
		case 6:
			startPlayer(GameScreen.this, R.raw.compli6);
			break;
		case 7:
			startPlayer(GameScreen.this, R.raw.compli7);
			break;
		case 8:
			startPlayer(GameScreen.this, R.raw.compli8);
			mSoundCounter = 0;
			break;

		default:
			break;
		}
	}

	// Creating instace for MediaPlayer
	private void startPlayer(Context mContext, int soundRes) {
		// A new player is created for every sound; the earlier one is released first.
		if (mPlayer != null)
			mPlayer.release();
		mPlayer = MediaPlayer.create(mContext, soundRes);
		mPlayer.setLooping(false);
		mPlayer.start();
	}

	// Runnable for visibility of hint dots
	Runnable mVisibleHintDots = new Runnable() {

		@Override
		public void run() {
			// Reveals the hint number at mHintNumber. removeCallbacks drops other queued posts of
			// this runnable, so several requests within the same second lead to a single reveal.
			if (mHintNumber < mXAndYArray.length) {
				mDrawLine.mNumberArray[mHintNumber] = BgAndNumberArray.mHintNumbers[mHintNumber];
				mDrawLine.invalidate();
				mHandler.removeCallbacks(mVisibleHintDots);
			}

		}
	};

	// setting images to theBackground
	private void setImageViews(int values) {
		// Cancels any further queued mFreeze, then sets the level background on the layout and the
		// finished picture on the image view.
		mHandler.removeCallbacks(mFreeze);
		mLinear.setBackgroundResource(BgAndNumberArray.mBgArray[mLevelCounter]);
		mAnimationView.setBackgroundResource(mAlphaAnimationArray[mLevelCounter]);
	}

	class AlphaAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Levels 0 and 6 have no frame animation, so they only show navigation. Other levels
			// post mRunAnim after 5 ms and enter state 2.
			if (mLevelCounter == 0 || mLevelCounter == 6) {
				mNext.setVisibility(View.VISIBLE);
				mPrevious.setVisibility(View.VISIBLE);

			} else {
				mAnimationValue = mFrameArray[mLevelCounter];
				mHandler.postDelayed(mRunAnim, 5);
				mSavedStates = 2;
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	Runnable mButtonsOnAnimationScreen = new Runnable() {

		@Override
		public void run() {
			mHelp.setVisibility(View.INVISIBLE);
			mSound.setVisibility(View.INVISIBLE);

		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the animation and drops pending runnables only in state 2 while it is running.
		if (mFrameAnimation != null && mFrameAnimation.isRunning()
				&& mSavedStates == 2) {
			mFrameAnimation.stop();
			mHandler.removeCallbacks(mRunAnim);
			mHandler.removeCallbacks(mVisibleHintDots);

		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus stops the animation as onPause does; regaining focus restarts it only if it
		// was stopped in state 2.
		if (!hasFocus) {
			if (mFrameAnimation != null && mFrameAnimation.isRunning()
					&& mSavedStates == 2) {
				mFrameAnimation.stop();
				mHandler.removeCallbacks(mRunAnim);
				mHandler.removeCallbacks(mVisibleHintDots);

			}
		} else if (mFrameAnimation != null && mFrameAnimation.isRunning()==false
				&& mSavedStates == 2) {
			mFrameAnimation.start();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Starts SplashScreen and finishes this screen; a new GameScreen begins again at level 0.
		Intent mIntent = new Intent(mContext, SplashScreen.class);
		startActivity(mIntent);
		finish();
	}

}
