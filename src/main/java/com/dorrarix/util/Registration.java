/*
 * Runs ApkActivation off the UI thread as an AsyncTask and hides an optional progress dialog when
 * it finishes. doInBackground builds the activation object from the stored context, product id and
 * eul number, then performs the network activation. Its result code is returned and also kept for
 * getmActivate.
 */
package com.dorrarix.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

public class Registration  extends AsyncTask<Void, Void, Integer>{
	
	private SharedPreferences mShPref;
	private Context mContext;
	private ProgressDialog mProductDialog;
	private String mEULNumber;
	private String mProductId;
	private int mActivate;
	private ApkActivation apkActivation;
	
	public Registration(Context ctx, String productId, String eulNumber, SharedPreferences shPref, ProgressDialog pd){
		mContext = ctx;
		mProductId = productId;
		mEULNumber = eulNumber;
		mShPref = shPref;
		mProductDialog = pd;
	}
	
	public Registration(Context ctx, String productId, String eulNumber, SharedPreferences shPref){
		mContext = ctx;
		mProductId = productId;
		mEULNumber = eulNumber;
		mShPref = shPref;
	}
	
	/**
	 * Runs on the UI thread; the dialog is dismissed whatever code came back, but only if the
	 * five-argument constructor supplied one.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if(mProductDialog != null)
		mProductDialog.dismiss();
		
	}
	
	 protected Integer doInBackground(Void... arg0) {
		apkActivation = new ApkActivation(mContext, mProductId, mEULNumber);
		mActivate = apkActivation.activateApplication(mShPref);
		return mActivate;
	}

	/**
	 * Returns 0 until doInBackground has finished.
	 */
	public int getmActivate() {
		return mActivate;
	}
	

}
