package org.calveza.music;

import org.calveza.core.HorizontalLine;
import org.calveza.core.IIntensityLine;
import org.calveza.core.ISoundSource;
import org.calveza.core.SoundGroup;
import org.calveza.wav.WavSample;

/**
 * An instrument is an artificial ISoundSource this include
 * the Harmonics in a Cloned sound like a real instrument
 *
 */
public class Instrument extends SoundGroup{
	/**
	 * Starts with no harmonics. Add them with addHarmonic.
	 */
	public Instrument(){}
	/**
	 * 
	 * @param filename
	 */
	public Instrument(String filename){
		this();
		// The whole file becomes one harmonic, playing from 0 to 60000 ms.
		this.addHarmonic(filename, 1.0, 0.0, 60000);
	}
	public void addHarmonic(String filename,double intensity,double msInit, double msEnd){
		addHarmonic(new WavSample(filename,0,60000),intensity,msInit,msEnd);
	}
	/**
	 * Add harmonic to the sound, graphically this will be mixed and end 
	 * in a clone sound 
	 * @param wsample the inpute sample
	 * @param intensity 
	 * @param msInit
	 * @param msEnd
	 */
	public void addHarmonic(WavSample wsample,double intensity,double msInit, double msEnd){
		// Factor 1.0 plays the sample at its own speed. HorizontalLine(intensity) keeps the level
		// constant over the element's span.
		this.addHarmonic(new SampledSound(wsample,1.0),new HorizontalLine(intensity),msInit,msEnd);
	}
	/**
	 * Add harmonic to the sound, graphically this will be mixed and end 
	 * in a clone sound 
	 * @param isoundsource the input and generic iSoundSource
	 * @param intensityLine 
	 * @param msInit
	 * @param msEnd
	 */
	public void addHarmonic(ISoundSource isoundsource, IIntensityLine intensityLine, double msInit, double msEnd){
		// A harmonic is an ordinary group element, heard only between msInit and msEnd.
		this.addElement(isoundsource, intensityLine, msInit, msEnd);
	}

}
