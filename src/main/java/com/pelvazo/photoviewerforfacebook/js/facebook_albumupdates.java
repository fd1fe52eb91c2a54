/*
 * Builds a "Recent Updates" screen for a Titanium app as a Rhino script function object, where one
 * class serves as the top-level script and as every nested JavaScript function. The integer
 * functionId picks the body: 0 runs the script, which publishes AR.ShowUpdates (id 1); that
 * function builds the window and defines getUpdates (id 2), which fills the table and adds the row
 * click handler (id 3); ids 4 and 5 handle the ad events. Nested functions share variables such as
 * win, tableView, actInd, adMobView and tryAgain through the showUpdates activation scope, which
 * each one receives as its parent scope.
 */
package com.pelvazo.photoviewerforfacebook.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

public class facebook_albumupdates extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {
    /**
     * Table offset from the top of the window, placing the list below the header bar added just
     * before it.
     */
    private static Integer TOP_OFFSET = 61;
    /**
     * Height of each update row in the table.
     */
    private static Integer ROW_HEIGHT = 70;
    /**
     * Used both as the bold font size of the description label and as the height of the date
     * label.
     */
    private static Integer LARGE_SIZE = 20;
    private static Integer MARGIN = 5;
    /**
     * Font size of the date label shown in the row's bottom-right corner.
     */
    private static Integer SMALL_SIZE = 14;
    /**
     * Applied to both the ad view height and the table's bottom inset once an ad arrives, so the
     * last rows are not hidden under the ad.
     */
    private static Integer BOTTOM_OFFSET = 78;
    /**
     * Set to the top-level script instance when id 1 is created, then copied unchanged into each
     * function created below it.
     */
    private facebook_albumupdates parentScript;
    /**
     * Selects which body call() runs and which metadata the getters report: 0 is the script body,
     * 1 to 5 are the nested functions.
     */
    private int functionId;

