package com.dorrarix.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;

/**
 * A Utility class for the provision of Animation for graphics in the form of Buttons.
 * Basically, it accepts the Button in the Constructor, on which the animation will be 
 * applied and makes that Button disappear after the animation is over.  
 *
 */
public class PopAnimation extends Animation {

	/*
	 * The Button on which the PopAnimation will act.
	 */
	private Button mPopButton;	
	/**
	 * Bound to the constructing thread's Looper; the start and all kill runnables run on that
	 * thread.
	 */
	private Handler mHandler;
	private float mCenterX,mCenterY;
	/*
	 * self reference. Makes easy implementation.
	 */
	private Animation mAnim;
	/*
	 * Delay for the Animation Button=2500ms.
	 */
	private long mDelay=2500;
	/*
	 * Objects for implementing Intent transfers.
	 */
	private Context mParent;
	private Intent mIntent;
	/*
	 * Listener to be notified after the Animation has ended.
	 */
	private PopUpListener mListener;
	
	
	/**
	 * Sets the listener to be notified.
	 * @param p
	 * 		The applicable PopUpListener
	 */
	public void setPopUpListener(PopUpListener p){
		mListener = p;
	}

	/**
	 * Called to make the Animated Button disappear after specified period.
	 */
	private final Runnable mKillView=new Runnable(){
		public void run() {
			mPopButton.clearAnimation();
			// reset clears the fill-after state so the same instance can be started again later.
			mAnim.reset();

			mPopButton.setVisibility(View.INVISIBLE);
			mPopButton.invalidate();
			
		}
	};
	
	/**
	 * Called to make the Animated Button disappear and transfer the Intent
	 * to another activity after specified delay.
	 */
	private final Runnable mKillViewAndTransfer=new Runnable(){
		public void run() {
			mPopButton.clearAnimation();
			mAnim.reset();
			mPopButton.setVisibility(View.INVISIBLE);
			mPopButton.invalidate();
			// Started only after the button is hidden; startAnimAndTransfer checks that mParent
			// and mIntent are set.
			mParent.startActivity(mIntent);
			
		}	
	};
	
	/**
	 * Called to make the Animated Button disappear. Also notifies the
	 * Listener that the animation has been killed. Uses the supplied value to
	 * determine the delay required for the Animated View to disappear.
	 */
	private final Runnable mKillViewAndNotify=new Runnable(){
		public void run() {
			mPopButton.clearAnimation();
			mAnim.reset();
			mPopButton.setVisibility(View.INVISIBLE);
			mPopButton.invalidate();
			mListener.onPopUpKilled();
		}
	};

	/**
	 * Called to start the Animation.
	 */
	private final Runnable mRunAnim=new Runnable(){
		public void run() {
			mPopButton.startAnimation(mAnim);			
		}		
	};
	
	/**
	 * Constructor that accepts, the Button on which the animation of pop would be done;
	 * the Parent context from which then the Intent would be Initialized.
	 * @param pop
	 * 		The Button view for animation.
	 * @param parent
	 * 		Parent context to initialize Intent.
	 * @param intent
	 * 		The Intent of the required Activity.
	 */
	public PopAnimation(Button pop, Context parent, Intent intent){
		// The Handler is created here, so build this on the UI thread.
		mPopButton=pop;
		mHandler = new Handler();
		mAnim=this;
		mParent = parent;
		mIntent = intent;
	}
	
	

	/* (non-Javadoc)
	 * @see android.view.animation.Animation#initialize(int, int, int, int)
	 */
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Fixed 500 ms pop. mDelay counts from posting the start, so with the default 2500 the
        // button stays fully shown about 2000 ms, and delays under 500 hide it mid-animation.
        setDuration(500);
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
        // Integer division, e.g. a width of 101 gives a centre of 50.
        mCenterX=width/2;
        mCenterY=height/2;
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation#applyTransformation(float, android.view.animation.Transformation)
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // Scales from 0 to 1 about the centre, so the button pops out from its middle.
        matrix.setScale(interpolatedTime,interpolatedTime);
        matrix.preTranslate(-mCenterX,-mCenterY);
        matrix.postTranslate(mCenterX,mCenterY);
		
	}

	/**
	 * Sets the delay for the Animated View to disappear.
	 * @param value
	 * 		The required delay between the start of the animation and View Disappearing  
	 */
	public void setDelay(long value){
		// Zero or negative values keep the current delay.
		if(value>0)
			mDelay=value;
	}
	
	/**
	 * Starts the Animation. If the argument is true, Then calls for the Button to
	 * disappear after the delay which will be the default argument or set by user.
	 * @param killView
	 */
	public void startAnim(boolean killView){
		// Each call posts its own runnables; earlier pending kills are not removed.
		mHandler.post(mRunAnim);
		if(killView)
			mHandler.postDelayed(mKillView, mDelay);
	}
	
	/**
	 * Starts the Animation. Then calls for the Button to disappear after the delay 
	 * which will be the default argument or set by user. After the View disappears, 
	 * transfers the Intent to the Parent Context, making them to start their Intent. 
	 * @throws IllegalStateException
	 * 		If supplied data is not correct.
	 */
	public void startAnimAndTransfer() throws IllegalStateException{
		if(mParent==null||mIntent==null)
			throw new IllegalStateException("Parameters for starting Activity have not been initialized");
		mHandler.post(mRunAnim);
		mHandler.postDelayed(mKillViewAndTransfer, mDelay);
	}
	
	/**
	 * Starts the Animation. Then calls for the Button to disappear after the delay 
	 * which will be the default argument or set by user.
	 * After it has disappeared, calls for the applicable Listener to notify that it has
	 * been killed.
	 * @throws IllegalStateException
	 * 		If supplied data is not correct.
	 */
	public void startAnimAndNotifyClose() throws IllegalStateException{
		if(mListener==null)
			throw new IllegalStateException("Applicable Listener not specified");
		mHandler.post(mRunAnim);
		mHandler.postDelayed(mKillViewAndNotify, mDelay);
	}
}
