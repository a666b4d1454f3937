/*
 * Piecewise-linear intensity made of segments, each with start and end times, start and end values
 * and a channel code. getIntensity takes every segment whose time span covers the requested time,
 * interpolates each one, and averages the results per channel. A channel that no segment covers
 * gets 1, so SoundGroup passes that channel's sample through unchanged. Segments with a channel
 * code other than 0, 1 or 2 are never counted.
 */
package org.calveza.core;

import java.util.ArrayList;
import java.util.List;

public class LineGroup implements IIntensityLine { 
	
	private List<Line> list = new ArrayList<Line>();
	
	private void addElement (Line line){
		list.add(line);		
	}
	public void addElement (double msInit, double msEnd, double valueInit, double valueEnd, int channel){		
		addElement (new Line(msInit, msEnd, valueInit, valueEnd, channel));		
	}
	
	public double[] getIntensity(double ms){
		
		double intensity[] = new double[] {0, 0};
		
		short cant[] = new short[2];
		
		for(int i=1; i<=list.size(); i++) {
			
			Line line = list.get(i-1);
			
			// Both ends are inclusive. At 1000 ms, segments 0–1000 and 1000–2000 both count, so
			// their values 1 and 1 average to 1.
			if (ms>=line.msInit && ms<=line.msEnd){			
				
				for(int j=0; j<=1; j++){
					
					// channel 2 applies to both channels
					if (line.channel==j || line.channel==2){
						
						cant[j]++;	
						double slope = ((line.valueEnd-line.valueInit)/(line.msEnd-line.msInit));							
						// Example: a segment from 0 to 1000 ms with values 0 to 1 has slope 0.001.
						// At 250 ms this gives 0 + 0.001*250 = 0.25.
						intensity[j] += line.valueInit + slope*(ms-line.msInit);
					}
				}
			}
		}
		
		for(int j=0; j<=1; j++){
			
			if (cant[j]==0) {
				intensity[j]=1;	
			}else {
				intensity[j]/=cant[j];
			}
		}
		
		return intensity;
	}
	
	private class Line {
		
		private double msInit;
		private double msEnd;
		private double valueInit;
		private double valueEnd;
		private int channel;
		
		public Line(double msInit, double msEnd, double valueInit, double valueEnd, int channel){
			
			this.msInit = msInit;
			this.msEnd = msEnd;
			
			this.valueInit = valueInit;	
			this.valueEnd = valueEnd;

			this.channel = channel;
		}
	}
	
	public String toString() {
		
		String s = "<LineGroup>";
		
		for (Line l : list) {
			
			s += "<Line>";
				s += "<msInit>" + String.valueOf(l.msInit) + "</msInit>";
				s += "<msEnd>" + String.valueOf(l.msEnd) + "</msEnd>";
				s += "<valueInit>" + String.valueOf(l.valueInit) + "</valueInit>";
				s += "<valueEnd>" + String.valueOf(l.valueEnd) + "</valueEnd>";
				s += "<channel>" + String.valueOf(l.channel) + "</channel>";
			s += "</Line>";
		}
		
		s += "</LineGroup>";
		return s;
	}
}
