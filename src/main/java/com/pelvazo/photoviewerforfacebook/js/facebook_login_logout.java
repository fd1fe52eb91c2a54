/*
 * Shows a Facebook login prompt in the current window and closes that window once a login
 * succeeds, as a Rhino script (functionId 0) with one nested handler, updateLoginStatus
 * (functionId 1). runScript declares the handler in the script scope, binds win to
 * Ti.UI.currentWindow, adds a centered label, and registers the handler for Titanium.Facebook
 * login and logout. It then adds a wide login button. The handler reads win from the same script
 * scope, and only when loggedIn is true does it show a notification and close win.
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

public class facebook_login_logout extends NativeFunction implements Script
{
	/**
	 * Boxed values placed into object literals: 14 becomes the label's fontSize, and 2000 becomes
	 * the notification's duration.
	 */
	private static Integer fontSize = new Integer(14);
	private static Integer duration = new Integer(2000);
	/**
	 * Set on the handler to point back to the script instance that created it.
	 */
	private facebook_login_logout parentFunction;

	/**
	 * Order matters here. initScript declares win, label and updateLoginStatus in _scope.
	 * initFunction binds the handler before the handler is looked up by name for the listeners.
	 * win is assigned before any login event can reach the handler.
	 */
	private static Object runScript(facebook_login_logout _fnc, final Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		ScriptRuntime.initScript(_fnc, _this, _cntx, _scope, false);
		facebook_login_logout fnc = new facebook_login_logout(_scope, _cntx, 1);
		fnc.parentFunction = _fnc;
		OptRuntime.initFunction(fnc, FunctionNode.FUNCTION_STATEMENT, _scope, _cntx);
		// bind finds the script scope that declares win, so the window is stored where the handler
		// later reads it through its parent scope.
		ScriptRuntime.setName(ScriptRuntime.bind(_cntx, _scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, _scope, "Ti"), "UI", _cntx, _scope), "currentWindow", _cntx, _scope), _cntx, _scope, "win");
		ScriptRuntime.setName(ScriptRuntime.bind(_cntx, _scope, "label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, _scope, "Ti"), "UI", _cntx, _scope), "createLabel", _cntx, _scope), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "height", "top", "textAlign"}, new Object[] {"Please login to facebook by clicking 'Connect with Facebook' to use FB Photo Viewer.", ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {fontSize}, new int[] {0}, _cntx, _scope), "auto", "40%", "center"}, new int[] {0, 0, 0, 0, 0}, _cntx, _scope), _cntx, _scope), _cntx, _scope, "label");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cntx, _scope, "win"), "add", _cntx, _scope), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.name(_cntx, _scope, "label"), _cntx, _scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, _scope, "Titanium"), "Facebook", _cntx, _scope), "addEventListener", _cntx, _scope), ScriptRuntime.lastStoredScriptable(_cntx), "login", ScriptRuntime.name(_cntx, _scope, "updateLoginStatus"), _cntx, _scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, _scope, "Titanium"), "Facebook", _cntx, _scope), "addEventListener", _cntx, _scope), ScriptRuntime.lastStoredScriptable(_cntx), "logout", ScriptRuntime.name(_cntx, _scope, "updateLoginStatus"), _cntx, _scope);
		// The button is added last, and whatever win.add returns becomes the script's result.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cntx, _scope, "win"), "add", _cntx, _scope), ScriptRuntime.lastStoredScriptable(_cntx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, _scope, "Titanium"), "Facebook", _cntx, _scope), "createLoginButton", _cntx, _scope), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"style"}, new Object[] {"wide"}, new int[] {0}, _cntx, _scope), _cntx, _scope), _cntx, _scope);
	}

	/**
	 * Handler body. Names resolve from the script scope, so win is the window bound in runScript.
	 * On logout loggedIn is false and nothing happens; the event argument is unused.
	 */
	private static Object updateLoginStatus(facebook_login_logout _fnc, final Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		Scriptable parent = _fnc.getParentScope();
		if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, parent, "Titanium"), "Facebook", _cntx, parent), "loggedIn", _cntx)))
		{
			OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cntx, parent, "Titanium"), "UI", _cntx, parent), "createNotification", _cntx, parent), ScriptRuntime.lastStoredScriptable(_cntx), ScriptRuntime.newObjectLiteral(new Object[] {"duration", "message"}, new Object[] {duration, "Hi, I'm a toast!"}, new int[] {0, 0}, _cntx, parent), _cntx, parent), "show", _cntx, parent);
			OptRuntime.callProp0(ScriptRuntime.name(_cntx, parent, "win"), "close", _cntx, parent);
		}
		return Undefined.instance;
	}

	public facebook_login_logout()
	{
		functionId = 0;
	}

	/**
	 * Every id goes through initScriptFunction with the given scope; runScript uses this
	 * constructor only with id 1.
	 */
	public facebook_login_logout(Scriptable _scope, Context _cntx, int _functionId)
	{
		functionId = _functionId;
		initAnonymous(_cntx, _scope);
	}

	private final void initAnonymous(Context _cntx, Scriptable _scope)
	{
		initScriptFunction(_cntx, _scope);
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new facebook_login_logout(), args);
	}

	@Override
	public final Object call(Context _cntx, Scriptable _scope, Scriptable _this, Object[] _arguments)
	{
		// Without an active top call, doTopCall sets one up and re-enters call before dispatching.
		if (!ScriptRuntime.hasTopCall(_cntx))
		{
			return ScriptRuntime.doTopCall(this, _cntx, _scope, _this, _arguments);
		}
		Object rtn = null;
		switch (functionId)
		{
		case 1:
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
		return call(_cntx, _scope, _scope, null);
	}

	@Override
	public String getFunctionName()
	{
		String name = "";
		switch (functionId)
		{
		case 1:
			name = "updateLoginStatus";
			break;
		default:
			name = "";
		}
		return name;
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The script has 3 slots: win, label and updateLoginStatus. The handler has none.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int count = 3;
		switch (functionId)
		{
		case 1:
			count = 0;
			break;
		default:
			count = 3;
		}
		return count;
	}

	@Override
	public int getParamCount()
	{
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
		case 1:
			return false;
		default:
			switch (index)
			{
			default:
				return false;
			}
		}
	}

	/**
	 * For the script, index 1 maps to label, 2 to updateLoginStatus, and 0 or any other index to
	 * win. The handler returns null.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String name = null;
		switch (functionId)
		{
		case 1:
			name = null;
			break;
		default:
			switch (index)
			{
			case 1:
				name = "label";
				break;
			case 2:
				name = "updateLoginStatus";
				break;

			default:
				name = "win";
			}
			break;
		}
		return name;
	}

	/**
	 * 0 selects the script body and 1 selects updateLoginStatus; it is set only in the
	 * constructors.
	 */
	private int functionId;
}
