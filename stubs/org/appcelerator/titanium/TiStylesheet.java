package org.appcelerator.titanium;

/**
 * Stand-in for the Titanium runtime's stylesheet: the app's stylesheet is empty, so the runtime only holds it.
 */
public class TiStylesheet
{
}
