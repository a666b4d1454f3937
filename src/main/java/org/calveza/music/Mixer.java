package org.calveza.music;

import org.calveza.core.IIntensityLine;
import org.calveza.core.ISoundSource;
import org.calveza.core.SoundGroup;

/**
 * The class Mixer mix two o more ISoundSource objects
 *   
 *
 */
public class Mixer extends SoundGroup{
	
	/**
	 * Each added source plays between msInit and msEnd, shaped by its intensity line.
	 */
	public void addSecuence(ISoundSource isoundsource,IIntensityLine iintensityline,double msInit,double msEnd){
		this.addElement(isoundsource, iintensityline, msInit, msEnd);
	}

}
