package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** Stand-in for the Cocos2d-x GL view: a plain black view; nothing is rendered. */
public class Cocos2dxGLSurfaceView extends View {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	/** No GL surface is made, so the asked-for config is not used. */
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
	}
}
