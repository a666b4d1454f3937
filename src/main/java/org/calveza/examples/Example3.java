package org.calveza.examples;

import org.calveza.core.HorizontalLine;
import org.calveza.core.SoundGroup;
import org.calveza.music.SampledSound;
import org.calveza.wav.WavFactory;
import org.calveza.wav.WavSample;

public class Example3 { //build the signal
	
	public static void main(String[] args) throws Exception {	
		 
		WavSample wavSample = new WavSample("resources/piano.wav", 0,  20000); //only 20 seconds of piano
																 // we don't need more
		//s is the final mix
		SoundGroup s = new SoundGroup(); 
		
		SoundGroup s1 = new SoundGroup(); // group of piano "notes"
		
		SoundGroup s2 = new SoundGroup(); // s1 resampled as a single sound
			
		//    source         		   , intensity, millisec[init], millisec[end]
		s1.addElement(new SampledSound(wavSample, 0.5), new HorizontalLine(1), 0	   , 2000);
		s1.addElement(new SampledSound(wavSample, 0.6), new HorizontalLine(1), 0	   , 2000);
		s1.addElement(new SampledSound(wavSample, 0.7), new HorizontalLine(1), 1000	   , 2000);
		
		s1.addElement(new SampledSound(wavSample, 0.5), new HorizontalLine(1), 1500    , 3000);
		s1.addElement(new SampledSound(wavSample, 0.6), new HorizontalLine(1), 2000    , 4000);
		s1.addElement(new SampledSound(wavSample, 0.7), new HorizontalLine(1), 1900    , 3500);


		// s1 is itself an ISoundSource, so groups nest; at 3200 ms s2 gets local time 200 and this
		// source gets 199.
		s2.addElement(new SampledSound(s1, 6), new HorizontalLine(1), 1, 1000);


		// s is not distributed, so where s1 and s2 overlap (3000–3500 ms) their outputs are
		// summed.
		s.addElement(s1, new HorizontalLine(1), 0, 4000);
		// At 3000 ms s2 returns null, because its element starts at local 1, and s skips it.
		s.addElement(s2, new HorizontalLine(.5), 3000, 3500);

		WavFactory.doWavFile(s, "resources/Example3.wav");
		return;		
	}
}
