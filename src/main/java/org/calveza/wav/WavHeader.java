/*
 * Models the 44-byte RIFF/WAVE PCM header, with one field per on-disk slot kept in file order. One
 * constructor derives every field from a WavFormat and a frame count for writing; another parses a
 * file and checks it. The accessors let WavSampler locate and decode frames. All multi-byte
 * numbers are little-endian.
 */
package org.calveza.wav;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavHeader {

	/**
	 * The fields take 4+4+8+4+2+2+4+4+2+2+4+4 bytes; WavSampler also uses this value as the offset
	 * of frame 0.
	 */
	public static int LENGTHOFHEADER = 44;

	public static final int CHUNKSIZE = 16;

	public static final short PCMCUE = 1;

	private byte[] file_type;

	private int file_length_in_bytes;

	private byte[] wav_format;

	private int chunk_size;

	private short pcm_cue;

	private short number_of_channels;

	private int sampling_rate;

	private int bytes_per_second;

	private short align;

	private short bits_per_sample;

	private byte[] data_cue;

	private int duration_in_bytes;

	/**
	 * Converts bytes to frames to seconds: 176400 bytes with align 4 at 44100 Hz gives 1000 ms.
	 * The cast keeps the divisions fractional.
	 */
	public double getDurationInMs() {
		return (double)duration_in_bytes / align / sampling_rate * 1000;
	}

	/**
	 * Derives the frame count from the data size: 176400 * 8 / 16 / 2 = 44100. Integer division
	 * drops any partial frame.
	 */
	public int getSamples() {
		return duration_in_bytes * 8 / bits_per_sample / number_of_channels;
	}

	public WavHeader() {
		file_type = new byte[4];
		wav_format = new byte[8];
		data_cue = new byte[4];
	}

	/**
	 * Builds a header for writing the given number of frames in the given format.
	 */
	public WavHeader(WavFormat format, int samples) {
		file_type = "RIFF".getBytes();
		wav_format = "WAVEfmt ".getBytes();
		data_cue = "data".getBytes();
		chunk_size = CHUNKSIZE;
		pcm_cue = PCMCUE;
		number_of_channels = format.getNumber_of_channels();
		sampling_rate = format.getSampling_rate();
		bits_per_sample = format.getBits_per_sample();
		// Bytes per frame, e.g. 16 / 8 * 2 = 4; the rate times this gives 176400 bytes per second.
		align = (short) (bits_per_sample / 8 * number_of_channels);
		bytes_per_second = sampling_rate * align;
		duration_in_bytes = samples * align;
		// The RIFF size excludes its own 8-byte tag and length fields.
		file_length_in_bytes = duration_in_bytes + LENGTHOFHEADER - 8;
	}

	public WavHeader(String fileName) throws IOException, WavFormatException {
		FileInputStream archivo = new FileInputStream(fileName);

		file_type = new byte[4];
		file_length_in_bytes = 0;
		wav_format = new byte[8];
		chunk_size = 0;
		pcm_cue = 0;
		number_of_channels = 0;
		sampling_rate = 0;
		bytes_per_second = 0;
		align = 0;
		bits_per_sample = 0;
		data_cue = new byte[4];
		duration_in_bytes = 0;

		// Reads follow exactly the order that write uses, one slot at a time.
		file_type = read(archivo, file_type);
		file_length_in_bytes = read(archivo, file_length_in_bytes);
		wav_format = read(archivo, wav_format);
		chunk_size = read(archivo, chunk_size);
		pcm_cue = read(archivo, pcm_cue);
		number_of_channels = read(archivo, number_of_channels);
		sampling_rate = read(archivo, sampling_rate);
		bytes_per_second = read(archivo, bytes_per_second);
		align = read(archivo, align);
		bits_per_sample = read(archivo, bits_per_sample);
		data_cue = read(archivo, data_cue);
		duration_in_bytes = read(archivo, duration_in_bytes);

		// The stream is closed before validation, so a rejected file does not keep it open.
		archivo.close();

		// Only the fmt chunk size, the PCM code and the data tag are checked. A file with any
		// other chunk between fmt and data is therefore rejected.
		if (chunk_size != CHUNKSIZE || pcm_cue != PCMCUE
				|| !new String(data_cue).equals("data"))
			throw new WavFormatException(fileName + " has an invalid format.");
	}

	public void write(FileOutputStream archivo) throws IOException {
		write(archivo, file_type);
		write(archivo, file_length_in_bytes);
		write(archivo, wav_format);
		write(archivo, chunk_size);
		write(archivo, pcm_cue);
		write(archivo, number_of_channels);
		write(archivo, sampling_rate);
		write(archivo, bytes_per_second);
		write(archivo, align);
		write(archivo, bits_per_sample);
		write(archivo, data_cue);
		write(archivo, duration_in_bytes);
	}

	/**
	 * Prints every field, decoding the byte strings with the platform charset.
	 */
	public void println() {
		System.out.println("file_type            " + new String(file_type));
		System.out.println("file_length_in_bytes " + file_length_in_bytes);
		System.out.println("wav_format           " + new String(wav_format));
		System.out.println("chunk_size           " + chunk_size);
		System.out.println("pcm_cue              " + pcm_cue);
		System.out.println("number_of_channels   " + number_of_channels);
		System.out.println("sampling_rate        " + sampling_rate);
		System.out.println("bytes_per_second     " + bytes_per_second);
		System.out.println("align                " + align);
		System.out.println("bits_per_sample      " + bits_per_sample);
		System.out.println("data_cue             " + new String(data_cue));
		System.out.println("duration_in_bytes    " + duration_in_bytes);
	}

	public short getAlign() {
		return align;
	}

	public short getNumber_of_channels() {
		return number_of_channels;
	}

	public int getSampling_rate() {
		return sampling_rate;
	}

	public short getBits_per_sample() {
		return bits_per_sample;
	}

	private byte[] read(FileInputStream archivo, byte[] b) throws IOException {
		archivo.read(b);
		return b;
	}

	/**
	 * The argument only selects this overload and is overwritten. Bytes 0x44 0xAC assemble low
	 * byte first into 0xAC44.
	 */
	private short read(FileInputStream archivo, short b) throws IOException {
		byte[] sampleR = new byte[2];
		archivo.read(sampleR);
		b = (short) ((sampleR[0] & 0xFF) | ((sampleR[1] & 0xFF) << 8));
		return b;
	}

	/**
	 * Uses the same little-endian assembly over four bytes, so 44 AC 00 00 yields 44100.
	 */
	private int read(FileInputStream archivo, int b) throws IOException {
		byte[] sampleR = new byte[4];
		archivo.read(sampleR);
		b = (sampleR[0] & 0xFF) | ((sampleR[1] & 0xFF) << 8)
				| ((sampleR[2] & 0xFF) << 16) | ((sampleR[3] & 0xFF) << 24);
		return b;
	}

	/**
	 * Writes the low byte first, mirroring the read helpers.
	 */
	private static void write(FileOutputStream archivo, short sample)
			throws IOException {
		byte[] sampleW = new byte[2];
		sampleW[0] = (byte) sample;
		sampleW[1] = (byte) (sample >> 8);
		archivo.write(sampleW);
	}

	private static void write(FileOutputStream archivo, int sample)
			throws IOException {
		byte[] sampleW = new byte[4];
		sampleW[0] = (byte) sample;
		sampleW[1] = (byte) (sample >> 8);
		sampleW[2] = (byte) (sample >> 16);
		sampleW[3] = (byte) (sample >> 24);
		archivo.write(sampleW);
	}

	private static void write(FileOutputStream archivo, byte[] sample)
			throws IOException {
		archivo.write(sample);
	}

	public int getDuration_in_bytes() {
		return duration_in_bytes;
	}

	public int getFile_length_in_bytes() {
		return file_length_in_bytes;
	}
}
