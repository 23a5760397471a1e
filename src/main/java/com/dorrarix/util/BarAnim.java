package com.dorrarix.util;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Grows a view along one axis from zero to mScaleFactor times its size over mDuration ms, keeping
 * the last frame.
 */
public class BarAnim extends Animation {
	/*
	 * Animation mode
	 */
	public static final int VERTUP_MODE=0;
	public static final int VERTDOWN_MODE=1;
	public static final int HORIZL2R_MODE=2;
	public static final int HORIZR2L_MODE=3;
	/*
	 * Default duration of animation in milliseconds
	 */
	private long mDuration=2000;	
	private float mDelX,mDelY;
	/*
	 * By what factor image should be scaled
	 */
	private float mScaleFactor=1f;

	/*
	 * animation mode
	 */
	private int mMode;
	
	/**
	 * Allows changing default Duration of animation (2000 milliseconds).
	 * @param value
	 * 		Required time in milliseconds
	 */
	public void setNewDuration(long value)
	{
		if(value>0)
			mDuration=value;
	}
	
	/**
	 * Allows setting factor by which the Animation will be scaled. Default is 1.
	 * @param value
	 * 		Required factor of scaling
	 */
	public void setScaleFactor(float value)
	{
		// Factors of 1 or below are ignored, so the bar always ends at least at full size.
		if(value>1)
			mScaleFactor=value;
	}
	
	public void setMode(int value){
		if(value>=VERTUP_MODE && value<=HORIZR2L_MODE)
			mMode=value;
	}

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        switch(mMode){
		case VERTUP_MODE:
	        matrix.setScale(1f,mScaleFactor*interpolatedTime);
	        // Translating by the height moves the pivot to the bottom edge, so the bar grows
	        // upward; VERTDOWN_MODE keeps the top-left pivot and grows downward.
	        matrix.preTranslate(0,-mDelY);
	        matrix.postTranslate(0,mDelY);
			break;
			
		case VERTDOWN_MODE:
	        matrix.setScale(1f,mScaleFactor*interpolatedTime);
			break;
			
		case HORIZL2R_MODE:
	        matrix.setScale(mScaleFactor*interpolatedTime,1f);
			break;
			
		case HORIZR2L_MODE:
	        matrix.setScale(mScaleFactor*interpolatedTime,1f);
	        // Pivot moved to the right edge, so the bar grows right to left.
	        matrix.preTranslate(-mDelX,0);
	        matrix.postTranslate(mDelX,0);
			break;

		}
    }
    
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {

        super.initialize(width, height, parentWidth, parentHeight);
        // The duration is applied here, so setNewDuration must be called before the animation is
        // initialized.
        setDuration(mDuration);
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
        mDelX = width;
        mDelY = height;
    }
    
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
