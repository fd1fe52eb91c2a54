/*
 * Builds two Titanium UI bars for a photo-upload screen: a header with a title and a camera
 * button, and a centred-title footer. Pressing the camera button opens the camera, confirms the
 * captured photo in a dialog, writes it to a file, and posts it to the Facebook Graph path
 * "me/photos". The upload outcome is shown as a toast. One Rhino function class stands for every
 * script function, and the int _id chosen at construction routes call() and the metadata getters
 * to one handler. Running the top-level script (id 0) first is required, because it defines the
 * named functions the handlers later look up by name.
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
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Every instance is one script function, selected by _id. Ids 1, 7, 8 and 9 are the named
 * top-level functions, ids 2 to 6 are anonymous callbacks, and 0 is the script body itself; each
 * switch in this class must list the same ids.
 */
public class actionbar extends NativeFunction implements Script
{
	/**
	 * Shared by the header and the footer, so both bars have the same height.
	 */
	private static Integer BAR_HEIGHT = new Integer(60);
	/**
	 * Header z-order is far above the footer's FOOTER_Z_INDEX of 5000, so the header draws on top
	 * wherever the two overlap.
	 */
	private static Integer BAR_Z_INDEX = new Integer(100000);
	private static Integer TITLE_HEIGHT = new Integer(40);
	private static Integer MARGIN = new Integer(5);
	/**
	 * 55 equals MARGIN plus CAMERA_BUTTON_SIZE (5 + 50), so the title label ends exactly where the
	 * camera button begins at the right edge.
	 */
	private static Integer TITLE_RIGHT = new Integer(55);
	private static Integer FONT_SIZE = new Integer(30);
	/**
	 * Horizontal inset of the camera icon: 7 + CAMERA_WIDTH 36 + 7 = 50, which fills
	 * CAMERA_BUTTON_SIZE across.
	 */
	private static Integer CAMERA_INSET = new Integer(7);
	/**
	 * Vertical inset of the icon: 10 + FONT_SIZE 30 (used as icon height) + 10 = 50, matching
	 * CAMERA_BUTTON_SIZE down.
	 */
	private static Integer CAMERA_EDGE = new Integer(10);
	private static Integer CAMERA_WIDTH = new Integer(36);
	private static Integer BORDER_RADIUS = new Integer(3);
	private static Integer CAMERA_BUTTON_SIZE = new Integer(50);
	/**
	 * Used for the "uploading" toast and for the failure toast; the success toast uses the shorter
	 * TOAST_DURATION_SHORT.
	 */
	private static Integer TOAST_DURATION_LONG = new Integer(4000);
	private static Integer TOAST_DURATION_SHORT = new Integer(2000);
	private static Integer FOOTER_Z_INDEX = new Integer(5000);
	private static Integer FOOTER_FONT_SIZE = new Integer(24);
	/**
	 * The top-level script instance that created this function; every nested callback copies it
	 * from its creator.
	 */
	private actionbar topScript;
	// selects which compiled function of the script this instance runs
	private int _id;

/**
 * Entry point that hands a top-level (id 0) instance to the Titanium runner, which executes it
 * through exec.
 */
public static void main(String[] args){
	TiScriptRunner.main(new actionbar(), args);
}

/**
 * Body of the top-level script: it creates the four named functions 1, 7, 8 and 9 with the script
 * scope as parent. It registers them as function statements, so their names become bindings that
 * later callbacks resolve by name. For example, onConfirmClicked finds "uploadphoto", and
 * uploadPhoto finds "showRequestResult".
 */
private static Object initScript(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	ScriptRuntime.initScript(self, thisObj, cx, scope, false);
	actionbar createActionBarFunction = new actionbar(scope, cx, 1);
	createActionBarFunction.topScript = self;
	OptRuntime.initFunction(createActionBarFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
	actionbar uploadPhotoFunction = new actionbar(scope, cx, 7);
	uploadPhotoFunction.topScript = self;
	OptRuntime.initFunction(uploadPhotoFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
	actionbar showRequestResultFunction = new actionbar(scope, cx, 8);
	showRequestResultFunction.topScript = self;
	OptRuntime.initFunction(showRequestResultFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
	actionbar createFooterBarFunction = new actionbar(scope, cx, 9);
	createFooterBarFunction.topScript = self;
	OptRuntime.initFunction(createFooterBarFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);
	return Undefined.instance;
}

/**
 * Camera button click handler (id 2). It creates an activation scope so that the three callbacks
 * built here (ids 3, 5 and 6) get it as their parent scope.
 */
private static Object takePhoto(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
ScriptRuntime.enterActivationFunction(cx, activation);
try {
	Callable showCamera = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Media", cx, activation), "showCamera", cx, activation);
	// lastStoredScriptable returns the "this" saved by the immediately preceding
	// getPropFunctionAndThis, so it must be read before any other property-function lookup
	// overwrites it.
	Scriptable media = ScriptRuntime.lastStoredScriptable(cx);
	actionbar onSuccess = new actionbar(activation, cx, 3);
	onSuccess.topScript = self.topScript;
	actionbar onCancel = new actionbar(activation, cx, 5);
	onCancel.topScript = self.topScript;
	actionbar onError = new actionbar(activation, cx, 6);
	onError.topScript = self.topScript;
	// Both video and photo are offered to the camera; onPhotoCaptured later rejects anything that
	// is not a photo.
	Object mediaTypes = OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Media", cx, activation), "MEDIA_TYPE_VIDEO", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Media", cx, activation), "MEDIA_TYPE_PHOTO", cx, activation)}, null, 0, cx, activation);
	// Success goes to onPhotoCaptured (id 3), cancel to noOp (id 5) and error to onCameraError (id
	// 6); the shot is also saved to the gallery and may be edited.
	OptRuntime.call1(showCamera, media, ScriptRuntime.newObjectLiteral(new Object[]{"success", "cancel", "error", "saveToPhotoGallery", "allowEditing", "mediaTypes"}, new Object[]{onSuccess, onCancel, onError, Boolean.TRUE, Boolean.TRUE, mediaTypes}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation);
	return Undefined.instance;
} finally { ScriptRuntime.exitActivationFunction(cx); }
}

/**
 * Camera success callback (id 3). It stores the event's media in the activation variable "image",
 * which the dialog's click handler (id 4) reads by name through its parent scope. That handler is
 * created here with this activation as parent for that reason.
 */
private static Object onPhotoCaptured(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
ScriptRuntime.enterActivationFunction(cx, activation);
try {
	ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "cropRect"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "event"), "cropRect", cx, activation), cx, activation, "cropRect");
	ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "image"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "event"), "media", cx, activation), cx, activation, "image");
	// Loose JavaScript equality against MEDIA_TYPE_PHOTO; any other media type only raises an
	// alert and never reaches the confirm dialog.
	if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "event"), "mediaType", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Media", cx, activation), "MEDIA_TYPE_PHOTO", cx, activation))){
		OptRuntime.callName(new Object[]{ScriptRuntime.add("Wrong Media: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "event"), "mediaType", cx, activation))}, "alert", cx, activation);
	} else {
		// The preview image view is sized to the current window's width.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "imageCaptureView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createImageView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"width", "image"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentWindow", cx, activation), "width", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "event"), "media", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "imageCaptureView");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "imageCaptureWindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundColor", "modal", "navBarHidden"}, new Object[]{"#fff", Boolean.TRUE, Boolean.TRUE}, new int[]{0, 0, 0}, cx, activation), cx, activation), cx, activation, "imageCaptureWindow");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "imageCaptureWindow"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "imageCaptureView"), cx, activation);
		// Button order fixes the click indexes: "OK" is index 0 and "Cancel" is index 1, which
		// onConfirmClicked relies on.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "a"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createAlertDialog", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "message", "buttonNames"}, new Object[]{"Confirm", "Upload photo to facebook?", OptRuntime.newArrayLiteral(new Object[]{"OK", "Cancel"}, null, 0, cx, activation)}, new int[]{0, 0, 0}, cx, activation), cx, activation), cx, activation, "a");
		// The dialog is shown before its click listener is attached; both happen in the same
		// synchronous run, before any click can be delivered.
		OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "a"), "show", cx, activation);
		Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "a"), "addEventListener", cx, activation);
		Scriptable dialog = ScriptRuntime.lastStoredScriptable(cx);
		actionbar onClick = new actionbar(activation, cx, 4);
		onClick.topScript = self.topScript;
		OptRuntime.call2(addListener, dialog, "click", onClick, cx, activation);
	}
	return Undefined.instance;
} finally { ScriptRuntime.exitActivationFunction(cx); }
}

