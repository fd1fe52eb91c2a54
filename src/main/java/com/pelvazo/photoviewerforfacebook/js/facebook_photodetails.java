/*
 * Runs a Titanium photo-details window as a Rhino Script. One class stands in for the top-level
 * script and for its seven nested JavaScript functions, and call picks which one to run from
 * _functionId. The script reads the photo id, image URL and size from the current window, sizes
 * and shows the image, then starts a chain of three Titanium.Facebook FQL requests: likes, then
 * comments, then the commenters' names and pictures. Each callback is a new instance whose parent
 * scope is the activation of the function that sent the request, so handlers reach shared
 * variables such as data, likenames and containerView through that scope chain. The chain is
 * strictly ordered: handleLikes calls getComments, handleComments sends the users request, and
 * only handleUsers adds the table and the container to the window.
 */
package com.pelvazo.photoviewerforfacebook.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One instance per JavaScript function. Id 0, from the no-argument constructor, is the top-level
 * script; 1 is getLikes, 2 the likes callback, 3 getComments, 4 the comments callback, 5 the users
 * callback, 6 ResizeImage and 7 the orientation listener. call, getFunctionName and the
 * parameter-table methods all switch on the same id, so adding a function means adding a case to
 * each of them.
 */
public class facebook_photodetails extends NativeFunction implements Script
{
	/**
	 * Fraction of the screen height allowed for the photo. With a platform height of 800 the image
	 * is capped at 800 * 0.4 = 320, both at start-up and after each orientation change.
	 */
	private static Double HEIGHT_RATIO = OptRuntime.wrapDouble(0.4D);

	/**
	 * Used for both the left and top offset of the likes label inside likeView.
	 */
	private static Integer LABEL_INSET = new Integer(5);

	/**
	 * Font size of the likes label.
	 */
	private static Integer LIKE_FONT_SIZE = new Integer(14);

	/**
	 * End index for slice(0, -2), which drops the trailing ", " that the likes loop appends after
	 * every name.
	 */
	private static Integer TRIM_END = new Integer(-2);

	/**
	 * Left offset shared by the comment text view in each row and the name label added later by
	 * handleUsers, so name and comment line up.
	 */
	private static Integer COMMENT_LEFT = new Integer(55);

	/**
	 * Top offset of the comment text view; the commenter name label sits above it at NAME_TOP.
	 */
	private static Integer COMMENT_TOP = new Integer(18);

	/**
	 * Width and height of the per-comment image view stored in ImageViewArray.
	 */
	private static Integer AVATAR_SIZE = new Integer(50);

	/**
	 * Font size for both the comment text and the commenter name label, each set bold.
	 */
	private static Integer COMMENT_FONT_SIZE = new Integer(16);

	/**
	 * Right margin of the comment label.
	 */
	private static Integer COMMENT_RIGHT = new Integer(3);

	/**
	 * Top offset of the commenter name label within a row.
	 */
	private static Integer NAME_TOP = new Integer(2);

