/*
 * Fills a Secuence with piano and bass notes and passes it to WavFactory.doWavFile. addNote takes
 * two leading numbers, an Instrument, a Pitch, an Intensity and a trailing number. The first
 * argument runs from 1 to 16 for the piano, then starts again for the bass. main declares throws
 * Exception, so any exception from these calls ends the program.
 */
package org.calveza.examples;

import org.calveza.music.Instrument;
import org.calveza.music.Intensity;
import org.calveza.music.Pitch;
import org.calveza.music.Secuence;
import org.calveza.wav.WavFactory;

public class Example1 {

		public static void main(String[] args) throws Exception {
			
		// Relative paths resolve against the working directory; '/' separates on every platform.
		Instrument piano = new Instrument("resources/piano.wav");
		Instrument bass = new Instrument("resources/bass.wav");
		// Holds the notes of both instruments; only this object reaches the writer.
		Secuence s = new Secuence();
		
		// Within each first-argument group, the trailing numbers add up to the 4.0 set here: 2+1+1
		// for group 1, and 1+0.5+0.5+1+1 for group 10.
		s.setBeats_per_minute(90.0);
		s.setBeats_per_measure(4.0);	
		
		// Within a group, each call's second argument plus its trailing number gives the next
		// call's second argument: 1+2=3, 3+1=4, and 4+1=5, one past 4.0.
		s.addNote(1, 1, piano, Pitch.major_third, Intensity.base, 2);
		s.addNote(1, 3, piano, Pitch.perfect_fourth, Intensity.mp, 1);
		s.addNote(1, 4, piano, Pitch.perfect_fifth, Intensity.p, 1);
		s.addNote(2, 1, piano, Pitch.perfect_fifth, Intensity.base, 1);
		s.addNote(2, 2, piano, Pitch.perfect_fourth, Intensity.p, 1);
		s.addNote(2, 3, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(2, 4, piano, Pitch.major_second, Intensity.p, 1);
		s.addNote(3, 1, piano, Pitch.unison, Intensity.base, 1);
		s.addNote(3, 2, piano, Pitch.unison, Intensity.p, 1);
		s.addNote(3, 3, piano, Pitch.major_second, Intensity.mp, 1);
		s.addNote(3, 4, piano, Pitch.major_third, Intensity.p, 1);
		// Fractions follow the same rule: 1+1.5 gives the next call's 2.5, and 2.5+0.5 gives 3.
		s.addNote(4, 1, piano, Pitch.major_third, Intensity.base, 1.5);
		s.addNote(4, 2.5, piano, Pitch.major_second, Intensity.p, .5);
		s.addNote(4, 3, piano, Pitch.major_second, Intensity.mp, 2);
		
		// Groups 5 to 7 repeat groups 1 to 3 exactly. Group 8 differs from group 4 only in its
		// pitches.
		s.addNote(5, 1, piano, Pitch.major_third, Intensity.base, 2);
		s.addNote(5, 3, piano, Pitch.perfect_fourth, Intensity.mp, 1);
		s.addNote(5, 4, piano, Pitch.perfect_fifth, Intensity.p, 1);
		s.addNote(6, 1, piano, Pitch.perfect_fifth, Intensity.base, 1);
		s.addNote(6, 2, piano, Pitch.perfect_fourth, Intensity.p, 1);
		s.addNote(6, 3, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(6, 4, piano, Pitch.major_second, Intensity.p, 1);
		s.addNote(7, 1, piano, Pitch.unison, Intensity.base, 1);
		s.addNote(7, 2, piano, Pitch.unison, Intensity.p, 1);
		s.addNote(7, 3, piano, Pitch.major_second, Intensity.mp, 1);
		s.addNote(7, 4, piano, Pitch.major_third, Intensity.p, 1);
		s.addNote(8, 1, piano, Pitch.major_second, Intensity.base, 1.5);				
		s.addNote(8, 2.5, piano, Pitch.unison, Intensity.p, .5);	
		s.addNote(8, 3, piano, Pitch.unison, Intensity.mp, 2);
		
		// Groups 10 and 11 split the slot starting at 2 into two 0.5 parts, at 2 and 2.5.
		s.addNote(9, 1, piano, Pitch.major_second, Intensity.base, 2);
		s.addNote(9, 3, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(9, 4, piano, Pitch.unison, Intensity.mp, 1);
		s.addNote(10, 1, piano, Pitch.major_second, Intensity.base, 1);
		s.addNote(10, 2, piano, Pitch.major_third, Intensity.mp, .5);
		s.addNote(10, 2.5, piano, Pitch.perfect_fourth, Intensity.mp, .5);
		s.addNote(10, 3, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(10, 4, piano, Pitch.unison, Intensity.mp, 1);
		s.addNote(11, 1, piano, Pitch.major_second, Intensity.base, 1);
		s.addNote(11, 2, piano, Pitch.major_third, Intensity.mp, .5);
		s.addNote(11, 2.5, piano, Pitch.perfect_fourth, Intensity.mp, .5);
		s.addNote(11, 3, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(11, 4, piano, Pitch.major_second, Intensity.mp, 1);
		s.addNote(12, 1, piano, Pitch.unison, Intensity.base, 1);
		s.addNote(12, 2, piano, Pitch.major_second, Intensity.mp, 1);
		s.addNote(12, 3, piano, Pitch.down(Pitch.perfect_fifth,Pitch.octave), Intensity.mp, 2);

		// Groups 13 to 16 repeat the pitches of groups 5 to 8, with Intensity.mp wherever those
		// groups used Intensity.p.
		s.addNote(13, 1, piano, Pitch.major_third, Intensity.base, 2);
		s.addNote(13, 3, piano, Pitch.perfect_fourth, Intensity.mp, 1);
		s.addNote(13, 4, piano, Pitch.perfect_fifth, Intensity.mp, 1);
		s.addNote(14, 1, piano, Pitch.perfect_fifth, Intensity.base, 1);
		s.addNote(14, 2, piano, Pitch.perfect_fourth, Intensity.mp, 1);
		s.addNote(14, 3, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(14, 4, piano, Pitch.major_second, Intensity.mp, 1);
		s.addNote(15, 1, piano, Pitch.unison, Intensity.base, 1);
		s.addNote(15, 2, piano, Pitch.unison, Intensity.mp, 1);
		s.addNote(15, 3, piano, Pitch.major_second, Intensity.mp, 1);
		s.addNote(15, 4, piano, Pitch.major_third, Intensity.mp, 1);
		s.addNote(16, 1, piano, Pitch.major_second, Intensity.base, 1.5);				
		s.addNote(16, 2.5, piano, Pitch.unison, Intensity.mp, .5);	
		s.addNote(16, 3, piano, Pitch.unison, Intensity.mp, 2);
		
		
		// Bass calls restart at group 1, so notes are not added in rising order of the first
		// argument. Each bass group's trailing numbers also total 4, either as 4 or as 2+2.
		s.addNote(1, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(2, 1, bass, Pitch.perfect_fifth, Intensity.p, 4);
		s.addNote(3, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(4, 1, bass, Pitch.perfect_fifth, Intensity.p, 4);
		
		s.addNote(5, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(6, 1, bass, Pitch.perfect_fifth, Intensity.p, 4);
		s.addNote(7, 1, bass, Pitch.unison, Intensity.p, 4);
		// Groups 8, 12 and 16 split into two calls of 2, starting at 1 and then 3, since 1+2=3.
		s.addNote(8, 1, bass, Pitch.perfect_fifth, Intensity.p, 2);
		s.addNote(8, 3, bass, Pitch.unison, Intensity.p, 2);
		
		s.addNote(9, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(10, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(11, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(12, 1, bass, Pitch.down(Pitch.major_seventh,Pitch.octave), Intensity.p, 2);
		s.addNote(12, 3, bass, Pitch.unison, Intensity.p, 2);

		s.addNote(13, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(14, 1, bass, Pitch.perfect_fifth, Intensity.p, 4);
		s.addNote(15, 1, bass, Pitch.unison, Intensity.p, 4);
		s.addNote(16, 1, bass, Pitch.perfect_fifth, Intensity.p, 2);
		s.addNote(16, 3, bass, Pitch.unison, Intensity.p, 2);
				
		// Runs after every addNote call. The output path resolves against the working directory,
		// like the input paths.
		WavFactory.doWavFile(s, "resources/Example1.wav");
		return;		
	}
}
