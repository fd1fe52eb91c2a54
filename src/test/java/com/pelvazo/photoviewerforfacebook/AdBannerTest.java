/*
 * Checks the ad banner on the album list, photo grid and Recent Updates screens: with no ad each
 * screen logs a miss twice, and with an ad the banner takes a height that the table's bottom
 * margin matches.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.appcelerator.titanium.TiDriver;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdBannerTest
{
	@TempDir
	Path data;

	@Test
	void withNoAdEachBannerAsksOnceMore()
	{
		Phone.signedIn(data);

		String albums = Phone.tap("1.2");
		String grid = Phone.tap("1.0");
		TiDriver.step("back");
		TiDriver.step("back");
		String updates = Phone.tap("1.0");
		String after = TiDriver.step(null);

		for (String screen : new String[] { albums, grid, updates })
		{
			// A limit of -1 keeps a trailing empty piece, so pieces minus one counts the misses:
			// "x[info] ad not received" splits into 2 pieces, that is 1 miss.
			assertEquals(2, screen.split("\\[info\\] ad not received", -1).length - 1, screen);
		}
		assertEquals(-1, after.indexOf("[info]"), after);
	}

	@Test
	void anAdGrowsTheBannerAndLiftsTheTable()
	{
		Phone.signedIn(data, "ti.admob.fill=true");

		Phone.tap("1.2");
		assertBanner("3", "1");
		Phone.tap("1.0");
		assertBanner("2", "3");
		TiDriver.step("back");
		TiDriver.step("back");
		Phone.tap("1.0");
		assertBanner("3", "1");
	}

	private static void assertBanner(String banner, String table)
	{
		assertEquals(78, ((Number) TiDriver.view(banner).get("height", null)).intValue());
		assertEquals(78, ((Number) TiDriver.view(table).get("bottom", null)).intValue());
	}
}
