/*
 * Constant intensity: getIntensity ignores the time and returns value in both channel slots.
 */
package org.calveza.core;

public class HorizontalLine implements IIntensityLine { 
	
	public double value;
	
	public double[] getIntensity(double ms){
		// A fresh array each call, so a caller changing it cannot alter value.
		return new double[] {value, value};
	}
	
	public HorizontalLine(double value){ 		
		this.value = value;	
	}
	/**
	 * Leaves value at 0.0, which zeroes any sample it scales in SoundGroup.
	 */
	public HorizontalLine(){		
	}
	public String toString(){	
		String ret = "<HorizontalLine>";
		ret += "<Value>" + value + "</Value>";
		ret += "</HorizontalLine>";
		return ret;
	}
	
}
