// Stand-in for the AIR runtime's Java API.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREByteArray extends FREObject {
    private final byte[] mBytes;
    private ByteBuffer mBuffer;

    public FREByteArray(byte[] bytes) {
        super(bytes);
        mBytes = bytes;
    }

    public void acquire() {
        mBuffer = ByteBuffer.wrap(mBytes);
    }

    /** The bytes, between acquire() and release() only. */
    public ByteBuffer getBytes() {
        return mBuffer;
    }

    public void release() {
        mBuffer = null;
    }
}
