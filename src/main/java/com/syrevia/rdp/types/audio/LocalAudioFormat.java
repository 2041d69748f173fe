package com.syrevia.rdp.types.audio;

import javax.sound.sampled.AudioFormat;

/**
 * Local (Java Sound) PCM format for an audio line. The name keeps it apart from the protocol
 * class AudioFormat of the audio channel.
 */
public class LocalAudioFormat extends AudioFormat {

	/**
	 * Java Sound derives a frame of channels times sample bytes at the sample rate. For example,
	 * 16-bit stereo gives 4-byte frames.
	 */
	public LocalAudioFormat(int sampleRate, int sampleSizeInBits, int channels, boolean signed, boolean bigEndian) {
		super(sampleRate, sampleSizeInBits, channels, signed, bigEndian);
	}
}
