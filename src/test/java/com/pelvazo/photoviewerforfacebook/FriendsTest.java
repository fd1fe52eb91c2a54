/*
 * Checks the Friends screen after signing in (Recent Updates, then the user, then each friend with
 * picture and name), that a restart stays signed in, and that Recent Updates lists the friends'
 * albums by time, newest first, each opening its grid.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.appcelerator.titanium.TiDriver;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import android.Launcher;

class FriendsTest
{
	@TempDir
	Path data;

	@Test
	void signingInListsRecentUpdatesTheUserAndEachFriendAndARestartStaysSignedIn()
	{
		String friends = Phone.signedIn(data);
		// A second launch with the same system properties and data directory, which must open on
		// Friends rather than on the login window.
		Launcher.start();
		String restarted = TiDriver.step(null);

		assertTrue(friends.contains("== Friends ==\n0 View\n  0.0 Label text=\"Friends\""), friends);
		assertTrue(friends.contains("1.0 TableViewRow title=\"Recent Updates\"\n  1.1 TableViewRow\n    1.1.0 ImageView image=\"me.jpg\"\n"
				+ "    1.1.1 Label text=\"Me Tester\"\n  1.2 TableViewRow\n    1.2.0 ImageView image=\"ann.jpg\"\n    1.2.1 Label text=\"Ann\"\n"
				+ "  1.3 TableViewRow\n    1.3.0 ImageView image=\"bob.jpg\"\n    1.3.1 Label text=\"Bob\""), friends);
		assertTrue(restarted.startsWith("== Friends =="), restarted);
	}

	@Test
	void recentUpdatesListTheFriendsAlbumsNewestFirstAndOpenTheTappedOne()
	{
		Phone.signedIn(data);

		String updates = Phone.tap("1.0");
		// Row 1.2 is Ann's album Ten; its grid has cell 9 at 3.2.1 with the image s110.
		String album = Phone.tap("1.2");

		assertTrue(updates.contains("== Recent Updates ==\n0 View\n  0.0 Label text=\"Recent Updates\""), updates);
		assertTrue(updates.contains("1.0 TableViewRow\n    1.0.0 Label text=\"Ann updated One\"\n    1.0.1 Label text=\"" + date(1500000000) + "\"\n"
				+ "  1.1 TableViewRow\n    1.1.0 Label text=\"Bob updated Bobs\"\n    1.1.1 Label text=\"" + date(1450000000) + "\"\n"
				+ "  1.2 TableViewRow\n    1.2.0 Label text=\"Ann updated Ten\""), updates);
		assertTrue(album.contains("== Ten ==") && album.contains("3.2.1.0 ImageView image=\"s110\""), album);
	}

	private static String date(long seconds)
	{
		// Formats as the app's date labels do, in the default time zone, so the expected text
		// holds on any machine; 1500000000 sorts above 1450000000 as the newer update.
		return DateTimeFormatter.ofPattern("MMM d, yyyy HH:mm", Locale.ENGLISH).withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(seconds));
	}
}
