/*
 * Sends event reports away from the caller's thread, using one shared cached thread pool. Any
 * exception from EventRequest is printed and dropped, so the caller never sees a result or a
 * failure.
 */
package app.stats;

import app.request.EventRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncReporter {
	public static ExecutorService executor = Executors.newCachedThreadPool();
	
	public static void reportSimple(int type) {
		reportAsync(type, "0", "");
	}
	
	public static void reportAsync(final int type, final String sdk, final String params) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					EventRequest request = new EventRequest();
					request.send(type, sdk, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
