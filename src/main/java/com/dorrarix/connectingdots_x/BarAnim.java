package com.dorrarix.connectingdots_x;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * Grows a view from zero to mScaleFactor along one axis; fill-after keeps the final size on
 * screen.
 */
public class BarAnim extends Animation {
	private long   mDuration      =  3000;			// Default duration.
	private float  mScaleFactor   =  1;			// Scale up by this value.
	private float  mDelY;
	private int    mMode    = 0;
	public static final int VERT_MODE = 0;
	public static final int HORIZ_MODE = 1;

	public void setNewDuration(long duration) {
		this.mDuration = duration;
		this.setDuration(duration);
	}

	/*--------------------------------------
	 * Scale up by this factor.
	 * Only values greater than 1 are taken.
	 *--------------------------------------
	 */
	public void setScaleFactor(float scaleFactor) {
		// Values of 1 or less are ignored, so the factor never drops below its default of 1.
		if (scaleFactor > 1)
		this.mScaleFactor   = scaleFactor;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}

	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final Matrix matrix = t.getMatrix();

		if (mMode == VERT_MODE) {							// Vertical growth.
			// At time 0 the scale is 0, so the bar starts invisible and reaches mScaleFactor at
			// the end.
			matrix.setScale(1.0f, interpolatedTime * mScaleFactor);// Scale up Y value.
			// Pre and post translate by the view height so the scale pivots on the bottom edge and
			// the bar grows upward.
			matrix.preTranslate(0f, -mDelY);					// Shift up[-].
			matrix.postTranslate(0,mDelY);						// Shift back down.
		}
		else												// Else growth is Horizontal.
			matrix.setScale(interpolatedTime * mScaleFactor, 1.0f);  // Scale only X values.
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Reapplies mDuration here, so a duration set only through setDuration before start is
		// replaced by it.
		this.setDuration(mDuration);					 // Set duration etc. of Animation.
		this.setFillAfter(true);
		this.setInterpolator(new LinearInterpolator());
		// Set here because the height is only known once the view is measured.
		mDelY = height;									// This will be the scale centre
	}

	@Override
	public boolean willChangeBounds() { return true; }
}
