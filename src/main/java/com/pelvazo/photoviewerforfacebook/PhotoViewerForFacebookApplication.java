/*
 * Supplies the runtime with the app's description and stylesheet at application create; both are
 * set before the runtime's own create runs, so they are in place when it starts.
 */
package com.pelvazo.photoviewerforfacebook;

import org.appcelerator.titanium.TiApplication;

/**
 * The app's Application: when created it builds the AppInfo (which writes the Facebook app id and deploy type into
 * the system properties) and the stylesheet, and hands both to the runtime.
 */
public final class PhotoViewerForFacebookApplication extends TiApplication
{
	@Override
	public void onCreate()
	{
		appInfo = new PhotoViewerForFacebookAppInfo(this);
		stylesheet = new ApplicationStylesheet();
		super.onCreate();
	}
}
