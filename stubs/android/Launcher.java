package android;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiDriver;

import com.pelvazo.photoviewerforfacebook.PhotoViewerForFacebookActivity;
import com.pelvazo.photoviewerforfacebook.PhotoViewerForFacebookApplication;

/**
 * Stand-in for Android's part at a tap on the app's icon: it creates the app's Application, then its launch
 * Activity, and calls its create; then the text driver reads the user's taps from standard input.
 */
public final class Launcher
{
	private Launcher()
	{
	}

	public static void main(String[] args)
	{
		start();
		TiDriver.drive(System.in, System.out);
	}

	/**
	 * Each start builds a new Application, and with it a new script runtime, where Android makes
	 * the Application once per process.
	 */
	public static void start()
	{
		application();
		new PhotoViewerForFacebookActivity().onCreate();
	}

	public static TiApplication application()
	{
		TiApplication application = new PhotoViewerForFacebookApplication();
		application.onCreate();
		return application;
	}
}
