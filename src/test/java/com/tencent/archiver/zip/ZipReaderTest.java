/*
 * Writes zip archives into a temporary folder and reads them back, comparing the bytes with TEXT
 * or with the JDK's ZipFile. The archives are a plain JDK zip with a stored and a deflated entry,
 * a POI-written deck, and a zip4j archive of encrypted entries. Members are reached either as
 * "archive:member" paths through ArchiveEntry.forPath or by name through ZipArchive. In the
 * encrypted tests, load must succeed before an entry can be looked up and given its password.
 */
package com.tencent.archiver.zip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tencent.archiver.file.ArchiveEntry;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Text long enough to span several inflate and AES blocks. */
	static final byte[] TEXT = "<p:sld>Hello zip reader, 0123456789</p:sld>\n".repeat(200).getBytes(StandardCharsets.UTF_8);

	/**
	 * Reads the whole stream, and try-with-resources closes it even when reading throws.
	 */
	static byte[] read(ArchiveEntry entry) throws Exception {
		try (InputStream in = entry.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void readsStoredAndDeflatedPartsThroughForPath() throws Exception {
		File file = tmp.newFile("small.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			ZipEntry stored = new ZipEntry("stored.xml");
			// The JDK's ZipOutputStream rejects a STORED entry unless its size and CRC are set
			// before putNextEntry, so both are filled in from TEXT.
			stored.setMethod(ZipEntry.STORED);
			stored.setSize(TEXT.length);
			CRC32 crc = new CRC32();
			crc.update(TEXT);
			stored.setCrc(crc.getValue());
			out.putNextEntry(stored);
			out.write(TEXT);
			// No method is set here, so this entry is deflated by default; the name includes a
			// directory to check that "/" survives in the member path.
			out.putNextEntry(new ZipEntry("dir/deflated.xml"));
			out.write(TEXT);
		}
		// The archive itself reports type 8, and a member is addressed by appending a colon and
		// its full name to the archive's path.
		ArchiveEntry zip = ArchiveEntry.forPath(file.getPath());
		assertEquals(8, zip.getType());
		assertArrayEquals(TEXT, read(ArchiveEntry.forPath(zip.getPath() + ":stored.xml")));
		assertArrayEquals(TEXT, read(ArchiveEntry.forPath(zip.getPath() + ":dir/deflated.xml")));
		zip.close();
	}

	/** A deck written by POI: deflated parts whose sizes follow in data descriptors. */
	@Test
	public void readsPptxPartsAndListsThem() throws Exception {
		File file = tmp.newFile("deck.pptx");
		try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
			show.createSlide();
			show.write(out);
		}
		ArchiveEntry deck = ArchiveEntry.forPath(file.getPath());
		assertEquals(8, deck.getType());
		ArchiveEntry part = ArchiveEntry.forPath(deck.getPath() + ":ppt/presentation.xml");
		// A deck member opened by path must come back as a ZipFileEntry2.
		assertTrue(part instanceof ZipFileEntry2);
		byte[] expected;
		// The JDK's ZipFile reads the same part independently, giving the bytes to expect.
		try (ZipFile jdk = new ZipFile(file)) {
			expected = jdk.getInputStream(jdk.getEntry("ppt/presentation.xml")).readAllBytes();
		}
		assertArrayEquals(expected, read(part));
		List<String> names = new ArrayList<>();
		// listContents yields plain Objects, so each item is cast back to ArchiveEntry to get its
		// name.
		for (Object entry : deck.listContents()) {
			names.add(((ArchiveEntry) entry).getName());
		}
		// Passing the names as the message prints the full list when the slide is missing.
		assertTrue(names.toString(), names.contains("ppt/slides/slide1.xml"));
		deck.close();
	}

	/** One zip4j archive with a ZipCrypto, an AES-128 and an AES-256 entry, all deflated. */
	File encryptedZip(String password) throws Exception {
		File file = tmp.newFile();
		try (net.lingala.zip4j.io.outputstream.ZipOutputStream out = new net.lingala.zip4j.io.outputstream.ZipOutputStream(
				new FileOutputStream(file), password.toCharArray())) {
			Object[][] kinds = {{"zipcrypto.xml", EncryptionMethod.ZIP_STANDARD, AesKeyStrength.KEY_STRENGTH_256},
					{"aes128.xml", EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_128},
					{"aes256.xml", EncryptionMethod.AES, AesKeyStrength.KEY_STRENGTH_256}};
			for (Object[] kind : kinds) {
				ZipParameters p = new ZipParameters();
				p.setFileNameInZip((String) kind[0]);
				p.setEncryptFiles(true);
				p.setEncryptionMethod((EncryptionMethod) kind[1]);
				p.setAesKeyStrength((AesKeyStrength) kind[2]);
				out.putNextEntry(p);
				out.write(TEXT);
				// Each entry is closed before the next putNextEntry starts.
				out.closeEntry();
			}
		}
		return file;
	}

	static ZipArchive load(File file) {
		// Wraps the file's ArchiveEntry in an ArchiveSource; a load result other than 8 fails the
		// test here.
		ZipArchive zip = new ZipArchive(new ArchiveSource(ArchiveEntry.forPath(file.getPath())));
		assertEquals(8, zip.load());
		return zip;
	}

	static byte[] read(ZipArchive zip, String name, String password) throws Exception {
		// The password is set on the entry before its stream opens, and it is reset on every call.
		zip.getEntry(name).setPassword(password.toCharArray());
		try (InputStream in = zip.getInputStream(name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void decryptsZipCryptoAndAesEntries() throws Exception {
		// All three entries share one password, and each must decrypt and inflate back to TEXT.
		ZipArchive zip = load(encryptedZip("s3cret"));
		for (String name : new String[] {"zipcrypto.xml", "aes128.xml", "aes256.xml"}) {
			assertArrayEquals(name, TEXT, read(zip, name, "s3cret"));
		}
		zip.close();
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		ZipArchive zip = load(encryptedZip("s3cret"));
		// Only the ZipCrypto and AES-256 entries are tried; each read with the wrong password must
		// throw java.util.zip.ZipException.
		for (String name : new String[] {"zipcrypto.xml", "aes256.xml"}) {
			assertThrows(name, ZipException.class, () -> read(zip, name, "wrong"));
		}
		zip.close();
	}
}