    /**
     * Body of AR.ShowUpdates, which takes one argument, arrListofUpdates (variable index 0). The
     * order matters: tableView and actInd must be bound before getUpdates runs, because getUpdates
     * finds them by name through this activation.
     */
    private static Object showUpdates(facebook_albumupdates inst, Context
                _cx, Scriptable _parentScope, Scriptable _thisObj, Object[] _args) {
        // Creates the activation object that holds the parameter and the seven declared variables,
        // so nested functions created with it as scope can read and write them.
        _parentScope = ScriptRuntime.createFunctionActivation(inst, inst.getParentScope(), _args);
        // Entering here and exiting in the finally block keeps the Context's activation stack
        // balanced even when a call below throws.
        ScriptRuntime.enterActivationFunction(_cx, _parentScope);
        try {
            facebook_albumupdates getUpdatesFunction;
            getUpdatesFunction = new facebook_albumupdates(_parentScope, _cx, 2);
            getUpdatesFunction.parentScript = inst.parentScript;
            // As a function statement, initFunction binds the new function in this activation
            // under getFunctionName(), which is "getUpdates" for id 2; the callName on the
            // getUpdates call relies on that binding.
            OptRuntime.initFunction(getUpdatesFunction, FunctionNode.FUNCTION_STATEMENT, _parentScope, _cx);
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "win"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "UI", _cx, _parentScope), "createWindow", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "backgroundColor", "fullscreen", "navBarHidden"}, new Object[]{"Recent Updates", "#fff", Boolean.TRUE, Boolean.TRUE}, new int[]{0, 0, 0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "win");
            // createActionBar is looked up by name in the enclosing scopes and receives the window
            // title just set, "Recent Updates".
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "headerbar"), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "win"), "title", _cx, _parentScope)}, "createActionBar", _cx, _parentScope), _cx, _parentScope, "headerbar");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "win"), "add", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "headerbar"), _cx, _parentScope);
            // The table starts at the top offset and stretches to the bottom edge (0) until an ad
            // is received.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "UI", _cx, _parentScope), "createTableView", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "bottom"}, new Object[]{TOP_OFFSET, OptRuntime.zeroObj}, new int[]{0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "tableView");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "win"), "add", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "tableView"), _cx, _parentScope);
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Titanium"), "UI", _cx, _parentScope), "createActivityIndicator", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"message", "color"}, new Object[]{"Loading updates", "white"}, new int[]{0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "actInd");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "win"), "add", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "actInd"), _cx, _parentScope);
            // The indicator is shown before getUpdates runs, and getUpdates hides it as its last
            // step.
            OptRuntime.callProp0(ScriptRuntime.name(_cx, _parentScope, "actInd"), "show", _cx, _parentScope);
            OptRuntime.callProp0(ScriptRuntime.name(_cx, _parentScope, "win"), "open", _cx, _parentScope);
            // Fills the table synchronously from arrListofUpdates; only after this does the ad
            // view get created.
            OptRuntime.callName0("getUpdates", _cx, _parentScope);
            // The ad view is anchored to the bottom edge with testing off; its height is only set
            // when an ad is received.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "adMobView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "AR"), "admob", _cx, _parentScope), "createView", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"publisherId", "testing", "bottom", "adBackgroundColor", "backgroundColorTop", "borderColor", "textColor", "urlColor", "linkColor"}, new Object[]{"YOUR_ADMOB_PUBLISHER_ID", Boolean.FALSE, OptRuntime.zeroObj, "#000000", "#000000", "#000000", "#FFFFFF", "#FFFFFF", "#D3D3D3"}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "adMobView");
            org.mozilla.javascript.Callable addReceivedListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "adMobView"), "addEventListener", _cx, _parentScope);
            // Read right after the lookup, because lastStoredScriptable returns the "this" saved
            // by the most recent function-and-this lookup, and it must be paired with
            // addReceivedListener.
            Scriptable receivedListenerThis = ScriptRuntime.lastStoredScriptable(_cx);
            Object adReceivedEvent = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "AR"), "admob", _cx, _parentScope), "AD_RECEIVED", _cx, _parentScope);
            facebook_albumupdates onAdReceivedFunction;
            // Handler id 4 takes this activation as scope, so the adMobView and tableView names it
            // resizes resolve to the variables bound here.
            onAdReceivedFunction = new facebook_albumupdates(_parentScope, _cx, 4);
            onAdReceivedFunction.parentScript = inst.parentScript;
            OptRuntime.call2(addReceivedListener, receivedListenerThis, adReceivedEvent, onAdReceivedFunction, _cx, _parentScope);
            // Allows exactly one retry: onAdNotReceived re-requests only while this is true and
            // then clears it.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "tryAgain"), Boolean.TRUE, _cx, _parentScope, "tryAgain");
            org.mozilla.javascript.Callable addNotReceivedListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "adMobView"), "addEventListener", _cx, _parentScope);
            Scriptable notReceivedListenerThis = ScriptRuntime.lastStoredScriptable(_cx);
            Object adNotReceivedEvent = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "AR"), "admob", _cx, _parentScope), "AD_NOT_RECEIVED", _cx, _parentScope);
            facebook_albumupdates onAdNotReceivedFunction;
            // Handler id 5 shares the tryAgain variable with this activation through its parent
            // scope.
            onAdNotReceivedFunction = new facebook_albumupdates(_parentScope, _cx, 5);
            onAdNotReceivedFunction.parentScript = inst.parentScript;
            OptRuntime.call2(addNotReceivedListener, notReceivedListenerThis, adNotReceivedEvent, onAdNotReceivedFunction, _cx, _parentScope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "win"), "add", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "adMobView"), _cx, _parentScope);
            // The ad is requested last, after both listeners are registered and the view is added
            // to the window.
            OptRuntime.callProp0(ScriptRuntime.name(_cx, _parentScope, "adMobView"), "requestAd", _cx, _parentScope);
        } finally {
            ScriptRuntime.exitActivationFunction(_cx);
        }
        return org.mozilla.javascript.Undefined.instance;
    }

    /**
     * Rebuilds the table rows from arrListofUpdates, which it reads from the enclosing showUpdates
     * activation. It then registers the row click handler and hides the loading indicator.
     */
    private static Object getUpdates(facebook_albumupdates inst, Context _cx, Scriptable
            _parentScope, Scriptable _thisObj, Object[] _args) {
        _parentScope = ScriptRuntime.createFunctionActivation(inst, inst.getParentScope(), _args);
        ScriptRuntime.enterActivationFunction(_cx, _parentScope);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "data"), OptRuntime.newArrayLiteral(emptyArgs, null, 0, _cx, _parentScope), _cx, _parentScope, "data");
            // counter holds arrListofUpdates.length; an empty list leaves the loop unrun, so
            // setData receives an empty array.
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "counter"), ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), "length", _cx, _parentScope), _cx, _parentScope, "counter");
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "c"), OptRuntime.zeroObj, _cx, _parentScope, "c");
            // Loops c from 0 up to counter - 1 using JavaScript less-than on the scope values. For
            // example, a length of 3 builds rows 0, 1 and 2.
            while (ScriptRuntime.cmp_LT(ScriptRuntime.name(_cx, _parentScope, "c"), ScriptRuntime.name(_cx, _parentScope, "counter"))) {
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "tvRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "UI", _cx, _parentScope), "createTableViewRow", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "className"}, new Object[]{ROW_HEIGHT, "tablerow"}, new int[]{0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "tvRow");
                // The row carries the item's aid so the click handler can pass it on without
                // indexing the list again.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _parentScope, "tvRow"), "aid", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), ScriptRuntime.name(_cx, _parentScope, "c"), _cx, _parentScope), "aid", _cx, _parentScope), _cx);
                // Description text is item.name + " updated " + item.albumname using JavaScript
                // string concatenation. For example, name "Team" and albumname "Summer" give "Team
                // updated Summer".
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "descLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "UI", _cx, _parentScope), "createLabel", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"font", "left", "top", "right", "wordWrap", "ellipsize", "color", "text"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{LARGE_SIZE, "bold"}, new int[]{0, 0}, _cx, _parentScope), MARGIN, MARGIN, MARGIN, Boolean.TRUE, Boolean.TRUE, "#576996", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), ScriptRuntime.name(_cx, _parentScope, "c"), _cx, _parentScope), "name", _cx, _parentScope), " updated "), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), ScriptRuntime.name(_cx, _parentScope, "c"), _cx, _parentScope), "albumname", _cx, _parentScope), _cx)}, new int[]{0, 0, 0, 0, 0, 0, 0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "descLabel");
                // Stores the album name on the row as "name", which onRowClick passes as
                // AR.ShowAlbum's second argument.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _parentScope, "tvRow"), "name", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), ScriptRuntime.name(_cx, _parentScope, "c"), _cx, _parentScope), "albumname", _cx, _parentScope), _cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "tvRow"), "add", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "descLabel"), _cx, _parentScope);
                // This label is created without text; text is set only in the branch below.
                ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "createdLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "UI", _cx, _parentScope), "createLabel", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.newObjectLiteral(new Object[]{"font", "bottom", "right", "height", "color"}, new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight"}, new Object[]{SMALL_SIZE, "bold"}, new int[]{0, 0}, _cx, _parentScope), MARGIN, MARGIN, LARGE_SIZE, "#ADADAD"}, new int[]{0, 0, 0, 0, 0}, _cx, _parentScope), _cx, _parentScope), _cx, _parentScope, "createdLabel");
                // Uses JavaScript loose equality with "", so an empty string, 0 or false skips the
                // date, while null or undefined do not equal "" and still reach _format_date.
                if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), ScriptRuntime.name(_cx, _parentScope, "c"), _cx, _parentScope), "modified", _cx, _parentScope), "")) {
                    // _format_date is found by name in an enclosing scope and its result becomes
                    // the label text.
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _parentScope, "createdLabel"), "text", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(_cx, _parentScope, "arrListofUpdates"), ScriptRuntime.name(_cx, _parentScope, "c"), _cx, _parentScope), "modified", _cx, _parentScope)}, "_format_date", _cx, _parentScope), _cx);
                }
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "tvRow"), "add", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "createdLabel"), _cx, _parentScope);
                // Writes the row at index c, so data ends with exactly counter entries in list
                // order.
                ScriptRuntime.setObjectElem(ScriptRuntime.name(_cx, _parentScope, "data"), ScriptRuntime.name(_cx, _parentScope, "c"), ScriptRuntime.name(_cx, _parentScope, "tvRow"), _cx);
                // Post-increment of c in its scope, the loop's only step.
                ScriptRuntime.nameIncrDecr(_parentScope, "c", _cx, Node.POST_FLAG);
            }
            // Rows are handed to the table in one setData call after the loop rather than added
            // one by one.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "tableView"), "setData", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.name(_cx, _parentScope, "data"), _cx, _parentScope);
            org.mozilla.javascript.Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "tableView"), "addEventListener", _cx, _parentScope);
            Scriptable clickListenerThis = ScriptRuntime.lastStoredScriptable(_cx);
            facebook_albumupdates onRowClickFunction;
            // Click handler id 3 is scoped to this getUpdates activation; it reads only the
            // clicked row from its event argument.
            onRowClickFunction = new facebook_albumupdates(_parentScope, _cx, 3);
            onRowClickFunction.parentScript = inst.parentScript;
            OptRuntime.call2(addClickListener, clickListenerThis, "click", onRowClickFunction, _cx, _parentScope);
            // Hides the indicator that showUpdates showed before calling this function.
            OptRuntime.callProp0(ScriptRuntime.name(_cx, _parentScope, "actInd"), "hide", _cx, _parentScope);
        } finally {
            ScriptRuntime.exitActivationFunction(_cx);
        }
        return org.mozilla.javascript.Undefined.instance;
    }

    /**
     * Click handler for the table. It opens the tapped album by calling AR.ShowAlbum with the
     * row's aid and name set in getUpdates.
     */
    private static Object onRowClick(facebook_albumupdates inst, Context _cx, Scriptable
            _parentScope, Scriptable _thisObj, Object[] _args) {
        // Creates no activation: its single parameter e is read directly from _args and every
        // other name resolves through the getUpdates scope.
        _parentScope = inst.getParentScope();
        // A call with no arguments pads the array so e becomes undefined instead of indexing past
        // the end.
        Object e = (_args.length < 1) ? ScriptRuntime.padArguments(_args, 1)[0] : _args[0];
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(_cx, _parentScope, "AR"), "ShowAlbum", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", _cx, _parentScope), "aid", _cx, _parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "row", _cx, _parentScope), "name", _cx, _parentScope), _cx, _parentScope);
        return org.mozilla.javascript.Undefined.instance;
    }

    /**
     * Logs the event, then gives the ad view its height and lifts the table's bottom by the same
     * amount so the ad sits below the list instead of over it.
     */
    private static Object onAdReceived(facebook_albumupdates inst, Context _cx, Scriptable
            _parentScope, Scriptable _thisObj, Object[] _args) {
        _parentScope = inst.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "API", _cx, _parentScope), "info", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), "ad received", _cx, _parentScope);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _parentScope, "adMobView"), "height", BOTTOM_OFFSET, _cx);
        ScriptRuntime.setObjectProp(ScriptRuntime.name(_cx, _parentScope, "tableView"), "bottom", BOTTOM_OFFSET, _cx);
        return org.mozilla.javascript.Undefined.instance;
    }

    /**
     * Logs the failure and requests one more ad while tryAgain is still true from showUpdates.
     * Clearing tryAgain afterwards means a second failure only logs.
     */
    private static Object onAdNotReceived(facebook_albumupdates inst, Context _cx, Scriptable
            _parentScope, Scriptable _thisObj, Object[] _args) {
        _parentScope = inst.getParentScope();
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(_cx, _parentScope, "Ti"), "API", _cx, _parentScope), "info", _cx, _parentScope), ScriptRuntime.lastStoredScriptable(_cx), "ad not received", _cx, _parentScope);
        // tryAgain is converted with JavaScript truthiness; it lives in the showUpdates
        // activation, so the flag persists across event callbacks.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(_cx, _parentScope, "tryAgain"))) {
            OptRuntime.callProp0(ScriptRuntime.name(_cx, _parentScope, "adMobView"), "requestAd", _cx, _parentScope);
            ScriptRuntime.setName(ScriptRuntime.bind(_cx, _parentScope, "tryAgain"), Boolean.FALSE, _cx, _parentScope, "tryAgain");
        }
        return org.mozilla.javascript.Undefined.instance;
    }

    /**
     * Top-level script body (functionId 0 or any id outside 1 to 5). It looks up the global AR
     * object and stores a new id-1 function as AR.ShowUpdates, returning the result of that
     * assignment.
     */
    private static Object scriptBody(facebook_albumupdates inst, Context _cx, Scriptable
            _parentScope, Scriptable _thisObj, Object[] _args) {
        // Sets up the script's top-level declarations in the given scope before any name is read.
        ScriptRuntime.initScript(inst, _thisObj, _cx, _parentScope, false);
        // AR must already exist in the scope chain; its ShowUpdates property becomes the entry
        // point for this screen.
        Object arObject = ScriptRuntime.name(_cx, _parentScope, "AR");
        facebook_albumupdates showUpdatesFunction;
        showUpdatesFunction = new facebook_albumupdates(_parentScope, _cx, 1);
        showUpdatesFunction.parentScript = inst;
        return ScriptRuntime.setObjectProp(arObject, "ShowUpdates", showUpdatesFunction, _cx);
    }

    /**
     * The no-argument instance is the script itself (id 0); it is what main and exec run.
     */
    public facebook_albumupdates() {
        this.functionId = 0;
    }

    /**
     * Creates one nested function instance bound to the given scope; every id, including unknown
     * ones, reaches the same initScriptFunction setup.
     */
    public facebook_albumupdates(Scriptable scope, Context _cx, int functionId) {
        this.functionId = functionId;
        switch (functionId) {
            case 1:
                initShowUpdates(_cx, scope);
                break;
            case 2:
                initGetUpdates(_cx, scope);
                break;
            case 3:
                initOnRowClick(_cx, scope);
                break;
            case 4:
                initOnAdReceived(_cx, scope);
                break;
            case 5:
                initOnAdNotReceived(_cx, scope);
                break;
            default:
                initShowUpdates(_cx, scope);
                break;
        }
    }

    private final void initShowUpdates(Context _cx, Scriptable _parentScope) {
        initScriptFunction(_cx, _parentScope);
    }

    private final void initGetUpdates(Context _cx, Scriptable _parentScope) {
        initScriptFunction(_cx, _parentScope);
    }

    private final void initOnRowClick(Context _cx, Scriptable _parentScope) {
        initScriptFunction(_cx, _parentScope);
    }

    private final void initOnAdReceived(Context _cx, Scriptable _parentScope) {
        initScriptFunction(_cx, _parentScope);
    }

    private final void initOnAdNotReceived(Context _cx, Scriptable _parentScope) {
        initScriptFunction(_cx, _parentScope);
    }

    /**
     * Passes a fresh script instance to Titanium's TiScriptRunner along with the command-line
     * arguments.
     */
    public static void main(String[] args) {
        org.appcelerator.titanium.TiScriptRunner.main(new facebook_albumupdates(), args);
    }

    @Override
    public final Object call(Context _cx, Scriptable _parentScope, Scriptable _thisObj, Object[] _args) {
        Object result;
        // Each instance runs the compiled function body selected by its functionId.
        if (!ScriptRuntime.hasTopCall(_cx)) result = ScriptRuntime.doTopCall(this, _cx, _parentScope, _thisObj, _args);
        else switch (this.functionId) {
            case 1:
                result = showUpdates(this, _cx, _parentScope, _thisObj, _args);
                break;
            case 2:
                result = getUpdates(this, _cx, _parentScope, _thisObj, _args);
                break;
            case 3:
                result = onRowClick(this, _cx, _parentScope, _thisObj, _args);
                break;
            case 4:
                result = onAdReceived(this, _cx, _parentScope, _thisObj, _args);
                break;
            case 5:
                result = onAdNotReceived(this, _cx, _parentScope, _thisObj, _args);
                break;
            default:
                result = scriptBody(this, _cx, _parentScope, _thisObj, _args);
                break;
        }
        return result;
    }

    @Override
    public final Object exec(Context _cx, Scriptable _parentScope) {
        // Runs the script as a call with the scope as "this" and a null argument array; scriptBody
        // does not read _args.
        return call(_cx, _parentScope, _parentScope, null);
    }

    @Override
    public String getFunctionName() {
        int id = this.functionId;
        String result;
        switch (id) {
            case 2:
                result = "getUpdates";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        int id = this.functionId;
        int result;
        switch (id) {
            case 1:
                result = 8;
                break;
            case 2:
                result = 6;
                break;
            case 3:
                result = 1;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public int getParamCount() {
        int id = this.functionId;
        int result;
        switch (id) {
            case 1:
                result = 1;
                break;
            case 3:
                result = 1;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        boolean result;
        int id = this.functionId;
        switch (id) {
            case 1:
                switch (index) {
                    default:
                        result = false;
                        break;
                }
                break;
            case 2:
                switch (index) {
                    default:
                        result = false;
                        break;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public String getParamOrVarName(int index) {
        int id = this.functionId;
        String result;
        switch (id) {
            case 1:
                switch (index) {
                    case 1:
                        result = "win";
                        break;
                    case 2:
                        result = "headerbar";
                        break;
                    case 3:
                        result = "tableView";
                        break;
                    case 4:
                        result = "actInd";
                        break;
                    case 5:
                        result = "getUpdates";
                        break;
                    case 6:
                        result = "adMobView";
                        break;
                    case 7:
                        result = "tryAgain";
                        break;
                    default:
                        result = "arrListofUpdates";
                        break;
                }
                break;
            case 2:
                switch (index) {
                    case 1:
                        result = "counter";
                        break;
                    case 2:
                        result = "c";
                        break;
                    case 3:
                        result = "tvRow";
                        break;
                    case 4:
                        result = "descLabel";
                        break;
                    case 5:
                        result = "createdLabel";
                        break;
                    default:
                        result = "data";
                        break;
                }
                break;
            case 3:
                result = "e";
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

}