/**
 * Confirm dialog click handler (id 4). It has no activation of its own, so "image" and
 * "uploadphoto" resolve through its parent: first the onPhotoCaptured activation, then the script
 * scope. When called with no arguments, padArguments pads the args array to length 1 so that index
 * 0 exists.
 */
private static Object onConfirmClicked(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
Object index = ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0], "index", cx, parentScope);
// button 0 is "OK", button 1 is "Cancel"
if(!ScriptRuntime.shallowEq(OptRuntime.zeroObj, index)){
	if(!ScriptRuntime.shallowEq(OptRuntime.oneObj, index)){
	}
} else {
	// Passes the captured photo held in onPhotoCaptured's "image" variable to the named top-level
	// upload function.
	OptRuntime.callName(new Object[]{ScriptRuntime.name(cx, parentScope, "image")}, "uploadphoto", cx, parentScope);
}
return Undefined.instance;
}

/**
 * Camera cancel callback (id 5). It takes no parameters and always returns undefined without side
 * effects.
 */
private static Object noOp(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
self.getParentScope();
return Undefined.instance;
}

/**
 * Camera error callback (id 6). It builds an alert titled "Camera", picks the message from the
 * error code, then shows it.
 */
private static Object onCameraError(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
Object error;
error = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
Object dialog = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createAlertDialog", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title"}, new Object[]{"Camera"}, new int[]{0}, cx, parentScope), cx, parentScope);
// A code loosely equal to Titanium.Media.NO_CAMERA gets the "run on device" text; any other code
// is appended to "Unexpected error: ", for example code 5 gives "Unexpected error: 5".
if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(error, "code", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Media", cx, parentScope), "NO_CAMERA", cx, parentScope))){
	Callable setMessage = ScriptRuntime.getPropFunctionAndThis(dialog, "setMessage", cx, parentScope);
	Scriptable dialogThis = ScriptRuntime.lastStoredScriptable(cx);
	OptRuntime.call1(setMessage, dialogThis, ScriptRuntime.add("Unexpected error: ", ScriptRuntime.getObjectProp(error, "code", cx, parentScope)), cx, parentScope);
} else {
	Callable setNoCameraMessage = ScriptRuntime.getPropFunctionAndThis(dialog, "setMessage", cx, parentScope);
	Scriptable noCameraDialogThis = ScriptRuntime.lastStoredScriptable(cx);
	OptRuntime.call1(setNoCameraMessage, noCameraDialogThis, "Please run this test on device", cx, parentScope);
}
// Shown only after one of the branches has set the message.
OptRuntime.callProp0(dialog, "show", cx, parentScope);
return Undefined.instance;
}

