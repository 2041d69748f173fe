/*
 * Plays server audio on a local output line. setWave and closeWave enqueue commands, and set
 * handles them. SET_WAVE opens a line for the PDU's format on first use, replaces it when the
 * format changes, and writes the samples. CLOSE_WAVE does not close the line directly; it arms a
 * delayed close. A background thread started in the constructor performs that close about a second
 * later unless a new wave cancels it first. set and that thread synchronize on this object, so the
 * line and the closing state are never changed by both at once.
 */
package com.syrevia.rdp.view.local.queues;

import com.syrevia.rdp.RDPSession;
import com.syrevia.rdp.protocols.rdpea.initializationSequence.serverAudioFormatsAndVersionPDU.AudioFormat;
import com.syrevia.rdp.queues.RDPQueueObject;
import com.syrevia.rdp.types.audio.LocalAudioFormat;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

public class AudioQueue extends RDPQueueObject {
    static int SET_WAVE = 0;
    static int CLOSE_WAVE = 1;

    SourceDataLine line = null;
    AudioFormat audioFormat = null;

    /**
     * Volume runs from 0 to 0xFFFF and starts at full.
     */
    int maxVolume = 0xFFFF;
    int volume = maxVolume;

    /**
     * isClose records that a close request was seen, and closingTime is the moment the delayed
     * close was armed, or -1 when none is pending.
     */
    boolean isClose = false;
    long closingTime = -1;
    long closingPeriod = 1000;

    public AudioQueue(RDPSession rdpSession) {
        super(rdpSession);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The thread polls once per closingPeriod for as long as the queue works.
                    // Checking the elapsed time under the lock means a SET_WAVE that reset
                    // closingTime in the meantime prevents the close.
                    while (isWork()) {
                        Thread.sleep(closingPeriod);
                        synchronized (AudioQueue.this) {
                            if (isClose &&
                                    closingTime > 0 &&
                                    (System.currentTimeMillis() - closingTime) >= closingPeriod) {
                                close();
                                closingTime = -1;
                                isClose = false;
                            }
                        }
                    }

                } catch (Exception exc) {
                }
            }
        };

        new Thread(runnable).start();
    }

    /**
     * The value is stored even when no line exists; createLine applies it to the next line it
     * opens.
     */
    public void setVolume(int volumePDU) {
        try {
            this.volume = volumePDU;
            setVolume();
        } catch (Exception exc) {
        }
    }

    /**
     * Maps volume 0..maxVolume linearly onto the gain range up to 0 dB, since 0xFFFF is full volume
     * and not a boost, e.g. gain -80..6 dB and volume 0x8000 give about -40 dB. Without a line or
     * gain control it does nothing.
     */
    public void setVolume() {
        try {
            if (line != null && line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl floatControl = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
                float coof = (Math.min(0f, floatControl.getMaximum()) - floatControl.getMinimum()) / maxVolume;
                float v = floatControl.getMinimum() + volume * coof;
                floatControl.setValue(v);
            }
        } catch (Exception exc) {
            out(exc);
        }
    }

    /**
     * Returns the opened, started line, or null if the platform cannot supply one for this format.
     */
    public SourceDataLine createLine(LocalAudioFormat localAudioFormat) {
        SourceDataLine line = null;
        try {
            DataLine.Info info = new DataLine.Info(SourceDataLine.class, localAudioFormat);
            if (AudioSystem.isLineSupported(info)) {
                line = (SourceDataLine) AudioSystem.getLine(info);
                line.open(localAudioFormat);

                // Gain is applied after open, since the control is only available on an open line;
                // setVolume works on the field, so the new line is stored there first.
                this.line = line;
                setVolume();

                line.start();

            } else outw("Is not Record Line Supported");

        } catch (Exception exc) {
            out(exc);
        }

        return line;
    }

    public void setWave(AudioFormat pduHeaderAudioFormat, byte[] data) {
        try {
            add(new Object[]{SET_WAVE, pduHeaderAudioFormat, data});
        } catch (Exception exc) {
            out(exc);
        }
    }

    public void closeWave() {
        try {
            add(new Object[]{CLOSE_WAVE});
        } catch (Exception exc) {
            out(exc);
        }
    }


    @Override
    public void setWork(boolean work) {
        super.setWork(work);
        try {
            // Stopping the queue closes the line immediately instead of waiting for the delayed
            // close.
            if (!work) {
                close();
            }
        } catch (Exception exc) {
            out(exc);
        }
    }

    public void close() {
        if (line != null) {
            try {
                line.close();
            } catch (Exception exc) {
            }
            // Clearing the field makes the next SET_WAVE open a fresh line.
            line = null;
        }
    }


    @Override
    public synchronized void set(Object[] obj) {
        try {
            int type = (Integer) obj[0];

            byte[] data = null;

            if (type == SET_WAVE) {
                // Any new wave cancels an armed close timer, although isClose stays set.
                closingTime = -1;
                AudioFormat pduHeaderAudioFormat = (AudioFormat) obj[1];
                // The sign flag is true only for samples wider than 8 bits.
                LocalAudioFormat localAudioFormat = new LocalAudioFormat(pduHeaderAudioFormat.getNSamplesPerSec(),
                                                                         pduHeaderAudioFormat.getWBitsPerSample(), pduHeaderAudioFormat.getNChannels(),
                                                                         pduHeaderAudioFormat.getWBitsPerSample() > 8, false);
                data = (byte[]) obj[2];

                if (line == null) {
                    setAudioFormat(pduHeaderAudioFormat);
                    line = createLine(localAudioFormat);
                } else {
                    // Formats are compared with equals, and a changed format closes the old line
                    // before opening a new one, so only one output line exists at a time.
                    if (!pduHeaderAudioFormat.equals(getAudioFormat())) {
                        setAudioFormat(pduHeaderAudioFormat);
                        line.close();
                        line = createLine(localAudioFormat);
                    }

                }
                // If no line could be created, this chunk of data is dropped.
                if (line != null) line.write(data, 0, data.length);
                else outw("Is not Audio Line Supported");
            } else if (type == CLOSE_WAVE) {

                if (line != null) {
                    // The first close request only sets isClose, and later ones arm the timer.
                    // Example: two CLOSE_WAVE commands in a row set closingTime at the second, and
                    // the line closes at least 1000 ms after that.
                    if (isClose) closingTime = System.currentTimeMillis();
                    else closingTime = -1;
                    isClose = true;
                }

            }
        } catch (Exception exc) {
            out(exc);
        }
    }

    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(AudioFormat audioFormat) {
        this.audioFormat = audioFormat;
    }
}
