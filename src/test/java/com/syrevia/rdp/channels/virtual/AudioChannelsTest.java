package com.syrevia.rdp.channels.virtual;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import org.junit.After;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.channels.RDPChannelObject;
import com.syrevia.rdp.launch.LaunchRDPSession;
import com.syrevia.rdp.view.local.RDPClient;
import com.syrevia.rdp.view.local.RDPFrame;

/**
 * -sound (rdpsnd) and -audio_input (AUDIO_INPUT over drdynvc), the server's side played as wire
 * bytes into the channels. The sound device is ALSA's default from stubs/alsa/asound.conf (loaded
 * through ALSA_CONFIG_PATH, see .ci/run): its playback writes raw PCM to PLAYED, its capture reads
 * RECORDED.
 */
public class AudioChannelsTest {

	static final File PLAYED = new File("/tmp/rdp-sound-out.raw");
	static final File RECORDED = new File("/tmp/rdp-sound-in.raw");
	static final byte[] MIC = new byte[32768];

	RDPSession session;
	RDPFrame frame;
	/** Channel payloads of what the client sent, one per MCS Send Data Request. */
	final List<byte[]> sent = Collections.synchronizedList(new ArrayList<byte[]>());

	@BeforeClass
	public static void soundDevice() throws Exception {
		// A fixed seed makes the captured samples known to the assertions.
		new Random(1).nextBytes(MIC);
		// Written before the assumptions so the capture device finds its input file however the
		// tests are skipped.
		Files.write(RECORDED.toPath(), MIC);
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// Runs only where Java Sound lists the ALSA default device.
		Assume.assumeTrue(Arrays.stream(AudioSystem.getMixerInfo()).anyMatch(i -> i.getName().equals("null [default]")));
	}

	@After
	public void close() {
		if (session != null) session.serverCloseRDPConnection();
	}

	/** Builds the session as RDPClient does, without connecting; the client's output is recorded. */
	RDPChannelObject launch(Class<?> channelClass, String... args) {
		session = new LaunchRDPSession().launch(RDPClient.class, args);
		// as after a TLS server's Connect Response: no RDP encryption
		session.setCrypt(false);
		session.getRDPConnection().setOutputStream(new DataOutputStream(new OutputStream() {
			@Override
			public void write(int b) {
			}

			@Override
			public void write(byte[] b, int off, int len) {
				// TPKT, X.224 data, MCS SDrq up to its PER length, then the channel PDU header
				int at = off + ((b[off + 13] & 0x80) != 0 ? 15 : 14) + 8;
				// the microphone sends as fast as the stand-in reads: keep the short messages
				if (sent.size() < 5000 || off + len - at <= 8) sent.add(Arrays.copyOfRange(b, at, off + len));
			}
		}));
		frame = new RDPFrame(session);
		for (RDPChannelObject channel : session.getVirtualChannels()) {
			if (channelClass.isInstance(channel)) return channel;
		}
		throw new AssertionError(channelClass.getSimpleName() + " missing");
	}

	/** A whole message from the server as the session hands it on: channel PDU header first|last. */
	static void server(RDPChannelObject channel, ByteBuffer pdu) {
		byte[] data = pdu.array();
		channel.getChannelQueue().userDataFromServer(le(8 + data.length).putInt(data.length).putInt(3).put(data).array(), null);
	}

	static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	static ByteBuffer format(ByteBuffer b, int tag, int channels, int rate, int bits) {
		// WAVEFORMATEX, 18 bytes: e.g. 22050 Hz stereo 16-bit gives 88200 bytes/s and block align
		// 4; cbSize 0.
		return b.putShort((short) tag).putShort((short) channels).putInt(rate).putInt(rate * channels * bits / 8)
				.putShort((short) (channels * bits / 8)).putShort((short) bits).putShort((short) 0);
	}

