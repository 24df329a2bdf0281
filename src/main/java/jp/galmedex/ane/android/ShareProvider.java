/*
 * Hands out files from the app's private files folder, named by the URI's last path segment, as
 * read-only streams typed image/png. Only openFile and getType do work; onCreate reports success,
 * and query, insert, delete and update return null or zero.
 */
package jp.galmedex.ane.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

/** shareTweet の画像を、読み取りを許可された共有先にだけ渡します。 */
public class ShareProvider extends ContentProvider {
  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // The requested mode is ignored, so a URI ending in /img.png opens img.png in the files folder
    // for reading even when "w" is asked; a missing file throws FileNotFoundException.
    return ParcelFileDescriptor.open(getContext().getFileStreamPath(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override
  public String getType(Uri uri) {
    // Every URI reports image/png, whatever file it names.
    return "image/png";
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
