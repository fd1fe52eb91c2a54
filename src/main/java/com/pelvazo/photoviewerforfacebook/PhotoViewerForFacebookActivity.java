/*
 * Declares the application's root activity, with all behaviour inherited from TiRootActivity.
 */
package com.pelvazo.photoviewerforfacebook;

import org.appcelerator.titanium.TiRootActivity;

public final class PhotoViewerForFacebookActivity extends TiRootActivity {
}
