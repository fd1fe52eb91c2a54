/*
 * Builds a photo-grid window for one album, or for the photos the current user is tagged in, and
 * publishes the builder as AR.ShowAlbum. One NativeFunction class stands for every script
 * function: the functionId chosen at construction selects the static body that call runs and the
 * names and counts the metadata methods report. Running the script (id 0) installs ShowAlbum (id
 * 1). ShowAlbum defines buildLayout (2) and getWidth (5), builds the window and calls buildLayout,
 * whose FQL query callback (3) fills the table and attaches a click handler (4). Shared variables
 * such as ImageDataArray, cellcount and tryAgain are found through parent activation scopes, so
 * each nested function must be created with its enclosing function's scope.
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

// Compiled script for the album screen; each instance runs the function selected by functionId.
public class facebook_useralbum extends NativeFunction implements Script
{
	/**
	 * Column count for the grid; it becomes xGrid and is also the divisor in computeCellWidth, so
	 * column count and cell width change together.
	 */
	private static Integer gridColumns = new Integer(4);
	/**
	 * Starting value of yGrid; queryResponse overwrites it with the row count the result actually
	 * needs.
	 */
	private static Integer defaultRows = new Integer(12);
	/**
	 * Top position given to the table view; the table's bottom starts at 0 and moves up only when
	 * an ad arrives.
	 */
	private static Integer tableTopOffset = new Integer(61);
	/**
	 * borderRadius of each square crop view that holds a thumbnail.
	 */
	private static Double cropBorderRadius = OptRuntime.wrapDouble(0.1);
	/**
	 * Share of the screen width the grid uses; computeCellWidth multiplies platformWidth by it
	 * before dividing among the columns.
	 */
	private static Double widthRatio = OptRuntime.wrapDouble(0.98);
	/**
	 * Height given to the ad view once an ad arrives, and the same amount the table's bottom is
	 * raised so the two do not overlap.
	 */
	private static Integer adBarHeight = new Integer(78);
	/**
	 * Script instance each nested function points back to; every site that creates a child copies
	 * it from the creator, and runScript seeds it with itself.
	 */
	private facebook_useralbum root;

	private static Object showAlbum(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		// Each call gets a fresh activation holding aid, albumname and the variables listed for id
		// 1 in getParamOrVarName; names bound below live there and are what nested functions see.
		scope = ScriptRuntime.createFunctionActivation(fnOrScript, fnOrScript.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try
		{
			// Defines buildLayout and getWidth as function statements in this activation under the
			// names getFunctionName reports; this must precede the callName0 calls below, which
			// look them up by those names.
			facebook_useralbum fn = new facebook_useralbum(scope, cx, 2);
			fn.root = fnOrScript.root;
			OptRuntime.initFunction(fn, FunctionNode.FUNCTION_STATEMENT, scope, cx);
			fn = new facebook_useralbum(scope, cx, 5);
			fn.root = fnOrScript.root;
			OptRuntime.initFunction(fn, FunctionNode.FUNCTION_STATEMENT, scope, cx);
			// Shared empty argument array, used here only as the element list of an empty array
			// literal.
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// bind finds win in this activation, so setName writes the local rather than a global;
			// the window takes albumname as its title.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "title", "backgroundColor", "fullscreen", "navBarHidden" }, new Object[] { ScriptRuntime.name(cx, scope, "albumname"), "black", Boolean.TRUE, Boolean.TRUE }, new int[]{0, 0, 0, 0}, cx, scope),
					cx, scope), cx, scope, "win");
			// xGrid and yGrid live in this activation; queryResponse reads xGrid and overwrites
			// yGrid through the scope chain.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "xGrid"), gridColumns, cx, scope, "xGrid");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "yGrid"), defaultRows, cx, scope, "yGrid");
			// The table starts at tableTopOffset with bottom 0; it is added to win only after a
			// successful query, and adLoaded later raises its bottom.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableView", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "top", "bottom", "backgroundColor", "separatorColor" }, new Object[] { tableTopOffset, OptRuntime.zeroObj, "black", "transparent" }, new int[]{0, 0, 0, 0}, cx, scope),
					cx, scope), cx, scope, "tableView");
			// Starts empty on each ShowAlbum call; queryResponse pushes one entry per photo so
			// that entry i matches the views whose index is i, and cellClick hands it to
			// AR.ShowPhoto.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ImageDataArray"),
					OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx, scope, "ImageDataArray");
			// createActionBar is looked up by name in the scope chain and receives the window's
			// title.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "headerbar"),
					OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", cx, scope) }, "createActionBar", cx, scope),
					cx, scope, "headerbar");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "headerbar"), cx, scope);
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "actInd"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createActivityIndicator", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "message", "color" }, new Object[] { "Loading photos", "white" }, new int[]{0, 0}, cx, scope),
					cx, scope), cx, scope, "actInd");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "actInd"), cx, scope);
			// The indicator is shown before the window opens. The response callback hides it.
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "actInd"), "show", cx, scope);
			// The window is opened before buildLayout runs; buildLayout itself only issues the
			// request, and the table is added by the response callback.
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "open", cx, scope);
			OptRuntime.callName0("buildLayout", cx, scope);
			// The ad view sits at bottom 0 with no height set here; adLoaded gives it a height
			// once an ad arrives.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "adMobView"),
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "AR"), "admob", cx, scope), "createView", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx),
					ScriptRuntime.newObjectLiteral(new Object[] { "publisherId", "testing", "bottom", "adBackgroundColor", "backgroundColorTop", "borderColor", "textColor", "urlColor", "linkColor" }, new Object[] { "YOUR_ADMOB_PUBLISHER_ID", Boolean.FALSE, OptRuntime.zeroObj, "#000000", "#000000", "#000000", "#FFFFFF", "#FFFFFF", "#D3D3D3" }, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
					cx, scope), cx, scope, "adMobView");
			// Each listener needs its own getPropFunctionAndThis and lastStoredScriptable pair,
			// because lastStoredScriptable returns only the this-object stored by the most recent
			// lookup.
			Callable addReceivedListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "adMobView"), "addEventListener", cx, scope);
			Scriptable receivedThis = ScriptRuntime.lastStoredScriptable(cx);
			Object adReceivedEvent = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "AR"), "admob", cx, scope), "AD_RECEIVED", cx, scope);
			// Handler id 6 is parented on this activation, so it reaches adMobView and tableView
			// by name; handler id 7 is created the same way.
			facebook_useralbum adLoadedHandler = new facebook_useralbum(scope, cx, 6);
			adLoadedHandler.root = fnOrScript.root;
			OptRuntime.call2(addReceivedListener, receivedThis, adReceivedEvent, adLoadedHandler, cx, scope);
			// tryAgain must be true before requestAd runs so that the first AD_NOT_RECEIVED
			// triggers one retry in adFailed.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tryAgain"), Boolean.TRUE, cx, scope, "tryAgain");
			Callable addNotReceivedListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "adMobView"), "addEventListener", cx, scope);
			Scriptable notReceivedThis = ScriptRuntime.lastStoredScriptable(cx);
			Object adNotReceivedEvent = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "AR"), "admob", cx, scope), "AD_NOT_RECEIVED", cx, scope);
			facebook_useralbum adFailedHandler = new facebook_useralbum(scope, cx, 7);
			adFailedHandler.root = fnOrScript.root;
			OptRuntime.call2(addNotReceivedListener, notReceivedThis, adNotReceivedEvent, adFailedHandler, cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
					ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "adMobView"), cx, scope);
			// Both listeners are attached before the ad is requested, so a handler is in place for
			// either outcome.
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "adMobView"), "requestAd", cx, scope);
			return Undefined.instance;
		}
		finally
		{
			// Runs even when a call above throws, keeping the context's activation stack paired
			// with enterActivationFunction.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Issues the FQL query for the grid; its own activation holds cellWidth, tableData, cellcount
	 * and query, which the response callback reads and updates through its parent scope.
	 */
	private static Object buildLayout(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		scope = ScriptRuntime.createFunctionActivation(fnOrScript, fnOrScript.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try
		{
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// getWidth lives in showAlbum's activation, the parent of this one, so callName0 finds
			// it; cellWidth is fixed once per buildLayout call, e.g. platformWidth 320 gives
			// floor(320*0.98/4) = 78.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cellWidth"), OptRuntime.callName0("getWidth", cx, scope), cx, scope, "cellWidth");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableData"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, cx, scope), cx, scope, "tableData");
			// cellcount restarts at 0 on each call and counts placed photos; queryResponse uses it
			// both as the index into result and as the index stored on each view.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cellcount"), OptRuntime.zeroObj, cx, scope, "cellcount");
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "query"), "", cx, scope, "query");
			// Loose equality, so an aid of 0 or "0" selects the tagged-photo query; any other
			// value is spliced between double quotes, e.g. aid 123 ends the query with where aid =
			// "123".
			if (! ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "aid"), OptRuntime.zeroObj))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "query"),
						ScriptRuntime.add((Object) ScriptRuntime.add("select pid,object_id,src_small,src_small_height,src_small_width,src_big,src_big_height,src_big_width,caption from photo where aid = \"",
						ScriptRuntime.name(cx, scope, "aid")), "\""), cx, scope, "query");
			}
			else
			{
				// no album id: query the photos the current user is tagged in
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "query"),
						ScriptRuntime.add((Object) ScriptRuntime.add("select pid,object_id,src_small,src_small_height,src_small_width,src_big,src_big_height,src_big_width,caption from photo where pid in (SELECT pid FROM photo_tag WHERE subject = \"",
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Facebook", cx, scope), "uid", cx, scope)), "\")"), cx, scope, "query");
			}
			// Facebook.request gets the method name, a parameters object holding query, and the
			// callback, with Facebook as this from lastStoredScriptable.
			Callable request = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Facebook", cx, scope), "request", cx, scope);
			Scriptable facebook = ScriptRuntime.lastStoredScriptable(cx);
			Object[] requestArgs = new Object[3];
			requestArgs[0] = "fql.query";
			requestArgs[1] = ScriptRuntime.newObjectLiteral(new Object[] { "query" }, new Object[] { ScriptRuntime.name(cx, scope, "query") }, new int[]{0}, cx, scope);
			// Callback id 3 is parented on this activation, which is how it reaches cellcount,
			// cellWidth and tableData.
			facebook_useralbum responseHandler = new facebook_useralbum(scope, cx, 3);
			responseHandler.root = fnOrScript.root;
			requestArgs[2] = responseHandler;
			OptRuntime.callN(request, facebook, requestArgs, cx, scope);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Callback for the query (id 3). Its parent is buildLayout's activation, so cellcount,
	 * cellWidth and tableData resolve there, and win, tableView and actInd resolve one level
	 * further up, in showAlbum's activation.
	 */
	private static Object queryResponse(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		scope = ScriptRuntime.createFunctionActivation(fnOrScript, fnOrScript.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try
		{
			// getObjectPropNoWarn reads success without the undefined-property warning, so an r
			// lacking success simply takes the failure path below.
			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "r"), "success", cx)))
			{
				// result is a local of this activation; the parsed rows are indexed by cellcount
				// below and carry the columns named in the query.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "result"),
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "parse", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "r"), "result", cx, scope), cx, scope), cx, scope, "result");
				// Rows needed for xGrid columns, rounded up, written into showAlbum's yGrid; e.g.
				// 10 photos and 4 columns give ceil(2.5) = 3. With 0 photos yGrid is 0, no row is
				// built and setData gets an empty array.
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "yGrid"),
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "ceil", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
						OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "result"), "length", cx, scope))
						/ ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "xGrid"))), cx, scope), cx, scope, "yGrid");
				ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "c"), OptRuntime.zeroObj, cx, scope, "c");
				// One horizontal-layout row per c; every row is pushed into tableData, including a
				// partly filled last one.
				while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "c"), ScriptRuntime.name(cx, scope, "yGrid")))
				{
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "thisRow"),
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope),
							ScriptRuntime.lastStoredScriptable(cx),
							ScriptRuntime.newObjectLiteral(new Object[] { "top", "left", "bottom", "className", "layout", "height", "backgroundColor" }, new Object[] { OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, "grid", "horizontal", "auto", "black" }, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope),
							cx, scope), cx, scope, "thisRow");
					ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "x"), OptRuntime.zeroObj, cx, scope, "x");
					// The inner loop always runs xGrid times, but a cell is placed only while
					// cellcount is below result.length; with 10 photos the third row gets photos 8
					// and 9 and skips x = 2 and 3.
					while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "x"), ScriptRuntime.name(cx, scope, "xGrid")))
					{
						if (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "cellcount"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "result"), "length", cx, scope)))
						{
							// The image view keeps index = cellcount so a click on it can find its
							// entry in ImageDataArray.
							ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "thisView"),
									OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createImageView", cx, scope),
									ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] { "top", "bottom", "objName", "image", "index" }, new Object[] { OptRuntime.zeroObj, OptRuntime.zeroObj, "grid-view",
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small", cx, scope),
									ScriptRuntime.name(cx, scope, "cellcount") }, new int[]{0, 0, 0, 0, 0}, cx, scope),
									cx, scope), cx, scope, "thisView");
							Object smallHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small_height", cx, scope);
							// scale the thumbnail so its shorter side fills the cell
							if (! ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small_width", cx, scope), smallHeight))
							{
								// Width not below height: height becomes cellWidth and width
								// scales by the aspect ratio, e.g. a 130x97 thumbnail with
								// cellWidth 78 gets width 130*78/97, about 104.5, wider than the
								// square crop view holding it.
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "thisView"), "height", ScriptRuntime.name(cx, scope, "cellWidth"), cx);
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "thisView"), "width",
										OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small_width", cx, scope))
										* ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "cellWidth"))
										/ ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small_height", cx, scope))), cx);
							}
							else
							{
								// Portrait case: width becomes cellWidth and height scales, e.g. a
								// 75x130 thumbnail with cellWidth 78 gets height 130*78/75 =
								// 135.2.
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "thisView"), "width", ScriptRuntime.name(cx, scope, "cellWidth"), cx);
								ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "thisView"), "height",
										OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small_height", cx, scope))
										* ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "cellWidth"))
										/ ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small_width", cx, scope))), cx);
							}
							// The square crop view carries the same index as its image view, so
							// cellClick gets the right index whichever of the two is the click
							// source.
							ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "cropview"),
									OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope),
									ScriptRuntime.lastStoredScriptable(cx),
									ScriptRuntime.newObjectLiteral(new Object[] { "borderRadius", "height", "width", "index" }, new Object[] { cropBorderRadius, ScriptRuntime.name(cx, scope, "cellWidth"), ScriptRuntime.name(cx, scope, "cellWidth"), ScriptRuntime.name(cx, scope, "cellcount") }, new int[]{0, 0, 0, 0}, cx, scope),
									cx, scope), cx, scope, "cropview");
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "cropview"), "add", cx, scope),
									ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "thisView"), cx, scope);
							// imgnode copies the fields passed on to AR.ShowPhoto; it is pushed
							// before cellcount is incremented, keeping its ImageDataArray position
							// equal to the index on its views.
							ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imgnode"),
									ScriptRuntime.newObjectLiteral(new Object[] { "src_small", "src_big", "src_big_height", "src_big_width", "caption", "pid", "object_id" }, new Object[] {
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_small", cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_big", cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_big_height", cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "src_big_width", cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "caption", cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "pid", cx, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "result"), ScriptRuntime.name(cx, scope, "cellcount"), cx, scope), "object_id", cx, scope) },
									new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope, "imgnode");
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "ImageDataArray"), "push", cx, scope),
									ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "imgnode"), cx, scope);
							OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "thisRow"), "add", cx, scope),
									ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "cropview"), cx, scope);
							// cellcount++
							ScriptRuntime.nameIncrDecr(scope, "cellcount", cx, Node.POST_FLAG);
						}
						// x++
						ScriptRuntime.nameIncrDecr(scope, "x", cx, Node.POST_FLAG);
					}
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableData"), "push", cx, scope),
							ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "thisRow"), cx, scope);
					// c++
					ScriptRuntime.nameIncrDecr(scope, "c", cx, Node.POST_FLAG);
				}
				// setData installs every row at once, after the grid is fully built.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"), "setData", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableData"), cx, scope);
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"), "addEventListener", cx, scope);
				Scriptable tableView = ScriptRuntime.lastStoredScriptable(cx);
				// Click handler id 4 is parented on this activation and reads ImageDataArray
				// through the scope chain.
				facebook_useralbum clickHandler = new facebook_useralbum(scope, cx, 4);
				clickHandler.root = fnOrScript.root;
				OptRuntime.call2(addEventListener, tableView, "click", clickHandler, cx, scope);
				// The table joins the window only on success, so a failed query adds no table.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
				OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "actInd"), "hide", cx, scope);
				return Undefined.instance;
			}
			// Failure path: r.error is shown when truthy, otherwise a generic message; either way
			// the indicator is hidden before returning.
			if (! ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, scope, "r"), "error", cx)))
			{
				OptRuntime.callName(new Object[] { "call was unsuccessful" }, "alert", cx, scope);
			}
			else
			{
				OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "r"), "error", cx, scope) }, "alert", cx, scope);
			}
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "actInd"), "hide", cx, scope);
			return Undefined.instance;
		}
		finally
		{
			ScriptRuntime.exitActivationFunction(cx);
		}
	}

	/**
	 * Returns the width of one square cell: platformWidth times widthRatio, divided by
	 * gridColumns, then floored. It creates no activation and resolves names directly in its
	 * parent scope, showAlbum's activation.
	 */
	private static Object computeCellWidth(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		scope = fnOrScript.getParentScope();
		Object platformWidth = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "displayCaps", cx, scope), "platformWidth", cx, scope);
		// Example: platformWidth 480 gives 470.4, then 117.6 per column, floored to 117.
		Object scaledWidth = OptRuntime.wrapDouble(ScriptRuntime.toNumber(platformWidth) * ScriptRuntime.toNumber(widthRatio));
		Double cellWidth = OptRuntime.wrapDouble(ScriptRuntime.toNumber(scaledWidth) / ScriptRuntime.toNumber(gridColumns));
		Callable floor = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Math"), "floor", cx, scope);
		Scriptable math = ScriptRuntime.lastStoredScriptable(cx);
		return OptRuntime.call1(floor, math, cellWidth, cx, scope);
	}

	/**
	 * Table click handler; it reads the index stored on the clicked image or crop view through
	 * e.source.index.
	 */
	private static Object cellClick(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		scope = fnOrScript.getParentScope();
		// Padding makes e read as undefined when the handler is called with no arguments.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		Object index = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, scope), "index", cx, scope);
		// 0 <= index is false when index is undefined, because the comparison yields NaN, so
		// clicks on a source with no index, such as the row itself, do nothing.
		if (ScriptRuntime.cmp_LE(OptRuntime.zeroObj, index))
		{
			// AR.ShowPhoto receives the whole ImageDataArray and the clicked index, with AR as
			// this.
			Callable showPhoto = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "AR"), "ShowPhoto", cx, scope);
			Scriptable ar = ScriptRuntime.lastStoredScriptable(cx);
			Object imageData = ScriptRuntime.name(cx, scope, "ImageDataArray");
			Object sourceIndex = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "source", cx, scope), "index", cx, scope);
			OptRuntime.call2(showPhoto, ar, imageData, sourceIndex, cx, scope);
		}
		return Undefined.instance;
	}

	/**
	 * Runs on AD_RECEIVED: logs, gives the ad view adBarHeight and raises the table's bottom by
	 * the same amount so the ad bar sits below the grid.
	 */
	private static Object adLoaded(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		scope = fnOrScript.getParentScope();
		Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope);
		Scriptable api = ScriptRuntime.lastStoredScriptable(cx);
		OptRuntime.call1(info, api, "ad received", cx, scope);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "adMobView"), "height", adBarHeight, cx);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tableView"), "bottom", adBarHeight, cx);
		return Undefined.instance;
	}

	/**
	 * Runs on AD_NOT_RECEIVED and logs it; tryAgain and adMobView resolve in showAlbum's
	 * activation, its parent scope.
	 */
	private static Object adFailed(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		scope = fnOrScript.getParentScope();
		Callable info = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope);
		Scriptable api = ScriptRuntime.lastStoredScriptable(cx);
		OptRuntime.call1(info, api, "ad not received", cx, scope);
		// retry the ad request only once
		if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "tryAgain")))
		{
			OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "adMobView"), "requestAd", cx, scope);
			// tryAgain is cleared after the new request, so any later failure only logs.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tryAgain"), Boolean.FALSE, cx, scope, "tryAgain");
		}
		return Undefined.instance;
	}

	/**
	 * Script body (id 0): initScript declares the script's top-level names in scope, then a new
	 * id-1 function parented on scope is stored as AR.ShowAlbum, and the assigned value is
	 * returned.
	 */
	private static Object runScript(facebook_useralbum fnOrScript, Context cx, Scriptable thisObj, Object[] args, Scriptable scope)
	{
		ScriptRuntime.initScript(fnOrScript, thisObj, cx, scope, false);
		Object ar = ScriptRuntime.name(cx, scope, "AR");
		facebook_useralbum showAlbumFunction = new facebook_useralbum(scope, cx, 1);
		showAlbumFunction.root = fnOrScript;
		return ScriptRuntime.setObjectProp(ar, "ShowAlbum", showAlbumFunction, cx);
	}

	/**
	 * Selects the body call dispatches to and the metadata reported below; set once in a
	 * constructor.
	 */
	private int functionId;

	/**
	 * Id 0 is the script itself, which call sends to runScript.
	 */
	public facebook_useralbum()
	{
		functionId = 0;
	}

	/**
	 * Every id reaches an init method, and each of them only calls initScriptFunction, making
	 * scope this function's parent scope; ids other than 2 to 7 go through initShowAlbum.
	 */
	public facebook_useralbum(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		switch (id)
		{
			case 2:
				initBuildLayout(cx, scope);
				return;
			case 3:
				initQueryResponse(cx, scope);
				return;
			case 4:
				initCellClick(cx, scope);
				return;
			case 5:
				initComputeCellWidth(cx, scope);
				return;
			case 6:
				initAdLoaded(cx, scope);
				return;
			case 7:
				initAdFailed(cx, scope);
				return;
			default:
				initShowAlbum(cx, scope);
				return;
		}
	}

	private final void initShowAlbum(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initBuildLayout(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initQueryResponse(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initCellClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initComputeCellWidth(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initAdLoaded(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initAdFailed(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands an id-0 instance to TiScriptRunner.main together with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new facebook_useralbum(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top call, doTopCall sets one up and calls back into this method, so
		// the switch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		// Ids 1 to 7 map to the bodies above; 0 and any unknown id run the script body.
		switch (functionId)
		{
			case 1:
				return showAlbum(this, cx, thisObj, args, scope);
			case 2:
				return buildLayout(this, cx, thisObj, args, scope);
			case 3:
				return queryResponse(this, cx, thisObj, args, scope);
			case 4:
				return cellClick(this, cx, thisObj, args, scope);
			case 5:
				return computeCellWidth(this, cx, thisObj, args, scope);
			case 6:
				return adLoaded(this, cx, thisObj, args, scope);
			case 7:
				return adFailed(this, cx, thisObj, args, scope);
			default:
				return runScript(this, cx, thisObj, args, scope);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Running as a script passes scope as both scope and this, with null args, which runScript
		// hands straight to initScript.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName()
	{
		// Only ids 2 and 5 have names, and showAlbum relies on them to bind buildLayout and
		// getWidth; the callbacks report an empty name.
		switch (functionId)
		{
			case 2:
				return "buildLayout";
			case 3:
				return "";
			case 4:
				return "";
			case 5:
				return "getWidth";
			case 6:
				return "";
			case 7:
				return "";
		}
		return "";
	}

	@Override
	public int getLanguageVersion()
	{
		// 0 is Rhino's default language version.
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Slots in each activation, parameters plus declared variables, matching the names
		// getParamOrVarName gives for indices 0 to count minus 1; e.g. id 3 has 8, r followed by
		// seven locals.
		switch (functionId)
		{
			case 3:
				return 8;
			case 4:
				return 1;
			case 5:
				return 1;
			case 1:
				return 15;
			case 6:
				return 0;
			case 2:
				return 4;
			case 7:
				return 0;
		}
		return 0;
	}

	@Override
	public int getParamCount()
	{
		// Leading parameters among those slots: id 1 takes aid and albumname, ids 3 and 4 one
		// argument each, the rest none.
		switch (functionId)
		{
			case 3:
				return 1;
			case 4:
				return 1;
			case 5:
				return 0;
			case 1:
				return 2;
			case 6:
				return 0;
			case 2:
				return 0;
			case 7:
				return 0;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable is declared const.
		return false;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 falls to the default branch of each inner switch, so aid, cellWidth and r are
		// the first slots of ids 1, 2 and 3.
		switch (functionId)
		{
			case 1:
				switch (index)
				{
					case 1:
						return "albumname";
					case 2:
						return "win";
					case 3:
						return "xGrid";
					case 4:
						return "yGrid";
					case 5:
						return "captionLabel";
					case 6:
						return "selectedindex";
					case 7:
						return "tableView";
					case 8:
						return "ImageDataArray";
					case 9:
						return "headerbar";
					case 10:
						return "actInd";
					case 11:
						return "buildLayout";
					case 12:
						return "getWidth";
					case 13:
						return "adMobView";
					case 14:
						return "tryAgain";
					default:
						return "aid";
				}
			case 2:
				switch (index)
				{
					case 1:
						return "tableData";
					case 2:
						return "cellcount";
					case 3:
						return "query";
					default:
						return "cellWidth";
				}
			case 3:
				switch (index)
				{
					case 1:
						return "result";
					case 2:
						return "c";
					case 3:
						return "thisRow";
					case 4:
						return "x";
					case 5:
						return "thisView";
					case 6:
						return "cropview";
					case 7:
						return "imgnode";
					default:
						return "r";
				}
			// Ids 4 and 5 have one slot, so every index maps to it; ids with no slots fall through
			// to null.
			case 4:
				return "e";
			case 5:
				return "width";
		}
		return null;
	}
}
