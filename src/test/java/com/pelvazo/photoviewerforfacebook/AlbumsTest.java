/*
 * Checks the album list: each row shows cover, name and a count that is singular for one photo,
 * one's own list starts with Photos tagged of me, and a failure ends in an alert with the
 * indicator gone.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AlbumsTest
{
	@TempDir
	Path data;

	@Test
	void aFriendsAlbumsShowNameCountAndCover()
	{
		Phone.signedIn(data);

		String albums = Phone.tap("1.2");

		assertTrue(albums.contains("== Ann ==\n0 View\n  0.0 Label text=\"Ann\"\n  0.1 View\n    0.1.0 View\n1 TableView\n"
				+ "  1.0 TableViewRow\n    1.0.0 ImageView image=\"s105\"\n    1.0.1 Label text=\"Ten\"\n    1.0.2 Label text=\"10 photos\"\n"
				+ "  1.1 TableViewRow\n    1.1.0 ImageView image=\"s111\"\n    1.1.1 Label text=\"One\"\n    1.1.2 Label text=\"1 photo\"\n3 AdView"), albums);
	}

	@Test
	void onesOwnAlbumsStartWithPhotosTaggedOfMe()
	{
		Phone.signedIn(data);

		String albums = Phone.tap("1.1");

		assertTrue(albums.contains("1.0 TableViewRow\n    1.0.0 ImageView image=\"me.jpg\"\n    1.0.1 Label text=\"Photos tagged of me\"\n"
				+ "  1.1 TableViewRow\n    1.1.0 ImageView image=\"s121\"\n    1.1.1 Label text=\"Mine\"\n    1.1.2 Label text=\"2 photos\"\n3 AdView"), albums);
	}

	@Test
	void anFqlErrorIsAlertedWithItsMessage()
	{
		Phone.signedIn(data);

		// Row 1.4 is the third friend, whose albums request ends in the SQLite error checked
		// below.
		String albums = Phone.tap("1.4");

		assertTrue(albums.contains("[alert] ") && albums.contains("no such column: bad"), albums);
		assertFalse(albums.contains("ActivityIndicator"), albums);
	}

	@Test
	void aFriendWithNoAlbumsIsToldSoWhenTheCoverRequestFails()
	{
		Phone.signedIn(data);
		// Owner 3 is the friend on row 1.3; with the photo table gone the cover request fails as
		// well, yet the user sees only the no-albums alert and no error line.
		Phone.sql(data, "delete from album where owner = 3", "alter table photo rename to gone");

		String albums = Phone.tap("1.3");

		assertTrue(albums.contains("[alert] The user has no albums to display.\n"), albums);
		assertFalse(albums.contains("[error]") || albums.contains("ActivityIndicator"), albums);
	}
}
