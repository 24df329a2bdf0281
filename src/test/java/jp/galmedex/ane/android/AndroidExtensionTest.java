/*
 * Runs the AndroidExtension functions under Robolectric against a real Activity, reading results
 * through the stub FREObject getters. Each function test goes through the call helper, which looks
 * up a handler by name. The share test registers ShareProvider so the started intent's stream URI
 * can be read back and compared with the bytes passed in. A separate test captures standard output
 * from GetVersionCode.main.
 */
package jp.galmedex.ane.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.jp.co.zenvanex.killvege.GetVersionCode;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AndroidExtensionTest {
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private final FREContext mContext = new AndroidExtension().createContext("");

	private FREObject call(String name, FREObject... args) {
		// Attaches the test Activity before the lookup; a name missing from the map would make get
		// return null and throw NullPointerException here.
		mContext.setActivity(mActivity);
		return mContext.getFunctions().get(name).call(mContext, args);
	}

	@Test
	public void versionProgramPrintsVersion() {
		// System.out is swapped and restored in finally so a failing main does not leave later
		// tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Expects exactly 1.1.1 followed by the platform line separator.
		assertEquals("1.1.1" + System.lineSeparator(), printed.toString());
	}

	@Test
	public void getModelReturnsDeviceModel() {
		// ShadowBuild sets the model Robolectric reports, so the expected value does not depend on
		// the machine.
		ShadowBuild.setModel("Model-X");
		assertEquals("Model-X", call("getModel").getAsString());
	}

	@Test
	public void getVersionReleaseReturnsOsVersion() {
		ShadowBuild.setVersionRelease("15.1");
		assertEquals("15.1", call("getVersionRelease").getAsString());
	}

	@Test
	public void shareTweetSavesImageAndStartsShare() throws Exception {
		byte[] png = {1, 2, 3};
		// Registers the provider under the package name plus .share so the content URI in the
		// intent resolves to ShareProvider.
		Robolectric.setupContentProvider(ShareProvider.class, mActivity.getPackageName() + ".share");
		// FREByteArray carries the image bytes; true means the share was started.
		assertTrue(call("shareTweet", FREObject.newObject("hi"), new FREByteArray(png)).getAsBool());
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/png", intent.getType());
		assertEquals("hi", intent.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// Reading back through the ContentResolver shows the bytes were saved and are served by
		// ShareProvider.openFile.
		assertArrayEquals(png, mActivity.getContentResolver().openInputStream(stream).readAllBytes());
	}

	@Test
	public void shareTweetReturnsFalseOnBadArguments() throws Exception {
		// A non-byte-array second argument and a missing second argument must both give false and
		// start no activity.
		assertFalse(call("shareTweet", FREObject.newObject("hi"), FREObject.newObject("x")).getAsBool());
		assertFalse(call("shareTweet", FREObject.newObject("hi")).getAsBool());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}
}