	/**
	 * Body of the top-level script. The three function statements are created and bound first, so
	 * ResizeImage and getLikes can be called by name further down. Then the window state is read,
	 * the loading indicator and image are shown, the views are built and the likes request starts
	 * the chain. The script returns whatever Ti.Gesture.addEventListener returns.
	 */
	private static Object runScript(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		// Declares the script's 17 variables named by getParamOrVarName, win through ResizeImage,
		// in this scope before any statement runs, so the bind calls below find them.
		ScriptRuntime.initScript(function, thisObj, context, scriptable, false);
		// Each nested function gets this same scope and points _declaringFn at this script.
		// initFunction then binds it under its name as a function statement.
		facebook_photodetails getlikes = new facebook_photodetails(scriptable, context, 1);
		getlikes._declaringFn = function;
		OptRuntime.initFunction(getlikes, FunctionNode.FUNCTION_STATEMENT, scriptable, context);
		facebook_photodetails getcomments = new facebook_photodetails(scriptable, context, 3);
		getcomments._declaringFn = function;
		OptRuntime.initFunction(getcomments, FunctionNode.FUNCTION_STATEMENT, scriptable, context);
		facebook_photodetails resizeimage = new facebook_photodetails(scriptable, context, 6);
		resizeimage._declaringFn = function;
		OptRuntime.initFunction(resizeimage, FunctionNode.FUNCTION_STATEMENT, scriptable, context);
		// Runs actionbar.js and library.js in the current scope before the window is set up.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "Ti"), "include", context, scriptable), ScriptRuntime.lastStoredScriptable(context), "actionbar.js", "library.js", context, scriptable);
		// win is the current Titanium window. objectid, src_big, src_big_width and src_big_height
		// are read from it here, and the size pair again in ResizeImage.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "currentWindow", context, scriptable), context, scriptable, "win");
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scriptable, "win"), "backgroundColor", "white", context);
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "objectid"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "objectid", context, scriptable), context, scriptable, "objectid");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "src_big"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "src_big", context, scriptable), context, scriptable, "src_big");
		// csvfromid, ImageViewArray and likenames start empty and are appended to by the
		// callbacks; likeCount starts at 0.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "csvfromid"), "", context, scriptable, "csvfromid");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "ImageViewArray"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scriptable), context, scriptable, "ImageViewArray");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "likenames"), "", context, scriptable, "likenames");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "likeCount"), OptRuntime.zeroObj, context, scriptable, "likeCount");
		// These start as the photo's own size. The ResizeImage call below overwrites both before
		// the image view reads them.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "imageViewHeight"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "src_big_height", context, scriptable), context, scriptable, "imageViewHeight");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "imageViewWidth"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "src_big_width", context, scriptable), context, scriptable, "imageViewWidth");
		// The indicator stays visible until handleComments has sent its users request, or until
		// either failure branch hides it.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Titanium"), "UI", context, scriptable), "createActivityIndicator", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "message", "color" }, new Object[] { "Loading comments..", "white" }, new int[] { 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "actInd");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "win"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "actInd"), context, scriptable);
		OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "actInd"), "show", context, scriptable);
		// ResizeImage(screen width, 0.4 * screen height, false) fits the photo to the screen
		// width, then scales it down if it is taller than the cap. The result lands in
		// imageViewHeight and imageViewWidth. Because the flag is false, a photo narrower than the
		// screen is enlarged to the full width.
		OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Platform", context, scriptable), "displayCaps", context, scriptable), "platformWidth", context, scriptable), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Platform", context, scriptable), "displayCaps", context, scriptable), "platformHeight", context, scriptable)) * ScriptRuntime.toNumber(HEIGHT_RATIO)), Boolean.FALSE }, "ResizeImage", context, scriptable);
		// The image view is created only after ResizeImage, so its height and width are the fitted
		// values.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "imageView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createImageView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "image", "height", "width" }, new Object[] { OptRuntime.zeroObj, ScriptRuntime.name(context, scriptable, "src_big"), ScriptRuntime.name(context, scriptable, "imageViewHeight"), ScriptRuntime.name(context, scriptable, "imageViewWidth") }, new int[] { 0, 0, 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "imageView");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "win"), "add", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scriptable, "imageView"), context, scriptable);
		// The container starts where the image ends (top = imageView.height), stretches to the
		// bottom and stacks its children vertically on black. It is filled later by handleLikes
		// and handleUsers, and handleUsers is the one that adds it to the window.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "containerView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "bottom", "layout", "width", "backgroundColor" }, new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "imageView"), "height", context, scriptable), OptRuntime.zeroObj, "vertical", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Platform", context, scriptable), "displayCaps", context, scriptable), "platformWidth", context, scriptable), "black" }, new int[] { 0, 0, 0, 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "containerView");
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "likeView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createView", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "layout", "backgroundColor", "width", "left" }, new Object[] { "vertical", "white", "100%", OptRuntime.zeroObj }, new int[] { 0, 0, 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "likeView");
		// likeLabel is built now but attached only by handleLikes, and only when there is at least
		// one like.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scriptable, "likeLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable), "createLabel", context, scriptable), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "color", "font" }, new Object[] { LABEL_INSET, LABEL_INSET, "black", ScriptRuntime.newObjectLiteral(new Object[] { "fontSize" }, new Object[] { LIKE_FONT_SIZE }, new int[] { 0 }, context, scriptable) }, new int[] { 0, 0, 0, 0 }, context, scriptable), context, scriptable), context, scriptable, "likeLabel");
		// getLikes only sends the request; the likes, comments and users views are all built later
		// in the callbacks.
		OptRuntime.callName0("getLikes", context, scriptable);
		Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "Gesture", context, scriptable), "addEventListener", context, scriptable);
		Scriptable gesture = ScriptRuntime.lastStoredScriptable(context);
		// The listener is passed as a plain function value rather than a function statement, so it
		// is not bound by name. addEventListener receives the Gesture object as this.
		facebook_photodetails orientationchange = new facebook_photodetails(scriptable, context, 7);
		orientationchange._declaringFn = function;
		return OptRuntime.call2(addEventListener, gesture, "orientationchange", orientationchange, context, scriptable);
	}

	/**
	 * Sends an FQL query for the names of users who liked the photo and passes a new id-2 instance
	 * as the callback. It runs in its own activation so the local query variable exists, and that
	 * activation becomes the callback's parent scope. exitActivationFunction in finally pops it
	 * even when the request call throws.
	 */
	private static Object runGetLikes(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// Builds SELECT name FROM user where uid IN (select user_id from like where object_id
			// = "<objectid>"), with objectid inserted as-is between the double quotes.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "query"), ScriptRuntime.add((Object) ScriptRuntime.add("SELECT name FROM user where uid IN (select user_id from like where object_id = \"", ScriptRuntime.name(context, activation, "objectid")), "\")"), context, activation, "query");
			Callable request = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation), "request", context, activation);
			Scriptable facebook = ScriptRuntime.lastStoredScriptable(context);
			Object[] requestArgs = new Object[3];
			requestArgs[0] = "fql.query";
			requestArgs[1] = ScriptRuntime.newObjectLiteral(new Object[] { "query" }, new Object[] { ScriptRuntime.name(context, activation, "query") }, new int[] { 0 }, context, activation);
			// The callback copies _declaringFn from this function, so every nested instance still
			// points at the top-level script.
			facebook_photodetails handlelikes = new facebook_photodetails(activation, context, 2);
			handlelikes._declaringFn = function._declaringFn;
			requestArgs[2] = handlelikes;
			OptRuntime.callN(request, facebook, requestArgs, context, activation);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Likes response handler. r is the request result object. On failure it alerts r.error, or a
	 * generic message when there is none, hides the loading indicator and returns. getComments then
	 * never runs.
	 */
	private static Object handleLikes(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		// No activation is built here. r is taken straight from args, and every other name
		// resolves through the parent scope: first the getLikes activation, then the script scope.
		Scriptable parentScope = function.getParentScope();
		// With no argument, padding makes paddedArgs[0] undefined instead of indexing past the
		// array.
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object r = paddedArgs[0];
		Double c;
		Object row;
		if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(r, "success", context)))
		{
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(r, "error", context)))
			{
				OptRuntime.callName(new Object[] { "call was unsuccessful" }, "alert", context, parentScope);
			}
			else
			{
				OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(r, "error", context, parentScope) }, "alert", context, parentScope);
			}
			OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "actInd"), "hide", context, parentScope);
			return Undefined.instance;
		}
		// Parsing the r.result string gives an array with one object per liker, each holding a
		// name.
		Object result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "parse", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(r, "result", context, parentScope), context, parentScope);
		ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "likeCount"), ScriptRuntime.getObjectProp(result, "length", context, parentScope), context, parentScope, "likeCount");
		// Appends "name, " per row. For likers A and B, likenames becomes "A, B, " and the slice
		// below trims it to "A, B". With zero rows likenames stays "" and the slice leaves it
		// empty.
		for (c = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(c, ScriptRuntime.getObjectProp(result, "length", context, parentScope)); c = OptRuntime.wrapDouble(ScriptRuntime.toNumber(c) + 1.0D))
		{
			row = ScriptRuntime.getObjectElem(result, c, context, parentScope);
			ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "likenames"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "likenames"), ScriptRuntime.getObjectProp(row, "name", context, parentScope), context), ", "), context, parentScope, "likenames");
		}
		ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "likenames"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "likenames"), "slice", context, parentScope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, TRIM_END, context, parentScope), context, parentScope, "likenames");
		// The wording depends on the count: exactly 1 gives "A likes this", more than 1 gives "A,
		// B like this", and 0 attaches no like view at all.
		if (!ScriptRuntime.eq(ScriptRuntime.name(context, parentScope, "likeCount"), OptRuntime.oneObj))
		{
			Object likeCount = ScriptRuntime.name(context, parentScope, "likeCount");
			if (ScriptRuntime.cmp_LT(OptRuntime.oneObj, likeCount))
			{
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "likeLabel"), "text", ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "likenames"), " like this"), context);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "likeView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "likeLabel"), context, parentScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "containerView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "likeView"), context, parentScope);
			}
		}
		else
		{
			ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "likeLabel"), "text", ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "likenames"), " likes this"), context);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "likeView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "likeLabel"), context, parentScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "containerView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "likeView"), context, parentScope);
		}
		// Runs on every successful response whatever the like count; on failure the early return
		// above ends the chain before comments load.
		OptRuntime.callName0("getComments", context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Same shape as getLikes. It sends an FQL query for the photo's comments (fromid, text, time)
	 * and hands the result to a new id-4 instance whose parent scope is this call's activation.
	 */
	private static Object runGetComments(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			// Builds select fromid,text,time from comment where object_id  = "<objectid>".
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "query"), ScriptRuntime.add((Object) ScriptRuntime.add("select fromid,text,time from comment where object_id  = \"", ScriptRuntime.name(context, activation, "objectid")), "\""), context, activation, "query");
			Callable request = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation), "request", context, activation);
			Scriptable facebook = ScriptRuntime.lastStoredScriptable(context);
			Object[] requestArgs = new Object[3];
			requestArgs[0] = "fql.query";
			requestArgs[1] = ScriptRuntime.newObjectLiteral(new Object[] { "query" }, new Object[] { ScriptRuntime.name(context, activation, "query") }, new int[] { 0 }, context, activation);
			facebook_photodetails handlecomments = new facebook_photodetails(activation, context, 4);
			handlecomments._declaringFn = function._declaringFn;
			requestArgs[2] = handlecomments;
			OptRuntime.callN(request, facebook, requestArgs, context, activation);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Comments callback. Unlike handleLikes it runs in its own activation, so r and the locals
	 * result, data, c, row, tvRow, horView, imageView and commentLabel belong to this call. data
	 * outlives the call because handleUsers, created with this activation as its scope, reads it
	 * later. It builds one table row per comment, sends one users query for all commenters and
	 * hides the loading indicator.
	 */
	private static Object handleComments(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try
		{
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// Failure handling matches handleLikes: it alerts r.error or a generic message, hides
			// the indicator and stops the chain, so no table is built.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "r"), "success", context)))
			{
				if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "r"), "error", context)))
				{
					OptRuntime.callName(new Object[] { "call was unsuccessful" }, "alert", context, activation);
				}
				else
				{
					OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "r"), "error", context, activation) }, "alert", context, activation);
				}
				OptRuntime.callProp0(ScriptRuntime.name(context, activation, "actInd"), "hide", context, activation);
				return Undefined.instance;
			}
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "result"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "JSON"), "parse", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "r"), "result", context, activation), context, activation), context, activation, "result");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "data"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, context, activation), context, activation, "data");
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "c"), OptRuntime.zeroObj, context, activation, "c");
			// c is a local counter and each pass fills data[c], so data holds exactly one row per
			// comment, in result order.
			while (ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "c"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "result"), "length", context, activation)))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "result"), ScriptRuntime.name(context, activation, "c"), context, activation), context, activation, "row");
				// Adds "<fromid>", to csvfromid for each comment; for ids 11 and 22 it reads
				// "11","22", before the slice below. A commenter with two comments is added twice.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "csvfromid"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, activation, "csvfromid"), "\""), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "fromid", context, activation), context), "\","), context, activation, "csvfromid");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tvRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableViewRow", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "height", "left", "right", "backgroundSelectedColor", "backgroundColor", "className" }, new Object[] { "auto", OptRuntime.zeroObj, OptRuntime.zeroObj, "#fff", "#fff", "row" }, new int[] { 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "tvRow");
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "horView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "height", "layout", "left", "top", "right" }, new Object[] { "auto", "vertical", COMMENT_LEFT, COMMENT_TOP, OptRuntime.zeroObj }, new int[] { 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "horView");
				// This imageView is local to the activation, so the top-level imageView holding
				// the photo is untouched. Its fromid ties it to the comment's author.
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "imageView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createImageView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "width", "height", "left", "top", "fromid" }, new Object[] { AVATAR_SIZE, AVATAR_SIZE, OptRuntime.zeroObj, OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "fromid", context, activation) }, new int[] { 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "imageView");
				// Tagging the row with fromid is what lets handleUsers find the rows belonging to
				// each returned user.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "tvRow"), "fromid", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "fromid", context, activation), context);
				// ImageViewArray grows by one per comment, so its length equals the number of rows
				// in data. handleUsers uses that length as its row-loop bound.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "ImageViewArray"), "push", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "imageView"), context, activation);
				ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "commentLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "top", "left", "right", "color", "text" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { COMMENT_FONT_SIZE, "bold" }, new int[] { 0, 0 }, context, activation), OptRuntime.zeroObj, OptRuntime.zeroObj, COMMENT_RIGHT, "black", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "text", context, activation) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "commentLabel");
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "horView"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "commentLabel"), context, activation);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tvRow"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "horView"), context, activation);
				// Rows go into data by index c, in the same order as ImageViewArray.
				ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "data"), ScriptRuntime.name(context, activation, "c"), ScriptRuntime.name(context, activation, "tvRow"), context);
				ScriptRuntime.nameIncrDecr(activation, "c", context, Node.POST_FLAG);
			}
			// slice(0, -1) drops the final comma, turning "11","22", into "11","22". With no
			// comments csvfromid stays empty and the query below asks for uid in ().
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "csvfromid"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "csvfromid"), "slice", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, OptRuntime.minusOneObj, context, activation), context, activation, "csvfromid");
			// One query fetches uid, name and pic_square for every commenter in a single request.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "query"), ScriptRuntime.add((Object) ScriptRuntime.add("SELECT uid, name, pic_square FROM user where uid in (", ScriptRuntime.name(context, activation, "csvfromid")), ")"), context, activation, "query");
			Callable request = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation), "request", context, activation);
			Scriptable facebook = ScriptRuntime.lastStoredScriptable(context);
			Object[] requestArgs = new Object[3];
			requestArgs[0] = "fql.query";
			requestArgs[1] = ScriptRuntime.newObjectLiteral(new Object[] { "query" }, new Object[] { ScriptRuntime.name(context, activation, "query") }, new int[] { 0 }, context, activation);
			// The id-5 callback is created in this activation, which is how it later reaches data.
			facebook_photodetails handleusers = new facebook_photodetails(activation, context, 5);
			handleusers._declaringFn = function._declaringFn;
			requestArgs[2] = handleusers;
			OptRuntime.callN(request, facebook, requestArgs, context, activation);
			// The indicator is hidden right after the users request is sent, without waiting for
			// its reply.
			OptRuntime.callProp0(ScriptRuntime.name(context, activation, "actInd"), "hide", context, activation);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Users response handler. It parses r.result, or no users when the request failed, and fills in
	 * every table row whose commenter matches a returned user.
	 */
	private static Object handleUsers(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		// parentScope is the handleComments activation. data therefore resolves to that call's
		// rows, while ImageViewArray, containerView, likeView and win come from the script scope.
		Scriptable parentScope = function.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object r = paddedArgs[0];
		// When r.success is falsy, the string "[]" is parsed instead, which gives an empty array.
		Object result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "parse", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(r, "success", context)) ? ScriptRuntime.getObjectProp(r, "result", context, parentScope) : "[]", context, parentScope);
		Double c;
		// A failed request (a photo with no comments sends an empty id list) counts as no users.
		// With no users returned, the matching is skipped, but the table is still built from the
		// comment rows.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(result, "length", context, parentScope), OptRuntime.zeroObj))
		{
			// Compares every user with every row: with 3 users and 5 comments there are 15
			// comparisons, and a user with several comments fills each of their rows.
			for (c = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(c, ScriptRuntime.getObjectProp(result, "length", context, parentScope)); c = OptRuntime.wrapDouble(ScriptRuntime.toNumber(c) + 1.0D))
			{
				Object user = ScriptRuntime.getObjectElem(result, c, context, parentScope);
				Double j;
				for (j = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(j, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "ImageViewArray"), "length", context, parentScope)); j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0D))
				{
					// eq is JavaScript ==, so a numeric uid still matches a fromid that came back
					// as a string.
					if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(user, "uid", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "data"), j, context, parentScope), "fromid", context, parentScope)))
					{
						// The matching row gets the user's pic_square as its left image and a bold
						// name label at left COMMENT_LEFT and top NAME_TOP, above the comment
						// text.
						ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "data"), j, context, parentScope), "leftImage", ScriptRuntime.getObjectProp(user, "pic_square", context, parentScope), context);
						Object userLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "left", "top", "wordWrap", "ellipsize", "color", "text" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { COMMENT_FONT_SIZE, "bold" }, new int[] { 0, 0 }, context, parentScope), COMMENT_LEFT, NAME_TOP, Boolean.FALSE, Boolean.TRUE, "#576996", ScriptRuntime.getObjectProp(user, "name", context, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(context, parentScope, "data"), j, context, parentScope), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), userLabel, context, parentScope);
					}
				}
			}
		}
		// The table gets every comment row, matched or not, with top 1 and bottom 0.
		Object tableView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createTableView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "data", "top", "bottom" }, new Object[] { ScriptRuntime.name(context, parentScope, "data"), OptRuntime.oneObj, OptRuntime.zeroObj }, new int[] { 0, 0, 0 }, context, parentScope), context, parentScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "containerView"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), tableView, context, parentScope);
		// Only now is containerView, holding the likes view and the table, added to the window.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "win"), "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, parentScope, "containerView"), context, parentScope);
		ScriptRuntime.setObjectProp(tableView, "bottom", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "likeView"), "height", context, parentScope), context);
		return Undefined.instance;
	}

	/**
	 * Fits the photo (win.src_big_width by win.src_big_height) into NewWidth wide and at most
	 * MaxHeight tall, keeping its aspect ratio. The size is stored in imageViewHeight and
	 * imageViewWidth; the function returns nothing and touches no view.
	 */
	private static Object runResizeImage(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		// Missing arguments are padded with undefined, so OnlyResizeIfWider defaults to falsy.
		Object[] paddedArgs = args.length < 3 ? ScriptRuntime.padArguments(args, 3) : args;
		Object newWidth = paddedArgs[0];
		Object maxHeight = paddedArgs[1];
		Object onlyResizeIfWider = paddedArgs[2];
		// With OnlyResizeIfWider truthy, a photo no wider than NewWidth keeps its own width
		// instead of being enlarged; a 300-wide photo with NewWidth 480 stays 300.
		if (ScriptRuntime.toBoolean(onlyResizeIfWider) && ScriptRuntime.cmp_LE(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "src_big_width", context, parentScope), newWidth))
		{
			newWidth = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "src_big_width", context, parentScope);
		}
		// This is the height at the target width. For an 800 by 600 photo and width 480 it is 600
		// * 480 / 800 = 360.
		Double newHeight = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "src_big_height", context, parentScope)) * ScriptRuntime.toNumber(newWidth) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "src_big_width", context, parentScope)));
		// If the cap is at least that height, the height is used as is; otherwise the width is
		// recomputed from the cap. With cap 320 in the example, 360 exceeds it, so width = 800 *
		// 320 / 600 ≈ 426.7 and height = 320. An undefined MaxHeight compares false, so the
		// uncapped height is kept.
		if (!ScriptRuntime.cmp_LT(maxHeight, newHeight))
		{
			maxHeight = newHeight;
		}
		else
		{
			newWidth = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "src_big_width", context, parentScope)) * ScriptRuntime.toNumber(maxHeight) / ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "win"), "src_big_height", context, parentScope)));
		}
		// These writes go to the script-scope variables, which the caller then copies onto the
		// image view.
		ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "imageViewHeight"), maxHeight, context, parentScope, "imageViewHeight");
		ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "imageViewWidth"), newWidth, context, parentScope, "imageViewWidth");
		return Undefined.instance;
	}

	/**
	 * Orientation listener. After the screen turns, it sets the container and likes view to the
	 * new screen width and refits the photo with the same 0.4 rule used at start-up. It then
	 * applies the new size to the photo view and moves the container to start below it.
	 * containerView.top is read from imageView.height only after the new height is set, so the
	 * order of these steps matters.
	 */
	private static Object handleOrientation(facebook_photodetails function, Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = function.getParentScope();
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args;
		Object e = paddedArgs[0];
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "containerView"), "width", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "displayCaps", context, parentScope), "platformWidth", context, parentScope), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "likeView"), "width", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "displayCaps", context, parentScope), "platformWidth", context, parentScope), context);
		OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "displayCaps", context, parentScope), "platformWidth", context, parentScope), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "Platform", context, parentScope), "displayCaps", context, parentScope), "platformHeight", context, parentScope)) * ScriptRuntime.toNumber(HEIGHT_RATIO)), Boolean.FALSE }, "ResizeImage", context, parentScope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "imageView"), "height", ScriptRuntime.name(context, parentScope, "imageViewHeight"), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "imageView"), "width", ScriptRuntime.name(context, parentScope, "imageViewWidth"), context);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "containerView"), "top", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "imageView"), "height", context, parentScope), context);
		return Undefined.instance;
	}

	/**
	 * Chooses which function this instance runs in call, and which name and parameter table it
	 * reports; 0 is the top-level script.
	 */
	private int _functionId;

	/**
	 * The top-level script instance for nested functions, set right after construction; it stays
	 * null on the script itself.
	 */
	private facebook_photodetails _declaringFn;

	/**
	 * Used for the top-level script, as main does; _functionId 0 falls through to the default
	 * branches everywhere.
	 */
	public facebook_photodetails()
	{
		this._functionId = 0;
	}

	/**
	 * Unknown ids fall back to initGetLikes. Every init does the same setup, so only _functionId tells
	 * the instances apart.
	 */
	public facebook_photodetails(Scriptable scope, Context context, int id)
	{
		this._functionId = id;
		switch (id)
		{
			case 2:
				this.initHandleLikes(context, scope);
				break;
			case 1:
				this.initGetLikes(context, scope);
				break;
			case 3:
				this.initGetComments(context, scope);
				break;
			case 4:
				this.initHandleComments(context, scope);
				break;
			case 5:
				this.initHandleUsers(context, scope);
				break;
			case 6:
				this.initResizeImage(context, scope);
				break;
			case 7:
				this.initHandleOrientation(context, scope);
				break;
			default:
				this.initGetLikes(context, scope);
				break;
		}
	}

	/**
	 * Each of the seven init methods only calls initScriptFunction with the given scope, which
	 * becomes the function's parent scope.
	 */
	private final void initGetLikes(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	private final void initHandleLikes(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	private final void initGetComments(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	private final void initHandleComments(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	private final void initHandleUsers(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	private final void initResizeImage(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	private final void initHandleOrientation(Context context, Scriptable scriptable)
	{
		this.initScriptFunction(context, scriptable);
	}

	/**
	 * Hands a top-level script instance to Titanium's script runner along with the command-line
	 * arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new facebook_photodetails(), args);
	}

	/**
	 * Dispatches on _functionId; the top-level script and any unknown id run runScript.
	 */
	@Override
	public final Object call(Context context, Scriptable scriptable, Scriptable thisObj, Object[] args)
	{
		// On the first entry, with no script call active, doTopCall sets up the top-level call
		// state and calls back into this method, which then reaches the switch.
		if (!ScriptRuntime.hasTopCall(context))
		{
			return ScriptRuntime.doTopCall(this, context, scriptable, thisObj, args);
		}
		switch (_functionId)
		{
			case 2:
				return handleLikes(this, context, scriptable, thisObj, args);
			case 1:
				return runGetLikes(this, context, scriptable, thisObj, args);
			case 3:
				return runGetComments(this, context, scriptable, thisObj, args);
			case 4:
				return handleComments(this, context, scriptable, thisObj, args);
			case 5:
				return handleUsers(this, context, scriptable, thisObj, args);
			case 6:
				return runResizeImage(this, context, scriptable, thisObj, args);
			case 7:
				return handleOrientation(this, context, scriptable, thisObj, args);
			default:
				return runScript(this, context, scriptable, thisObj, args);
		}
	}

	/**
	 * Runs with the scope also as this and no arguments. On an instance with a nonzero id it runs
	 * that function instead of the script, since call switches on the id.
	 */
	@Override
	public final Object exec(Context context, Scriptable scriptable)
	{
		return call(context, scriptable, scriptable, null);
	}

	/**
	 * Named functions report their name; the callbacks, the orientation listener and the script
	 * itself report the empty string.
	 */
	@Override
	public String getFunctionName()
	{
		switch (_functionId)
		{
			case 2:
				return "";
			case 1:
				return "getLikes";
			case 3:
				return "getComments";
			case 4:
				return "";
			case 5:
			case 7:
				return "";
			case 6:
				return "ResizeImage";
		}
		return "";
	}

	/**
	 * 0 is Rhino's default language version.
	 */
	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * Slot counts for each function's activation, parameters plus locals. They match the names in
	 * getParamOrVarName, for example 9 for the comments callback (r plus 8 locals) and 17 for the
	 * script (win through ResizeImage).
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (_functionId)
		{
			case 2:
				return 5;
			case 1:
				return 1;
			case 3:
				return 1;
			case 4:
				return 9;
			case 5:
				return 7;
			case 6:
				return 4;
			case 7:
				return 1;
			default:
				return 17;
		}
	}

	/**
	 * The first getParamCount slots are parameters filled from the call's arguments. ResizeImage
	 * has 3, the callbacks and the listener 1 each, and the script, getLikes and getComments none.
	 */
	@Override
	public int getParamCount()
	{
		switch (_functionId)
		{
			case 2:
				return 1;
			case 1:
				return 0;
			case 3:
				return 0;
			case 4:
				return 1;
			case 5:
				return 1;
			case 6:
				return 3;
			case 7:
				return 1;
			default:
				return 0;
		}
	}

	/**
	 * No parameter or variable is declared const, so every branch ends at false.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (_functionId)
		{
			case 2:
				switch (index)
				{
				}
				break;
			case 1:

				break;
			case 3:

				break;
			case 4:
				switch (index)
				{
				}
				break;
			case 5:
				switch (index)
				{
				}
				break;
			case 6:
				switch (index)
				{
				}
				break;
			case 7:

				break;
			default:
				switch (index)
				{
				}
				break;
		}
		return false;
	}

	/**
	 * Slot 0 is the first parameter, or win for the script, and later indexes follow the locals in
	 * order. Both initScript in runScript and the activations built by runGetLikes, runGetComments
	 * and handleComments take their declared names from this table.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		switch (_functionId)
		{
			case 2:
				switch (index)
				{
					case 1:
						return "result";
					case 2:
						return "data";
					case 3:
						return "c";
					case 4:
						return "row";
				}
				return "r";
			case 1:
				return "query";
			case 3:
				return "query";
			case 4:
				switch (index)
				{
					case 1:
						return "result";
					case 2:
						return "data";
					case 3:
						return "c";
					case 4:
						return "row";
					case 5:
						return "tvRow";
					case 6:
						return "horView";
					case 7:
						return "imageView";
					case 8:
						return "commentLabel";
				}
				return "r";
			case 5:
				switch (index)
				{
					case 1:
						return "result";
					case 2:
						return "c";
					case 3:
						return "row";
					case 4:
						return "d";
					case 5:
						return "userLabel";
					case 6:
						return "tableView";
				}
				return "r";
			case 6:
				switch (index)
				{
					case 1:
						return "MaxHeight";
					case 2:
						return "OnlyResizeIfWider";
					case 3:
						return "NewHeight";
				}
				return "NewWidth";
			case 7:
				return "e";
		}
		// The script's own variables, which initScript declares in runScript.
		switch (index)
		{
			case 1:
				return "objectid";
			case 2:
				return "src_big";
			case 3:
				return "csvfromid";
			case 4:
				return "ImageViewArray";
			case 5:
				return "likenames";
			case 6:
				return "likeCount";
			case 7:
				return "imageViewHeight";
			case 8:
				return "imageViewWidth";
			case 9:
				return "actInd";
			case 10:
				return "imageView";
			case 11:
				return "containerView";
			case 12:
				return "likeView";
			case 13:
				return "likeLabel";
			case 14:
				return "getLikes";
			case 15:
				return "getComments";
			case 16:
				return "ResizeImage";
		}
		return "win";
	}
}
