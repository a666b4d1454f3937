/*
 * Tests check how SoundGroup places child sources on a timeline and mixes them, summing by default
 * and averaging when distributed, and how LineGroup interpolates intensity lines per channel. Each
 * child comes from Sounds.source, whose right channel echoes the time it was read, so the expected
 * right values show each child's local time.
 */
package org.calveza.core;

import static org.calveza.Sounds.source;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CoreTest {

	@Test
	public void groupSumsOrAveragesWhatSoundsAndSkipsSilence() throws Exception {
		SoundGroup group = new SoundGroup();
		group.addElement(source(0.4, 1000), new HorizontalLine(1), 0, 1000);
		// No intensity line is given, and at 550 ms the expected left value 0.4 + 0.8 = 1.2 shows
		// this child still plays at full level.
		group.addElement(source(0.8, 100), null, 500, 2000);

		assertEquals(2000, group.getLength(), 0);
		// Children read their local time: 550 and 50.
		assertArrayEquals(new double[] {1.2, 600}, group.getSample(550), 1e-9);
		// The second child is silent past its length and does not count.
		assertArrayEquals(new double[] {0.4, 700}, group.getSample(700), 1e-9);
		// 1500 ms lies inside the second child's 500 to 2000 slot, but 1500 - 500 = 1000 is past
		// its 100 ms source, and the first child ended at 1000, so nothing sounds.
		assertNull(group.getSample(1500));
		assertNull(group.getSample(2500));

		group.distributed = true;
		// Distributed divides by the number of sounding children: (0.4 + 0.8) / 2 = 0.6 and (550 +
		// 50) / 2 = 300.
		assertArrayEquals(new double[] {0.6, 300}, group.getSample(550), 1e-9);
		assertArrayEquals(new double[] {0.4, 700}, group.getSample(700), 1e-9);
	}

	@Test
	public void lineGroupInterpolatesAndAveragesPerChannel() {
		LineGroup lines = new LineGroup();
		// Going by these checks, the last argument picks the channel: 2 both, 0 left, 1 right.
		lines.addElement(0, 1000, 0, 1, 2);
		lines.addElement(500, 1000, 1, 1, 0);
		lines.addElement(2000, 3000, 0, 0, 1);

		assertArrayEquals(new double[] {0.25, 0.25}, lines.getIntensity(250), 1e-9);
		assertArrayEquals(new double[] {(0.75 + 1) / 2, 0.75}, lines.getIntensity(750), 1e-9);
		// No line covers 1500 ms, and both channels keep the value 1 their lines ended at.
		assertArrayEquals(new double[] {1, 1}, lines.getIntensity(1500), 1e-9);
		assertArrayEquals(new double[] {1, 0}, lines.getIntensity(2500), 1e-9);
	}
}
