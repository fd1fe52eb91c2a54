package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's app description: only the member the runtime calls, the app's id, which names
 * the package of the compiled scripts.
 */
public interface ITiAppInfo
{
	String getId();
}
