package org.appcelerator.titanium;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Titanium runtime's application properties: string values by name, kept in memory.
 */
public class TiProperties
{
	private final Map<String, String> values = new HashMap<>();

	public void setString(String key, String value)
	{
		values.put(key, value);
	}

	public String getString(String key, String defaultValue)
	{
		return values.getOrDefault(key, defaultValue);
	}
}
