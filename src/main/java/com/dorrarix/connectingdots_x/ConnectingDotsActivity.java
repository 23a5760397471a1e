/*
 * Shows a full-screen loading bar that grows sideways, then hands over to SplashScreen. onCreate
 * builds a BarAnim in horizontal mode and starts it on the bar view. The animation's end listener
 * reveals the right-hand bar, starts SplashScreen and finishes this activity.
 */
package com.dorrarix.connectingdots_x;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

public class ConnectingDotsActivity extends Activity {
    private ImageView mBarView;
    private ImageView mRightBar;
    private BarAnim   mBarAnim;
    private Context   mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.main);
        mRightBar = findViewById(R.id.LoadingRight);
        // Both bars start hidden; the right one appears only when the growth ends.
        mRightBar.setVisibility(View.INVISIBLE);
        
        mBarView  = findViewById(R.id.Loading);
        mBarView.setVisibility(View.INVISIBLE);

        // setNewDuration keeps the 200 ms through initialize, which reapplies the stored duration.
        mBarAnim = new BarAnim();
        mBarAnim.setMode(BarAnim.HORIZ_MODE);
        mBarAnim.setNewDuration(200);
        // The X scale runs linearly from 0 to 19 times the bar's width; halfway through the 200 ms
        // it is 9.5 times.
        mBarAnim.setScaleFactor(19.0f);
        mBarAnim.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				mRightBar.setVisibility(View.VISIBLE);
				
				Intent intent = new Intent(mContext, SplashScreen.class);
				ConnectingDotsActivity.this.startActivity(intent);
				// Finishing removes this screen, so Back from SplashScreen does not return to it.
				ConnectingDotsActivity.this.finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
        	
        });
        startGrowing(mBarView);
    }

    /**
     * Always animates mBarView, whichever view is passed in.
     */
    public void startGrowing(View v) {
        mBarView.setVisibility(View.VISIBLE);
        mBarView.startAnimation(mBarAnim);
    }
}