	/** Offered formats: IEEE float (playable, but not in the default -audio_format list), then two PCM. */
	static ByteBuffer formats(ByteBuffer b) {
		// Three formats of 18 bytes make the 54 used in the body sizes.
		return format(format(format(b, 3, 2, 22050, 32), 1, 1, 8000, 8), 1, 2, 22050, 16);
	}

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("no " + what, System.currentTimeMillis() < end);
		}
	}

	/** First message the client sent that matches. */
	byte[] sent(String what, Predicate<byte[]> match) throws InterruptedException {
		byte[][] found = new byte[1][];
		await(what, () -> {
			// Streaming over a synchronizedList needs its lock held by hand while the client
			// thread appends.
			synchronized (sent) {
				found[0] = sent.stream().filter(match).findFirst().orElse(null);
			}
			return found[0] != null;
		});
		return found[0];
	}

	static int int16(byte[] b, int at) {
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
	}

	@Test
	public void soundIsPlayedWithTheServerVolume() throws Exception {
		PLAYED.delete();
		RDPChannelObject rdpsnd = launch(RDPChannelRDPSND.class, "-server", "127.0.0.1", "-sound");
		// SNDC_FORMATS body 74 = 20 (flags, volume, pitch, port, 3 formats, last block 0, version
		// 6, pad) + 54.
		server(rdpsnd, formats(le(78).put(new byte[] { 7, 0, 74, 0 }).put(new byte[14]).putShort((short) 3).put((byte) 0)
				.putShort((short) 6).put((byte) 0)));
		byte[] reply = sent("client formats", b -> b[0] == 7);
		// the PCM formats in the server's order; the list numbers the waves
		assertEquals(2, int16(reply, 18));
		assertEquals(8000, int16(reply, 24 + 4));
		assertEquals(22050, int16(reply, 24 + 18 + 4));
		// Training with timestamp 0x1234 and pack size 0; the confirm echoes the timestamp.
		server(rdpsnd, le(8).put(new byte[] { 6, 0, 4, 0 }).putShort((short) 0x1234).putShort((short) 0));
		assertArrayEquals(new byte[] { 6, 0, 4, 0, 0x34, 0x12, 0, 0 }, sent("training confirm", b -> b[0] == 6));

		// left 0x4000, right 0xC000: the louder one sets the line's gain
		server(rdpsnd, le(8).put(new byte[] { 3, 0, 4, 0 }).putShort((short) 0x4000).putShort((short) 0xC000));
		byte[] wave = new byte[512];
		for (int i = 0; i < wave.length; i++) wave[i] = (byte) i;
		for (int block = 0; block < 2; block++) {
			byte[] part = Arrays.copyOfRange(wave, block * 256, block * 256 + 256);
			// Wave Info body 0x108 = 264 = 12 + 252, format 0: the first 4 sample bytes travel
			// here, the Wave PDU overwrites them with its 4-byte pad.
			server(rdpsnd, le(16).put(new byte[] { 2, 0, 8, 1 }).putShort((short) 100).putShort((short) 0).put((byte) (7 + block))
					.put(new byte[3]).put(part, 0, 4));
			server(rdpsnd, le(256).putInt(0).put(part, 4, 252));
			int blockNo = 7 + block;
			// Wave Confirm carries the block number after the header and 2-byte timestamp.
			sent("wave confirm " + blockNo, b -> b[0] == 5 && b[6] == blockNo);
			// the second Close closes the line (the file plugin writes its file then)
			server(rdpsnd, le(4).put(new byte[] { 1, 0, 0, 0 }));
		}
		await("played sound", () -> PLAYED.length() == wave.length);
		// -20 dB is an amplitude of 10^(-20/20) = 0.1; the tolerance of 1 covers rounding.
		byte[] played = Files.readAllBytes(PLAYED.toPath());
		// 0xC000 of 0xFFFF on -80..0 dB: -20 dB
		for (int i = 0; i < wave.length; i++) {
			// 8-bit WAVE PCM is unsigned (128 is silence); ALSA's null device takes it signed
			assertEquals("sample " + i, ((wave[i] & 0xFF) - 128) * 0.1, played[i], 1.0);
		}
	}

	static ByteBuffer dvcData(int size) {
		// Data PDU with a 1-byte channel id (cbChId 0) on channel 3.
		return le(2 + size).put((byte) 0x30).put((byte) 3);
	}

	static boolean dvcData(byte[] b, int... head) {
		// Only Data PDUs match; head is compared from the message id after the 2-byte header.
		if ((b[0] & 0xF0) != 0x30 || b.length < 2 + head.length) return false;
		for (int i = 0; i < head.length; i++) {
			if (b[2 + i] != (byte) head[i]) return false;
		}
		return true;
	}

	static List<TargetDataLine> recording() {
		List<TargetDataLine> lines = new ArrayList<>();
		for (Mixer.Info info : AudioSystem.getMixerInfo()) {
			for (javax.sound.sampled.Line line : AudioSystem.getMixer(info).getTargetLines()) {
				// getTargetLines lists only open lines, so an empty result means no capture is
				// running.
				lines.add((TargetDataLine) line);
			}
		}
		return lines;
	}

	@Test
	public void microphoneOpensOnlyAListedFormatAndReadsWholeFrames() throws Exception {
		// Java gives this line a 22048-byte buffer: a fifth of it is no whole number of 4-byte frames
		RDPChannelObject drdynvc = launch(RDPChannelDRDYNVC.class, "-server", "127.0.0.1", "-audio_input");
		server(drdynvc, le(4).put(new byte[] { 0x50, 0, 1, 0 }));
		server(drdynvc, le(14).put(new byte[] { 0x10, 3 }).put("AUDIO_INPUT\0".getBytes("US-ASCII")));
		server(drdynvc, dvcData(5).put((byte) 1).putInt(1));
		// Formats message: count 1, packet size 9 + 18.
		server(drdynvc, format(dvcData(9 + 18).put((byte) 2).putInt(1).putInt(9 + 18), 1, 2, 11025, 16));
		sent("client formats", b -> dvcData(b, 2));
		// an Open in format 1 of a one-format list fails: E_FAIL-like result, nothing recorded
		server(drdynvc, format(dvcData(9 + 18).put((byte) 3).putInt(800).putInt(1), 1, 2, 11025, 16));
		sent("failed open reply", b -> dvcData(b, 4, 0xFF, 0xFF, 0xFF, 0xFF));
		server(drdynvc, format(dvcData(9 + 18).put((byte) 3).putInt(800).putInt(0), 1, 2, 11025, 16));
		sent("open reply", b -> dvcData(b, 4, 0, 0, 0, 0));
		// a whole block of 4408 bytes goes out as DVC Data First (0x24) with a 2-byte total length
		byte[] first = sent("recorded data", b -> (b[0] & 0xF0) == 0x20 && b.length > 4 && b[4] == 6);
		// After the header, channel id and 2-byte total length, the message id 6 leaves length - 1
		// sample bytes, a whole number of 4-byte frames.
		assertEquals(0, (int16(first, 2) - 1) % 4);
		// Close for channel 3.
		server(drdynvc, le(2).put(new byte[] { 0x40, 3 }));
		await("recording stopped", () -> frame.getRDPPanel().getInputAudioQueuesList().isEmpty() && recording().isEmpty());
	}

	@Test
	public void microphoneIsSentInTheAgreedFormat() throws Exception {
		RDPChannelObject drdynvc = launch(RDPChannelDRDYNVC.class, "-server", "127.0.0.1", "-audio_input", "-audio_format", "1,3");
		server(drdynvc, le(4).put(new byte[] { 0x50, 0, 1, 0 }));
		assertArrayEquals(new byte[] { 0x50, 0, 1, 0 }, sent("capabilities", b -> b[0] == 0x50));
		server(drdynvc, le(14).put(new byte[] { 0x10, 3 }).put("AUDIO_INPUT\0".getBytes("US-ASCII")));
		assertArrayEquals(new byte[] { 0x10, 3, 0, 0, 0, 0 }, sent("create response", b -> b[0] == 0x10));

		server(drdynvc, dvcData(5).put((byte) 1).putInt(1));
		assertArrayEquals(new byte[] { 0x30, 3, 1, 1, 0, 0, 0 }, sent("version", b -> dvcData(b, 1)));
		server(drdynvc, formats(dvcData(9 + 54).put((byte) 2).putInt(3).putInt(9 + 54)));
		byte[] reply = sent("client formats", b -> dvcData(b, 2));
		// -audio_format 1,3 takes IEEE float too
		assertEquals(3, int16(reply, 3));
		assertEquals(3, int16(reply, 11));

		// Open in format 1 of the client's list
		server(drdynvc, format(dvcData(9 + 18).put((byte) 3).putInt(800).putInt(1), 1, 1, 8000, 8));
		sent("format change", b -> dvcData(b, 7, 1, 0, 0, 0));
		sent("open reply", b -> dvcData(b, 4, 0, 0, 0, 0));
		byte[] data = sent("recorded data", b -> dvcData(b, 6));
		assertTrue(data.length > 3);
		// Payload starts after the 2-byte header and message id; the first packet must begin at
		// the start of the recorded file.
		for (int i = 3; i < data.length; i++) {
			// ALSA's null device records 8-bit samples signed; WAVE's 8-bit PCM is unsigned
			assertEquals("sample " + i, (MIC[i - 3] ^ 0x80) & 0xFF, data[i] & 0xFF);
		}

		// the server changes to format 2
		server(drdynvc, dvcData(5).put((byte) 7).putInt(2));
		sent("format change answer", b -> dvcData(b, 7, 2, 0, 0, 0));
		await("16-bit stereo recording", () -> recording().stream().anyMatch(l -> l.getFormat().getChannels() == 2));

		server(drdynvc, le(2).put(new byte[] { 0x40, 3 }));
		sent("close", b -> b[0] == 0x40);
		await("recording stopped", () -> frame.getRDPPanel().getInputAudioQueuesList().isEmpty() && recording().isEmpty());
	}
}
