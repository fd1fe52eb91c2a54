/*
 * Runs the application's startup script as a Rhino-compiled function. It creates a global AR
 * object and stores the required ti.admob module in AR.admob. It then sets the Facebook app id and
 * permission list on Titanium.Facebook and sets a white UI background. Last, it includes the app's
 * script files in one call. call makes sure a Rhino top call is in place before running the body,
 * and exec enters through call with the scope as this.
 */
package com.pelvazo.photoviewerforfacebook.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class app extends NativeFunction 
    implements Script
{

    private int functionId;
    private app parentFunction;

    public app()
    {
        // Only one function body exists in this class, so the id stays 0 and call never branches
        // on it.
        functionId = 0;
    }

    private static Object runScript(app interpretedfunction, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(interpretedfunction, thisObj, context, scriptable, false);
        // Binding AR to an empty object literal must come first, because the next step reads AR by
        // name to attach admob to it.
        ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "AR"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scriptable), context, scriptable, "AR");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "AR"), "admob", OptRuntime.callName(new Object[] {
            "ti.admob"
        }, "require", context, scriptable), context);
        // The Facebook id and permissions are set before the includes run, so code in the included
        // files already finds them set.
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Facebook", context, scriptable), "appid", "YOUR_FACEBOOK_APP_ID", context);
        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "Facebook", context, scriptable), "permissions", OptRuntime.newArrayLiteral(new Object[] {
            "publish_stream", "read_stream", "user_photos", "friends_photos", "offline_access"
        }, null, 0, context, scriptable), context);
        // lastStoredScriptable returns the this (Ti.UI) saved by the getPropFunctionAndThis lookup
        // just before, so it must be read straight after that lookup.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "setBackgroundColor", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "#fff", context, scriptable);
        // All eight file names are passed to a single include call in this order, and that call's
        // result becomes the script's result.
        return OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), new Object[] {
            "actionbar.js", "library.js", "facebook_albumupdates.js", "facebook_userphoto.js", "facebook_useralbum.js", "facebook_useralbums.js", "facebook_friendlist.js", "facebook_init.js"
        }, context, scriptable);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new app(), args);
    }

    public final Object call(Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        // Without a top call, doTopCall sets one up and re-enters call, so runScript always runs
        // inside a top call.
        if(!ScriptRuntime.hasTopCall(context))
            return ScriptRuntime.doTopCall(this, context, scriptable, thisObj, args);
        else
            return runScript(this, context, scriptable, thisObj, args);
    }

    public final Object exec(Context context, Scriptable scriptable)
    {
        // Runs as a script with the scope as both scope and this, and null as the arguments.
        return call(context, scriptable, scriptable, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * One variable slot, AR; getParamOrVarName returns "AR" for every index and getParamOrVarConst
     * reports it as not constant.
     */
    public int getParamAndVarCount()
    {
        return 1;
    }

    public int getParamCount()
    {
        return 0;
    }

    public boolean getParamOrVarConst(int i)
    {
        switch(i)
        {
        default:
            return false;
        }
    }

    public String getParamOrVarName(int i)
    {
        switch(i)
        {
        default:
            return "AR";
        }
    }

}
