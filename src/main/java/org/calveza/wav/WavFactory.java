/*
 * Renders sound to a 16-bit PCM WAV file. A text score is parsed into named WavSample clips and
 * SoundGroup elements. Any ISoundSource is then sampled frame by frame at the chosen rate and
 * streamed out after a header sized from its length. The shared WavSample file cache is closed
 * once a render ends.
 */
package org.calveza.wav;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.calveza.core.GetSampleException;
import org.calveza.core.HorizontalLine;
import org.calveza.core.ISoundSource;
import org.calveza.core.SoundGroup;
import org.calveza.music.SampledSound;

public class WavFactory {

	private WavFactory() {
	}

	/**
	 * Each line is split on single spaces. A line starting with WavSample registers fields 2 to 4
	 * under the name in field 1. A line starting with Element looks that name up, so a clip must
	 * be defined on an earlier line. Other lines are only echoed.
	 */
	public static void doWavFile(String origen, String location) throws IOException, GetSampleException {
		Map<String,WavSample> wavSamples = new HashMap<String,WavSample>();
		WavSample wavSample;
		SoundGroup soundGroup = new SoundGroup();
		SampledSound sampledSound;
		FileReader input = new FileReader(origen);
		BufferedReader bufRead = new BufferedReader(input);
		String line;
		String[] fields;
		int i = 0;

		try {
			while ((line = bufRead.readLine()) != null) {
				fields = line.split(" ");
				if (fields[0].equals("WavSample")) {
					wavSample = new WavSample(fields[2], Double
							.parseDouble(fields[3]), Double
							.parseDouble(fields[4]));
					wavSamples.put(fields[1], wavSample);
				}
				if (fields[0].equals("Element")) {
					sampledSound = new SampledSound(wavSamples
							.get(fields[1]), Double
							.parseDouble(fields[2]));
					soundGroup
							.addElement(sampledSound, new HorizontalLine(Double
									.parseDouble(fields[3])), Double
									.parseDouble(fields[4]), Double
									.parseDouble(fields[5]));
				}
				System.out.println(origen + " line: " + ++i + " --> " + line);
			}
		} finally {
			bufRead.close();
			input.close();
		}

		doWavFile(soundGroup, location);
	}

	public static void doWavFile(ISoundSource soundSource, String location)
			throws IOException, GetSampleException {
		// The default output is stereo, 16 bits, 44100 Hz.
		doWavFile(soundSource, location, new WavFormat(2, 16, 44100));
	}

	public static void doWavFile(ISoundSource soundSource, String location,
			WavFormat format) throws IOException, GetSampleException {
		int i, n;
		double[] sample;
		WavHeader wavHeader;
		FileOutputStream file;
		int p = 0;
		// getLength is in milliseconds, so 2000 ms at 44100 Hz gives 88200 frames; any fractional
		// frame is dropped.
		n = (int) (soundSource.getLength() / 1000 * format.getSampling_rate());
		wavHeader = new WavHeader(format, n);
		file = new FileOutputStream(location);
		wavHeader.write(file);
		System.out.println("BEGIN " + location + " [" + new Date().toString()
				+ "]");
		try {
			for (i = 0; i < n; i++) {
				sample = soundSource.getSample((double) i
						/ format.getSampling_rate() * 1000);
				WavSampler.write(file, sample);
				// p rises by at most one per frame, printing each whole percent as the completed
				// fraction passes it.
				if ((double) (i + 1) / n * 100 > p) {
					System.out.println(p + "% " + location + " ["
							+ new Date().toString() + "]");
					p++;
				}
			}
		} finally {
			file.close();
		}
		System.out.println("END " + location + " [" + new Date().toString()
				+ "]");
		WavSample.close();
	}
}
