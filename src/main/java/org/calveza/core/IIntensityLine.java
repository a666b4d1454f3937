/*
 * Per-channel gain at a millisecond offset; SoundGroup multiplies by elements 0 and 1 of the
 * result.
 */
package org.calveza.core;

public interface IIntensityLine {
	public double[] getIntensity(double ms);  
}
