/*
 * Registers an installed app with a remote activation server and records the outcome in shared
 * preferences. The four-argument constructor captures the device's ANDROID_ID, the build
 * manufacturer and the current date-time as the installation date. activateApplication then checks
 * for a mobile or Wi-Fi connection, posts these fields with the product id and eul number as a
 * URL-encoded form, and maps the reply to an integer result code. That code is returned and also
 * reduced to the "activate" boolean.
 */
package com.dorrarix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ApkActivation {
	
	private Context mContext;
	private String mDeviceSerialNumber;
	private String mManufacturereName; // Manufacturing Brand Name
	private String mProductId;
	private String mInstallationDate;
	private String mEulNumber;
	private int mActivate;
	/**
	 * Result codes returned by activateApplication; only SUCCESS_MESG and FAILURE_MESG come from
	 * the server's reply, the other three from local or transport failures.
	 */
	private int SUCCESS_MESG=1;
	private int FAILURE_MESG=2;
	private int NETWORK_ERROR=3;
	private int SERVER_ERROR=4;
	private int ENCODING_ERROR=5;
	

	public ApkActivation(
			Context cntx,
			String productId,
			String eulNumber
		){
		
		mContext=cntx;
		mEulNumber=eulNumber;
		mProductId = productId;
		// Formatted with the device's default locale and time zone when this object is built, so
		// the date sent is construction time, not request time.
		mInstallationDate = DateFormat.getDateTimeInstance().format(new Date());
		findDeviceId(); // obtain the device serial number
		findDeviceManufacturer(); // obtain the phone manufacturer brand
		
	}
	
	/**
	 * Leaves every field at its default; no device data is gathered and mContext stays null.
	 */
	public ApkActivation(){
		
	}
	
	private String getmProductId() {
		return mProductId;
	}

	private void setmProductId(String mProductId) {
		this.mProductId = mProductId;
	}

	private String getmInstallationDate() {
		return mInstallationDate;
	}

	private void setmInstallationDate(String mInstallationDate) {
		this.mInstallationDate = mInstallationDate;
	}

	private String getmDeviceSerialNumber() {
		return mDeviceSerialNumber;
	}

	private void setmDeviceSerialNumber(String mDeviceSerialNumber) {
		this.mDeviceSerialNumber = mDeviceSerialNumber;
	}

	private String getmManufacturereName() {
		return mManufacturereName;
	}

	private void setmManufacturereName(String mManufacturereName) {
		this.mManufacturereName = mManufacturereName;
	}
	
	private void findDeviceId(){
		String mobileid=Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Falls back to a fixed string so the form never carries a null device number.
		if(mobileid==null)
			mobileid = "ACMEPLAY";
		setmDeviceSerialNumber(mobileid);
	}
	
	private void findDeviceManufacturer(){
		String manufacturer = Build.MANUFACTURER;
		if(manufacturer==null)
			manufacturer = "ACMEPLAY";
		setmManufacturereName(manufacturer);
	}
	
	/**
	 * Returns NETWORK_ERROR without touching sp when no radio is connected. Otherwise every
	 * outcome is written: "activate" becomes true only for SUCCESS_MESG, so SERVER_ERROR and
	 * ENCODING_ERROR also store false.
	 */
	public int activateApplication(SharedPreferences sp){
		
		if(checkNetworkConnection()){
			mActivate = clientVallidation();
			SharedPreferences.Editor e = sp.edit();
			boolean msg=false;
			if(mActivate==SUCCESS_MESG)
				msg = true;
			else if(mActivate==FAILURE_MESG)
				msg = false;
			e.putBoolean("activate",msg);
			// commit blocks until the preference is written and returns whether it succeeded,
			// which is ignored here.
			e.commit();
			return mActivate;
		}
		
		return NETWORK_ERROR;
	}
	
	private int clientVallidation(){
		// The parameters travel in the POST body, so the trailing '?' adds no query fields.
		HttpPost request=new HttpPost("http://activation.example/game.do?");
		List<BasicNameValuePair> param=new ArrayList<BasicNameValuePair>(5);
		param.add(new BasicNameValuePair("productid",mProductId));
		param.add(new BasicNameValuePair("deviceno",mDeviceSerialNumber));
		param.add(new BasicNameValuePair("manufacturer",mManufacturereName));
		param.add(new BasicNameValuePair("eulnumber", mEulNumber));
		param.add(new BasicNameValuePair("date", mInstallationDate));

		try{
			request.setEntity(new UrlEncodedFormEntity(param));
		}
		catch(UnsupportedEncodingException e){
			return ENCODING_ERROR;
		}
		
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		try{	
			response = client.execute(request);
		}
	    catch (ClientProtocolException e) {
	    	// Every exception from execute, whether protocol, I/O or other, collapses to
	    	// SERVER_ERROR.
	    	return SERVER_ERROR;
	    } catch (IOException e) {
	    	return SERVER_ERROR;
	    }
	    catch (Exception e) {
	    	return SERVER_ERROR;
	    }
		HttpEntity content = response.getEntity();
		String res=null;
		try{
			res = EntityUtils.toString(content);
		}
		catch (ParseException e) {
			return SERVER_ERROR;
		} catch (IOException e) {
			return SERVER_ERROR;
		} 
		catch (Exception e) {
			return SERVER_ERROR;
		}
		// Trims surrounding whitespace and compares case-sensitively: a body of "YES\n" succeeds,
		// while "yes" or any other text gives FAILURE_MESG.
		return  ((res.trim()).equals("YES"))? SUCCESS_MESG: FAILURE_MESG;
		
	}
	
	private boolean checkNetworkConnection(){
		boolean value=false;
		ConnectivityManager cManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Devices without a mobile or wifi radio report no NetworkInfo for that type
		NetworkInfo mobileInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Connected if either the mobile or the Wi-Fi network reports CONNECTED; a CONNECTING
        // state counts as no connection.
        if((mobileInfo!=null && mobileInfo.getState()==NetworkInfo.State.CONNECTED) || (wifiInfo!=null && wifiInfo.getState()==NetworkInfo.State.CONNECTED))
        	value = true;
        return value;
	}
	
	
}
