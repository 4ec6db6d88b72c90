// Stand-in for Android's android.net.http.AndroidHttpClient (removed from the SDK in API 23, so
// android-all lacks it): runs requests through httpclient's DefaultHttpClient (the builder's SSL
// factory clashes with android-all's legacy Apache classes). Only what tools/ImageLoad calls:
// newInstance, execute, close.
package android.net.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public final class AndroidHttpClient {
	private final CloseableHttpClient client;

	private AndroidHttpClient(String userAgent) {
		// Unlike Android's AndroidHttpClient, this one follows redirects and may run on the main
		// thread, which Android's refuses.
		client = new DefaultHttpClient();
		client.getParams().setParameter("http.useragent", userAgent);
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		try {
			client.close();
		} catch (IOException e) {
			// nothing left to release
		}
	}
}
