/*
 * Tests of the utilities: the CSV command that builds groups, writes their XML and renders a WAV,
 * XML round trips of SoundGroup through Refactor.doSoundGroup, loading a group from its location,
 * and WAV concatenation. Inputs are ramp files at 1000 Hz whose left value is ten times the time
 * in ms, so each expected value traces back to the time read.
 */
package org.calveza.utils;

import static org.calveza.Sounds.at;
import static org.calveza.Sounds.ramp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.calveza.core.HorizontalLine;
import org.calveza.core.LineGroup;
import org.calveza.core.SoundGroup;
import org.calveza.music.SampledSound;
import org.calveza.wav.WavHeader;
import org.calveza.wav.WavSample;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes the text in the platform's default encoding into the temporary folder.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes());
		out.close();
		return file;
	}

	@Test
	public void csvCommandWritesXmlPerGroupAndTheLastGroupsWav() throws Exception {
		String ramp = ramp(folder.getRoot(), "ramp.wav", 2000, 10);
		// Rows start with an empty first column and numbers use a decimal comma; an intensity is
		// either a level or lines written init/end/from/to/channel joined by '-', and a source
		// naming an earlier group nests that group.
		File csv = write("song.csv", "#;group;source;factor;intensity;init;end\n"
				+ ";utilsTestNotes;" + ramp + ";1,5;0,5;0;1000\n"
				+ ";utilsTestNotes;" + ramp + ";1;0/1000/0/1/2-1000/2000/1/1/2;1000;2000\n"
				+ ";utilsTestSong;utilsTestNotes;1;;0;2000\n"
				+ ";utilsTestSong;utilsTestNotes;0,5;;2000;4000\n");
		try {
			Refactor.main(new String[] {"-cvs", csv.getPath()});

			// Each group's XML goes to the working directory under the group's name, while the WAV
			// is written beside the CSV as song.wav.
			assertTrue(new File("utilsTestNotes.xml").isFile());
			assertTrue(new File("utilsTestSong.xml").isFile());
			String wav = new File(folder.getRoot(), "song.wav").getPath();
			// 176400 frames is 4000 ms, where the last group element ends.
			assertEquals(176400, new WavHeader(wav).getSamples());
			// Factor 1.5 at level 0.5: 500 ms reads 750 ms of the ramp.
			assertArrayEquals(new double[] {3750, -3750}, at(wav, 500), 1);
			// The LineGroup is at 0.5 halfway up its first line.
			assertArrayEquals(new double[] {2500, -2500}, at(wav, 1500), 1);
			// The group read at factor 0.5: 3000 ms is the group's 500 ms.
			assertArrayEquals(new double[] {3750, -3750}, at(wav, 3000), 1);
		} finally {
			// These files land outside the temporary folder, so they are removed even when a check
			// fails.
			new File("utilsTestNotes.xml").delete();
			new File("utilsTestSong.xml").delete();
		}
	}

	@Test
	public void xmlScoreReadsBackAsTheSameGroup() throws Exception {
		String ramp = ramp(folder.getRoot(), "ramp.wav", 2000, 10);
		SoundGroup group = new SoundGroup();
		group.name = "score";
		// The score holds a SampledSound, a WavSample with an offset window on a LineGroup, and
		// one with no line, so each kind must survive the XML.
		group.addElement(new SampledSound(new WavSample(ramp, 0, 1000), 2, 0.5), new HorizontalLine(0.8), 0, 500);
		LineGroup lines = new LineGroup();
		lines.addElement(0, 1000, 0, 1, 2);
		group.addElement(new WavSample(ramp, 100, 900), lines, 200, 1000);
		// An element with no intensity line plays at gain 1.
		group.addElement(new WavSample(ramp, 0, 500), null, 600, 900);

		SoundGroup read = new Refactor().doSoundGroup(group.toString());

		// The text must match exactly, and the samples at 100, 300 and 800 ms cover one element
		// alone and two overlapping pairs.
		assertEquals(group.toString(), read.toString());
		for (double ms : new double[] {100, 300, 800}) {
			assertArrayEquals(group.getSample(ms), read.getSample(ms), 1e-9);
		}
	}

	@Test
	public void groupWithLocationLoadsFromItsFile() throws Exception {
		SoundGroup inner = new SoundGroup();
		inner.addElement(new WavSample(ramp(folder.getRoot(), "ramp.wav", 2000, 10), 0, 1000), new HorizontalLine(0.5), 100, 1100);
		SoundGroup reference = new SoundGroup();
		reference.name = "inner";
		// The reference holds only a name and a location, so reading outer must load inner's
		// elements from that file.
		reference.location = write("inner.xml", inner.toString()).getPath();
		SoundGroup outer = new SoundGroup();
		outer.addElement(reference, new HorizontalLine(1), 0, 1100);

		SoundGroup read = new Refactor().doSoundGroup(outer.toString());

		// The outer places the reference at 0 with gain 1, so times and values match inner
		// directly.
		assertArrayEquals(inner.getSample(600), read.getSample(600), 1e-9);
	}

	@Test
	public void concatenatedFilesFollowOneAnother() throws Exception {
		String first = ramp(folder.getRoot(), "first.wav", 500, 10);
		String second = ramp(folder.getRoot(), "second.wav", 300, 1);
		String wav = new File(folder.getRoot(), "both.wav").getPath();

		// 500 ms and 300 ms of 1000 Hz input become 800 ms at 44.1 kHz, which is 35280 frames.
		WavFunctions.concatenate(Arrays.asList(first, second), wav);

		assertEquals(35280, new WavHeader(wav).getSamples());
		assertArrayEquals(new double[] {2500, -2500}, at(wav, 250), 1);
		// 700 ms is 200 ms into the second file, whose step is 1.
		assertArrayEquals(new double[] {200, -200}, at(wav, 700), 1);
	}
}
