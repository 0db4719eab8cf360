package org.cocos2dx.lib;

import android.app.Activity;

/** Stand-in for the cocos2d-x engine's activity. No GL thread: tasks run at once. */
public class Cocos2dxActivity extends Activity {

	/**
	 * Cocos2d-x instead queues the task for its GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
