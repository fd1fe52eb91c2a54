/*
 * Builds the expected view tree of a photo grid and checks it against the screen text: four cells
 * to a row, each cell a View holding the photo's small image; a tap on a cell opens that photo's
 * details.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AlbumGridTest
{
	@TempDir
	Path data;

	@Test
	void anAlbumOfTenPhotosShowsRowsOfFourFourAndTwo()
	{
		Phone.signedIn(data);
		Phone.tap("1.2");

		String grid = Phone.tap("1.0");

		StringBuilder cells = new StringBuilder("3 TableView\n");
		for (int cell = 0; cell < 10; cell++)
		{
			// Cell 9 sits at 3.2.1: row 9/4 = 2, column 9%4 = 1, and its image is s110.
			String at = "3." + cell / 4 + "." + cell % 4;
			cells.append(cell % 4 == 0 ? "  3." + cell / 4 + " TableViewRow\n" : "");
			cells.append("    ").append(at).append(" View\n      ").append(at).append(".0 ImageView image=\"s").append(101 + cell).append("\"\n");
		}
		assertTrue(grid.endsWith(cells.toString().trim()), grid);
	}

	@Test
	void photosTaggedOfMeShowTheUsersTaggedPhotos()
	{
		Phone.signedIn(data);
		Phone.tap("1.1");

		String grid = Phone.tap("1.0");

		assertTrue(grid.contains("== Photos tagged of me ==") && grid.endsWith("3 TableView\n  3.0 TableViewRow\n    3.0.0 View\n"
				+ "      3.0.0.0 ImageView image=\"s103\"\n    3.0.1 View\n      3.0.1.0 ImageView image=\"s111\""), grid);
	}

	@Test
	void aFailedPhotosRequestIsAlertedAndStopsTheIndicator()
	{
		Phone.signedIn(data);
		Phone.tap("1.2");
		// The table goes only after the album list has loaded, so only the grid's photos request
		// fails.
		Phone.sql(data, "alter table photo rename to gone");

		String grid = Phone.tap("1.0");

		assertTrue(grid.contains("[alert] ") && grid.contains("no such table: photo"), grid);
		assertFalse(grid.contains("ActivityIndicator"), grid);
	}

	@Test
	void tappingACellOpensThatPhotosDetails()
	{
		Phone.signedIn(data);
		Phone.tap("1.2");
		Phone.tap("1.0");

		// Row 1, column 2 is cell 6, the album's seventh photo, whose details carry the title Ten
		// 7 and the big image b107.
		String details = Phone.tap("3.1.2.0");

		assertTrue(details.startsWith("== Ten 7 ==\n1 ImageView image=\"b107\""), details);
	}
}
