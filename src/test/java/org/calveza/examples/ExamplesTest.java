/*
 * Runs each example's main, which writes a WAV under resources/, then checks the header's frame
 * count and that some sample exceeds 1000 in magnitude.
 */
package org.calveza.examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.calveza.Sounds;
import org.calveza.wav.WavHeader;
import org.junit.Test;

/**
 * Runs each example from the repository root, as its README command does.
 */
public class ExamplesTest {

	private static void assertRendered(String file, int frames) throws Exception {
		assertEquals(frames, new WavHeader(file).getSamples());
		assertTrue(Sounds.loudest(file) > 1000);
	}

	/**
	 * Takes the largest left-channel magnitude over the 10 ms from the given time, reading every
	 * 0.1 ms at 44.1 kHz frame positions.
	 */
	private static double peak(String file, double from) throws Exception {
		double peak = 0;
		for (double ms = from; ms < from + 10; ms += 0.1) {
			peak = Math.max(peak, Math.abs(Sounds.at(file, ms)[0]));
		}
		return peak;
	}

	@Test
	public void example1RendersMelodyAndBass() throws Exception {
		Example1.main(new String[0]);
		// 64 beats at 90 bpm is 3840000 / 90 = 42666.67 ms, or 1881600 frames at 44.1 kHz.
		assertRendered("resources/Example1.wav", (int) (64 * 60000.0 / 90 / 1000 * 44100));
	}

	@Test
	public void example2FollowsItsLineGroup() throws Exception {
		Example2.main(new String[0]);
		// 132300 frames is 3 s at 44.1 kHz.
		assertRendered("resources/Example2.wav", 132300);
		// Around 2000 ms the left channel must be near silent, while around 1000 ms it must be
		// loud.
		assertTrue(peak("resources/Example2.wav", 1995) < 20);
		assertTrue(peak("resources/Example2.wav", 995) > 1000);
	}

	@Test
	public void example3RendersNestedGroups() throws Exception {
		Example3.main(new String[0]);
		// 176400 frames is 4 s at 44.1 kHz.
		assertRendered("resources/Example3.wav", 176400);
	}
}
