/*
 * Tests the WAV layer: a written header reads back with its derived sizes, damaged headers throw
 * WavFormatException, WavSample reads 16-bit and 8-bit mono and stereo data with interpolation,
 * and WavFactory renders a text script of placed samples. Inputs come from Sounds, and
 * WavSample.close runs after every test.
 */
package org.calveza.wav;

import static org.calveza.Sounds.at;
import static org.calveza.Sounds.ramp;
import static org.calveza.Sounds.raw;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WavTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit runs this inside the TemporaryFolder rule, so the close happens before the folder is
	 * removed.
	 */
	@After
	public void close() throws Exception {
		WavSample.close();
	}

	@Test
	public void writtenHeaderReadsBack() throws Exception {
		String file = new File(folder.getRoot(), "header.wav").getPath();
		FileOutputStream out = new FileOutputStream(file);
		// Two 16-bit channels give 4 bytes per frame, so 11025 frames are 44100 bytes and, at
		// 22050 Hz, 500 ms; the file length adds 36 header bytes to the data.
		new WavHeader(new WavFormat(2, 16, 22050), 11025).write(out);
		out.close();

		WavHeader header = new WavHeader(file);
		assertEquals(2, header.getNumber_of_channels());
		assertEquals(16, header.getBits_per_sample());
		assertEquals(22050, header.getSampling_rate());
		assertEquals(4, header.getAlign());
		assertEquals(44100, header.getDuration_in_bytes());
		assertEquals(44100 + 36, header.getFile_length_in_bytes());
		assertEquals(11025, header.getSamples());
		assertEquals(500, header.getDurationInMs(), 1e-9);
	}

	@Test
	public void otherFormatsAreRefused() throws Exception {
		// The fmt chunk size, the PCM code and the data tag, each broken in turn.
		int[] offsets = {16, 20, 36};
		for (int offset : offsets) {
			// A small ramp gives a valid header to break.
			String file = ramp(folder.getRoot(), "bad" + offset + ".wav", 10, 1);
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			out.seek(offset);
			// One byte overwritten at the offset is enough to spoil that field.
			out.write('X');
			out.close();
			try {
				new WavHeader(file);
				fail("accepted a header broken at " + offset);
			} catch (WavFormatException e) {
			}
		}
	}

	@Test
	public void samplesReadFromEveryLayout() throws Exception {
		// The window starts 100 ms into the file and ends at 400, so local 50 ms reads file time
		// 150, value 1500, and local 301 is past the 300 ms window.
		WavSample stereo = new WavSample(ramp(folder.getRoot(), "ramp.wav", 2000, 10), 100, 400);
		assertArrayEquals(new double[] {1500, -1500}, stereo.getSample(50), 1e-9);
		// Between frames the values are interpolated.
		assertArrayEquals(new double[] {1502.5, -1502.5}, stereo.getSample(50.25), 1e-9);
		assertNull(stereo.getSample(301));
		// A window reaching past the file's end still yields null once the time passes the last
		// frame at 1999 ms.
		assertNull(new WavSample(stereo.location, 0, 5000).getSample(2000.5));

		// Each mono frame is copied to both output channels.
		WavSample mono16 = new WavSample(raw(folder.getRoot(), "mono16.wav", 1, 16, (byte) 0xFE, (byte) 0xFF, (byte) 44, (byte) 1), 0, 2);
		// Time 0 reads the first frame, not the header.
		assertArrayEquals(new double[] {-2, -2}, mono16.getSample(0), 1e-9);
		assertArrayEquals(new double[] {300, 300}, mono16.getSample(1), 1e-9);

		// 8-bit samples are stretched to the 16-bit range, the lowest byte giving -32768 and the
		// highest 32767.
		WavSample mono8 = new WavSample(raw(folder.getRoot(), "mono8.wav", 1, 8, (byte) 0, (byte) 255), 0, 2);
		assertArrayEquals(new double[] {-32768, -32768}, mono8.getSample(0), 1e-9);
		assertArrayEquals(new double[] {32767, 32767}, mono8.getSample(1), 1e-9);

		// The one stereo frame holds 0 left and 255 right, and each channel is mapped on its own.
		WavSample stereo8 = new WavSample(raw(folder.getRoot(), "stereo8.wav", 2, 8, (byte) 0, (byte) 255), 0, 1);
		assertArrayEquals(new double[] {-32768, 32767}, stereo8.getSample(0), 1e-9);
	}

	@Test
	public void scriptRendersPlacedSamples() throws Exception {
		String ramp = ramp(folder.getRoot(), "ramp.wav", 1000, 10);
		File script = new File(folder.getRoot(), "score.txt");
		FileOutputStream out = new FileOutputStream(script);
		// A WavSample line names the file and its window, and each Element line then gives that
		// name, a read factor, a level and start and end ms.
		out.write(("WavSample r " + ramp + " 0 1000\n"
				+ "Element r 2 0.5 100 600\n"
				+ "Element r 1 1 400 700\n").getBytes());
		out.close();
		String wav = new File(folder.getRoot(), "score.wav").getPath();

		WavFactory.doWavFile(script.getPath(), wav);

		// The render ends at the last element's 700 ms: 30870 frames.
		assertEquals((int) (700.0 / 1000 * 44100), new WavHeader(wav).getSamples());
		// At 300 ms the first element is 200 ms in, and factor 2 reads 400 ms, value 4000, halved
		// to 2000.
		assertArrayEquals(new double[] {2000, -2000}, at(wav, 300), 1);
		// At 500 ms both sound: the first reads 800 ms at half level, 4000, and the second reads
		// 100 ms, 1000.
		assertArrayEquals(new double[] {4000 + 1000, -4000 - 1000}, at(wav, 500), 1);
		// At 650 ms the first has ended and the second is 250 ms in.
		assertArrayEquals(new double[] {2500, -2500}, at(wav, 650), 1);
	}
}
