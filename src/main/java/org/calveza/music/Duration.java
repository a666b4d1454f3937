package org.calveza.music;

/**
 * Helpers to manage musical duration
 */
public class Duration {
	/**
	 * Not instantiable. Values are in beats, with a quarter as 1.0, so whole is 4.0 and sixteenth
	 * is 0.25.
	 */
	private Duration(){}
	/**
	 * A complete measure in metre 4 by 4
	 */
	public static final double whole=4.0;
	/**
	 * Half of a whole note
	 */
	public static final double half=whole/2.0;
	/**
	 * A quarter of a whole note, one beat
	 */
	public static final double quarter=half/2.0;
	/**
	 * An eighth of a whole note
	 */
	public static final double eighth=quarter/2.0;
	/**
	 * A sixteenth of a whole note
	 */
	public static final double sixteenth=quarter/4;
	/**
	 * A thirty-second of a whole note
	 */
	public static final double thirty_second=quarter/8;
	/**
	 * A sixty-fourth of a whole note
	 */
	public static final double sixty_fourth=quarter/16;
	/**
	 * a triplet of input duration
	 * @param duration
	 * @return
	 */
	public static double triplet(double duration){
		// Three triplets fill the time of two plain notes: triplet(quarter) is about 0.667 beats,
		// and three of them make a half (2.0).
		return duration*(2.0/3.0);
	}

}
