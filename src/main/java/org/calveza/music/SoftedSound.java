/*
 * Wraps a source and scales each sample by a linear ramp that rises from zero over the first
 * msInit milliseconds and falls to zero over the last msEnd milliseconds of the source's length,
 * which is read once at construction.
 */
package org.calveza.music;

import org.calveza.core.GetSampleException;
import org.calveza.core.ISoundSource;

/**
 * Applies a linear fade in and fade out to one ISoundsource
 * Implementing ISoundsource
 *
 */
public class SoftedSound implements ISoundSource{
	private ISoundSource iSoundsource;
	private double msInit;
	private double msEnd;
	private double length;
	private final static double msDefault=100.0;
	
	@Override
	public double getLength() {
		return length;
	}
	@Override
	public double[] getSample(double msTime) throws GetSampleException {
		double[] sample=iSoundsource.getSample(msTime);
		if (sample!=null){
			if(msTime<=msInit){
				// At msTime 50 with msInit 100 the factor is 0.5, and at msTime 0 it is 0.
				double factor=(1.0/(msInit))*msTime;
				sample[0]*=factor;
				sample[1]*=factor;
			}
			if(msTime>=(this.getLength()-msEnd)){
				// With length 1000 and msEnd 100, msTime 950 gives a factor of 0.5.
				double factor=(this.getLength()-msTime)/(msEnd);
				sample[0]*=factor;
				sample[1]*=factor;				
			}		
		}
		
		return sample;
	}
	public SoftedSound(ISoundSource iSoundsource,double msInit, double msEnd){
		this.iSoundsource=iSoundsource;
		this.length=iSoundsource.getLength();
		this.msInit=msInit;
		this.msEnd=msEnd;
	}
	public SoftedSound(ISoundSource iSoundsource){
		this.iSoundsource=iSoundsource;
		this.length=iSoundsource.getLength();
		this.msInit=msDefault;
		this.msEnd=msDefault;
	}
}
