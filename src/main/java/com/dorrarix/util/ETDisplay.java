package com.dorrarix.util;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * A class for updating the Elapsed Time. 
 *
 */
public class ETDisplay extends TimerTask {
	/*
	 * TextView/ImageViews which are to be supplied from outside.
	 */
	private TextView mEtView;
	private ImageView[] mImageViews;
	/*
	 * Ids of the digit images shown in the ImageViews.
	 */
	private int[] mImageIds;
	/*
	 * Values for calculating which digits are displayed by the ImageViews.
	 */
	private int mElTime,mMins,mSecs,mMinMS,mMinLS,mSecMS,mSecLS;
	/*
	 * A String to display the Colon if required.
	 */
	private String mSecString;
	/*
	 * Handler to run display operations on. As this class will run as a separate Thread,  
	 * android platform requires operations on views to be performed by UI thread only.
	 */
	private Handler mHandler;
	/*
	 * Timer for ETDisplay
	 */
	private Timer mTimer;
	/*
	 * true when only a TextView has been supplied 
	 */
	private boolean mTextMode;	

	/**
	 * A runnable for running an update on TextView operation on Handler. 
	 */
	final Runnable mUpdateTimeInTextView=new Runnable(){
		public void run() {
			synchronized(ETDisplay.this){
				mEtView.setText(mMins+mSecString);
			}
		}
	};
	
	/**
	 * A runnable for running an update in ImageViews operation on Handler. 
	 */
	final Runnable mUpdateTimeInImageViews=new Runnable(){
		public void run() {
			synchronized(ETDisplay.this){
				mImageViews[0].setBackgroundResource(mImageIds[mMinMS]);
				mImageViews[1].setBackgroundResource(mImageIds[mMinLS]);
				mImageViews[2].setBackgroundResource(mImageIds[mSecMS]);
				mImageViews[3].setBackgroundResource(mImageIds[mSecLS]);
			}
		}
	};
	
	/*
	 * A private constructor to perform common operations
	 */
	private ETDisplay(){
		// Handler() binds to the constructing thread's Looper, so construct on the UI thread for
		// the view updates to run there.
		mHandler=new Handler();
		mTimer=new Timer();
	}
	
	/**
	 * Constructor: Accepts a TextView in which the Elapsed Time is to be updated.
	 * @param textView
	 * 		The TextView for updation of Elapsed Time.
	 * @throws IllegalArgumentException
	 */
	public ETDisplay(TextView textView) throws IllegalArgumentException{
		this();
		if(textView==null)
			throw new IllegalArgumentException("Valid TextView required");
		mTextMode=true;
		mEtView=textView;
		// First tick after one second, then every second; counting starts as soon as the object is
		// built.
		mTimer.scheduleAtFixedRate(this, 1000,1000);
	}
	
	/**
	 * Constructor: Accepts four ImageViews in which the Elapsed Time is to be updated.
	 *  @param imageViews
	 * 		The ImageViews for updating the digits of Elapsed Time.
	 * 		<i>Number of image Views supplied is checked to be exactly four.</i>
	 * @param imageIds
	 * 		The ids of images to be set on ImageViews.
	 * 		<i> Only 10 images (one for each digit) are needed</i>
	 * @throws IllegalArgumentException
	 */
	public ETDisplay(ImageView[] imageViews,int[] imageIds) throws IllegalArgumentException{
		this();
		if(imageViews==null||imageViews.length!=4)
			throw new IllegalArgumentException("Number of ImageViews not correct");
		if(imageIds==null||imageIds.length!=10)
			throw new IllegalArgumentException("Number of image ids not correct");
		mImageViews=imageViews;
		mImageIds=imageIds;
		mTimer.scheduleAtFixedRate(this, 1000,1000);
	}
	

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 * Synchronized with the display runnables, so they never show a half-updated tick.
	 */
	public synchronized void run() {
		// Minutes are not capped at 59 or 99, e.g. 125 s gives 2 and 5.
		mElTime++;
		mMins=mElTime/60;
		mSecs=mElTime%60;
		// Seconds below 10 are zero-padded, e.g. 7 gives ":07".
		mSecString=":"+mSecs;
		if(mSecs<10)
			mSecString=":0"+mSecs;
		if(mTextMode)
			mHandler.post(mUpdateTimeInTextView);
		else{
			if(mMins==0){
				mMinMS=0;
				mMinLS=0;
			}
			else if(mMins<10){
				mMinMS=0;
				String temp = ""+mMins;
				// Digits come from the decimal string, e.g. 47 minutes gives 4 and 7; each is an
				// index into mImageIds.
				mMinLS=Integer.parseInt(temp.substring(temp.length()-1));
			}
			else{
				String temp = ""+mMins;
				mMinMS=Integer.parseInt(temp.substring(0,1));
				mMinLS=Integer.parseInt(temp.substring(temp.length()-1));
			}
			if(mSecs==0){
				mSecMS=0;
				mSecLS=0;
			}
			else if(mSecs<10){
				mSecMS=0;
				String temp = ""+mSecs;
				mSecLS=Integer.parseInt(temp.substring(temp.length()-1));
			}
			else{
				String temp = ""+mSecs;
				mSecMS=Integer.parseInt(temp.substring(0,1));
				mSecLS=Integer.parseInt(temp.substring(temp.length()-1));
			}
			mHandler.post(mUpdateTimeInImageViews);
		}
		
	}
	
	/**
	 * Resets the timer to 0. Timer task continues.
	 */
	public void resetTimer(){
		// -1 so the next tick increments to 0 and shows 0:00.
		mElTime=-1;
	}
	
	/**
	 * Re-sets the timer to the value supplied by the argument.
	 * @param newVal
	 */
	public void setTime(int newVal){
		// Negative values are ignored. The next tick shows newVal + 1.
		if(newVal>=0)
			mElTime=newVal;
	}
	
	/** Allows retrieval of the Elapsed time stored currently in this 
	 * TimerTask.
	 * @return
	 * 		the current time.
	 */
	public int getTime(){
		return mElTime;
	}
	
	/**
	 * Cancels this TimerTask and its Timer.
	 */
	public void cancelTask(){
		// Stops the Timer thread; a TimerTask cannot be scheduled again, so make a new ETDisplay
		// to restart.
		mTimer.cancel();
		
		this.cancel();
		
	}

}
