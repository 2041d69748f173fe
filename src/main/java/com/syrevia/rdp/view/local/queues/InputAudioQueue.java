/*
 * Captures local microphone audio for an AUDIO_INPUT channel queue. setFormat enqueues SET_FORMAT,
 * which replaces any capture line with one for the server's format, opens and starts it, and
 * enqueues the first READ_DATA. Each READ_DATA reads one chunk, hands it to the channel queue and
 * enqueues the next READ_DATA, so capture runs as a self-rescheduling loop through this queue. The
 * loop stops when no line exists or the channel queue stops working, and in the latter case the
 * line is closed.
 */
package com.syrevia.rdp.view.local.queues;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;
import com.syrevia.rdp.queues.AUDIO_INPUTChannelQueue;
import com.syrevia.rdp.queues.RDPQueueObject;
import com.syrevia.rdp.types.audio.LocalAudioFormat;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.TargetDataLine;

public class InputAudioQueue extends RDPQueueObject {
    static int SET_FORMAT = 0;
    static int READ_DATA = 1;

    TargetDataLine line = null;
    AUDIO_INPUTChannelQueue audioInputChannelQueue = null;

    public InputAudioQueue(RDPSession rdpSession, AUDIO_INPUTChannelQueue audioInputChannelQueue) {
        super(rdpSession);
        setAudioInputChannelQueue(audioInputChannelQueue);
    }

    public void setFormat(AudioFormat serverAudioFormat) {
        try {
            add(new Object[]{SET_FORMAT, serverAudioFormat});
        } catch (Exception exc) {
            out(exc);
        }
    }

    public void readData() {
        try {
            add(new Object[]{READ_DATA});
        } catch (Exception exc) {
            out(exc);
        }
    }

    @Override
    public void setWork(boolean work) {
        // Closing the line on stop also ends the READ_DATA cycle, since a closed line no longer
        // delivers data.
        super.setWork(work);
        try {
            if (line != null) line.close();
        } catch (Exception exc) {
            out(exc);
        }
    }

    @Override
    public void set(Object[] obj) {
        try {
            int type = (Integer) obj[0];
            if (type == SET_FORMAT) {
                AudioFormat serverAudioFormat = (AudioFormat) obj[1];
                LocalAudioFormat localAudioFormat = new LocalAudioFormat(serverAudioFormat.getNSamplesPerSec(),
                                                                         serverAudioFormat.getWBitsPerSample(), serverAudioFormat.getNChannels(),
                                                                         serverAudioFormat.getWBitsPerSample() > 8, false);

                if (line == null) {
                    line = createLine(localAudioFormat);
                } else {
                    // The old line is closed before a new one is obtained, so a format change
                    // never leaves two capture lines open.
                    line.close();
                    line = createLine(localAudioFormat);
                }

                if (line != null) {
                    // createLine only obtains the line, so it is opened and started here before
                    // reading is scheduled.
                    line.open(localAudioFormat);
                    line.start();
                    readData();
                } else outw("Is not Record Line Supported");


            } else if (type == READ_DATA) {

                AUDIO_INPUTChannelQueue audioInputChannelQueue = getAudioInputChannelQueue();
                if (line != null && audioInputChannelQueue != null && audioInputChannelQueue.isWork()) {
                    // A chunk is a fifth of the line buffer, rounded down to whole frames.
                    // Example: an 8820-byte buffer with 4-byte frames gives 8820/5 = 1764, /4 =
                    // 441, *4 = 1764 bytes. The max keeps an unspecified (-1) frame size from
                    // breaking the division.
                    int frameSize = Math.max(1, line.getFormat().getFrameSize());
                    byte[] bytes = new byte[line.getBufferSize() / 5 / frameSize * frameSize];
                    // The read can return fewer bytes than requested, so the result is trimmed to
                    // the count actually read.
                    int size = line.read(bytes, 0, bytes.length);
                    byte[] data = new byte[size];
                    System.arraycopy(bytes, 0, data, 0, size);
                    // The channel queue is checked again after the read, which can block, so data
                    // is not sent to a queue that stopped meanwhile.
                    if (audioInputChannelQueue.isWork()) {
                        audioInputChannelQueue.addAudioInputData(data);
                        readData();
                    } else line.close();
                }
            }
        } catch (Exception exc) {
            out(exc);
        }
    }

    /**
     * Returns an unopened line, or null when the platform has no capture line for this format.
     */
    public TargetDataLine createLine(LocalAudioFormat localAudioFormat) {
        TargetDataLine line = null;
        try {
            DataLine.Info info = new DataLine.Info(TargetDataLine.class, localAudioFormat);
            if (AudioSystem.isLineSupported(info)) {
                line = (TargetDataLine) AudioSystem.getLine(info);
            } else outw("Is not Record Line Supported");

        } catch (Exception exc) {
            out(exc);
        }

        return line;
    }

    public AUDIO_INPUTChannelQueue getAudioInputChannelQueue() {
        return audioInputChannelQueue;
    }

    public void setAudioInputChannelQueue(AUDIO_INPUTChannelQueue audioInputChannelQueue) {
        this.audioInputChannelQueue = audioInputChannelQueue;
    }
}
