/*
 * Reads stereo frames at fractional positions from an open WAV file, interpolating between
 * neighbours and scaling 8-bit data to the 16-bit range. Writes frames as two signed 16-bit
 * little-endian values. Reads return two channels, duplicated for mono, or null once a position
 * runs past the data.
 */
package org.calveza.wav;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavSampler {

	public static final double SAMPLINGRATE = 1000;

	private WavSampler() {
	}

	public static double[] getNewSample(RandomAccessFile file,
			WavHeader wavFileHeader, double ms) throws IOException {
		// SAMPLINGRATE is milliseconds per second, so at 44100 Hz a frame lasts 1000/44100 ms and
		// 10 ms maps to position 441.
		double msPerFrame = SAMPLINGRATE / wavFileHeader.getSampling_rate();
		return getSampling(file, wavFileHeader, ms / msPerFrame);
	}

	// Linear interpolation between the two neighbouring samples.
	private static double[] getSampling(RandomAccessFile file,
			WavHeader wavFileHeader, double pos) throws IOException {
		double[] sample = new double[2];
		double[] sample1, sample2;
		int intPos1, intPos2;
		intPos1 = (int) Math.floor(pos);
		sample1 = getSample(file, wavFileHeader, intPos1);
		if (sample1 == null)
			return null;
		// For pos 2.25, frames 2 and 3 are mixed with weight 0.25 on frame 3; a whole-number pos
		// reads only one frame.
		if (pos > intPos1) {
			intPos2 = intPos1 + 1;
			sample2 = getSample(file, wavFileHeader, intPos2);
			if (sample2 == null)
				return null;
			sample[0] = sample1[0] + (sample2[0] - sample1[0]) * (pos - intPos1);
			sample[1] = sample1[1] + (sample2[1] - sample1[1]) * (pos - intPos1);
		} else {
			sample = sample1;
		}
		return sample;
	}

	private static double[] getSample(RandomAccessFile file,
			WavHeader wavFileHeader, int pos) throws IOException {
		double[] sample = new double[2];
		// Frames are 0-based, and frame 0 starts at byte 44. A null past the last frame also stops
		// the interpolation.
		if (pos >= wavFileHeader.getSamples()) {
			return null;
		}
		file.seek(WavHeader.LENGTHOFHEADER + pos
				* wavFileHeader.getAlign());
		// Any depth other than 16 bits is read as one unsigned byte.
		if (wavFileHeader.getBits_per_sample() == 16) {
			sample[0] = readShort(file);
		} else {
			sample[0] = readByte(file);
		}
		if (wavFileHeader.getNumber_of_channels() == 2) {
			if (wavFileHeader.getBits_per_sample() == 16) {
				sample[1] = readShort(file);
			} else {
				sample[1] = readByte(file);
			}
		} else {
			sample[1] = sample[0];
		}
		return sample;
	}

	private static double readShort(RandomAccessFile file) throws IOException {
		byte bytSample1 = file.readByte();
		byte bytSample2 = file.readByte();
		return (short) ((bytSample1 & 0xFF) | ((bytSample2 & 0xFF) << 8));
	}

	private static double readByte(RandomAccessFile file) throws IOException {
		byte bytSample = file.readByte();
		// Maps 0..255 onto -32768..32767; 128 becomes about 128.5.
		return (((bytSample & 0xFF) / 255d) * (65535d) - 32768);
	}

	public static void write(FileOutputStream file, double[] sample)
			throws IOException {
		// A null frame, as returned past a source's end, is written as silence.
		if (sample == null)
			sample = new double[] { 0d, 0d };
		byte[] sampleW = new byte[2];
		// Floors, then narrows to short: -1.5 becomes -2, written as FE FF. Values beyond the
		// short range wrap.
		sampleW[0] = (byte) (short) Math.floor(sample[0]);
		sampleW[1] = (byte) ((short) Math.floor(sample[0]) >> 8);
		file.write(sampleW);
		sampleW[0] = (byte) (short) Math.floor(sample[1]);
		sampleW[1] = (byte) ((short) Math.floor(sample[1]) >> 8);
		file.write(sampleW);
	}
}
