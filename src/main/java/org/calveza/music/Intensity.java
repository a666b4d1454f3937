/*
 * Holds named intensity multipliers around a base of 1.0, from pp at 0.4 up to ff at 1.6.
 */
package org.calveza.music;

/**
 * Some intensity values such forte, mezzo-forte 
 *
 */
public class Intensity {
	private Intensity(){}
	public static double base=1.0;
	public static double mp=0.8;
	public static double p=0.6;
	public static double pp=0.4;
	public static double mf=1.2;
	public static double f=1.4;
	public static double ff=1.6;
}
