/*
 * A source sampled by millisecond; SoundGroup reads elements 0 and 1 and counts a null result as
 * no contribution.
 */
package org.calveza.core;

public interface ISoundSource { 
	
	public double[] getSample(double ms) throws GetSampleException; 
	public double getLength();  
	
}
