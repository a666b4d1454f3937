/*
 * Checked exception declared by ISoundSource.getSample and passed upward unchanged by
 * SoundGroup.getSample.
 */
package org.calveza.core;

public class GetSampleException extends Exception {
	 private static final long serialVersionUID = 7075461193314605836L;
	
	public GetSampleException(String msg) {
			super(msg);
	}
}
