package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's launch Activity: its create runs app.js in the app context.
 */
public class TiRootActivity
{
	/**
	 * Takes no Bundle, unlike Android's Activity.onCreate(Bundle).
	 */
	public void onCreate()
	{
		TiScriptRunner.runInNewContext("app.js");
	}
}
