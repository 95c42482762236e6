/*
 * Reads a ZIP-format archive by hand with RandomAccessFile. The constructor locates the
 * end-of-central-directory record and walks the central directory into a name-to-entry map; later
 * calls use that map to seek each local header and inflate or copy the entry's bytes. The only
 * public entry point, unzipSoFiles, builds a reader, writes the first entry whose name contains
 * ".so" that extracts successfully into the destination directory, marks it executable and closes
 * the file. The filter list is static, so each new reader clears the filters that all instances
 * share.
 */
package com.solsatra.android.GAND.GloftCOMMON;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class ZipCustomReader {

	/**
	 * Kept open after construction so readEntryData can seek into it; only unzipSoFiles closes it.
	 */
	RandomAccessFile zipFile;
	/**
	 * Maps each entry name to its ZipEntry. It stays null when the file cannot be opened or the
	 * end record fails its checks, and for a duplicate name only the later record is kept.
	 */
	HashMap entries;

	/**
	 * Directory that extractLibrary creates and prefixes to the file whose executable bit it sets.
	 */
	public static String libsDir;

	static long centralDirSig;
	static long dataDescriptorSig;
	static long localHeaderSig;
	static long endOfCentralDirSig;

	/**
	 * Substrings that select entries for extractMatchingEntries; because it is static, all readers
	 * share one list, and each constructor replaces it with an empty one.
	 */
	static ArrayList unzipFileList;

	static long altCentralDirSig;
	static long altDataDescriptorSig;
	static long altLocalHeaderSig;
	static long zip64EndSig;

	static {
		libsDir = "/data/data/com.solsatra.android.GAND.GloftONHM/libs/";

		// Standard ZIP record signatures, compared with the first four bytes of a record read
		// little-endian.
		endOfCentralDirSig = 0x06054b50;
		centralDirSig = 0x02014b50;
		localHeaderSig = 0x04034b50;
		dataDescriptorSig = 0x08074b50;

		// Alternative signatures accepted alongside the standard ZIP ones
		zip64EndSig = 0x504D4246L;
		altCentralDirSig = 0x02014b50;
		altLocalHeaderSig = 0x504D4247L;
		altDataDescriptorSig = 0x08074b50;
	}

	/**
	 * The shared filter list is reset before parsing; a failed parse leaves entries null, and the
	 * constructor does not report it.
	 */
	private ZipCustomReader(final String filename) {

		unzipFileList = new ArrayList();
		readCentralDirectory(filename);
	}

	// Reads a little-endian unsigned value of the given byte length
	private static int toInteger(final byte[] bytes, final int offset, int length) {
		// Example: bytes 0x34 0x12 read with length 2 give 0x34 + (0x12 << 8) = 0x1234. A 4-byte
		// value with the top bit set comes out as a negative int.
		int result = 0;

		for (int index = 0; index < length; result += (255 & bytes[offset + index])
				<< index * 8, index++) {
		}

		return result;
	}

	/**
	 * Returns true once the map is built. Returns false when the file cannot be opened or read,
	 * when it is shorter than 22 bytes (the negative seek throws), or when the end record fails
	 * its checks.
	 */
	private boolean readCentralDirectory(final String filename) {
		boolean success = false;

		try {
			this.zipFile = new RandomAccessFile(filename, "r");
			int fileLength = (int) this.zipFile.length();
			int bytesRead = 0;
			byte[] buffer = new byte[1024];

			ZipEntry entry = null;
			int entryIndex = 0;
			// The end-of-central-directory record occupies the last 22 bytes
			this.zipFile.seek(fileLength - 22);
			bytesRead = this.zipFile.read(buffer, 0, 22);

			// Because the position is fixed, the end record is found only when the archive has no
			// trailing comment.
			if (bytesRead >= 22) {
				entryIndex = 0;

				// End record fields: offset 8 holds the entry count on this disk, 10 the total
				// count, 12 the directory size and 16 its start offset.
				int value = toInteger(buffer, 0, 4);
				int entryCount = toInteger(buffer, 8, 2);
				int totalEntries = toInteger(buffer, 10, 2);
				int centralDirSize = toInteger(buffer, 12, 4);
				int centralDirOffset = toInteger(buffer, 16, 4);

				// The directory must fit inside the file and the two counts must agree, which
				// rules out split archives; otherwise entries stays null and false is returned.
				if ((value == endOfCentralDirSig || value == zip64EndSig)
						&& centralDirOffset + centralDirSize <= fileLength && entryCount == totalEntries) {
					entries = new HashMap();
					entryIndex = 0;

					// Each pass reads one 46-byte central header at centralDirOffset and then
					// moves the offset past it. Reaching entryCount, or a short header read,
					// leaves the loop and returns true, possibly with fewer entries than counted.
					while (true) {
						if (entryIndex < entryCount) {
							this.zipFile.seek(centralDirOffset);
							bytesRead = this.zipFile.read(buffer, 0, 46);

							if (bytesRead >= 46) {
								entry = new ZipEntry();
								// Header fields: offset 10 holds the method, 16 the CRC, 20 and 24
								// the compressed and uncompressed sizes, 28 the name length, 30
								// the extra length, 32 the comment length and 42 the local header
								// offset.
								value = toInteger(buffer, 10, 2);
								entry.compressionMethod = value;
								value = toInteger(buffer, 16, 4);
								entry.crc = value;
								value = toInteger(buffer, 20, 4);
								entry.compressedSize = value;
								value = toInteger(buffer, 24, 4);
								entry.uncompressedSize = value;
								value = toInteger(buffer, 28, 2);
								int extraLength = toInteger(buffer, 30, 2);
								int commentLength = toInteger(buffer, 32, 2);
								entry.localHeaderOffset = toInteger(buffer, 42, 4);
								byte[] nameByte = new byte[value];
								// The name follows the fixed 46 bytes. Example: a header at 1000
								// with a 9-byte name, 4 extra bytes and no comment puts the next
								// header at 1000 + 46 + 9 + 4 = 1059.
								centralDirOffset = 46 + centralDirOffset;
								this.zipFile.seek(centralDirOffset);
								this.zipFile.read(nameByte, 0, value);

								entry.name = new String(nameByte, "UTF-8");
								centralDirOffset = centralDirOffset + value + extraLength + commentLength;
								entries.put(entry.name, entry);
								entryIndex++;
								continue;
							}
						}

						return true;
					}
				}
			}
		} catch (FileNotFoundException e) {
			return success;
		} catch (IOException e) {
			return success;
		}

		return success;
	}

	/**
	 * Writes the entry to path/entryTokenBase, but only if that resolves inside path. Returns
	 * false for an unknown or unreadable entry, an escaping name or a write failure. The
	 * executable bit is set on the copy under libsDir.
	 */
	private boolean extractLibrary(final String path,
			final String entryTokenBase) {
		ZipEntry entry = (ZipEntry) this.entries.get(entryTokenBase);

		if (entry == null)
			return false;

		byte[] data = readEntryData(entryTokenBase);
		if (data == null)
			return false;
		// mkdir does nothing if the directory exists and does not create missing parents.
		new File(libsDir).mkdir();

		try {
			String newFileName = new String(path + "/" + entryTokenBase);
			newFileName.replace("//", "/");
			// The containment test runs before any file is opened, so a name such as ../x is
			// refused without writing anything.
			if (!isInsideDirectory(path, newFileName))
				return false;
			FileOutputStream fos = new FileOutputStream(newFileName);
			fos.write(data);
			fos.close();
			makeLibExecutable(libsDir + "/" + entryTokenBase);
			Log.d("ZipCustomReader", "file " + entryTokenBase + " on disk!");
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Both paths are made canonical, which resolves .. and symbolic links, and are then compared
	 * by prefix. The separator is appended so that a base of /a/lib does not accept /a/libx/f.
	 */
	private static boolean isInsideDirectory(final String dir,
			final String fileName) throws IOException {
		String base = new File(dir + "/").getCanonicalPath();
		String target = new File(fileName).getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return target.startsWith(base);
	}

	private static void addUnZipFileList(String unZipFileName) {
		// Duplicates are kept, so a matching entry is extracted once for each copy.
		unzipFileList.add(unZipFileName);
	}

	/**
	 * Writes only the last path segment of the entry name into path, so entries with the same file
	 * name in different folders overwrite one another. Returns false for an unknown or unreadable
	 * entry or an IO error.
	 */
	private boolean extractEntryTo(final String path,
			final String entryTokenBase) {
		ZipEntry entry = (ZipEntry) this.entries.get(entryTokenBase);
		if (entry == null)
			return false;

		byte[] data = readEntryData(entryTokenBase);
		if (data == null)
			return false;
		// Only the last directory level is created; if its parent is missing, the failure shows up
		// as the IOException below.
		new File(path).mkdir();
		String enTokenBase = entryTokenBase;

		// Example: "dir/x/a.bin" has its last slash at 5, which gives "a.bin". A name whose only
		// slash is at index 0 keeps that slash.
		int index = entryTokenBase.lastIndexOf("/");
		if (index > 0)
			enTokenBase = entryTokenBase.substring(entryTokenBase
					.lastIndexOf("/") + 1);

		try {
			String newFileName = new String(path + "/" + enTokenBase);
			newFileName.replace("//", "/");
			FileOutputStream fos = new FileOutputStream(newFileName);
			fos.write(data);
			fos.close();
			Log.d("ZipCustomReader", "file " + enTokenBase + " on disk!");
			return true;
		} catch (IOException e) {
			Log.d("ZipCustomReader", "IO Errors!");

		}
		return false;
	}

	/**
	 * Reads the local header for its own name and extra lengths. Buffer sizes come from the
	 * central directory record. Returns null for no index, an unknown name, a header failing the
	 * check below, or data that does not inflate.
	 */
	private byte[] readEntryData(final String entryTokenBase) {
		if (this.entries == null)
			return null;

		ZipEntry entry = (ZipEntry) this.entries.get(entryTokenBase);
		if (entry == null) {
			return null;
		}
		try {

			byte localHeader[] = new byte[30];

			zipFile.seek(entry.localHeaderOffset);
			zipFile.read(localHeader, 0, 30);

			int signature = toInteger(localHeader, 0, 4);
			int flags = toInteger(localHeader, 6, 2);
			int compressedSize = toInteger(localHeader, 18, 4);
			int uncompressedSize = toInteger(localHeader, 22, 4);
			int nameLength = toInteger(localHeader, 26, 2);
			int extraLength = toInteger(localHeader, 28, 2);

			// Flag bit 3 means the sizes follow the data in a descriptor. Such entries are
			// accepted only when the local size fields are zero, and the sizes used below come
			// from the central record in every case.
			if ((signature == localHeaderSig || signature == altLocalHeaderSig)
					&& ((flags & 8) == 0 || (compressedSize == 0 && uncompressedSize == 0))) {
				byte[] data = new byte[entry.compressedSize];
				byte[] dstBuffer = new byte[entry.uncompressedSize];
				zipFile.seek(entry.localHeaderOffset + 30 + nameLength + extraLength);
				zipFile.read(data, 0, entry.compressedSize);

				// Method 0 stores the bytes as they are. Other entries are raw deflate data without
				// zlib header
				if (entry.compressionMethod == 0)
					return data;
				Inflater decompresser = new Inflater(true);
				decompresser.setInput(data);
				try {
					// A short result throws AssertionError, which the IOException handler does not
					// catch. Data that does not inflate gives null.
					if (decompresser.inflate(dstBuffer) != entry.uncompressedSize)
						throw new AssertionError();
				} catch (DataFormatException e) {
					Log.d("PACK", "bad zip data format!" + entryTokenBase);
					return null;
				} finally {
					// end releases the inflater's native memory on every path, the AssertionError
					// included.
					decompresser.end();
				}

				return dstBuffer;
			}
		} catch (IOException e) {

		}
		// Reached when the header is rejected or when a seek or read fails.
		return null;
	}

	/**
	 * Returns the name of the first entry containing ".so" that extracts. HashMap order is
	 * unspecified, so with several libraries the choice is not fixed, and the substring test also
	 * accepts names such as x.so.1.
	 */
	private String extractFirstSo(final String path) {
		Set keys = this.entries.keySet();
		Iterator it = keys.iterator();

		while (it.hasNext()) {
			String entryName = (String) it.next();
			ZipEntry entry = (ZipEntry) this.entries.get(entryName);
			if (entry.name.contains(".so")
					&& extractLibrary(path, entryName))
				return entry.name;
		}
		return null;
	}

	/**
	 * Extracts every entry whose name contains any registered filter; an entry matching two
	 * filters is written twice, and each success is logged at error level.
	 */
	private void extractMatchingEntries(final String path) {
		Set keys = this.entries.keySet();
		Iterator it = keys.iterator();

		while (it.hasNext()) {
			String entryName = (String) it.next();
			ZipEntry entry = (ZipEntry) this.entries.get(entryName);
			for (int i = 0; i < unzipFileList.size(); i++) {
				if (entry.name.contains((String) unzipFileList.get(i))) {
					if (extractEntryTo(path, entryName)) {
						Log.e("ZipCustomReader", "unzip " + entryName + " successful!");
					}
				}
			}
		}
	}

	/**
	 * Returns the uncompressed size from the central directory; an unknown name throws
	 * NullPointerException.
	 */
	private int getEntrySize(final Object entryTokenBase) {

		ZipEntry entry = (ZipEntry) this.entries.get(entryTokenBase);
		return entry.uncompressedSize;
	}

	private HashMap getEntries() {
		return this.entries;
	}

	/**
	 * Removes only the first occurrence of the filter.
	 */
	private static void delUnZipFIFList(String unZipFileName) {
		unzipFileList.remove(unZipFileName);
	}

	/**
	 * File.setExecutable exists only from API level 9, so older systems run chmod on libsDir and
	 * on the file instead and ignore failures; setExecutable(true) sets only the owner bit.
	 */
	public static void makeLibExecutable(String fileName) {

		if (Build.VERSION.SDK_INT >= 9) {
			File buffFile = new File(fileName);
			buffFile.setExecutable(true);
		} else {
			try {
				Runtime.getRuntime().exec("/system/bin/chmod u+x " + libsDir);
				Runtime.getRuntime().exec(
						"/system/bin/chmod u+x " + fileName);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Stops after the first successful .so extraction and returns true whenever it reaches the
	 * end. An archive whose directory was not read leaves entries null, and the keySet call then
	 * throws NullPointerException. Closing the file at the end means the reader cannot be used
	 * afterwards.
	 */
	public static boolean unzipSoFiles(final String filename, final String destPath) {
		ZipCustomReader reader = new ZipCustomReader(filename);
		Set keys = reader.entries.keySet();
		Iterator it = keys.iterator();

		while (it.hasNext()) {
			String entryName = (String) it.next();
			ZipEntry entry = (ZipEntry) reader.entries.get(entryName);
			if (entry.name.contains(".so")) {
				if (reader.extractLibrary(destPath, entryName)) {
					break;
				}

			}
		}
		try {
			reader.zipFile.close();
		} catch (IOException e) {
		}

		return true;
	}
}
