/*
 * Drives the camera button on the Friends screen, with the setting ti.camera naming the file the
 * camera returns: a confirmed photo lands in the user's Mobile Uploads album, a missing camera or
 * a video is reported, and an upload while signed out is told with its error.
 */
package com.pelvazo.photoviewerforfacebook;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.appcelerator.titanium.TiDriver;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelvazo.photoviewerforfacebook.js.facebook;

class CameraUploadTest
{
	@TempDir
	Path data;

	@TempDir
	Path camera;

	@Test
	void aConfirmedPhotoIsUploadedToTheUploadsAlbum() throws IOException
	{
		Path photo = camera.resolve("shot.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo.toFile());
		Phone.signedIn(data, "ti.camera=" + photo);

		String confirm = Phone.tap("0.1");
		String uploaded = Phone.tap("d0.0");
		String albums = Phone.tap("1.1");

		assertTrue(confirm.endsWith("[dialog] Confirm: Upload photo to facebook? [d0.0 OK] [d0.1 Cancel]"), confirm);
		assertTrue(uploaded.startsWith("[toast] Uploading photo to Facebook\n[toast] Photo uploaded successfully."), uploaded);
		// The new photo gets pid 123, one past the highest pid in the seed, and is stored as
		// photo_123.png; as the album's only photo it is also the cover shown here.
		assertTrue(albums.contains("1.2.0 ImageView image=\"" + data.resolve("photo_123.png").toUri() + "\"\n"
				+ "    1.2.1 Label text=\"Mobile Uploads\"\n    1.2.2 Label text=\"1 photo\""), albums);
		assertArrayEquals(Files.readAllBytes(photo), Files.readAllBytes(data.resolve("photo_123.png")));
	}

	@Test
	void noCameraOrAVideoIsTold() throws IOException
	{
		Phone.signedIn(data);
		String noCamera = Phone.tap("0.1");
		Path video = Files.write(camera.resolve("clip.mp4"), new byte[] { 1, 2, 3 });
		// A second start over the same data directory, with the setting now naming a video.
		Phone.signedIn(data, "ti.camera=" + video);
		String wrongMedia = Phone.tap("0.1");

		assertTrue(noCamera.endsWith("[dialog] Camera: Please run this test on device [d0.0 OK]"), noCamera);
		assertTrue(wrongMedia.startsWith("[alert] Wrong Media: public.movie"), wrongMedia);
	}

	@Test
	void anUnsuccessfulUploadIsToldWithItsError() throws IOException
	{
		Path photo = camera.resolve("shot.png");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", photo.toFile());
		Phone.signedIn(data, "ti.camera=" + photo);
		Phone.tap("0.1");
		// Logs out through the demo window, whose row 0.0 opens Login/Logout with its button at 1;
		// backing out twice leaves the confirm dialog to tap, so its OK uploads signed out.
		TiScriptRunner.open(new facebook());
		Phone.tap("0.0");
		Phone.tap("1");
		TiDriver.step("back");
		TiDriver.step("back");

		String failed = Phone.tap("d0.0");

		assertTrue(failed.startsWith("[toast] Uploading photo to Facebook\n[toast] Error uploading photo: Not logged in"), failed);
	}
}
