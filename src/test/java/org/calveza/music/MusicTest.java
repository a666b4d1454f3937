/*
 * Tests for the music classes, driven by Sounds.source, whose right channel reveals the time each
 * wrapper read, and by a 1000 Hz ramp file whose values are ten times the time in ms.
 */
package org.calveza.music;

import static org.calveza.Sounds.ramp;
import static org.calveza.Sounds.source;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.calveza.core.HorizontalLine;
import org.calveza.wav.WavSample;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MusicTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sampledSoundReadsAtFactorAndScales() throws Exception {
		// Factor 2 reads the source at twice the time and 3 scales both channels: at 100 ms it
		// reads 200, giving {0.5 * 3, 200 * 3}, while 600 would read 1200, past the 1000 ms
		// source.
		SampledSound sound = new SampledSound(source(0.5, 1000), 2, 3);
		assertArrayEquals(new double[] {1.5, 600}, sound.getSample(100), 1e-9);
		assertNull(sound.getSample(600));
	}

	@Test
	public void secuencePlacesNotesByMeasureAndBeat() throws Exception {
		Secuence secuence = new Secuence();
		secuence.setBeats_per_minute(120);
		secuence.setBeats_per_measure(4);
		// Measure 2, beat 3 is six beats of 500 ms in; the note lasts one beat.
		secuence.addNote(2, 3, source(1, 10000), Pitch.octave, Intensity.p, Duration.quarter);

		// The length ends where the last note does: 3000 + 500.
		assertEquals(3500, secuence.getLength(), 1e-9);
		assertNull(secuence.getSample(2990));
		// 250 ms into the note, the octave reads the source at twice that time and p scales both
		// channels by 0.6, so the right value is 500 * 0.6 = 300.
		assertArrayEquals(new double[] {0.6, 250 * 2 * 0.6}, secuence.getSample(3250), 1e-9);
		// The note cuts the 10000 ms source off after one beat.
		assertNull(secuence.getSample(3510));

		// Given only a bpm, a sequence counts four beats per measure.
		Secuence counted = new Secuence(120);
		counted.addNote(2, 3, source(1, 10000), 1, 1, Duration.quarter);
		assertEquals(3500, counted.getLength(), 1e-9);
	}

	@Test
	public void mixerAddsSecuences() throws Exception {
		Secuence first = new Secuence();
		first.setBeats_per_minute(60);
		first.setBeats_per_measure(4);
		// At 60 bpm a beat is 1000 ms, so this note spans 0 to 4000 and the second one 1000 to
		// 2000 inside its sequence.
		first.addNote(1, 1, source(1, 10000), 1, 1, 4);
		Secuence second = new Secuence();
		second.setBeats_per_minute(60);
		second.setBeats_per_measure(4);
		second.addNote(1, 2, source(2, 10000), 1, 1, 1);

		Mixer mixer = new Mixer();
		mixer.addSecuence(first, new HorizontalLine(1), 0, 4000);
		mixer.addSecuence(second, new HorizontalLine(0.5), 1000, 4000);

		// The second sequence starts at 1000 ms, so only the first sounds here.
		assertArrayEquals(new double[] {1, 500}, mixer.getSample(500), 1e-9);
		// At 2500 ms the second sequence is at 1500 ms, 500 ms into its note.
		assertArrayEquals(new double[] {1 + 2 * 0.5, 2500 + 500 * 0.5}, mixer.getSample(2500), 1e-9);
	}

	@Test
	public void instrumentHarmonicsPlayAtTheirIntensity() throws Exception {
		Instrument instrument = new Instrument();
		// At 500 ms the ramp holds 10 * 500 = 5000, halved by the 0.5 intensity.
		instrument.addHarmonic(ramp(folder.getRoot(), "ramp.wav", 2000, 10), 0.5, 0, 1000);
		assertArrayEquals(new double[] {2500, -2500}, instrument.getSample(500), 1e-9);
		WavSample.close();
	}

	@Test
	public void softedSoundFadesInAndOutLinearly() throws Exception {
		SoftedSound sound = new SoftedSound(source(1, 1000), 100, 200);
		// The 100 ms fade-in is halfway at 50 ms, and the 200 ms fade-out is halfway 100 ms before
		// the 1000 ms end.
		assertEquals(0.5, sound.getSample(50)[0], 1e-9);
		assertEquals(1, sound.getSample(500)[0], 1e-9);
		assertEquals(0.5, sound.getSample(900)[0], 1e-9);
		// Without fade times given, 10 ms before the end already yields 0.1.
		assertEquals(0.1, new SoftedSound(source(1, 1000)).getSample(990)[0], 1e-9);
	}

	@Test
	public void stretchedSoundStretchesLengthAndTime() throws Exception {
		// Factor 0.5 doubles the length and reads the source at half the time: 1500 reads 750,
		// while 2100 would read 1050, past the end.
		StretchedSound sound = new StretchedSound(source(1, 1000), 0.5);
		assertEquals(2000, sound.getLength(), 1e-9);
		assertEquals(750, sound.getSample(1500)[1], 1e-9);
		assertNull(sound.getSample(2100));
	}

	@Test
	public void intervalsAndTripletsCompose() {
		// Intervals are ratios that stack: a major third up then a minor third gives a fifth, and
		// down undoes up; three quarter-note triplets fill a half note.
		assertEquals(Pitch.perfect_fifth, Pitch.up(Pitch.major_third, Pitch.minor_third), 1e-12);
		assertEquals(Pitch.major_third, Pitch.down(Pitch.up(Pitch.major_third, Pitch.tone), Pitch.tone), 1e-12);
		assertEquals(Duration.half, 3 * Duration.triplet(Duration.quarter), 1e-12);
	}
}
