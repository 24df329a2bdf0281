/*
 * Shares a text and a PNG image with another app. The image bytes from the second argument are
 * copied out of the ActionScript byte array and written to an app-private file. That file is then
 * offered through an ACTION_SEND intent together with the text from the first argument. The result
 * is true once the activity has been started, and false if any step throws.
 */
package jp.galmedex.ane.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/** shareTweet
 *
 * 画像とテキストを他のアプリに共有します。
 *
 * @params 共有するテキストと PNG 画像のバイト列
 * @return 結果
 *
 */
public class ShareFunction implements FREFunction {
  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    // Return object
    FREObject result = null;
    try {
      //args[0] to pingback
      String pingback = args[0].getAsString();
      
      //args[1] to bytearray
      FREByteArray bitmapByte = (FREByteArray)args[1];
      
      bitmapByte.acquire();
      ByteBuffer buffer = bitmapByte.getBytes();
      bitmapByte.release();
      
      // Rewinding sets the position to zero so remaining() covers the whole image; a 2048-byte
      // buffer, for example, yields a 2048-byte array filled by the get below.
      buffer.rewind();
      byte[] byteArray = new byte[buffer.remaining()];
      buffer.get(byteArray, 0, buffer.remaining());
      
      final Activity activity = context.getActivity();
      //一時ディレクトリに保存
      String TMP_FILENAME = "a.png";
      // MODE_PRIVATE truncates the file, so every call replaces the same a.png and only the latest
      // image is kept.
      try (FileOutputStream fos = activity.openFileOutput(TMP_FILENAME, Context.MODE_PRIVATE)) {
        fos.write(byteArray);
      }
      
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      // This flag lets the receiving app read the content URI, which it could not open otherwise.
      sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      sendIntent.setType("image/png");
      // The stream extra points at the same file just written, served by ShareProvider.
      sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + activity.getPackageName() + ".share/" + TMP_FILENAME));
      sendIntent.putExtra(Intent.EXTRA_TEXT, pingback);
      
      sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(sendIntent);
      
      result = FREObject.newObject(true);
    } catch (Exception e) {
      // Any failure, such as a missing argument, a wrong argument type or a write error, yields
      // false; if even wrapping false fails, null is returned.
      try {
        result = FREObject.newObject(false);
      } catch (FREWrongThreadException e1) {
      }
    }
    return result;
  }
}
