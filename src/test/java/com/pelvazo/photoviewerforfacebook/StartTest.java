/*
 * Covers start-up: online, the login window, with the app id and deploy type written into the
 * system properties; offline, only a notice; the text driver reading commands until quit; and
 * compiled scripts run alone, as with the demo menu and the footer bar helper.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiDriver;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import com.pelvazo.photoviewerforfacebook.js.actionbar;
import com.pelvazo.photoviewerforfacebook.js.facebook;

import android.Launcher;

class StartTest
{
	@TempDir
	Path data;

	@Test
	void startOnlineShowsTheLoginWindowAndWritesTheAppProperties()
	{
		String screen = Phone.start(data);

		assertTrue(screen.startsWith("== FB Photo Viewer ==\n0 LoginButton title=\"Connect with Facebook\""), screen);
		assertEquals("YOUR_FACEBOOK_APP_ID", TiApplication.getInstance().getSystemProperties().getString("ti.facebook.appid", null));
		assertEquals("production", TiApplication.getInstance().getSystemProperties().getString("ti.deploytype", null));
	}

	@Test
	void startOfflineShowsTheNoConnectionNotice()
	{
		String screen = Phone.start(data, "ti.online=false");

		assertEquals("== Photo Viewer ==\n0 Label text=\"Photo Viewer requires an internet connection.\"", screen);
	}

	@Test
	void theDriverReadsTapsFromInputUntilQuit()
	{
		Phone.start(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// The driver prints the first screen, then each line as "> line" followed by its screen;
		// quit ends the loop, so the second tap never runs and the first and last "> tap" are the
		// same one.
		TiDriver.drive(new ByteArrayInputStream("tap 0\nquit\ntap 0\n".getBytes(StandardCharsets.UTF_8)), new PrintStream(out, true));

		String printed = out.toString(StandardCharsets.UTF_8);
		assertTrue(printed.contains("> tap 0\n== Friends =="), printed);
		assertEquals(printed.indexOf("> tap"), printed.lastIndexOf("> tap"), printed);
	}

	@Test
	void aScriptStartedByItsOwnMainOpensTheLoginWindowFromItsMenu()
	{
		Phone.start(data);
		// The same steps as a script's own main, less reading standard input: a fresh runtime,
		// then the script's window alone.
		Launcher.application();
		TiScriptRunner.open(new facebook());

		String menu = TiDriver.step(null);
		String login = Phone.tap("0.0");

		// (?s) lets . cross line breaks, so the match needs only the menu rows at the end of the
		// screen.
		assertTrue(menu.matches("(?s).*0\\.0 TableViewRow title=\"Login/Logout\"\n  0\\.1 TableViewRow title=\"Query\"\n"
				+ "  0\\.2 TableViewRow title=\"Properties\"\n  0\\.3 TableViewRow title=\"Publish Stream\"\n  0\\.4 TableViewRow title=\"Photos\""), menu);
		assertEquals("== Login/Logout ==\n0 Label text=\"Please login to facebook by clicking 'Connect with Facebook' to use FB Photo Viewer.\"\n"
				+ "1 LoginButton title=\"Connect with Facebook\"", login);
	}

	@Test
	void createFooterBarGivesABottomBarHoldingTheTitle()
	{
		Phone.start(data);
		Scriptable scope = TiScriptRunner.open(new actionbar());
		// Calling a script function from Java needs a Rhino context entered on this thread; it is
		// left again in finally.
		Context cx = Context.enter();
		try
		{
			Object bar = ((Function) scope.get("createFooterBar", scope)).call(cx, scope, scope, new Object[] { "Footer" });
			Scriptable ui = (Scriptable) ScriptableObject.getProperty((Scriptable) scope.get("Ti", scope), "UI");
			// currentWindow is the window that open made for actionbar, so the bar becomes its
			// view 0.
			ScriptableObject.callMethod((Scriptable) ScriptableObject.getProperty(ui, "currentWindow"), "add", new Object[] { bar });
		}
		finally
		{
			Context.exit();
		}

		assertTrue(TiDriver.step(null).endsWith("0 View\n  0.0 Label text=\"Footer\""));
		// Bottom 0 pins the bar to the window's lower edge.
		assertEquals(0, ((Number) TiDriver.view("0").get("bottom", null)).intValue());
	}
}
