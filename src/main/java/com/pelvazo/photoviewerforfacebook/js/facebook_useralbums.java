/*
 * Shows a Facebook user's photo albums in a Titanium window, with one Java class serving as
 * several Rhino script functions. The functionId of an instance picks which body call runs. Id 0
 * is the top-level script, which publishes AR.ShowAlbums. Id 1 builds the window and starts the
 * albums query, ids 3 and 6 handle the album and cover query results, and the other ids serve row
 * taps, the tagged-photos row and ad events. Control runs from showAlbums to getAlbums,
 * onAlbumsResult, getAlbumCovers and then onCoversResult. Shared state such as csvCoverPID,
 * albumcount, intMyRow, tableView and actInd lives in the showAlbums activation, and nested
 * functions reach it through the parent scope they were created with.
 */
package com.pelvazo.photoviewerforfacebook.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

public class facebook_useralbums extends NativeFunction implements Script
{
  /**
   * Layout constants shared by every row and view. rowHeight (70) sets both the row height and the
   * fixed side of each cover image, so labelLeft (80) starts the labels 10 units to the right of a
   * full-width image. adHeight (78) is used both as the banner height and as the table's bottom
   * inset, so the two values always match.
   */
  private static Integer tableTop=new Integer(61);private static Integer rowHeight=new Integer(70);private static Integer labelFontSize=new Integer(20);private static Integer labelLeft=new Integer(80);private static Integer labelTop=new Integer(5);private static Integer photoCountFontSize=new Integer(14);private static Integer photoCountTop=new Integer(35);private static Integer photoCountHeight=new Integer(25);private static Integer adHeight=new Integer(78);
  // Top-level script instance shared by all nested functions
  private facebook_useralbums outer;
  // Selects which compiled function this instance runs
  private int functionId;
  
