/*
 * Fetches the message configuration from one fixed address with a GET request and returns it as a
 * ConfigFile. It returns null if fetching or parsing fails, and neither the constructor nor the
 * method uses its context argument.
 */
package com.belvilix.flashlight.service;

import android.content.Context;

import com.belvilix.flashlight.model.ConfigFile;
import com.belvilix.flashlight.proxy.Proxy;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class WebServicesAccessService {

	public WebServicesAccessService(Context context){
	}
	
	public ConfigFile getConfigFile(Context context){
			// request type 1 = GET
			Proxy proxyObj = new Proxy("http://promo.example/promo/PromoConfigFiles/android/MessageConfig_FTC.xml", 1);
			ConfigFile object=null;
			try {
			 object = (ConfigFile) proxyObj.xmlParsing();
			} catch (IOException e) {
				
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} 
			
			return object;
	}
	
}