/**
 * Creates the function for id i with the given scope as parent. Each case, including the default,
 * ends in initScriptFunction(cx, scope), so the switch itself changes nothing beyond storing _id.
 */
public actionbar(Scriptable scope, Context cx, int i) {
	_id = i;
	switch(i)
	{
	case 1:
		initCreateActionBar(cx, scope);
		break;
	case 7:
		initUploadPhoto(cx, scope);
		break;
	case 8:
		initShowRequestResult(cx, scope);
		break;
	case 9:
		initCreateFooterBar(cx, scope);
		break;
	case 3:
		initPhotoCaptured(cx, scope);
		break;
	case 4:
		initConfirmClicked(cx, scope);
		break;
	case 5:
		initNoOp(cx, scope);
		break;
	case 6:
		initCameraError(cx, scope);
		break;
	case 2:
		initTakePhoto(cx, scope);
		break;
	default:
		initCreateActionBar(cx, scope);
		break;
	}
}

/**
 * Creates the top-level script instance (id 0). It has no parent scope set here; exec and the
 * runner supply the scope at run time.
 */
public actionbar() {
	_id = 0;
}

private final void initCreateActionBar(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initUploadPhoto(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initShowRequestResult(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initCreateFooterBar(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initPhotoCaptured(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initConfirmClicked(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initNoOp(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initCameraError(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

private final void initTakePhoto(Context cx, Scriptable scope) {
	this.initScriptFunction(cx, scope);
}

/**
 * Only the four top-level functions have names, matching the bindings initScript creates; the
 * callbacks and unknown ids report an empty name.
 */
@Override
public String getFunctionName() {
	switch(_id)
	{
	case 1:
		return "createActionBar";
	case 7:
		return "uploadphoto";
	case 8:
		return "showRequestResult";
	case 9:
		return "createFooterBar";
	case 3:
		return "";
	case 4:
		return "";
	case 5:
		return "";
	case 6:
		return "";
	case 2:
		return "";
	}
	return "";
}

/**
 * Declared parameter count per id, which becomes the function's length; only the cancel callback
 * (id 5) takes none.
 */
@Override
public int getParamCount()
{
	switch(_id)
		{
	case 1:
		return 1; /* args:title */
	case 7:
		return 1; /* args:image */
	case 8:
		return 1; /* args:e */
	case 9:
		return 1; /* args:title */
	case 3:
		return 1; /* args:event */
	case 4:
		return 1; /* args:ev */
	case 5:
		return 0; /* args: */
	case 6:
		return 1; /* args:error */
	case 2:
		return 1; /* args:e */
	}
	return 0;
}

@Override
public int getLanguageVersion()
{
	return 0;
}

/**
 * Parameters plus local variables per id; the trailing comments list them in slot order. The
 * fallback of 4 covers the top-level script, whose variables are the four function names.
 */
@Override
public int getParamAndVarCount()
{
	switch(_id)
		{
	case 1:
		return 5; /* args:title containerView titleLabel btnCamera camerabuttonView */
	case 7:
		return 4; /* args:image f blob data */
	case 8:
		return 1; /* args:e */
	case 9:
		return 3; /* args:title containerView titleLabel */
	case 3:
		return 6; /* args:event cropRect image imageCaptureView imageCaptureWindow a */
	case 4:
		return 1; /* args:ev */
	case 5:
		return 0; /* args: */
	case 6:
		return 2; /* args:error a */
	case 2:
		return 1; /* args:e */
	}
	return 4;
}

/**
 * Names a slot by index for the current id, in the same order as getParamAndVarCount. An
 * out-of-range index falls back to the first name, and id 5 has no slots, so it returns null.
 */
@Override
public String getParamOrVarName(int i)
{
	switch(_id)
		{
		case 1:
			switch(i)
			{
			case 0:
			  return "title";
			case 1:
			  return "containerView";
			case 2:
			  return "titleLabel";
			case 3:
			  return "btnCamera";
			case 4:
			  return "camerabuttonView";
			default:
			  return "title";
			}
		case 7:
			switch(i)
			{
			case 0:
			  return "image";
			case 1:
			  return "f";
			case 2:
			  return "blob";
			case 3:
			  return "data";
			default:
			  return "image";
			}
		case 8:
			switch(i)
			{
			case 0:
			  return "e";
			default:
			  return "e";
			}
		case 9:
			switch(i)
			{
			case 0:
			  return "title";
			case 1:
			  return "containerView";
			case 2:
			  return "titleLabel";
			default:
			  return "title";
			}
		case 3:
			switch(i)
			{
			case 0:
			  return "event";
			case 1:
			  return "cropRect";
			case 2:
			  return "image";
			case 3:
			  return "imageCaptureView";
			case 4:
			  return "imageCaptureWindow";
			case 5:
			  return "a";
			default:
			  return "event";
			}
		case 4:
			switch(i)
			{
			case 0:
			  return "ev";
			default:
			  return "ev";
			}
		case 5:
			switch(i)
			{
			default:
			  return null;
			}
		case 6:
			switch(i)
			{
			case 0:
			  return "error";
			case 1:
			  return "a";
			default:
			  return "error";
			}
		case 2:
			switch(i)
			{
			case 0:
			  return "e";
			default:
			  return "e";
			}
		default:
			switch(i)
			{
			case 0:
			  return "createActionBar";
			case 1:
			  return "uploadphoto";
			case 2:
			  return "showRequestResult";
			case 3:
			  return "createFooterBar";
			default:
			  return "createActionBar";
			}
		}
	}

/**
 * No parameter or variable of any id is declared const, so every slot reports false.
 */
@Override
public boolean getParamOrVarConst(int i)
{
	switch(_id)
		{
		case 1:
			switch(i)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return false;
			default:
				return false;
			}
		case 7:
			switch(i)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			default:
				return false;
			}
		case 8:
			switch(i)
			{
			case 0:
				return false;
			default:
				return false;
			}
		case 9:
			switch(i)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			default:
				return false;
			}
		case 3:
			switch(i)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return false;
			case 5:
				return false;
			default:
				return false;
			}
		case 4:
			switch(i)
			{
			case 0:
				return false;
			default:
				return false;
			}
		case 5:
			switch(i)
			{
			default:
				return false;
			}
		case 6:
			switch(i)
			{
			case 0:
				return false;
			case 1:
				return false;
			default:
				return false;
			}
		case 2:
			switch(i)
			{
			case 0:
				return false;
			default:
				return false;
			}
		default:
			switch(i)
			{
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			default:
				return false;
			}
		}
	}

/**
 * Upload function (id 7). It first shows a long "uploading" toast, then writes the image to
 * camera_photo.png in the application data directory and reads it back as a blob. Finally it posts
 * that blob as "picture" to me/photos, with showRequestResult as the callback. The write must come
 * before the read, or the blob would hold the file's previous contents.
 */
private static Object uploadPhoto(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
Object image;
image = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
Object notification = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createNotification", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"duration", "message"}, new Object[]{TOAST_DURATION_LONG, "Uploading photo to Facebook"}, new int[]{0, 0}, cx, parentScope), cx, parentScope);
OptRuntime.callProp0(notification, "show", cx, parentScope);
// getFile takes the directory and the file name as two arguments, so every upload reuses, and
// overwrites, the same file.
Object file = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getFile", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "applicationDataDirectory", cx, parentScope), "camera_photo.png", cx, parentScope);
Callable write = ScriptRuntime.getPropFunctionAndThis(file, "write", cx, parentScope);
Scriptable fileThis = ScriptRuntime.lastStoredScriptable(cx);
OptRuntime.call1(write, fileThis, image, cx, parentScope);
Object blob = OptRuntime.callProp0(file, "read", cx, parentScope);
Object data = ScriptRuntime.newObjectLiteral(new Object[]{"picture"}, new Object[]{blob}, new int[]{0}, cx, parentScope);
Callable requestWithGraphPath = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Facebook", cx, parentScope), "requestWithGraphPath", cx, parentScope);
Scriptable facebook = ScriptRuntime.lastStoredScriptable(cx);
// showRequestResult is looked up by name at call time, so it resolves to the binding initScript
// created in the script scope.
OptRuntime.callN(requestWithGraphPath, facebook, new Object[]{"me/photos", data, "POST", ScriptRuntime.name(cx, parentScope, "showRequestResult")}, cx, parentScope);
return Undefined.instance;
}

/**
 * Upload result callback (id 8). A truthy "success" gives a short success toast; otherwise a long
 * toast appends the result's "error". A missing "success" reads as undefined, which counts as
 * false and takes the error path, without a property warning.
 */
private static Object showRequestResult(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
Object result;
result = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(result, "success", cx))){
	OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createNotification", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"duration", "message"}, new Object[]{TOAST_DURATION_LONG, ScriptRuntime.add("Error uploading photo: ", ScriptRuntime.getObjectProp(result, "error", cx, parentScope))}, new int[]{0, 0}, cx, parentScope), cx, parentScope), "show", cx, parentScope);
} else {
	OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createNotification", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"duration", "message"}, new Object[]{TOAST_DURATION_SHORT, "Photo uploaded successfully."}, new int[]{0, 0}, cx, parentScope), cx, parentScope), "show", cx, parentScope);
}
return Undefined.instance;
}

/**
 * Footer builder (id 9). It anchors a full-width bar of BAR_HEIGHT to the bottom, at a z-index
 * below the header, adds a centred label showing the title argument, and returns the container to
 * the caller. It creates no closures, so the parent scope is used directly instead of an
 * activation.
 */
private static Object createFooterBar(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable parentScope = self.getParentScope();
Object title;
title = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
Object containerView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"bottom", "height", "width", "backgroundImage", "topBorder", "zIndex"}, new Object[]{OptRuntime.zeroObj, BAR_HEIGHT, "100%", "/images/buttonview_bg.9.png", Boolean.TRUE, FOOTER_Z_INDEX}, new int[]{0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"textAlign", "color", "width", "ellipsize", "wordWrap", "font", "text"}, new Object[]{"center", "white", "auto", Boolean.TRUE, Boolean.FALSE, ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{FOOTER_FONT_SIZE}, new int[]{0}, cx, parentScope), title}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
Callable add = ScriptRuntime.getPropFunctionAndThis(containerView, "add", cx, parentScope);
Scriptable containerThis = ScriptRuntime.lastStoredScriptable(cx);
OptRuntime.call1(add, containerThis, titleLabel, cx, parentScope);
return containerView;
}

