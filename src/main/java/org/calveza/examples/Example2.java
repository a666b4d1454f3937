package org.calveza.examples;

import org.calveza.core.LineGroup;
import org.calveza.core.SoundGroup;
import org.calveza.music.SampledSound;
import org.calveza.wav.WavFactory;
import org.calveza.wav.WavSample;

public class Example2 {
	
	public static void main(String[] args) throws Exception {	
		 
		WavSample wavSample = new WavSample("resources/piano.wav", 0,  6000); //wav piano

		//s is the final mix
		SoundGroup s = new SoundGroup(); 	
		
		LineGroup lineGroup = new LineGroup(); //lineGroup is a line 
		
		// At 1000 and 2000 ms two lines meet; their equal values are averaged, giving 1 and then
		// 0.
		lineGroup.addElement(0,    1000, 0, 1, 2); 	//incrementing on both channels; time initial 0, end 1000 ms
														//value initial 0, end 1; 
														//values between 0 & 1 works as intensity		
		lineGroup.addElement(1000, 2000, 1, 0, 2); 	//decrementing on both channels; time initial 1000, end 2000 ms
														//value initial 1, end 0 and so on		
		lineGroup.addElement(2000, 3000, 0, 1, 2);
		
		// The element spans the same 0–3000 ms as the lines; outside every line LineGroup would
		// apply gain 1.
		s.addElement (new SampledSound(wavSample, 1), lineGroup, 0, 3000);
		
		WavFactory.doWavFile(s, "resources/Example2.wav");
		return;		
	}
}
