package org.calveza.utils;

import java.util.List;

import org.calveza.core.SoundGroup;
import org.calveza.wav.WavFactory;
import org.calveza.wav.WavHeader;
import org.calveza.wav.WavSample;

/**
 * Some functions to help in the manipulation of Wav files.
 */
public class WavFunctions {
	
	private WavFunctions() {}
	
	/**
	 * Gets a SoundGroup from a list of wav files, and concatenates sound in the
	 * outputfile.
	 */
	public static void concatenate(List<String> wavfiles, String outputfile) throws Exception {
		SoundGroup soundgroup = new SoundGroup();
		double initMs = 0;
		for (String wavfile : wavfiles) {
			WavHeader wavheader = new WavHeader(wavfile);
			WavSample wavsample = new WavSample(wavfile, 0.0, wavheader.getDurationInMs());
			// Each file starts where the previous one ends, e.g. durations 1000 and 2500 ms span 0
			// to 1000 and 1000 to 3500.
			soundgroup.addElement(wavsample, 1, initMs, initMs + wavheader.getDurationInMs());
			initMs += wavheader.getDurationInMs();	
			
		}		
		
		// An empty list still passes an empty group to doWavFile.
		WavFactory.doWavFile(soundgroup, outputfile);
	}

}
