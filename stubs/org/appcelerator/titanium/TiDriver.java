package org.appcelerator.titanium;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the device's screen and finger: a text driver. Each step carries out one command (tap PATH,
 * type PATH TEXT, back, rotate), runs the queue until it is empty, and returns what the device shows: the log
 * lines since the last step, then the top window as a tree of views (titanium/driver.js).
 */
public final class TiDriver
{
	private TiDriver()
	{
	}

	/** Carries out one command (null: none) and returns what the screen shows afterwards. */
	public static String step(String command)
	{
		return Context.toString(call("step", command));
	}

	/** The view at a path of the top window, for reading its properties. */
	public static Scriptable view(String path)
	{
		return (Scriptable) call("find", path);
	}

	/** One command a line until 'quit' or the end of input. */
	public static void drive(InputStream in, PrintStream out)
	{
		out.println(step(null));
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
		{
			for (String line = reader.readLine(); line != null && !line.trim().equals("quit"); line = reader.readLine())
			{
				out.println("> " + line.trim());
				out.println(step(line.trim()));
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static Object call(String name, String argument)
	{
		Context cx = TiScriptRunner.enter();
		try
		{
			Scriptable root = TiScriptRunner.root(cx);
			Scriptable driver = (Scriptable) root.get("TiDriver", root);
			return ((Function) ScriptableObject.getProperty(driver, name)).call(cx, root, driver, new Object[] { argument });
		}
		finally
		{
			Context.exit();
		}
	}
}
