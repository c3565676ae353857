/*
 * Shared store link strings; DEVELOPER_URL is opened by the activity's more-apps button.
 */
package hk.jaldefen.yvg7k;

public abstract class Constants {
	protected static final String MARKET_URL = "http://market.android.com/details?id=hk.jaldefen.yvg7k";

	protected static final String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=example+developer";
}