  private static Object showAlbums(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // The activation holds this call's parameters (uid, friendname, blnmyalbums) and its
    // variables. Every nested function created below takes it as its parent scope, and that is how
    // they later read and write albumcount, csvCoverPID and the views.
    Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    
    // Entering the activation makes the name lookups below resolve in this call's scope first. The
    // finally block pops it again.
    ScriptRuntime.enterActivationFunction(context, activation);
    try
    {     
      /*
       Declares the nested functions, then builds the album window: the action bar with the friend's name, the table
       view that lists the albums, the "Loading albums" activity indicator and the AdMob banner at the bottom.
      */
      facebook_useralbums getAlbumsFunction = new facebook_useralbums(activation, context, 2);
      // Each child copies the top-level script from this function so that all instances share the
      // same outer script.
      getAlbumsFunction.outer = function.outer;
      // A function statement is declared by name in this activation. That lets the getAlbums call
      // below resolve, and lets onAlbumsResult find getAlbumCovers and getTaggedPhotoRow by name.
      // These declarations must come before any of those calls.
      OptRuntime.initFunction(getAlbumsFunction, FunctionNode.FUNCTION_STATEMENT, activation, context);
      // Declared like getAlbums: onAlbumsResult calls it by name once the rows exist.
      facebook_useralbums getAlbumCoversFunction = new facebook_useralbums(activation, context, 5);
      getAlbumCoversFunction.outer = function.outer;
      OptRuntime.initFunction(getAlbumCoversFunction, FunctionNode.FUNCTION_STATEMENT, activation, context);
      // Declared here so that onAlbumsResult can put this row at index 0 when blnmyalbums is set.
      facebook_useralbums getTaggedPhotoRowFunction = new facebook_useralbums(activation, context, 7);
      getTaggedPhotoRowFunction.outer = function.outer;
      OptRuntime.initFunction(getTaggedPhotoRowFunction, FunctionNode.FUNCTION_STATEMENT, activation, context);
      
      // The window's title is the friendname argument. createActionBar below reads that title
      // back, so the header shows the same text.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "win"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createWindow", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "title", "backgroundColor", "fullscreen", "navBarHidden" }, new Object[] { ScriptRuntime.name(context, activation, "friendname"), "#fff", Boolean.TRUE, Boolean.TRUE }, new int[] { 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "win");
    
      // Starts as an empty string, so the first append in onAlbumsResult gives the form "\"11\","
      // and not a string led by "undefined".
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "csvCoverPID"), "", context, activation, "csvCoverPID");     
      // Reset on each showAlbums call. onAlbumsResult sets it, and onCoversResult uses it as the
      // number of table rows to scan.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "albumcount"), OptRuntime.zeroObj, context, activation, "albumcount");     
      // This is the offset of the first album row in the data array. It stays 0 unless the
      // tagged-photos row takes index 0.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "intMyRow"), OptRuntime.zeroObj, context, activation, "intMyRow");
      // createActionBar is looked up by name through the scope chain and is not defined in this
      // file.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "headerbar"), OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "win"), "title", context, activation) }, "createActionBar", context, activation), context, activation, "headerbar");
      
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "headerbar"), context, activation);     
    
      // The table is pinned 61 units from the top and 0 from the bottom. onAdReceived later lifts
      // the bottom by adHeight so the banner does not cover the last rows.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "top", "bottom" }, new Object[] { tableTop, OptRuntime.zeroObj }, new int[] { 0, 0 }, context, activation), context, activation), context, activation, "tableView");   
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "tableView"), context, activation);

     ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "UI", context, activation), "createActivityIndicator", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "message", "color" }, new Object[] { "Loading albums", "white" }, new int[] { 0, 0 }, context, activation), context, activation), context, activation, "actInd");
      
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "actInd"), context, activation);     
      // The indicator is shown before the query starts. It is hidden again in onCoversResult or in
      // either failure branch of onAlbumsResult.
      OptRuntime.callProp0(ScriptRuntime.name(context, activation, "actInd"), "show", context, activation);
      
      OptRuntime.callProp0(ScriptRuntime.name(context, activation, "win"), "open", context, activation);
      // This starts the chain getAlbums, onAlbumsResult, getAlbumCovers, onCoversResult. The
      // window is already open, so the indicator shows while it runs.
      OptRuntime.callName0("getAlbums", context, activation);
      
      // The banner is anchored at bottom 0 with no height set. Its height only becomes adHeight
      // once an ad arrives.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "adMobView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "AR"), "admob", context, activation), "createView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "publisherId", "testing", "bottom", "adBackgroundColor", "backgroundColorTop", "borderColor", "textColor", "urlColor", "linkColor" }, new Object[] { "YOUR_ADMOB_PUBLISHER_ID", Boolean.FALSE, OptRuntime.zeroObj, "#000000", "#000000", "#000000", "#FFFFFF", "#FFFFFF", "#D3D3D3" }, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "adMobView");     
      Object receivedTarget = ScriptRuntime.name(context, activation, "adMobView");
      // Id 8 is onAdReceived. Its parent scope is this activation, so it can resize adMobView and
      // tableView by name.
      facebook_useralbums adReceivedHandler = new facebook_useralbums(activation, context, 8);
      adReceivedHandler.outer = function.outer;
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(receivedTarget, "addEventListener", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "AR"), "admob", context, activation), "AD_RECEIVED", context, activation), adReceivedHandler, context, activation);
      
      // tryAgain allows onAdNotReceived to ask for an ad one more time. It is set before that
      // listener is registered.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tryAgain"), Boolean.TRUE, context, activation, "tryAgain");     
      Object notReceivedTarget = ScriptRuntime.name(context, activation, "adMobView");
      // Id 9 is onAdNotReceived.
      facebook_useralbums adNotReceivedHandler = new facebook_useralbums(activation, context, 9);
      adNotReceivedHandler.outer = function.outer;
      
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(notReceivedTarget, "addEventListener", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "AR"), "admob", context, activation), "AD_NOT_RECEIVED", context, activation), adNotReceivedHandler, context, activation);   
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "win"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "adMobView"), context, activation);
      // The ad is requested only after both listeners are registered and the view is added, so
      // neither answer can be missed.
      OptRuntime.callProp0(ScriptRuntime.name(context, activation, "adMobView"), "requestAd", context, activation);
    }
    
    finally
    {
      // Runs even if a UI or request call throws, so the context never keeps a stale activation.
      ScriptRuntime.exitActivationFunction(context);
    }
    
    // The function returns nothing to its caller. All results reach the screen through the
    // callbacks.
    return Undefined.instance;
  }
  
  private static Object getAlbums(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    /*
     We now shoot a query request to Facebook. Since we want to show a total photo count to the viewer based on the user,
     we need to have the photo_count in the album table for each album. We also need the cover, name, description,
     and dates for each album. After it's all said and done, we simply only want a list of albums with at least one
     photo
    */
    Scriptable parentScope = function.getParentScope();
    // This activation holds only the local variable query (see getParamAndVarCount for id 2). uid
    // is found one level up, in the showAlbums activation.
    Scriptable activation = ScriptRuntime.createFunctionActivation(function, parentScope, args);
    
    ScriptRuntime.enterActivationFunction(context, activation);
    try
    {
      // With uid 12345 the string becomes "select aid,cover_pid,created,description,
      // name,photo_count from album where owner = 12345 and photo_count > 0". uid is pasted in
      // unquoted.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "query"), ScriptRuntime.add((Object) ScriptRuntime.add("select aid,cover_pid,created,description, name,photo_count from album where owner = ", ScriptRuntime.name(context, activation, "uid")), " and photo_count > 0"), context, activation, "query");
      Object facebook = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation);
      Object[] requestArgs = new Object[3];
      requestArgs[0] = "fql.query";
      requestArgs[1] = ScriptRuntime.newObjectLiteral(new Object[] { "query" }, new Object[] { ScriptRuntime.name(context, activation, "query") }, new int[] { 0 }, context, activation);
      // The result handler's parent is this activation, so inside onAlbumsResult the names
      // albumcount, csvCoverPID and tableView resolve past getAlbums to the showAlbums activation.
      facebook_useralbums resultHandler = new facebook_useralbums(activation, context, 3);
      resultHandler.outer = function.outer;
      requestArgs[2] = resultHandler;
      // Titanium.Facebook.request is given the method name, the parameter object and the callback
      // as three arguments. The result comes back through the callback, not through this return
      // value.
      OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(facebook, "request", context, activation), ScriptRuntime.lastStoredScriptable(context), requestArgs, context, activation);     
    }
    finally
    {
     ScriptRuntime.exitActivationFunction(context);
    }
    
    return Undefined.instance;
  }
  
  private static Object onAlbumsResult(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    /*
     We iterate through all resulting albums and append their cover ids to the CSV list we set up beforehand. Before that
     though, we check whether "blnmyalbums" is set. If it is, we make the first row the "Photos tagged of me" row, and all
     the other albums come after it.
     
     For each album we build the row, its picture and its labels. The photo count label shows the plural "photos" if
     there is more than one and the singular "photo" if there is only one.
     
     Once all rows are built, they are put into the table view, tapping a row opens that album, and the album covers
     are requested. If the call failed, the error is shown in an alert.
    */
    
    Scriptable parentScope = function.getParentScope();
    // The activation declares r (the response) and the loop variables as locals. Because
    // albumcount, intMyRow and csvCoverPID are not declared here, writes to them land in the
    // showAlbums activation.
    Scriptable activation = ScriptRuntime.createFunctionActivation(function, parentScope, args);
    
    ScriptRuntime.enterActivationFunction(context, activation);
    try
    {
      // success is read without warnings, so a response with no success property is simply taken
      // as false and control moves to the error branches.
      if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "r"), "success", context)))
      {      
        // r.result is a JSON string. Parsed, it is an array with one object per album.
        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "result"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "JSON"), "parse", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "r"), "result", context, activation), context, activation), context, activation, "result");       
        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation), context, activation, "data");
        // albumcount starts as the number of albums. The tagged row, when present, adds one more
        // below.
        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "albumcount"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "result"), "length", context, activation), context, activation, "albumcount");
        // This is loose equality, so true, 1 or "1" all count as set.
        if (ScriptRuntime.eq(ScriptRuntime.name(context, activation, "blnmyalbums"), Boolean.TRUE))
        {
          // The tagged-photos row always takes index 0, so album rows are shifted by intMyRow.
          ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "data"), OptRuntime.zeroObj, OptRuntime.callName0("getTaggedPhotoRow", context, activation), context);
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "intMyRow"), OptRuntime.oneObj, context, activation, "intMyRow");                   
          // albumcount++, so albumcount also counts the tagged row. With 5 albums the
          // table holds 6 rows, and onCoversResult scans rows 0 to 5.
          ScriptRuntime.nameIncrDecr(activation, "albumcount", context, Node.POST_FLAG);
        }
        // counter is a local copy of the album count. It stays fixed even after albumcount is
        // raised for the tagged row.
        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "counter"), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "result"), "length", context, activation), context, activation, "counter");
        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "c"), OptRuntime.zeroObj, context, activation, "c");
        for (;;)
        {
          if (!ScriptRuntime.cmp_LT(ScriptRuntime.name(context, activation, "c"), ScriptRuntime.name(context, activation, "counter"))) {
            break;
          }     
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), ScriptRuntime.getObjectElem(ScriptRuntime.name(context, activation, "result"), ScriptRuntime.name(context, activation, "c"), context, activation), context, activation, "row");    
          // Each cover pid is quoted and followed by a comma. After pids 11 and 22 the list is
          // "\"11\",\"22\",", and getAlbumCovers strips the trailing comma.
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "csvCoverPID"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, activation, "csvCoverPID"), "\""), ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "cover_pid", context, activation), context), "\","), context, activation, "csvCoverPID");
  
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tvRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createTableViewRow", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "height", "className" }, new Object[] { rowHeight, "row" }, new int[] { 0, 0 }, context, activation), context, activation), context, activation, "tvRow");
          // cover_pid is stored on the row so that onCoversResult can later find the row whose
          // cover arrived. aid is stored so that onAlbumClick can open the album.
          ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "tvRow"), "cover_pid", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "cover_pid", context, activation), context);
          ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "tvRow"), "aid", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "aid", context, activation), context);               
          // Created first and added first, so it is children[0] of the row. onCoversResult relies
          // on that index to set the image.
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "imageView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createImageView", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "bottom", "canScale" }, new Object[] { OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, Boolean.FALSE }, new int[] { 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "imageView");
          Object smallWidth = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "src_small_width", context, activation);
          // When the height is below the width, the height is pinned to 70 and the width follows.
          // Otherwise, including when either value is absent (a comparison with undefined is
          // false), the width is pinned to 70 and the height follows.
          if (ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "src_small_height", context, activation), smallWidth))
          {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "imageView"), "height", rowHeight, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "imageView"), "width", "auto", context);
          }
          else
          {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "imageView"), "width", rowHeight, context);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "imageView"), "height", "auto", context);
          }
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tvRow"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "imageView"), context, activation);
          // Bold album name at left 80 and top 5. With wordWrap off and ellipsize on, a long name
          // is cut off on one line.
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "userLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "left", "top", "wordWrap", "ellipsize", "color", "text" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { labelFontSize, "bold" }, new int[] { 0, 0 }, context, activation), labelLeft, labelTop, Boolean.FALSE, Boolean.TRUE, "#576996", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "name", context, activation) }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "userLabel");
          // The name is kept on the row itself, because onAlbumClick reads e.row.name, not the
          // label.
          ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "tvRow"), "name", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "name", context, activation), context);
                  
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tvRow"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "userLabel"), context, activation);
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "photocountLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Ti"), "UI", context, activation), "createLabel", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "top", "left", "height", "color" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { photoCountFontSize, "bold" }, new int[] { 0, 0 }, context, activation), photoCountTop, labelLeft, photoCountHeight, "#ADADAD" }, new int[] { 0, 0, 0, 0, 0 }, context, activation), context, activation), context, activation, "photocountLabel");
          // photo_count 1 gives "1 photo", 7 gives "7 photos". Any value that is neither 1 nor
          // above 1 leaves the label with no text.
          if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "photo_count", context, activation), OptRuntime.oneObj))
          {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "photocountLabel"), "text", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "photo_count", context, activation), " photo"), context);          }
          else
          {
            Object photoCount = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "photo_count", context, activation);
            if (ScriptRuntime.cmp_LT(OptRuntime.oneObj, photoCount)) {
              ScriptRuntime.setObjectProp(ScriptRuntime.name(context, activation, "photocountLabel"), "text", ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "row"), "photo_count", context, activation), " photos"), context);
            }
          }
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tvRow"), "add", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "photocountLabel"), context, activation);
          // c + intMyRow is numeric addition. With the tagged row, album 0 goes to data[1], and
          // album 4 of 5 goes to data[5].
          ScriptRuntime.setObjectElem(ScriptRuntime.name(context, activation, "data"), ScriptRuntime.add(ScriptRuntime.name(context, activation, "c"), ScriptRuntime.name(context, activation, "intMyRow"), context), ScriptRuntime.name(context, activation, "tvRow"), context);         
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "row"), null, context, activation, "row");        
          ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "tvrow"), null, context, activation, "tvrow");
          ScriptRuntime.nameIncrDecr(activation, "c", context, Node.POST_FLAG);     
        }
        // setData replaces the table's contents in one step, after every row is built.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "tableView"), "setData", context, activation), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, activation, "data"), context, activation);
        Object tableView = ScriptRuntime.name(context, activation, "tableView");
        Object[] listenerArgs = new Object[2];
        listenerArgs[0] = "click";
        
        // Id 4 is onAlbumClick. Its parent is this activation, so it looks up AR through this
        // scope chain.
        facebook_useralbums clickHandler = new facebook_useralbums(activation, context, 4);
        clickHandler.outer = function.outer;
        
        listenerArgs[1] = clickHandler;
        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(tableView, "addEventListener", context, activation), ScriptRuntime.lastStoredScriptable(context), listenerArgs, context, activation);       
        // This drops the local array reference only. The table keeps its rows.
        ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "data"), null, context, activation, "data");       
        // Must come after the loop: the pid list has to be complete and the rows must already be
        // in the table, because onCoversResult matches covers against tableView.data.
        OptRuntime.callName0("getAlbumCovers", context, activation);
      }
      else if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(context, activation, "r"), "error", context))){ OptRuntime.callName(new Object[] { "call was unsuccessful" }, "alert", context, activation);
        OptRuntime.callProp0(ScriptRuntime.name(context, activation, "actInd"), "hide", context, activation);
      } else {
        // The error value itself is shown as the alert text.
        OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "r"), "error", context, activation) }, "alert", context, activation);
        OptRuntime.callProp0(ScriptRuntime.name(context, activation, "actInd"), "hide", context, activation);
      }
    }
    finally
    {
      ScriptRuntime.exitActivationFunction(context);
    }
    
    return Undefined.instance;
  }
  
  private static Object onAlbumClick(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    /*
     We check to see what row was clicked and deem what album was selected based on that. We then send the album ID and name
     to the ShowAlbum function in our AR namespace.
    */
    
    Scriptable parentScope = function.getParentScope();
    
    // The event arrives as the first argument. Without one it is undefined, and reading row from
    // undefined throws a TypeError.
    Object event;
    if (args.length > 0) {
      event = args[0];
    } else
      event = Undefined.instance;
    
    // No activation is made here, so AR resolves through the parent scope chain. The tagged-photos
    // row passes aid 0 and the name "Photos tagged of me".
    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "AR"), "ShowAlbum", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "aid", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", context, parentScope), "name", context, parentScope), context, parentScope);          
    
    return Undefined.instance;
  }
  
  private static Object getAlbumCovers(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    /*
     We now shoot a FQL query to get the cover photos of all albums, selecting them by the picture ids collected in
     csvCoverPID (without its trailing comma). Once the query is built, we don't need that list anymore, so we clear it.
    */
    
    Scriptable parentScope = function.getParentScope();
    
    // query is a local of this activation. csvCoverPID is found in the showAlbums activation.
    Scriptable activation = ScriptRuntime.createFunctionActivation(function, parentScope, args);
    
    ScriptRuntime.enterActivationFunction(context, activation);
    try
    {
      // slice(0, -1) drops the last character. "\"11\",\"22\"," becomes "\"11\",\"22\"", and an
      // empty list stays empty.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "csvCoverPID"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, activation, "csvCoverPID"), "slice", context, activation), ScriptRuntime.lastStoredScriptable(context), OptRuntime.zeroObj, OptRuntime.minusOneObj, context, activation), context, activation, "csvCoverPID");
      // With the list above, the query ends with where pid in("11","22").
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "query"), ScriptRuntime.add((Object) ScriptRuntime.add("select pid,aid,src_small,src_small_height,src_small_width,src_big from photo where pid in(", ScriptRuntime.name(context, activation, "csvCoverPID")), ")"), context, activation, "query");
      // The list is cleared in the shared showAlbums scope once it is part of the query.
      ScriptRuntime.setName(ScriptRuntime.bind(context, activation, "csvCoverPID"), null, context, activation, "csvCoverPID");        
      Object facebook = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, activation, "Titanium"), "Facebook", context, activation);
      Object[] requestArgs = new Object[3];
      requestArgs[0] = "fql.query";
      requestArgs[1] = ScriptRuntime.newObjectLiteral(new Object[] { "query" }, new Object[] { ScriptRuntime.name(context, activation, "query") }, new int[] { 0 }, context, activation);
      // Id 6 is onCoversResult. It runs with this activation as its parent and reads tableView and
      // albumcount through it.
      facebook_useralbums resultHandler = new facebook_useralbums(activation, context, 6);
      resultHandler.outer = function.outer;
      requestArgs[2] = resultHandler;
      OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(facebook, "request", context, activation), ScriptRuntime.lastStoredScriptable(context), requestArgs, context, activation);
    }
    finally
    {
      ScriptRuntime.exitActivationFunction(context);
    }
    
    return Undefined.instance;
  }
  
  private static Object onCoversResult(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    /*
     We now take care of the covers. Going through every returned photo and every row of the table view, we check one
     against the other to see if the photo's "pid" matches the row's cover_pid. If it does, the row's image is set to
     that photo.
     
     If no photos were returned, we bring up an alert letting the user know that there were no albums to be found.
    */
    
    Scriptable parentScope = function.getParentScope();
    // The response object is read straight from the arguments, because this callback makes no
    // activation.
    Object evt;
    if (args.length > 0) {
      evt = args[0];
    } else
      evt = Undefined.instance;
    
    // The indicator is hidden first, on every path through this callback. A failed albums request
    // hides it in onAlbumsResult.
    OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "actInd"), "hide", context, parentScope);
    // On success the JSON array of photos is parsed. Otherwise the literal "[]" is parsed, giving
    // an empty array.
    Object photos = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "parse", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(evt, "success", context)) ? ScriptRuntime.getObjectProp(evt, "result", context, parentScope) : "[]", context, parentScope);
    // A failed request (an empty pid list is invalid FQL) counts as no photos. A zero length leads
    // to the alert, and the rows already in the table keep their empty images.
    if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(photos, "length", context, parentScope), OptRuntime.zeroObj))
    {
      Object photoCount = ScriptRuntime.getObjectProp(photos, "length", context, parentScope);
      
      // Both loop counters are boxed doubles, advanced by converting to a number and adding 1.
      for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, photoCount); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0D)) {
        Object photo = ScriptRuntime.getObjectElem(photos, i, context, parentScope);
        // The bound is read again from the shared albumcount on each pass. It includes the tagged
        // row, so all albumcount table rows are scanned.
        for (Double j = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(j, ScriptRuntime.name(context, parentScope, "albumcount")); j = OptRuntime.wrapDouble(ScriptRuntime.toNumber(j) + 1.0D)) {
          // Each photo is checked against every row. For 3 photos and 6 rows that is 18 checks,
          // and a photo whose pid matches several rows sets each of them. The tagged row has no
          // cover_pid, so it only matches a photo with no pid.
          if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(photo, "pid", context, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "tableView"), "data", context, parentScope), OptRuntime.zeroObj, context, parentScope), "rows", context, parentScope), j, context, parentScope), "cover_pid", context, parentScope)))     
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "tableView"), "data", context, parentScope), OptRuntime.zeroObj, context, parentScope), "rows", context, parentScope), j, context, parentScope), "children", context, parentScope), OptRuntime.zeroObj, context, parentScope), "image", ScriptRuntime.getObjectProp(photo, "src_small", context, parentScope), context);
        }
      }
    } else { OptRuntime.callName(new Object[] { "The user has no albums to display." }, "alert", context, parentScope);
    }
    return Undefined.instance;
  }
  
  private static Object getTaggedPhotoRow(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    /*
     We create a row called "Photos tagged of me" with album id 0. Its image
     is AR.mypicture, and its label uses the same font and position as the
     album rows.
    */
    
    Scriptable parentScope = function.getParentScope();
    // The tagged row uses the same height and className as the album rows.
    Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createTableViewRow", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "height", "className" }, new Object[] { rowHeight, "row" }, new int[] { 0, 0 }, context, parentScope), context, parentScope);
    // aid 0 is what onAlbumClick passes to AR.ShowAlbum for this row.
    ScriptRuntime.setObjectProp(row, "aid", OptRuntime.zeroObj, context);    
    // Unlike the album covers, this image is sized 70 by 70 in both directions. Its picture comes
    // from AR.mypicture, not from a query.
    Object imageView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createImageView", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "left", "top", "bottom", "width", "height", "image" }, new Object[] { OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, rowHeight, rowHeight, ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "AR"), "mypicture", context, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope); 
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), imageView, context, parentScope);   
    Object userLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "UI", context, parentScope), "createLabel", context, parentScope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.newObjectLiteral(new Object[] { "font", "left", "top", "wordWrap", "ellipsize", "color", "text" }, new Object[] { ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontWeight" }, new Object[] { labelFontSize, "bold" }, new int[] { 0, 0 }, context, parentScope), labelLeft, labelTop, Boolean.FALSE, Boolean.TRUE, "#576996", "Photos tagged of me" }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, context, parentScope), context, parentScope);
    // The name is set on the row to match the label, because the click handler sends row.name.
    ScriptRuntime.setObjectProp(row, "name", "Photos tagged of me", context);        
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", context, parentScope), ScriptRuntime.lastStoredScriptable(context), userLabel, context, parentScope);
   
    // The caller places this row at data[0].
    return row;
  }     
  
  private static Object onAdReceived(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable parentScope = function.getParentScope();
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "ad received", context, parentScope);
    // The banner takes its height only when an ad arrives.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "adMobView"), "height", adHeight, context);
    // Lifting the table's bottom by the same 78 units keeps its last rows above the banner.
    ScriptRuntime.setObjectProp(ScriptRuntime.name(context, parentScope, "tableView"), "bottom", adHeight, context);
    return Undefined.instance;
  }
  
  private static Object onAdNotReceived(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    Scriptable parentScope = function.getParentScope();
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "API", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "ad not received", context, parentScope);    
    // Only the first failure gets a retry. tryAgain is then set to false in the showAlbums scope,
    // so later failures just log.
    if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, parentScope, "tryAgain")))
    {
      OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "adMobView"), "requestAd", context, parentScope);
      ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "tryAgain"), Boolean.FALSE, context, parentScope, "tryAgain");    
    }
    return Undefined.instance;    
  }
  
  /**
   * Runs once as the top-level script. It defines nothing on screen and only publishes the entry
   * point.
   */
  private static Object runScript(facebook_useralbums function, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Sets up the top-level declarations in scope before AR is looked up.
    ScriptRuntime.initScript(function, thisObj, context, scope, false);
    Object ar = ScriptRuntime.name(context, scope, "AR");
    // Id 1 is showAlbums. outer is this top-level instance, and each child that showAlbums creates
    // copies it.
    facebook_useralbums showAlbums = new facebook_useralbums(scope, context, 1);
    showAlbums.outer = function;
    // Returns the assigned function, the value of the assignment expression.
    return ScriptRuntime.setObjectProp(ar, "ShowAlbums", showAlbums, context);
  }
  
  public facebook_useralbums()
  {
    // Id 0 matches no case in call, so call runs runScript for this instance.
    this.functionId = 0; 
  }     
  
  public facebook_useralbums(Scriptable scope, Context context, int id) 
  {
    // The id must be set before any call. call, getFunctionName and the parameter tables all
    // switch on it.
    this.functionId = id;
    // Id 1 and any unlisted id fall to initShowAlbums; every init method does the same setup.
    switch (id) {
    case 2:
      initGetAlbums(context, scope);
      break;
    case 3:
      initOnAlbumsResult(context, scope);
      break;
    case 4:
      initOnAlbumClick(context, scope);
      break;
    case 5:
      initGetAlbumCovers(context, scope);
      break;
    case 6:
      initOnCoversResult(context, scope);
      break;
    case 7:
      initGetTaggedPhotoRow(context, scope);
      break;
    case 8:
      initOnAdReceived(context, scope);
      break;
    case 9:
      initOnAdNotReceived(context, scope);
      break;
    default:
      initShowAlbums(context, scope); 
    }
  }  
  
  private final void initShowAlbums(Context context, Scriptable scope)
  {
    // Each init method calls initScriptFunction, which sets this function's parent scope to scope
    // and gives it the standard function prototype.
    initScriptFunction(context, scope);
  }  
  
  private final void initGetAlbums(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initOnAlbumsResult(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initOnAlbumClick(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initGetAlbumCovers(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initOnCoversResult(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initGetTaggedPhotoRow(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initOnAdReceived(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  private final void initOnAdNotReceived(Context context, Scriptable scope)
  {
    initScriptFunction(context, scope);
  }
  
  public static void main(String[] args)
  {
    // Runs the top-level script (id 0) through Titanium's script runner.
    TiScriptRunner.main(new facebook_useralbums(), args);
  }
  
  @Override
  public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
  {
    // Each case calls its body directly when a top call is already active. Otherwise doTopCall
    // sets one up and calls back into call, which then takes the direct branch.
    switch (this.functionId) {
    case 1:
      return ScriptRuntime.hasTopCall(context) ?    
        showAlbums(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 2:
      return ScriptRuntime.hasTopCall(context) ?    
        getAlbums(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 3:
      return ScriptRuntime.hasTopCall(context) ?    
        onAlbumsResult(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 4:
      return ScriptRuntime.hasTopCall(context) ?    
        onAlbumClick(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 5:
      return ScriptRuntime.hasTopCall(context) ?    
        getAlbumCovers(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 6:
      return ScriptRuntime.hasTopCall(context) ?    
        onCoversResult(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 7:
      return ScriptRuntime.hasTopCall(context) ?    
        getTaggedPhotoRow(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 8:
      return ScriptRuntime.hasTopCall(context) ?    
        onAdReceived(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    case 9:
      return ScriptRuntime.hasTopCall(context) ?    
        onAdNotReceived(this, context, scope, thisObj, args) : 
        ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
    }
    // Reached for id 0 and for any id not listed above.
    return ScriptRuntime.hasTopCall(context) ? 
      runScript(this, context, scope, thisObj, args) : 
      ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
  }  
  
  @Override
  public final Object exec(Context context, Scriptable scope)
  {
    // Running as a script uses scope as both scope and this, with null arguments.
    return call(context, scope, scope, null);
  }  
  
  @Override
  public String getFunctionName()
  {
    // Only the three function statements have names, and initFunction declares each one under this
    // name. callName0("getAlbums") and the other calls by name depend on these strings. Handlers
    // and the AR.ShowAlbums function stay anonymous.
    switch (this.functionId) {
    case 1:
      return "";
    case 2:
      return "getAlbums";
    case 3:
      return "";
    case 4:
      return "";
    case 5:
      return "getAlbumCovers";
    case 6:
      return "";
    case 7:
      return "getTaggedPhotoRow";
    case 8:
      return "";
    case 9:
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
    // This is the number of parameters plus declared variables in each function's activation. For
    // id 1 that is 15: uid, friendname and blnmyalbums, then twelve variables from index 3 to 14.
    switch (this.functionId) {
    case 1:
      return 15;
    case 2:
      return 1;
    case 3:
      return 10;
    case 4:
      return 1;
    case 5:
      return 1;
    case 6:
      return 7;
    case 7:
      return 3;
    case 8:
      return 0;
    case 9:
      return 0;
    }
    return 0;
  }  
  
  @Override
  public int getParamCount()
  {
    // Only the leading entries of each activation's slots are parameters. showAlbums takes three,
    // and each callback or click handler takes one.
    switch (this.functionId) {
    case 1:
      return 3;
    case 2:
      return 0;
    case 3:
      return 1;
    case 4:
      return 1;
    case 5:
      return 0;
    case 6:
      return 1;
    case 7:
      return 0;
    case 8:
      return 0;
    case 9:
      return 0;
    }
    return 0;
  }  
  
  @Override
  public boolean getParamOrVarConst(int index)
  {
    // Every case returns false for every index, so no parameter or variable is constant.
    switch (this.functionId) {
    case 1:
      switch (index) {
      default: 
        return false;
      }
    case 3:
      switch (index) {
      default: 
        return false;
      }
    case 6:
      switch (index) {
      default: 
        return false;
      }
    case 7:
      switch (index) {
      default: 
        return false;
      }
    }
    return false;
  }
  
  @Override
  public String getParamOrVarName(int index)
  {
    // Maps slot indexes to names for each function. For id 1 and id 3 the fallback branch covers
    // index 0, the first parameter (uid and r). For ids 2 and 5, index 0 is the local query.
    switch (this.functionId) {
    case 1:
      switch (index) {
      case 2: 
        return "blnmyalbums";
      case 10: 
        return "getAlbums";
      case 12: 
        return "getTaggedPhotoRow";
      case 7: 
        return "headerbar";
      case 6: 
        return "intMyRow";
      case 3: 
        return "win";
      case 1: 
        return "friendname";
      case 8: 
        return "tableView";
      case 4: 
        return "csvCoverPID";
      case 5: 
        return "albumcount";
      case 9: 
        return "actInd";
      case 11: 
        return "getAlbumCovers";
      case 13: 
        return "adMobView";
      case 14: 
        return "tryAgain";
      }
      return "uid";
    case 2: 
      return "query";
    case 3: 
      switch (index) {
      case 8: 
        return "userLabel";
      case 9: 
        return "photocountLabel";
      case 2: 
        return "data";
      case 3: 
        return "counter";
      case 7: 
        return "imageView";
      case 6: 
        return "tvRow";
      case 1: 
       return "result";
      case 4: 
        return "c";
      case 5: 
        return "row";
      }
      return "r";
    case 4: 
      return "e";
    case 5: 
      return "query";
    case 6: 
      switch (index) {
      case 3: 
        return "counter";
      case 6: 
        return "d";
      case 2: 
        return "data";
      case 4: 
        return "c";
      case 1: 
        return "result";
      case 5: 
        return "row";
      }
      return "r";
    case 7: 
      switch (index) {
      case 1: 
        return "imageView";
      case 2: 
        return "userLabel";
      }
      return "tvTaggedRow";
    case 8: 
      return null;
    case 9: 
      return null;
    }
    return null;
  }
}
