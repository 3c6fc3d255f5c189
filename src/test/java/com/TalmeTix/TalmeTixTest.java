/*
 * Drives the reader through its listener with Host, opening a text file, an empty path and
 * agile-encrypted decks built with POI in a temporary folder. It checks which callback codes
 * arrive, in what order and with which Bundle values. It covers hosts with and without password
 * support, queries made before any deck is open, and a password sent after toFinish. Tests that
 * open a deck wait with Host.await before asserting.
 */
package com.TalmeTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.quaviza.pptx.reader.PptxInnerReader;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TalmeTixTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A .pptx made by POI, encrypted with the given password (agile encryption). */
	File encryptedDeck(String password) throws Exception {
		// The plain package is written to memory first. The encryptor then wraps those bytes in
		// the OLE2 container that the file on disk holds.
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		try (XMLSlideShow show = new XMLSlideShow()) {
			show.createSlide();
			show.write(plain);
		}
		File file = tmp.newFile("locked.pptx");
		try (POIFSFileSystem fs = new POIFSFileSystem()) {
			Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
			// The key is derived from the password before the data stream is opened, so the stream
			// encrypts with it.
			encryptor.confirmPassword(password);
			// The encrypted stream is closed before writeFilesystem. On close it writes its
			// package into fs, and the nested try blocks keep that order.
			try (OutputStream os = encryptor.getDataStream(fs)) {
				os.write(plain.toByteArray());
			}
			try (OutputStream out = new FileOutputStream(file)) {
				fs.writeFilesystem(out);
			}
		}
		return file;
	}

	static TalmeTix reader(Host host) {
		TalmeTix reader = new TalmeTix();
		reader.setLibsPath("", "");
		reader.setListener(host);
		return reader;
	}

	static Bundle password(TalmeTix reader, String pwd) {
		Bundle in = new Bundle();
		in.putString("pwd", pwd);
		Bundle out = new Bundle();
		reader.doAction(309, in, out);
		return out;
	}

	@Test
	public void notADeckIsRefused() throws Exception {
		File text = tmp.newFile("notes.pptx");
		Files.write(text.toPath(), "just some text".getBytes());
		// A file of plain text and an empty path must both give exactly 210 then 19, each with
		// errcode 50001.
		for (String path : new String[] { text.getPath(), "" }) {
			Host host = new Host(true);
			reader(host).openBook(path, "pptx");
			assertEquals(java.util.Arrays.asList(210, 19), host.codes);
			assertEquals(50001, host.last(210).getInt("errcode"));
			assertTrue(host.last(210).getString("errmsg").startsWith("open:"));
			assertEquals(50001, host.last(19).getInt("errcode"));
			assertTrue(host.last(19).containsKey("realtype"));
		}
	}

	@Test
	public void passwordProtectedDeckAsksChecksAndOpens() throws Exception {
		File deck = encryptedDeck("secret");
		Host host = new Host(true);
		TalmeTix reader = reader(host);
		Bundle flags = new Bundle();
		// The reader gets flags with 316 before the deck opens. The last assertion reads enc from
		// this same Bundle, so the reader writes into it after this call.
		reader.doAction(316, flags, null);
		reader.openBook(deck.getPath(), "pptx");
		// With password support on, one 312 callback comes before the first 19. That 19 carries
		// errcode -100 and realtype pptxe.
		Host.await(() -> host.count(19) == 1);
		assertEquals(1, host.count(312));
		assertEquals(-100, host.last(19).getInt("errcode"));
		assertEquals("pptxe", host.last(19).getString("realtype"));

		password(reader, "wrong");
		// A wrong password gives a second 19 with -100. The document stays loaded but no inner
		// reader is made, so another password can be tried.
		Host.await(() -> host.count(19) == 2);
		assertEquals(-100, host.last(19).getInt("errcode"));
		assertNull(reader.innerReader);
		assertTrue(reader.document != null);

		password(reader, "secret");
		Host.await(() -> reader.innerReader != null);
		assertTrue(reader.innerReader instanceof PptxInnerReader);
		assertEquals(4, ((PptxInnerReader) reader.innerReader).fileType);
		assertTrue(flags.getBoolean("enc"));
	}

	@Test
	public void hostWithoutPasswordInputIsTold() throws Exception {
		// A host that answers 312 with encrypt_support false gets 800016 in both 210 and 19
		// instead of -100.
		Host host = new Host(false);
		reader(host).openBook(encryptedDeck("secret").getPath(), "pptx");
		Host.await(() -> host.count(19) == 1);
		assertEquals(800016, host.last(210).getInt("errcode"));
		assertEquals(800016, host.last(19).getInt("errcode"));
	}

	@Test
	public void queriesAreAnsweredBeforeADeckIsOpen() {
		TalmeTix reader = reader(new Host(true));
		Bundle out = new Bundle();
		// All four queries fill the one out Bundle. For 58, the answer is put in out, but the
		// input Bundle is not stored in argFiftyEight.
		reader.doAction(10000, null, out);
		reader.doAction(10001, null, out);
		reader.doAction(312, null, out);
		Bundle scroll = new Bundle();
		scroll.putBoolean("extra_scroll_query_support", true);
		reader.doAction(58, scroll, out);
		assertEquals("9.8.0.1", out.getString("version"));
		assertEquals("TalmeTix", out.getString("name"));
		assertTrue(out.getBoolean("encryptEnabled"));
		assertTrue(out.getBoolean("extra_supported"));
		assertNull(reader.argFiftyEight);
		// With no document, a password gives validpass false. The default of true makes a missing
		// key fail the assertion.
		Bundle pwdOut = password(reader, "x");
		assertFalse(pwdOut.getBoolean("validpass", true));
	}

	@Test
	public void toFinishReleasesTheDocumentAndCachesAgain() throws Exception {
		Host host = new Host(true);
		TalmeTix reader = reader(host);
		reader.openBook(encryptedDeck("secret").getPath(), "pptx");
		Host.await(() -> host.count(19) == 1);
		password(reader, "secret");
		Host.await(() -> reader.innerReader != null);
		// After toFinish, 3 still stores its Bundle in argThree. The list ends with only the two
		// callbacks from opening, 312 and 19, so neither password call adds one.
		reader.toFinish();
		assertNull(reader.innerReader);
		Bundle cached = new Bundle();
		reader.doAction(3, cached, null);
		assertTrue(reader.argThree == cached);
		password(reader, "secret");
		assertEquals(2, host.codes.size());
	}
}
