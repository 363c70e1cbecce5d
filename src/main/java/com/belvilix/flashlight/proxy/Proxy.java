/*
 * Fetches an XML document over HTTP and maps it into a ConfigFile with Simple XML. The constructor
 * fixes the URL, the request type and any POST arguments. xmlParsing sends the request through
 * NetworkConnection, reads the body as a string, logs it and passes it to addMapping. A failure at
 * any stage is printed and turns into a null return instead of an exception.
 */
package com.belvilix.flashlight.proxy;

import android.content.Context;
import android.util.Log;

import com.belvilix.flashlight.model.ConfigFile;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParserException;

public class Proxy{

	private static final String TAG = "##WebServiceCall##";
	private int requestType;
	private String url;
	private Context context;
	private ArrayList<NameValuePair> arguments; 
	
	public Proxy(String url,int requestType,ArrayList<NameValuePair> arguments){
		
		this.url = url;
		this.requestType= requestType;
		this.arguments = arguments;
	}
	
	/**
	 * This form leaves the argument list null, so it fits GET requests.
	 */
	public Proxy(String url,int requestType){
		
		this.url = url;
		this.requestType= requestType;
	}
	
	/**
	 * Returns the parsed response, or null when the request, reading the body or parsing it fails.
	 */
	public Object xmlParsing() throws IOException, XmlPullParserException{
		
		try {
			NetworkConnection networkConnection = new NetworkConnection();
			HttpResponse httpResponse=null;
			// 1 = GET, 2 = POST
			switch(requestType){
			case 1:
				httpResponse = networkConnection.executeHttpGet(this.url);				
				break;
			case 2:
				 httpResponse = networkConnection.executeHttpPost(this.url,this.arguments);
				break;
			}
			// A request type other than 1 or 2 leaves httpResponse null, so this line throws and
			// the method returns null.
			String response = EntityUtils.toString(httpResponse.getEntity());
			Log.d(TAG, "URL: "+url); 
			Log.d(TAG, "Response:"+response); 
			return addMapping(response);

		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * On a parse failure this returns null.
	 */
	public Object addMapping(String response){
		Object object= null;
		try {
			// Removes every occurrence of this escaped character sequence from the text before it
			// reaches the parser.
			response = response.replaceAll("\u00ef\u00bb\u00bf", "");
			Serializer serializer = new Persister();
			object = serializer.read(ConfigFile.class, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

}
