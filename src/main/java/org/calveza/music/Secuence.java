package org.calveza.music;

import org.calveza.core.HorizontalLine;
import org.calveza.core.ISoundSource;
import org.calveza.core.SoundGroup;

/**
 * A Secuencer is an ISoundSource implementation
 * that plays the other affected by factors, and
 * in a defined temporal line, like a normal play of a secuencer
 * This class take account of bpm, bmps, measure, etc.
 *
 */
public class Secuence extends SoundGroup{
	private double beats_per_minute;
	private double beats_per_measure;
	public Secuence(){
		
	}
	public Secuence(double beats_per_minute){
		this();
		this.setBeats_per_minute(beats_per_minute);
		this.setBeats_per_measure(4.0);
	}
	public double getBeats_per_minute() {
		return beats_per_minute;
	}
	public void setBeats_per_minute(double beats_per_minute) {
		this.beats_per_minute = beats_per_minute;
	}
	public double getBeats_per_measure() {
		return beats_per_measure;
	}
	public void setBeats_per_measure(double beats_per_measure) {
		this.beats_per_measure = beats_per_measure;
	}
	/**
	 * 
	 * @param measure The measure to add the ISoundSource, starting at 1
	 * @param beat the beat inside the measure, starting at 1
	 * @param i the sound source to play
	 * @param interval pitch factor applied to the sound source
	 * @param intensity level of the note
	 * @param duration in beats, 1.0 means one beat
	 */
	public void addNote(double measure,double beat,ISoundSource i,double interval,double intensity,double duration){
		// Beats are counted from 1 within a 1-based measure. At 120 bpm (500 ms per beat) with 4
		// beats per measure, measure 2 beat 3 is 6 beats in, so msInit is 3000.
		double msInit=((beat-1.0)+((measure-1.0)*this.beats_per_measure))*(60000.0/this.beats_per_minute);
		// Duration is in beats. Duration 1.0 at 120 bpm ends the note at 3500 ms.
		double msEnd=msInit+((60000.0/this.beats_per_minute)*duration);
		// interval becomes the read factor. intensity is held constant for the whole note.
		this.addElement(new SampledSound(i,interval), new HorizontalLine(intensity), msInit,msEnd);
	}
	
}
