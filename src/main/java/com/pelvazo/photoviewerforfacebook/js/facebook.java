/*
 * Builds a menu screen as a compiled Rhino script. Five row objects, each with a title, a hasChild
 * flag and a script path under test, go into a Titanium table view that is added to the current
 * window. The same class also acts as the table's click handler. An instance with functionId 1 is
 * registered for "click", and call routes it to onRowClick, which opens a window in the current
 * tab for the clicked row. Instances with functionId 0 run the top-level script.
 */
package com.pelvazo.photoviewerforfacebook.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class facebook extends NativeFunction 
    implements Script
{

    /**
     * Selects which body call runs and which metadata the getters report: 0 for the top-level
     * script, 1 for the click handler.
     */
    private int functionId;
    private facebook parentFunction;

    public facebook()
    {
        functionId = 0;
    }

    /**
     * Used for the click handler; initScriptFunction ties the new function to the given scope,
     * which onRowClick later reads back through getParentScope.
     */
    public facebook(Scriptable scriptable, Context context, int i)
    {
        functionId = i;
        initFunction(context, scriptable);
    }

    private final void initFunction(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private static Object runScript(facebook interpretedfunction, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(interpretedfunction, thisObj, context, scriptable, false);
        // Each row's test value later becomes the url of the window opened for that row, and its
        // title becomes the window title. The zero flags in each int array mark every property as
        // a plain value rather than a getter or setter.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "data"), OptRuntime.newArrayLiteral(new Object[] {
            ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "hasChild", "test"
            }, new Object[] {
                "Login/Logout", Boolean.TRUE, "android/facebook_login_logout.js"
            }, new int[] {
                0, 0, 0
            }, context, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "hasChild", "test"
            }, new Object[] {
                "Query", Boolean.TRUE, "facebook_query.js"
            }, new int[] {
                0, 0, 0
            }, context, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "hasChild", "test"
            }, new Object[] {
                "Properties", Boolean.TRUE, "facebook_properties.js"
            }, new int[] {
                0, 0, 0
            }, context, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "hasChild", "test"
            }, new Object[] {
                "Publish Stream", Boolean.TRUE, "facebook_publish_stream.js"
            }, new int[] {
                0, 0, 0
            }, context, scriptable), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "hasChild", "test"
            }, new Object[] {
                "Photos", Boolean.TRUE, "facebook_photos.js"
            }, new int[] {
                0, 0, 0
            }, context, scriptable)
        }, null, 0, context, scriptable), context, scriptable, "data");
        // The table view is created from the data array, so the rows appear in array order,
        // Login/Logout first and Photos last.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createTableView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
            "data"
        }, new Object[] {
            ScriptRuntime.name(context, scriptable, "data")
        }, new int[] {
            0
        }, context, scriptable), context, scriptable), context, scriptable, "tableview");
        Callable callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "tableview"), "addEventListener", context, scriptable);
        // The this for addEventListener is captured at once, since lastStoredScriptable only holds
        // the this of the latest getPropFunctionAndThis lookup.
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
        // functionId 1 makes call route this listener to onRowClick instead of rerunning the
        // script.
        facebook listener = new facebook(scriptable, context, 1);
        listener.parentFunction = interpretedfunction;
        OptRuntime.call2(callable, listenerThis, "click", listener, context, scriptable);
        // The table view is added to Titanium.UI.currentWindow, and the result of add is returned
        // as the script's result.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "currentWindow", context, scriptable), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "tableview"), context, scriptable);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new facebook(), args);
    }

    public final Object call(Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        // Without a top call, doTopCall sets one up and re-enters call, so both bodies always run
        // inside a top call.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scriptable, thisObj, args);
        switch(functionId)
        {
        default:
            return runScript(this, context, scriptable, thisObj, args);

        case 1: // '\001'
            return onRowClick(this, context, scriptable, thisObj, args);
        }
    }

    private static Object onRowClick(facebook interpretedfunction, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        // Names are looked up in the scope the listener was created in, not in the scope passed to
        // this call.
        Scriptable parentScope = interpretedfunction.getParentScope();
        // Pads the arguments so params[0] (the event e) exists even if the handler is called with
        // no arguments.
        Object params[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        // Only a row whose test value is truthy opens a window; a missing or empty path does
        // nothing. For example, clicking the Query row gives a window with url facebook_query.js
        // and title Query.
        if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(params[0], "rowData", context, parentScope), "test", context)))
        {
            Object window = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "createWindow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] {
                "url", "title"
            }, new Object[] {
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params[0], "rowData", context, parentScope), "test", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(params[0], "rowData", context, parentScope), "title", context, parentScope)
            }, new int[] {
                0, 0
            }, context, parentScope), context, parentScope);
            // The new window opens in Titanium.UI.currentTab, with animated set to true.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Titanium"), "UI", context, parentScope), "currentTab", context, parentScope), "open", context, parentScope), ScriptRuntime.lastStoredScriptable(context), window, ScriptRuntime.newObjectLiteral(new Object[] {
                "animated"
            }, new Object[] {
                Boolean.TRUE
            }, new int[] {
                0
            }, context, parentScope), context, parentScope);
        }
        // The handler returns undefined whether or not a window was opened.
        return Undefined.instance;
    }

    public final Object exec(Context context, Scriptable scriptable)
    {
        return call(context, scriptable, scriptable, null);
    }

    /**
     * Both bodies are anonymous, so the name is empty for every functionId.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Two slots for either body: data and tableview for the script, e and win for the handler.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 2;
        }
    }

    /**
     * The script takes no parameters; the handler takes one, the event e.
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1: // '\001'
            return 1;
        }
    }

    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
        default:
            switch(i)
            {
            default:
                return false;
            }

        case 1: // '\001'
            switch(i)
            {
            default:
                return false;
            }
        }
    }

    /**
     * Index 1 names the second slot and any other index falls to the first, so index 0 gives data
     * or e depending on functionId.
     */
    public String getParamOrVarName(int i)
    {
        switch(functionId)
        {
        default:
            switch(i)
            {
            default:
                return "data";

            case 1: // '\001'
                return "tableview";
            }

        case 1: // '\001'
            switch(i)
            {
            default:
                return "e";

            case 1: // '\001'
                return "win";
            }
        }
    }

}
