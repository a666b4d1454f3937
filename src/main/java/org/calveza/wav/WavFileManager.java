/*
 * Caches an open read-only file and its parsed header for each file name. Each is opened lazily on
 * first request and reused for later reads until close releases them all.
 */
package org.calveza.wav;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class WavFileManager {
	private class WavFile {
		private WavHeader wavheader;

		private RandomAccessFile file;

		private WavFile(String filename) throws IOException,
				WavFormatException {
			wavheader = new WavHeader(filename);
			file = new RandomAccessFile(filename, "r");
		}

		private RandomAccessFile getFile() {
			return file;
		}

		private WavHeader getWavheader() {
			return wavheader;
		}

	}

	private Map<String, WavFile> map;

	public WavFileManager() {
		map = new HashMap<String, WavFile>();
	}

	public double[] getSample(String filename, double ms) throws IOException,
			WavFormatException {
		WavFile wavFile = map.get(filename);
		// The first request for a name parses the header, so a malformed file throws
		// WavFormatException here and is not cached.
		if (wavFile == null) {
			wavFile = new WavFile(filename);
			map.put(filename, wavFile);
		}
		return WavSampler.getNewSample(wavFile.getFile(), wavFile
				.getWavheader(), ms);
	}

	public void close() throws IOException {
		for (WavFile wavFile : map.values()) {
			wavFile.getFile().close();
		}
		map.clear();
	}
}
