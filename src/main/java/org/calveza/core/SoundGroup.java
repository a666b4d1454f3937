/*
 * Mixes a list of SoundElements into one ISoundSource, so a group can itself be placed inside
 * another group. getSample sums each active element's sample times its per-channel intensity, and
 * divides by the number of contributing elements only when distributed is set. getLength reports
 * the latest msEnd. name and location only feed toString.
 */
package org.calveza.core;

import java.util.ArrayList;
import java.util.List;

public class SoundGroup implements ISoundSource { 
	
	public String name = "";
	public String location = ""; 	
	public boolean distributed = false;	
	public List<SoundElement> list = new ArrayList<SoundElement>();

	public void addElement (SoundElement soundelement) {		
		list.add(soundelement);		
	}
	
	/**
	 * The int becomes a constant HorizontalLine, so this overload only allows whole-number gains.
	 */
	public void addElement (ISoundSource isoundsource, int intensity, double msInit, double msEnd) {		
		addElement (isoundsource, new HorizontalLine(intensity), msInit, msEnd);	
	}
	public void addElement (ISoundSource isoundsource, IIntensityLine iintensityline, double msInit, double msEnd) {		
		addElement (new SoundElement(isoundsource, iintensityline, msInit, msEnd));	
	} 
	
	public double getLength(){		
		double length = 0;
		for (int i=1; i<=list.size(); i++) {			
			SoundElement soundElement = list.get(i-1);	
			// Starts at 0, so an empty group has length 0. msInit is not used: an element spanning
			// 3000–3500 gives a length of 3500.
			if (soundElement.msEnd > length){
				length = soundElement.msEnd;
			}
		}		
		return length;
	}
	
	public double[] getSample(double ms) throws GetSampleException {	
		
		double[] sample = new double[] {0, 0};
		short cant = 0 ;
		
		for (int i=1; i<=list.size(); i++) {			
			SoundElement soundElement = list.get(i-1);
			
			// Inclusive at both ends, so elements spanning 0–2000 and 2000–4000 both contribute at
			// 2000 ms.
			if (ms>=soundElement.msInit && ms<=soundElement.msEnd){
				
				// Time is made relative to the element. At 3200 ms with msInit 3000, the source is
				// asked for 200 ms.
				double[] sampleL = soundElement.isoundsource.getSample(ms-soundElement.msInit); 
				
				if (sampleL!=null){	
					
					IIntensityLine iintensityline = soundElement.iintensityline==null?new HorizontalLine(1): soundElement.iintensityline;
					
					double[] intensity = iintensityline.getIntensity(ms-soundElement.msInit);  
					sample[0] = sample[0] + sampleL[0]*intensity[0];
					sample[1] = sample[1] + sampleL[1]*intensity[1];
					cant++;					 
				} 
			}
		}
		
		if (cant==0){
			// Null when nothing contributed; an enclosing SoundGroup then skips this group at that
			// time.
			sample = null;
		} else { 
			// Example: active samples 0.6 and 0.4 at gain 1 give 1.0 as a plain sum, or 0.5 when
			// distributed is set.
			if (distributed) { 
				sample[0] = sample[0]/cant;
				sample[1] = sample[1]/cant;
			}
		}		
		return sample;
	}
	
	public String toString() {	
		
		String ret = "<SoundGroup>";	
		
		ret += "<Name>" + name + "</Name>";
		ret += "<Location>" + location + "</Location>";	
		
		for (SoundElement s : list){
			ret += s.toString();
		}		
		
		ret += "</SoundGroup>";
		
		return ret;
	} 
	
}
