/*
 * Checked exception that WavHeader throws when a parsed header fails validation.
 */
package org.calveza.wav;

public class WavFormatException extends Exception {

	private static final long serialVersionUID = 3882875465150377619L;

	public WavFormatException(String msg) {
		super(msg);
	}
}