/**
 * Header builder (id 1). It anchors a full-width bar to the top, adds a bold title label, and
 * nests the camera icon inside a bordered 50-by-50 button view. It returns the container. An
 * activation is created so the click callback (id 2) gets this call's scope as its parent.
 */
private static Object createActionBar(actionbar self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
ScriptRuntime.enterActivationFunction(cx, activation);
try {
	ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "containerView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"top", "height", "width", "backgroundImage", "bottomBorder", "zIndex"}, new Object[]{OptRuntime.zeroObj, BAR_HEIGHT, "100%", "/images/buttonview_bg.9.png", Boolean.TRUE, BAR_Z_INDEX}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "containerView");
	ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "titleLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"height", "left", "right", "color", "width", "ellipsize", "wordWrap", "font", "text"}, new Object[]{TITLE_HEIGHT, MARGIN, TITLE_RIGHT, "white", "auto", Boolean.TRUE, Boolean.FALSE, ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", FONT_SIZE}, new int[]{0, 0}, cx, activation), ScriptRuntime.name(cx, activation, "title")}, new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "titleLabel");
	// The label is added before the camera button view, so the button is the later child in the
	// container.
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "containerView"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "titleLabel"), cx, activation);
	ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "btnCamera"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"backgroundImage", "left", "right", "top", "bottom", "width", "height"}, new Object[]{"/images/cameraicon2.png", CAMERA_INSET, CAMERA_INSET, CAMERA_EDGE, CAMERA_EDGE, CAMERA_WIDTH, FONT_SIZE}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "btnCamera");
	ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "camerabuttonView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createView", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"right", "top", "borderRadius", "borderWidth", "borderColor", "height", "width"}, new Object[]{MARGIN, MARGIN, BORDER_RADIUS, OptRuntime.oneObj, "white", CAMERA_BUTTON_SIZE, CAMERA_BUTTON_SIZE}, new int[]{0, 0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "camerabuttonView");
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "camerabuttonView"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "btnCamera"), cx, activation);
	Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "camerabuttonView"), "addEventListener", cx, activation);
	Scriptable cameraButton = ScriptRuntime.lastStoredScriptable(cx);
	// The click listener goes on the bordered button view, not the icon, so the whole 50-by-50
	// area opens the camera.
	actionbar onClick = new actionbar(activation, cx, 2);
	onClick.topScript = self.topScript;
	OptRuntime.call2(addListener, cameraButton, "click", onClick, cx, activation);
	OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "containerView"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "camerabuttonView"), cx, activation);
	return ScriptRuntime.name(cx, activation, "containerView");
} finally { ScriptRuntime.exitActivationFunction(cx); }
}

