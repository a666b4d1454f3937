/*
 * An ISoundSource over the window from msInit to msEnd of one WAV file. Every instance reads
 * through a single static WavFileManager, which is created on first use and released by the static
 * close.
 */
package org.calveza.wav;

import java.io.IOException;

import org.calveza.core.GetSampleException;
import org.calveza.core.ISoundSource;

public class WavSample implements ISoundSource {

	private static WavFileManager wavFileManager;

	public String location;

	public double msInit;

	public double msEnd;

	public WavSample() {
	}

	public WavSample(String location, double msInit, double msEnd) {
		this.location = location;
		this.msInit = msInit;
		this.msEnd = msEnd;
	}

	@Override
	public double getLength() {
		return msEnd - msInit;
	}

	@Override
	public double[] getSample(double ms) throws GetSampleException {
		double[] sample = null;
		if (wavFileManager == null) {
			wavFileManager = new WavFileManager();
		}
		try {
			// ms is relative to msInit. Past the window the result is null, which WavSampler.write
			// renders as silence.
			if (ms <= getLength()) {
				sample = wavFileManager.getSample(location, msInit + ms);
			}
		} catch (Exception e) {
			// Only the message of the cause is kept.
			throw new GetSampleException(e.getMessage());
		}
		return sample;
	}

	public static void close() throws IOException {
		if (wavFileManager != null) {
			wavFileManager.close();
			wavFileManager = null;
		}
	}

	@Override
	public String toString() {
		String ret = "<WavSample>";
		ret += "<Location>" + location + "</Location>";
		ret += "<Init>" + msInit + "</Init>";
		ret += "<End>" + msEnd + "</End>";
		ret += "</WavSample>";
		return ret;
	}
}
