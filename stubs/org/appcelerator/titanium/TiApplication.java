package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's Application: holds the system properties, the app's AppInfo and stylesheet,
 * and the one running instance. A new application starts a new JavaScript runtime.
 */
public abstract class TiApplication
{
	private static TiApplication instance;
	private final TiProperties systemProperties = new TiProperties();
	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;

	public static TiApplication getInstance()
	{
		return instance;
	}

	public void onCreate()
	{
		instance = this;
		TiScriptRunner.reset();
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}
}