/**
 * Routes a call to the handler for _id. If no top-level call is active, doTopCall first sets one
 * up and then calls back into this method. Ids without a case, 0 among them, run the top-level
 * script body.
 */
@Override
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
	if (!ScriptRuntime.hasTopCall(cx)) {
		return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
	}
	switch(_id)
	{
	case 1:
		return createActionBar(this, cx, scope, thisObj, args);
	case 7:
		return uploadPhoto(this, cx, scope, thisObj, args);
	case 8:
		return showRequestResult(this, cx, scope, thisObj, args);
	case 9:
		return createFooterBar(this, cx, scope, thisObj, args);
	case 3:
		return onPhotoCaptured(this, cx, scope, thisObj, args);
	case 4:
		return onConfirmClicked(this, cx, scope, thisObj, args);
	case 5:
		return noOp(this, cx, scope, thisObj, args);
	case 6:
		return onCameraError(this, cx, scope, thisObj, args);
	case 2:
		return takePhoto(this, cx, scope, thisObj, args);
	}
	// id 0 is the top-level script
	return initScript(this, cx, scope, thisObj, args);
}

/**
 * Runs the top-level script with the given scope as both scope and this, and passes null as the
 * argument array.
 */
@Override
public final Object exec(Context cx, Scriptable scope) {
	return call(cx, scope, scope, null);
}
}
