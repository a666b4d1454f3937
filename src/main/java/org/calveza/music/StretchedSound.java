/*
 * Wraps a source and reads it at msTime multiplied by factor, shortening or lengthening its
 * reported span.
 */
package org.calveza.music;

import org.calveza.core.GetSampleException;
import org.calveza.core.ISoundSource;

/**
 * Stretches one ISoundsource in time by a factor
 * Implementing ISoundsource
 *
 */
public class StretchedSound implements ISoundSource{
	private ISoundSource isoundsource;
	private double factor;
	public StretchedSound(ISoundSource isoundsource,double factor){
		this.isoundsource=isoundsource;
		this.factor=factor;
	}
	@Override
	public double getLength() {
		// Factor 2.0 turns a 1000 ms source into 500 ms, whose end reads source time 1000.
		return isoundsource.getLength()/factor;
	}
	@Override
	public double[] getSample(double msTime)
			throws GetSampleException {
		return isoundsource.getSample(msTime*factor);
	}
	

}
