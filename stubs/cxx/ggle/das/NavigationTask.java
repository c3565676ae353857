/*
 * Stand-in for the part of the ad SDK that this project does not hold (an ad service is not rebuilt):
 * the task that opens a clicked ad's URL with a view intent.
 */
package cxx.ggle.das;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NavigationTask implements Runnable {

	private final String url;
	private final Context context;

	public NavigationTask(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
