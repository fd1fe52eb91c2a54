/*
 * Opens a photo's details from the album Ten and checks the likes line (two names, one, or none),
 * the comments with their commenters, that a failed request ends in an alert without the
 * indicator, and how the photo is sized when the screen rotates.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.appcelerator.titanium.TiDriver;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mozilla.javascript.Scriptable;

class PhotoDetailsTest
{
	@TempDir
	Path data;

	/**
	 * Row 1.2 of Friends is Ann and her first album is the ten-photo one, so each test starts on
	 * its grid.
	 */
	@BeforeEach
	void openTheAlbumOfTen()
	{
		Phone.signedIn(data);
		Phone.tap("1.2");
		Phone.tap("1.0");
	}

	@Test
	void twoLikesAndTheCommentsWithTheirCommenters()
	{
		String details = Phone.tap("3.0.0.0");

		assertTrue(details.endsWith("2 View\n  2.0 View\n    2.0.0 Label text=\"Ann, Bob like this\"\n  2.1 TableView\n"
				+ "    2.1.0 TableViewRow leftImage=\"bob.jpg\"\n      2.1.0.0 View\n        2.1.0.0.0 Label text=\"Nice\"\n      2.1.0.1 Label text=\"Bob\"\n"
				+ "    2.1.1 TableViewRow leftImage=\"ann.jpg\"\n      2.1.1.0 View\n        2.1.1.0.0 Label text=\"Thanks\"\n      2.1.1.1 Label text=\"Ann\""), details);
	}

	@Test
	void oneLikeOrNone()
	{
		String oneLike = Phone.tap("3.0.1.0");
		TiDriver.step("back");
		String noLike = Phone.tap("3.0.2.0");

		assertTrue(oneLike.endsWith("2 View\n  2.0 View\n    2.0.0 Label text=\"Bob likes this\"\n  2.1 TableView"), oneLike);
		// With no likes the likes view is left out and the comments table moves up to 2.0.
		assertTrue(noLike.endsWith("2 View\n  2.0 TableView"), noLike);
		assertFalse(noLike.contains("like"), noLike);
	}

	@Test
	void commentsStayWhenTheirCommentersCannotBeFetched()
	{
		// Renaming pic_square breaks only the commenters request; the comments themselves still
		// load, without picture or name.
		Phone.sql(data, "alter table user rename column pic_square to picture");

		String details = Phone.tap("3.0.0.0");

		assertTrue(details.endsWith("2 View\n  2.0 View\n    2.0.0 Label text=\"Ann, Bob like this\"\n  2.1 TableView\n"
				+ "    2.1.0 TableViewRow\n      2.1.0.0 View\n        2.1.0.0.0 Label text=\"Nice\"\n"
				+ "    2.1.1 TableViewRow\n      2.1.1.0 View\n        2.1.1.0.0 Label text=\"Thanks\""), details);
	}

	@Test
	void aFailedLikesOrCommentsRequestIsAlertedAndStopsTheIndicator()
	{
		Phone.sql(data, "alter table comment rename to gone");
		String noComments = Phone.tap("3.0.0.0");
		TiDriver.step("back");
		// like is an SQL keyword, so the table name is quoted.
		Phone.sql(data, "alter table \"like\" rename to gone2");
		String noLikes = Phone.tap("3.0.0.0");

		assertTrue(noComments.contains("[alert] ") && noComments.contains("no such table: comment"), noComments);
		assertTrue(noLikes.contains("[alert] ") && noLikes.contains("no such table: like"), noLikes);
		assertFalse(noComments.contains("ActivityIndicator") || noLikes.contains("ActivityIndicator"), noComments + noLikes);
	}

	@Test
	void rotationFitsThePhotoToTheNewWidthAndFortyPercentOfTheNewHeight()
	{
		Phone.tap("3.0.0.0");
		Scriptable photo = TiDriver.view("1");
		assertEquals(320, ((Number) photo.get("height", photo)).doubleValue(), 0.01);
		// 426.67/320 and 256/192 are both 4:3, so the photo keeps its shape across the turn; 192 =
		// 0.4 × 480.
		assertEquals(426.67, ((Number) photo.get("width", photo)).doubleValue(), 0.01);

		TiDriver.step("rotate");

		assertEquals(192, ((Number) photo.get("height", photo)).doubleValue(), 0.01);
		assertEquals(256, ((Number) photo.get("width", photo)).doubleValue(), 0.01);
	}
}
