package org.calveza.music;

/**
 * Pitch Constants used to modify interval factors
 * in instances of the class SampledSound
 * Intervals like Perfect Fifth, Major Third
 * use as defaults the factors on equal temperature
 * for diatonic scale.
 *
 */
public class Pitch {
	/**
	 * Not instantiable. Values are frequency ratios, used as SampledSound read factors.
	 */
	private Pitch(){}
	/**
	 * The unison in equal temperament diatonic scale is 1.0
	 */
	public static final double unison=1.0;
	/**
	 * An Semitone, 12 in an octave
	 * equal temperament diatonic scale 
	 */
	public static final double semitone=Math.pow(2.0,1.0/12.0);
	/**
	 * A Tone (two times semitone)
	 * equal temperament diatonic scale 
	 */
	public static final double tone=Math.pow(semitone,2.0);
	/**
	 * A minor second
	 * equal temperament diatonic scale 
	 */
	public static final double minor_second=semitone;
	/**
	 * A major second
	 * equal temperament diatonic scale 
	 */
	public static final double major_second=Math.pow(semitone,2.0);
	/**
	 * A minor third
	 * equal temperament diatonic scale 
	 */
	public static final double minor_third=Math.pow(semitone,3.0);
	/**
	 * A major third
	 * equal temperament diatonic scale 
	 */
	public static final double major_third=Math.pow(semitone,4.0);
	/**
	 * A perfect fourth
	 * equal temperament diatonic scale 
	 */
	public static final double perfect_fourth=Math.pow(semitone,5.0);
	/**
	 * A disminished fifth diabolus
	 * equal temperament diatonic scale 
	 */
	public static final double disminished_fifth=Math.pow(semitone,6.0);
	/**
	 * A perfect fifth
	 * equal temperament diatonic scale 
	 */
	public static final double perfect_fifth=Math.pow(semitone,7.0);
	/**
	 * A minor sixth
	 * equal temperament diatonic scale 
	 */
	public static final double minor_sixth=Math.pow(semitone,8.0);
	/**
	 * A major sixth
	 * equal temperament diatonic scale 
	 */
	public static final double major_sixth=Math.pow(semitone,9.0);
	/**
	 * A minor seventh
	 * equal temperament diatonic scale 
	 */
	public static final double minor_seventh=Math.pow(semitone,10.0);
	/**
	 * A major seventh
	 * equal temperament diatonic scale 
	 */
	public static final double major_seventh=Math.pow(semitone,11.0);
	/**
	 * An octave, same note two times higher
	 * equal temperament diatonic scale 
	 */
	public static final double octave=2.0;
	/**
	 * A twelfth, three times higher than the unison
	 */
	public static final double octave2=3.0;
	/**
	 * Four times higher than the unison
	 */
	public static final double octave3=4.0;
	/**
	 * Five times higher than the unison
	 */
	public static final double octave4=5.0;
	/**
	 * Six times higher than the unison
	 */
	public static final double octave5=6.0;
	
	/**
	 * Dividing lowers the pitch: down(2.0, octave) is 1.0. down undoes up with the same factor, up
	 * to rounding.
	 */
	public static double down(double pitch, double factor){
		return pitch/factor;
	}
	
	/**
	 * Ratios compose by multiplying: up(major_third, minor_third) is about perfect_fifth, since 4
	 * + 3 = 7 semitones.
	 */
	public static double up(double pitch, double factor){
		return pitch*factor;
	}

}
