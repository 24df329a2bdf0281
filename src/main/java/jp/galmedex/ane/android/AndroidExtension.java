/*
 * Gives AIR a context whose function table maps getModel, getVersionRelease and shareTweet to
 * handler objects; the context type is ignored, and each getFunctions call builds a fresh map with
 * fresh handlers.
 */
package jp.galmedex.ane.android;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/** AIR ランタイムが読み込む拡張。関数を名前で公開します。 */
public class AndroidExtension implements FREExtension {
	@Override
	public FREContext createContext(String contextType) {
		return new FREContext() {
			@Override
			public Map<String, FREFunction> getFunctions() {
				Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
				functions.put("getModel", new GetModelFunction());
				functions.put("getVersionRelease", new GetVersionReleaseFunction());
				functions.put("shareTweet", new ShareFunction());
				return functions;
			}
		};
	}
}
