// Stand-in for the AIR runtime's Java API.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class FREContext {
    private final BlockingQueue<String[]> mEvents = new LinkedBlockingQueue<String[]>();
    private Activity mActivity;

    public abstract Map<String, FREFunction> getFunctions();

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        // Queued here, where AIR delivers it to ActionScript.
        mEvents.add(new String[] {code, level});
    }

    /** Status events to the AIR side, {code, level} each. */
    public BlockingQueue<String[]> getEvents() {
        return mEvents;
    }
}
