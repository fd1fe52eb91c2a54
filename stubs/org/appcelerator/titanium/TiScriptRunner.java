package org.appcelerator.titanium;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import android.Launcher;

/**
 * Stand-in for the Titanium runtime's script host. Rhino runs the app's compiled scripts and the JavaScript files
 * under Resources/. The root scope holds the JavaScript API (titanium/*.js in stubs/); every script runs in a
 * context of its own (own globals) that shares Ti, Titanium, alert, require and JSON with the root.
 */
public final class TiScriptRunner
{
	private static final String[] SHARED = { "Ti", "Titanium", "alert", "require", "JSON" };
	private static final String[] API = { "ti.js", "admob.js", "facebook.js", "driver.js" };
	private static final ContextFactory FACTORY = new ContextFactory()
	{
		@Override
		protected Context makeContext()
		{
			Context cx = super.makeContext();
			cx.setOptimizationLevel(-1);
			cx.setLanguageVersion(Context.VERSION_ES6);
			cx.getWrapFactory().setJavaPrimitiveWrap(false);
			return cx;
		}
	};
	private static Scriptable root;

	private TiScriptRunner()
	{
	}

	/** The main of every compiled script: that script alone, in a new window, then the driver on standard input. */
	public static void main(Script script, String[] args)
	{
		Launcher.application();
		open(script);
		TiDriver.drive(System.in, System.out);
	}

	/** Opens a new window and runs the script in a new context with that window as its current window. */
	public static Scriptable open(Script script)
	{
		Context cx = enter();
		try
		{
			String title = script.getClass().getSimpleName();
			cx.evaluateString(root(cx), "Ti.UI.createWindow({title: '" + title + "'}).open()", title, 1, null);
			Scriptable scope = newContext(cx);
			script.exec(cx, scope);
			return scope;
		}
		finally
		{
			Context.exit();
		}
	}

	/** A window's url, or app.js: the script in a new context. */
	public static void runInNewContext(String url)
	{
		Context cx = enter();
		try
		{
			run(cx, newContext(cx), url);
		}
		finally
		{
			Context.exit();
		}
	}

	static void reset()
	{
		root = null;
	}

	static Context enter()
	{
		return FACTORY.enterContext();
	}

	static Scriptable root(Context cx)
	{
		if (root == null)
		{
			root = cx.initStandardObjects();
			for (String file : API)
			{
				evaluate(cx, root, "titanium/" + file);
			}
			// Ti.include is Java: a JavaScript function cannot see its caller's scope, and each file runs there.
			ScriptableObject.putProperty((Scriptable) root.get("Ti", root), "include", new BaseFunction()
			{
				@Override
				public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
				{
					for (Object url : args)
					{
						run(cx, ScriptableObject.getTopLevelScope(scope), Context.toString(url));
					}
					return Undefined.instance;
				}
			});
		}
		return root;
	}

	private static Scriptable newContext(Context cx)
	{
		Scriptable shared = root(cx);
		Scriptable scope = cx.initStandardObjects();
		for (String name : SHARED)
		{
			scope.put(name, scope, shared.get(name, shared));
		}
		return scope;
	}

	/** The script of a url: the compiled class <app id>.js.<file name>, else the file under Resources/. */
	private static void run(Context cx, Scriptable scope, String url)
	{
		String name = url.substring(url.lastIndexOf('/') + 1).replaceFirst("\\.js$", "");
		Script script;
		try
		{
			script = (Script) Class.forName(TiApplication.getInstance().getAppInfo().getId() + ".js." + name).getDeclaredConstructor().newInstance();
		}
		catch (ClassNotFoundException e)
		{
			evaluate(cx, scope, "Resources/" + url);
			return;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
		script.exec(cx, scope);
	}

	private static void evaluate(Context cx, Scriptable scope, String resource)
	{
		InputStream in = TiScriptRunner.class.getClassLoader().getResourceAsStream(resource);
		if (in == null)
		{
			throw Context.reportRuntimeError("no script at " + resource);
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
		{
			cx.evaluateReader(scope, reader, resource, 1, null);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
