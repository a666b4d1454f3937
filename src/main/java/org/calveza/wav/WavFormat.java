/*
 * Immutable holder for channel count, bits per sample and sampling rate, read by WavHeader and
 * WavFactory.
 */
package org.calveza.wav;

public class WavFormat {
	private short number_of_channels;

	private short bits_per_sample;

	private int sampling_rate;

	public WavFormat(short number_of_channels, short bits_per_sample,
			int sampling_rate) {
		this.number_of_channels = number_of_channels;
		this.bits_per_sample = bits_per_sample;
		this.sampling_rate = sampling_rate;
	}

	/**
	 * Convenience form; the casts to short truncate, so the counts must fit in 16 bits.
	 */
	public WavFormat(int number_of_channels, int bits_per_sample,
			int sampling_rate) {
		this((short) number_of_channels, (short) bits_per_sample,
				sampling_rate);
	}

	public short getBits_per_sample() {
		return bits_per_sample;
	}

	public short getNumber_of_channels() {
		return number_of_channels;
	}

	public int getSampling_rate() {
		return sampling_rate;
	}
}
