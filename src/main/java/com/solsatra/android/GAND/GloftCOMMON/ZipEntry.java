package com.solsatra.android.GAND.GloftCOMMON;

/**
 * One central-directory record, as ZipCustomReader fills it.
 */
class ZipEntry {
	String name;
	int compressionMethod;
	int crc;
	int compressedSize;
	int uncompressedSize;
	int localHeaderOffset;
}
