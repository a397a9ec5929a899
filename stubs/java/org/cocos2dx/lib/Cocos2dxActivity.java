package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity: loads the game's native library and shows the
 * view that onCreateView gives. There is no renderer and no GL.
 */
public abstract class Cocos2dxActivity extends Activity {

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dlua");
		setContentView(onCreateView());
	}
}
