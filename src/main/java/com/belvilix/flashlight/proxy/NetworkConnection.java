/*
 * Sends either a GET or a POST whose body is the name-value pairs form-encoded as UTF-8. Both go
 * through one execute step that builds the client, runs the request and checks the status.
 */
package com.belvilix.flashlight.proxy;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Runs the requests of Proxy. The client honours the JVM's proxy setting (http.proxyHost,
 * http.proxyPort). A reply other than 2xx throws, so Proxy reports the request as failed.
 */
public class NetworkConnection {

	public HttpResponse executeHttpGet(String url) throws IOException {
		return execute(new HttpGet(url));
	}

	public HttpResponse executeHttpPost(String url, ArrayList<NameValuePair> arguments) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(arguments, "UTF-8"));
		return execute(post);
	}

	private HttpResponse execute(HttpUriRequest request) throws IOException {
		// A new client is built for each request from the system properties, so proxy properties
		// set after this object exists still apply to the next call.
		HttpClient client = HttpClientBuilder.create().useSystemProperties().build();
		HttpResponse response = client.execute(request);
		int status = response.getStatusLine().getStatusCode();
		// Integer division keeps the hundreds digit: 404 gives 4 and throws, while 204 gives 2 and
		// returns the response.
		if (status / 100 != 2) {
			throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		}
		return response;
	}
}
