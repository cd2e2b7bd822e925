package com.lanvivo.retailercensus;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.github.lassana.recorder.AudioRecorder;

public class MyApplication extends Application {
    private static MyApplication mInstanceApplication;
    private static Context mContextApplication;
    private AudioRecorder mAudioRecorder;

    public MyApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until Application.onCreate runs.
        mContextApplication = this.getApplicationContext();
    }

    public static Context getAppContext() {
        return mContextApplication;
    }

    @NonNull
    public static MyApplication getApplication(@NonNull Context context) {
        // Works from any Context whose application context is MyApplication; otherwise the cast
        // throws ClassCastException.
        return context instanceof MyApplication ? (MyApplication) context : (MyApplication) context.getApplicationContext();
    }

    /**
     * The recorder is held at application scope, so it outlives activities.
     */
    public void setRecorder(@NonNull AudioRecorder recorder) {
        this.mAudioRecorder = recorder;
    }

    public AudioRecorder getRecorder() {
        return this.mAudioRecorder;
    }
}
