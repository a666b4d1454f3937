package org.calveza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.calveza.core.ISoundSource;
import org.calveza.wav.WavFormat;
import org.calveza.wav.WavHeader;
import org.calveza.wav.WavSampler;

/**
 * Test inputs of known values, and reading back what a render wrote.
 */
public class Sounds {

	/**
	 * A 16-bit stereo file at 1000 Hz whose frame k holds {step*k, -step*k}, so reading it at t ms
	 * gives {step*t, -step*t}.
	 */
	public static String ramp(File folder, String name, int frames, int step) throws IOException {
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		new WavHeader(new WavFormat(2, 16, 1000), frames).write(out);
		for (int k = 0; k < frames; k++) {
			WavSampler.write(out, new double[] {step * k, -step * k});
		}
		out.close();
		return file.getPath();
	}

	/**
	 * A file at 1000 Hz of the given channels and bits, holding the data bytes as they are.
	 */
	public static String raw(File folder, String name, int channels, int bits, byte... data) throws IOException {
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		new WavHeader(new WavFormat(channels, bits, 1000), data.length / (bits / 8 * channels)).write(out);
		out.write(data);
		out.close();
		return file.getPath();
	}

	/**
	 * The frame that a 16-bit stereo 44.1 kHz render wrote for time ms.
	 */
	public static double[] at(String file, double ms) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		byte[] frame = new byte[4];
		in.seek(WavHeader.LENGTHOFHEADER + Math.round(ms * 44.1) * 4);
		in.readFully(frame);
		in.close();
		ByteBuffer buffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
		return new double[] {buffer.getShort(), buffer.getShort()};
	}

	/**
	 * The largest absolute value in a 16-bit render.
	 */
	public static int loudest(String file) throws IOException {
		byte[] bytes = Files.readAllBytes(Paths.get(file));
		ShortBuffer data = ByteBuffer.wrap(bytes, WavHeader.LENGTHOFHEADER, bytes.length - WavHeader.LENGTHOFHEADER)
				.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		int max = 0;
		while (data.hasRemaining()) {
			max = Math.max(max, Math.abs(data.get()));
		}
		return max;
	}

	/**
	 * Gives {value, ms} up to length and null after it, so the right channel shows the time read.
	 */
	public static ISoundSource source(final double value, final double length) {
		return new ISoundSource() {
			public double[] getSample(double ms) {
				return ms <= length ? new double[] {value, ms} : null;
			}

			public double getLength() {
				return length;
			}
		};
	}
}
