/*
 * Test helper that starts EmojiServer on folders and rewrites ConstantSet's address fields so the
 * app's requests go there. sample also points the addresses at its server, while empty only
 * returns its server for the caller to pass to point. waitFor and settle drive the Robolectric
 * main looper so that network answers posted to it get processed.
 */
package com.midero.emojibattle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midero.emojibattle.utils.ConstantSet;

import emojiserver.EmojiServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in on a folder and points ConstantSet's addresses at it. */
public final class LocalServer {
	/**
	 * Servers live in static fields, so later tests in the same JVM reuse the same server and its
	 * request record.
	 */
	static EmojiServer sample;
	static EmojiServer empty;

	public static EmojiServer sample() throws IOException {
		if (sample == null) {
			sample = EmojiServer.start(new File("stubs/sample"));
		}
		return point(sample);
	}

	/** A server with no records: its home list answer is too short to carry a list. */
	public static EmojiServer empty() throws IOException {
		if (empty == null) {
			File folder = Files.createTempDirectory("empty").toFile();
			// An empty JSON array as records.json gives the server no entries to answer with.
			Files.write(new File(folder, "records.json").toPath(), "[]".getBytes());
			empty = EmojiServer.start(folder);
		}
		return empty;
	}

	public static EmojiServer point(EmojiServer server) {
		String address = server.address();
		ConstantSet.home = address;
		ConstantSet.homeAddress = address + "WOE/WOE_home.php";
		ConstantSet.imageThumbAdress = address;
		ConstantSet.imageAdress = address;
		ConstantSet.searchAddress = address + "WOE/WOE_search.php";
		ConstantSet.jiluAddress = address + "WOE/WOE_makePicture.php";
		return server;
	}

	/** Lets the main looper run the answers that Volley and AsyncHttpClient deliver. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Allows up to 200 rounds of about 25 ms, roughly five seconds, before the final check
		// fails the test.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			settle(1);
		}
		// One more round after the condition holds lets any follow-on messages run before the
		// assertion.
		settle(1);
		assertTrue(done.getAsBoolean());
	}

	/** Runs the main looper for a while, for answers that change nothing that can be waited on. */
	public static void settle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}
}
