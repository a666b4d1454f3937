/*
 * Places one source on a timeline. SoundGroup plays isoundsource from msInit to msEnd and scales
 * it by iintensityline, giving both of them the time minus msInit. A null iintensityline acts as a
 * constant 1 in SoundGroup, and toString prints it as an empty Intensity tag.
 */
package org.calveza.core;

import org.calveza.utils.Refactor;

public class SoundElement {
	public ISoundSource isoundsource; 
	public IIntensityLine iintensityline; 
	public double msInit;	
	public double msEnd;	
	
	public SoundElement (ISoundSource isoundsource, IIntensityLine iintensityline, double msInit, double msEnd) {
		this.isoundsource = isoundsource;
		this.iintensityline = iintensityline;
		
		this.msInit = msInit;
		this.msEnd = msEnd;		
	} 
	public SoundElement () {	
	}
	public String toString() {	
		String ret = "<SoundElement>";
		ret += Refactor.ConvertToString(isoundsource);
		ret += "<Intensity>" + (iintensityline == null ? "" : iintensityline.toString()) + "</Intensity>";
		ret += "<Init>" + String.valueOf(msInit) + "</Init>";
		ret += "<End>" + String.valueOf(msEnd) + "</End>";
		ret += "</SoundElement>";
		return ret;
	}		
}
