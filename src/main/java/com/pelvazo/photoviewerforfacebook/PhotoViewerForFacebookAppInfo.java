/*
 * Supplies fixed application metadata to the Titanium runtime through ITiAppInfo. Its constructor
 * writes a Facebook app id and a production deploy type into the application's system properties.
 */
package com.pelvazo.photoviewerforfacebook;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class PhotoViewerForFacebookAppInfo implements ITiAppInfo
{
  private static final String LCAT = "AppInfo";

  // ITiAppInfo Accessors

  public String getId() {
    return "com.pelvazo.photoviewerforfacebook";
  }

  public String getName() {
    return "Photo Viewer for Facebook";
  }

  public String getVersion() {
    return "1.0";
  }

  public String getPublisher() {
    return "Example Mobile";
  }

  public String getUrl() {
    return "http://photoviewer.example/photo-viewer/";
  }

  public String getCopyright() {
    return "2011 by Example Mobile";
  }

  public String getDescription() {
    return "Photo Viewer for Facebook";
  }

  public String getIcon() {
    return "appicon.png";
  }

  public boolean isAnalyticsEnabled() {
    
    return true;
  }

  public String getGUID() {
    return "YOUR_APP_GUID";
  }

  /**
   * Full screen is off while the navigation bar is hidden; the two flags are reported
   * independently.
   */
  public boolean isFullscreen() {
    
    return false;
  }

  public boolean isNavBarHidden() {
    
    return true;
  }

    // Constructor
    public PhotoViewerForFacebookAppInfo(TiApplication app) {
        TiProperties properties = app.getSystemProperties();
        // The same id string is also assigned to Titanium.Facebook.appid by the app script class,
        // so both values must change together.
        properties.setString("ti.facebook.appid", "YOUR_FACEBOOK_APP_ID");
        properties.setString("ti.deploytype", "production");
    }
}
