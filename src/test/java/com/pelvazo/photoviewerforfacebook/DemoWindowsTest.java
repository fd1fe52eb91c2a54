/*
 * Exercises the demo script whose menu lists Login/Logout, Query, Properties, Publish Stream and
 * Photos at rows 0.0 to 0.4, opened over a started app; signed out, its requests end in a Not
 * logged in alert while the window still opens.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.appcelerator.titanium.TiDriver;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelvazo.photoviewerforfacebook.js.facebook;

import android.Launcher;

class DemoWindowsTest
{
	@TempDir
	Path data;

	/**
	 * Starts the app signed in or not, then opens the demo window on top of the Friends or the
	 * login screen.
	 */
	private void openMenu(boolean signedIn)
	{
		if (signedIn)
		{
			Phone.signedIn(data);
		}
		else
		{
			Phone.start(data);
		}
		TiScriptRunner.open(new facebook());
	}

	@Test
	void loginLogoutSignsInWithAToastAndClosesAndThenOffersLogout()
	{
		Phone.start(data);
		// A new Application resets the script runtime, so the demo window opens alone, as when the
		// script runs by its own main.
		Launcher.application();
		TiScriptRunner.open(new facebook());
		Phone.tap("0.0");

		// The login button on the Login/Logout screen is at 1; signing in shows a toast and closes
		// that window, back to the menu.
		String signedIn = Phone.tap("1");
		String reopened = Phone.tap("0.0");

		assertTrue(signedIn.startsWith("[toast] Hi, I'm a toast!\n== facebook ==\n0 TableView"), signedIn);
		assertTrue(reopened.endsWith("1 LoginButton title=\"Logout\""), reopened);
	}

	@Test
	void queryListsTheFriendsNames()
	{
		openMenu(true);

		assertEquals("== Query ==\n0 TableView\n  0.0 TableViewRow title=\"Ann\"\n  0.1 TableViewRow title=\"Bob\"\n"
				+ "  0.2 TableViewRow title=\"Broken\"", Phone.tap("0.1"));
	}

	@Test
	void propertiesShowWhatTitaniumFacebookHolds()
	{
		openMenu(true);

		assertEquals("== Properties ==\n0 Label text=\"appid: YOUR_FACEBOOK_APP_ID\"\n1 Label text=\"loggedIn: true\"\n2 Label text=\"uid: 1\"\n"
				+ "3 Label text=\"permissions: publish_stream,read_stream,user_photos,friends_photos,offline_access\"", Phone.tap("0.2"));
	}

	@Test
	void publishStreamPostsTheMessage() throws SQLException
	{
		openMenu(true);
		Phone.tap("0.3");
		// Types into the message field at 0 before the publish button at 1 is tapped.
		TiDriver.step("type 0 Hello wall");

		String published = Phone.tap("1");

		assertTrue(published.startsWith("[toast] Published to your wall."), published);
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + data.resolve("facebook.db"));
				ResultSet rows = db.createStatement().executeQuery("select source_id, message from stream"))
		{
			assertTrue(rows.next());
			// source_id is the signed-in user, 1 as Phone sets it.
			assertEquals("1 Hello wall", rows.getLong(1) + " " + rows.getString(2));
		}
	}

	@Test
	void photosListTheUsersPhotosWithCaptions()
	{
		openMenu(true);

		assertEquals("== Photos ==\n0 TableView\n  0.0 TableViewRow\n    0.0.0 ImageView image=\"s121\"\n    0.0.1 Label text=\"Mine A\"\n"
				+ "  0.1 TableViewRow\n    0.1.0 ImageView image=\"s122\"\n    0.1.1 Label text=\"Mine B\"", Phone.tap("0.4"));
	}

	@Test
	void signedOutQueryAndPublishAlertTheError()
	{
		openMenu(false);

		String query = Phone.tap("0.1");
		TiDriver.step("back");
		Phone.tap("0.3");
		String publish = Phone.tap("1");

		assertTrue(query.startsWith("[alert] Not logged in\n== Query =="), query);
		assertTrue(publish.startsWith("[alert] Not logged in\n== Publish Stream =="), publish);
	}
}
