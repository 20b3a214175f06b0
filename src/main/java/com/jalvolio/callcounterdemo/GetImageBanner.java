/*
 * Fetches three integers from a SOAP web service, keyed by this app's package name, and stores
 * them through PreferenceManager when they differ from the stored ones. onPreExecute puts the
 * package name from resources into App_Constants.PACKAGE_NAME on the UI thread. doInBackground
 * sends it as the "packagename" property and turns each property of the reply into a string.
 * onPostExecute parses the first three strings and, on a change, replaces the fixed and running
 * values and resets the counters. A timeout, I/O or parse error, fault or bad reply gives null,
 * which onPostExecute ignores.
 */
package com.jalvolio.callcounterdemo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.jalvolio.adsbanner.App_Constants;
import com.jalvolio.fishaquariumphotoframes.R;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GetImageBanner extends AsyncTask<Void, Void, String[]>{
	
	Context ctx;
	
	/**
	 * Built once per task and installed on the worker thread at the start of doInBackground;
	 * permitAll turns off every StrictMode check for that thread.
	 */
	final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	
	public GetImageBanner (Context ctx) {
		this.ctx = ctx;
	}
	
	@Override
    protected void onPreExecute()
    {
		try{
    		// onPreExecute runs before doInBackground, so PACKAGE_NAME is set before the request
    		// reads it.
    		App_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
		  }catch(Exception e){
			  App_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
		  }
    }
	
    /**
     * Returns one string per top-level property of the reply, in reply order, or null when the
     * call or the reply handling fails.
     */
    public String[] doInBackground(Void... params)
    {
		//Declaration of Variables
	  	String SOAP_ACTION, METHOD_NAME, NAMESPACE, URL; 
		SoapObject request = null;
		SoapSerializationEnvelope envelope;
		HttpTransportSE androidHttpTransport;
		//Initialization of Variables
		String[] responseStrings = null;
        StrictMode.setThreadPolicy(policy);
    	
    	SOAP_ACTION = "ns_advmanagement/get_advdetail";
		METHOD_NAME = "get_advdetail";
		NAMESPACE = "ns_advmanagement";
		URL = "http://ads.example/advmanagement/ws_advmanagement.asmx";
		
		request = new SoapObject(NAMESPACE, METHOD_NAME);
		envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		PropertyInfo piPackageName = new PropertyInfo();
		piPackageName.setName("packagename");
		piPackageName.setValue(App_Constants.PACKAGE_NAME);
		request.addProperty(piPackageName);
		
		envelope.setOutputSoapObject(request);
		// dotNet makes the serializer lay out the request the way .NET ASMX services expect.
		envelope.dotNet = true;
		androidHttpTransport = new HttpTransportSE(URL); 
		
			try 
			{
				// Blocks until the reply arrives; on a timeout, I/O error or unparsable XML the
				// early returns hand back responseStrings, which is still null.
				androidHttpTransport.call(SOAP_ACTION,envelope);
			} 
			catch (SocketTimeoutException e) { return responseStrings; } 
			catch (IOException | XmlPullParserException e) { return responseStrings; }
			try 
			{
				// The cast expects a complex reply object; any other type throws and is caught
				// below, giving null.
				SoapObject response = (SoapObject) envelope.getResponse();

	            // A reply whose properties are 5, 3 and 1 becomes {"5", "3", "1"}.
	            responseStrings = new String[response.getPropertyCount( )];
	            
	            for (int i = 0; i < response.getPropertyCount( ); i++) 
	            {
	            	responseStrings[i] = response.getProperty(i).toString();
	            }
	            return responseStrings;
			} 
			catch (SoapFault e) { return null;
			} catch (Exception e) { return null; }
    }
    
    //Call When Background Task is Complete
	protected void onPostExecute(final String[] result) 
	{
		// A null or short result, such as two entries, changes nothing.
		if(result != null && result.length >= 3)
		{
			// The first three entries are read as integers; a non-numeric entry leaves the stored
			// values as they are.
			int param1, param2, variant;
			try
			{
				param1 = Integer.parseInt(result[0]);
				param2 = Integer.parseInt(result[1]);
				variant = Integer.parseInt(result[2]);
			}
			catch (NumberFormatException e) { return; }
			// Only a change in either of the two fixed parameters saves anything. With 5 and 3
			// stored, a reply of "5", "3", "2" is ignored, variant included.
			if(!(PreferenceManager.getFixParam1() == param1 && PreferenceManager.getFixParam2() == param2))
			{
				// Each new value becomes both the fixed and the running value, and the counters go
				// to zero with the reset flag on, so ParamCounter starts a fresh cycle.
				PreferenceManager.setFixParam1(param1);
				PreferenceManager.setVarParam1(param1);
				PreferenceManager.setVarV1(0);
				PreferenceManager.setVarV2(0);
				PreferenceManager.setVReset(true);
				
				PreferenceManager.setFixParam2(param2);
				PreferenceManager.setVarParam2(param2);
				PreferenceManager.setVarV1(0);
				PreferenceManager.setVarV2(0);
				PreferenceManager.setVReset(true);
				
				PreferenceManager.setFixVariant(variant);
				PreferenceManager.setVarV1(0);
				PreferenceManager.setVarV2(0);
				PreferenceManager.setVReset(true);
			}
        }
    }
	
}
