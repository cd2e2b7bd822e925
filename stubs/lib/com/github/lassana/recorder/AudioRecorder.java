package com.github.lassana.recorder;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Stand-in for the continuous-audiorecorder library, which no registry serves: only what the app
 * calls, recording one file through android.media.MediaRecorder.
 */
public class AudioRecorder {

    private final String targetPath;
    private MediaRecorder mediaRecorder;

    public AudioRecorder(String targetPath) {
        this.targetPath = targetPath;
    }

    /**
     * Starts recording from the microphone into the target file.
     */
    public void start() throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(targetPath);
        recorder.prepare();
        recorder.start();
        mediaRecorder = recorder;
    }

    /**
     * Stops recording and releases the microphone; the file stays at the target path.
     */
    public void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }
}
