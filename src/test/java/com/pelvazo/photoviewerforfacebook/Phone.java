package com.pelvazo.photoviewerforfacebook;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.appcelerator.titanium.TiDriver;

import android.Launcher;

/**
 * Test helper: starts the app as a tap on its icon does, on a device with the given settings, the tests' own seed
 * and user 1, and drives its screen through the text driver.
 */
final class Phone
{
	/**
	 * Settings a test may set; each start clears all of them so that none carries over from an
	 * earlier test in the same JVM.
	 */
	private static final String[] SETTINGS = { "ti.online", "ti.camera", "ti.admob.fill", "ti.screen" };

	private Phone()
	{
	}

	static String start(Path data, String... settings)
	{
		for (String name : SETTINGS)
		{
			System.clearProperty(name);
		}
		System.setProperty("ti.data", data.toString());
		System.setProperty("ti.facebook.user", "1");
		try
		{
			System.setProperty("ti.facebook.seed", Paths.get(Phone.class.getResource("/seed.sql").toURI()).toString());
		}
		catch (URISyntaxException e)
		{
			throw new IllegalStateException(e);
		}
		for (String setting : settings)
		{
			// Limit 2 keeps any further '=' inside the value.
			String[] pair = setting.split("=", 2);
			System.setProperty(pair[0], pair[1]);
		}
		Launcher.start();
		return TiDriver.step(null);
	}

	/** Starts signed out and taps the login button: the Friends screen. */
	static String signedIn(Path data, String... settings)
	{
		start(data, settings);
		// The login window's button is at 0.
		return tap("0");
	}

	/** Runs SQL on the stand-in's database, so that the requests that read what it changes fail from then on. */
	static void sql(Path data, String... statements)
	{
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + data.resolve("facebook.db")); Statement statement = db.createStatement())
		{
			for (String sql : statements)
			{
				statement.executeUpdate(sql);
			}
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static String tap(String path)
	{
		return TiDriver.step("tap " + path);
	}
}
