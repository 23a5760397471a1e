package com.dorrarix.util;

import android.content.Context;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 
 * A Utility for easy customization of Toast.
 * <ul>
 * <li> The layout has to contain the specified ImageView.</li>
 * <li> The Toast performs an animation along with it.</li>
 * </ul>
 * <p>
 * <br><u>Hierarchy of precedence</u>: Specifying a particular value of a method
 * (default or user-specified) overrides another.
 * </p>
 * The following are the default values:
 * <ul>
 * <li>Image : No Image. Toast will be empty of any image. </li>
 * <li>Duration : Specified by the Toast#LENGTH_ constants.</li>
 * <li>Position : Specified by the Gravity.<constant> constants.</li>
 * <li>Animation Duration : The duration is 500 milliseconds.</li>
 * </ul>
 */
public class ToastPopper {
	
	private ToastAnim mToastAnim;
	private Toast mPopupToast;
	/*
	 * The required layout resource id. It will be set as the view of the Toast.
	 */
	private int mLayoutResource;
	/*
	 * The required Image id to be set on the ImageView for this Toast
	 */
	private int mImageResource;
	/*
	 * The id of the image View in the given layout.
	 */
	private int mImageViewResource;
	/*
	 * The position of popup for the Toast
	 * <p>
	 * Method setPosition to be used to specify the position.
	 * @see setPosition
	 */
	private int mPosition;
	/*
	 * The reference to the ImageView in the layout.
	 */
	private ImageView mMsgView;
	/*
	 * User-specified Animation duration.
	 */
	private long mAnimDuration;
	/**
	 * The layout View inflated from the reference in the Constructor
	 */
	private View mToastView;
	
	/**
	 * Constructor.
	 * @param layoutId
	 * 		the reference to the layout from where the view will be constructed for the Toast.
	 * @param imageId
	 * 		the reference to the image which will be set on the ImageView in the inflated layout
	 * @param imageViewId
	 * 		the id of the ImageView in the layout which will be set with the required image
	 * @param context
	 * 		the context of the Activity from which the Toast will popup.
	 */
	public ToastPopper(int layoutId, int imageId, int imageViewId, Context context){
		mLayoutResource=layoutId;
		mImageResource=imageId;
		mImageViewResource=imageViewId;
		mPopupToast=new Toast(context);
		LayoutInflater inflate = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once; the same view is reused on every show.
		mToastView=inflate.inflate(mLayoutResource,null);
	}
	
	// Various Setter Methods
	
	
	/**
	 * Allows setting the reference to an image which will be set to the
	 * ImageView in the layout.
	 * @param imageId	
	 * 		the required image id.
	 */
	public void setImageResource(int imageId){
		mImageResource=imageId;
	}
	
	/**
	 * Allows setting the duration of the Toast.
	 * @param value
	 * 		The duration to be set. Can be one of the following two:
	 * 		<p>Toast#LENGTH_SHORT</p>
	 * 		<p>Toast#LENGTH_LONG</p>
	 * 
	 */
	public void setToastDuration(int value){
		// Any other value is ignored and the current duration is kept.
		if(value==Toast.LENGTH_LONG||value==Toast.LENGTH_SHORT)
			mPopupToast.setDuration(value);
	}
	
	/**
	 * Allows changing the duration of Animation.
	 * @param value
	 * 		The duration in milliseconds between 500 and 1500 milliseconds.
	 */
	public void setAnimationDuration(long value){
		// Not checked here. ToastAnim accepts only values above 500 up to 1500; anything else,
		// including the unset 0, leaves 500 ms.
		mAnimDuration=value;
	}
	
	/**
	 * Allows setting the position of the Toast using the position constants
	 * specified by the Gravity Static Constants.
	 * <p>
	 * The following can be supplied as Argument: 
	 * <ul>
	 * <li> CENTER</li>
	 * <li> BOTTOM</li>
	 * <li> TOP</li>
	 * </ul>
	 * @param value
	 */
	public void setPosition(int value){
		// Only these exact values are accepted; combinations such as TOP|LEFT are ignored.
		if(value==Gravity.TOP||value==Gravity.BOTTOM||value==Gravity.CENTER)
			mPosition=value;
	}
	
	/**
	 * Displays the Toast after having set the requisites for it. The Toast with the popup 
	 * animation is displayed for the Toast length specified.
	 * Check the Android Toast methods for details.
	 */
	public void showAnimatedToast(){
		// The layout must contain this id, or the following call fails on null.
		mMsgView=mToastView.findViewById(mImageViewResource);
		mMsgView.setBackgroundResource(mImageResource);
		// A fresh animation on each show, so the duration and size are taken again.
		mToastAnim=new ToastAnim();
		mMsgView.setAnimation(mToastAnim);
		// Applies the user-specified duration if it lies within the allowed range.
		mToastAnim.setAnimationDuration(mAnimDuration);
		mPopupToast.setView(mToastView);
		// 0 means no position was set; the Toast then keeps its default gravity.
		if(mPosition!=0)
			mPopupToast.setGravity(mPosition, 0, 0);
		mPopupToast.show();
		// The Toast will disappear after its duration is over.
	}
	
	/*
	 * A Custom animation to add to the toast. Just a size change animation.
	 * An Image view would be present on which it acts.
	 */
	private class ToastAnim extends Animation {
		/*
		 * duration of Toast animation. 
		 */
		private long mDuration=500;	
		private float mDelX,mDelY;
		/*
		 * By what factor image should be scaled
		 */
		private float mScaleFactor=1f;

		/*
		 * Allows changing default Duration of animation (500 milliseconds),
		 * accepting values above 500 and up to 1500 milliseconds.
		 */
		void setAnimationDuration(long value)
		{
			// 500 is excluded, but it is already the default.
			if(value>500&&value<=1500)
				mDuration=value;
		}

	    @Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
	        Matrix matrix = t.getMatrix();
	        // Grows from zero to full size about the centre.
	        matrix.setScale(mScaleFactor*interpolatedTime,mScaleFactor*interpolatedTime);
	        matrix.preTranslate(-mDelX,-mDelY);
	        matrix.postTranslate(mDelX,mDelY);
		}
	    
	    @Override
	    public void initialize(int width, int height, int parentWidth, int parentHeight) {

	        super.initialize(width, height, parentWidth, parentHeight);
	        setDuration(mDuration);
	        setFillAfter(true);
	        setInterpolator(new LinearInterpolator());
	        // Integer division, e.g. a width of 101 gives 50.
	        mDelX=width/2;
	        mDelY=height/2;
	    }
	    
	    @Override
	    public boolean willChangeBounds() {
	        return true;
	    }
	}
	
}
