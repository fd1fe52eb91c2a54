/*
 * Runs a startup script as Rhino functions, with one class standing for three functions chosen by
 * functionId: 0 is the top-level script, 1 is an anonymous function the script calls at once, and
 * 2 is the updateLoginStatus handler. exec or call with id 0 runs runScript, which builds the id-1
 * function and calls it. That function declares the id-2 handler in its own activation scope, then
 * picks a screen from Ti.Network.online and Ti.Facebook.loggedIn. The handler reads
 * Titanium.Facebook.loggedIn and calls AR.ShowFriends when it is true.
 */
package com.pelvazo.photoviewerforfacebook.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

public class facebook_init extends NativeFunction implements Script
{
	/**
	 * Links a nested function to the function that created it: the id-1 function points to the
	 * script, and the id-2 handler copies that same link rather than pointing to id 1.
	 */
	private facebook_init parentFunction;

	/**
	 * Body of function 1. It creates an activation scope whose slots are mainwindow,
	 * lblNoConnection and updateLoginStatus, as named by getParamOrVarName. It enters that scope
	 * for the run and leaves it in the finally block, even when a Titanium call throws.
	 */
	private static Object runAnonymous(facebook_init _fnc, final Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(_fnc, _fnc.getParentScope(), _arguments);
		ScriptRuntime.enterActivationFunction(_cntx, activation);
		try
		{
			// declares updateLoginStatus in the activation scope
			facebook_init fnc = new facebook_init(activation, _cntx, 2);
			fnc.parentFunction = _fnc.parentFunction;
			// Binding the handler into the activation as a function statement must happen before
			// the branches below, because the login branch looks updateLoginStatus up by name when
			// it registers the listeners.
			OptRuntime.initFunction(fnc, FunctionNode.FUNCTION_STATEMENT, activation, _cntx);
			// Three outcomes: offline shows a no-connection window; online and logged in goes
			// straight to AR.ShowFriends; online and logged out opens a login window.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Ti"), "Network", _cntx, activation), "online", _cntx)))
			{
				if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Ti"), "Facebook", _cntx, activation), "loggedIn", _cntx)))
				{
					OptRuntime.callProp0(ScriptRuntime.name(_cntx, activation, "AR"), "ShowFriends", _cntx, activation);
				} else
				{
					// bind finds the scope that declares mainwindow, which is this activation, so
					// the window is stored there. The window is fullscreen, modal, has no nav bar
					// and sets exitOnClose.
					ScriptRuntime.setName(ScriptRuntime.bind(_cntx, activation, "mainwindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Ti"), "UI", _cntx, activation), "createWindow", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"title", "backgroundColor", "fullscreen", "exitOnClose", "navBarHidden", "modal"}, new Object[] {"FB Photo Viewer", "#fff", Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE}, new int[] {0, 0, 0, 0, 0, 0}, _cntx, activation), _cntx, activation), _cntx, activation, "mainwindow");
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cntx, activation, "mainwindow"), "add", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Titanium"), "Facebook", _cntx, activation), "createLoginButton", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"style"}, new Object[] {"wide"}, new int[] {0}, _cntx, activation), _cntx, activation), _cntx, activation);
					// The same handler serves both login and logout. It acts only when loggedIn is
					// true after the event, so a logout leads to no call.
					OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Titanium"), "Facebook", _cntx, activation), "addEventListener", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), "login", ScriptRuntime.name(_cntx, activation, "updateLoginStatus"), _cntx, activation);
					OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Titanium"), "Facebook", _cntx, activation), "addEventListener", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), "logout", ScriptRuntime.name(_cntx, activation, "updateLoginStatus"), _cntx, activation);
					OptRuntime.callProp0(ScriptRuntime.name(_cntx, activation, "mainwindow"), "open", _cntx, activation);
				}
			} else
			{
				// In the offline branch no Facebook property is read and no listener is
				// registered; the window differs from the login one only by its title.
				ScriptRuntime.setName(ScriptRuntime.bind(_cntx, activation, "mainwindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Ti"), "UI", _cntx, activation), "createWindow", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"title", "backgroundColor", "fullscreen", "exitOnClose", "navBarHidden", "modal"}, new Object[] {"Photo Viewer", "#fff", Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE}, new int[] {0, 0, 0, 0, 0, 0}, _cntx, activation), _cntx, activation), _cntx, activation, "mainwindow");
				ScriptRuntime.setName(ScriptRuntime.bind(_cntx, activation, "lblNoConnection"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, activation, "Ti"), "UI", _cntx, activation), "createLabel", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "color"}, new Object[] {"Photo Viewer requires an internet connection.", "black"}, new int[] {0, 0}, _cntx, activation), _cntx, activation), _cntx, activation, "lblNoConnection");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cntx, activation, "mainwindow"), "add", _cntx, activation), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.name(_cntx, activation, "lblNoConnection"), _cntx, activation);
				OptRuntime.callProp0(ScriptRuntime.name(_cntx, activation, "mainwindow"), "open", _cntx, activation);
			}
			return Undefined.instance;
		} finally
		{
			ScriptRuntime.exitActivationFunction(_cntx);
		}
	}

	/**
	 * Body of function 2. Names are resolved from its parent scope, which is the id-1 activation
	 * it was declared in, so Titanium and AR are found through that scope chain. The event
	 * arguments are ignored.
	 */
	private static Object updateLoginStatus(facebook_init _fnc, final Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		Scriptable parent = _fnc.getParentScope();
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, parent, "Titanium"), "Facebook", _cntx, parent), "loggedIn", _cntx)))
		{
			OptRuntime.callProp0(ScriptRuntime.name(_cntx, parent, "AR"), "ShowFriends", _cntx, parent);
		}
		return Undefined.instance;
	}

	/**
	 * Body of function 0. initScript first declares the script's top-level names in _scope. The
	 * script then creates function 1 with the script scope as parent and calls it with no
	 * arguments, returning its undefined result.
	 */
	private static Object runScript(facebook_init _fnc, final Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		ScriptRuntime.initScript(_fnc, _this, _cntx, _scope, false);
		// anonymous invoke function
		facebook_init runAnon = new facebook_init(_scope, _cntx, 1);
		runAnon.parentFunction = _fnc;
		return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(runAnon, _cntx), ScriptRuntime.lastStoredScriptable(_cntx), _cntx, _scope);
	}

	/**
	 * Top-level instance used by main: functionId stays 0 and no parent scope is set here.
	 */
	public facebook_init()
	{
		functionId = 0;
	}

	/**
	 * Nested-function constructor. Id 2 and every other id both end in initScriptFunction with the
	 * given scope, so the two branches differ only in which wrapper is called.
	 */
	public facebook_init(Scriptable _scope, Context _cntx, int _functionId)
	{
		functionId = _functionId;
		switch (_functionId)
		{
		case 2:
			initUpdateLoginStatus(_cntx, _scope);
			break;
		default:
			initAnonymous(_cntx, _scope);
			break;
		}
	}

	private final void initAnonymous(Context _cntx, Scriptable _scope)
	{
		initScriptFunction(_cntx, _scope);
	}

	private final void initUpdateLoginStatus(Context _cntx, Scriptable _scope)
	{
		initScriptFunction(_cntx, _scope);
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new facebook_init(), args);
	}

	@Override
	public final Object call(Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		// When no top call is active on the context, doTopCall sets one up and re-enters call, so
		// the dispatch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(_cntx))
		{
			return ScriptRuntime.doTopCall(this, _cntx, _scope, _this, _arguments);
		}
		Object rtn = null;
		// Id 1 runs the anonymous body, id 2 runs the handler, and 0 or any other id runs the
		// script body.
		switch (functionId)
		{
		case 1:
			rtn = runAnonymous(this, _cntx, _scope, _this, _arguments);
			break;
		case 2:
			rtn = updateLoginStatus(this, _cntx, _scope, _this, _arguments);
			break;
		default:
			rtn = runScript(this, _cntx, _scope, _this, _arguments);
		}
		return rtn;
	}

	@Override
	public final Object exec(Context _cntx, Scriptable _scope)
	{
		// Runs the script with the scope as both scope and this, passing null arguments.
		return call(_cntx, _scope, _scope, null);
	}

	@Override
	public String getFunctionName()
	{
		String fnc = null;
		switch (functionId)
		{
		case 1:
			fnc = "";
			break;
		case 2:
			fnc = "updateLoginStatus";
			break;
		default:
			fnc = "";
		}
		return fnc;
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Only function 1 reports slots. It has 3, indices 0 to 2, matching the names from
	 * getParamOrVarName; the script and the handler report 0.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int count = 0;
		switch (functionId)
		{
		case 1:
			count = 3;
			break;
		case 2:
			count = 0;
			break;
		default:
			count = 0;
		}
		return count;
	}

	@Override
	public int getParamCount()
	{
		switch (functionId)
		{
		case 1:
			return 0;
		default:
			return 0;
		}
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
		case 1:
			switch (index)
			{
			default:
				return false;
			}
		default:
			return false;
		}
	}

	/**
	 * For function 1 the slots are mapped as 1 to lblNoConnection, 2 to updateLoginStatus, and 0
	 * or any other index to mainwindow. Function 2 and the script return null.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String name = null;
		switch (functionId)
		{
		case 1:
			switch (index)
			{
			case 1:
				name = "lblNoConnection";
				break;
			case 2:
				name = "updateLoginStatus";
				break;

			default:
				name = "mainwindow";
			}
			break;
		case 2:
			break;
		default:
			name = null;
		}
		return name;
	}

	/**
	 * Selects which function this instance stands for: 0 for the script, 1 for the anonymous
	 * function, 2 for updateLoginStatus. It is set only in the constructors.
	 */
	private int functionId;
}
