package org.calveza.music;

import org.calveza.core.GetSampleException;
import org.calveza.core.ISoundSource;
import org.calveza.utils.Refactor;

/**
 * SampledSound wraps an ISoundSource, reading it at a time multiplied
 * by a factor and scaling its samples by an intensity.
 * For example if factor equals to 2.0 the source is read two times faster without modifying the total time.
 * If factor equals 0.5 the source is read two times slower without modifying the total time
 * 
 *
 */
public class SampledSound implements ISoundSource {
	/**
	 * Instance of an implementation of ISoundSource as a constructor parameter
	 */
	public ISoundSource isoundsource;
	/**
	 * Multiplies the read time. With factor 2.0, output time 500 ms reads the source at 1000 ms.
	 */
	public double factor;
	public double intensity=1.0;

	/**
	 * 
	 * @param isoundsource An implementation of IsoundSource
	 * @param factor factor by reading value
	 */
	public SampledSound(ISoundSource isoundsource,double factor){
		this.isoundsource=isoundsource;
		this.factor=factor;

	}
	/**
	 * 
	 * @param isoundsource An implementation of IsoundSource
	 * @param factor factor by reading value
	 * @param intensity multiplier applied to each sample
	 */
	public SampledSound(ISoundSource isoundsource,double factor, double intensity){
		this.isoundsource=isoundsource;
		this.factor=factor;
		this.intensity=intensity;

	}
	/**
	 * Leaves isoundsource unset. Assign it before calling getLength or getSample.
	 */
	public SampledSound(){

	}
	/**
	 * getLength returns the length of the wrapped source
	 */
	@Override
	public double getLength(){
		// The length is not scaled by factor. A faster read does not shorten the sound.
		return this.isoundsource.getLength();
	}
	/**
	 * @param msTime 
	 * @throws GetSampleException 
	 */
	@Override
	public double[] getSample(double  msTime) throws GetSampleException
	{
		// Reads the source at the scaled time, so octave (2.0) sounds one octave higher.
		double[] sample=isoundsource.getSample(msTime*factor);
		// A null sample passes through unchanged. Otherwise channels 0 and 1 are both scaled, so
		// the array must hold at least two values.
		if (sample!=null){
			sample[0]*=intensity;
			sample[1]*=intensity;
		}
		
		return sample;
	}	
	/**
	 * Returns a simple xml representation by the object
	 */
	@Override
	public String toString(){
		String ret="<SampledSound>";
		ret+="<Factor>"+String.valueOf(this.factor)+"</Factor>";
		ret+="<Intensity>"+String.valueOf(this.intensity)+"</Intensity>";
		ret+=Refactor.ConvertToString(this.isoundsource);
		ret+="</SampledSound>";
		return ret;		
	}

}
