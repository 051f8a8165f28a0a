/*
 * Plays short effects through one SoundPool and keeps three records: the loaded sound id of each
 * path, the stream ids started for each path, and each stream's left and right gain before the
 * master volume. playEffect loads the sound through preloadEffect, turns pan and volume into gains
 * and records the new stream. setEffectsVolume reapplies the master volume to the recorded
 * streams, and the unload and stop methods drop records. end releases the pool and builds a new
 * one, so the same instance stays usable afterwards.
 */
package com.common.game;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.SoundPool;

import com.common.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sound effect player for the game: short clips through a SoundPool. A path is an asset path
 * ("sound/click.mp3") or an absolute file path. playEffect returns the stream id the game later
 * passes to pause/resume/stop.
 */
public class C2dxSound {
    private static final String TAG = "COM-C2dxSound";
    /**
     * Up to five effects sound at once; past that, SoundPool itself picks which stream to stop.
     */
    private static final int MAX_STREAMS = 5;

    private final Context mContext;
    private SoundPool mSoundPool;
    private float mEffectsVolume = 1.0f;
    private final Map<String, Integer> mSoundIds = new HashMap<>();
    private final Map<String, List<Integer>> mStreamIds = new HashMap<>();
    /**
     * Gains are stored without mEffectsVolume, so a later master-volume change can multiply them
     * again without compounding.
     */
    private final Map<Integer, float[]> mStreamGains = new HashMap<>();
    private AudioFocusRequest mFocusRequest;

    public C2dxSound(Activity activity) {
        mContext = activity.getApplicationContext();
        mSoundPool = createSoundPool();
    }

    private static SoundPool createSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
    }

    /** Loads the effect once; returns its sound id, or 0 when it cannot be read. */
    public int preloadEffect(String path) {
        // Only successful loads are cached, so a path that failed to load is tried again on the
        // next call.
        Integer soundId = mSoundIds.get(path);
        if (soundId != null) {
            return soundId;
        }
        int id = 0;
        try {
            // A leading '/' marks an absolute file path; anything else is opened from the assets.
            if (path.startsWith("/")) {
                id = mSoundPool.load(path, 1);
            } else {
                AssetFileDescriptor afd = mContext.getAssets().openFd(path);
                // load returns while decoding goes on in the background, so the first play of a
                // new path may find the sound not ready and get stream id 0.
                id = mSoundPool.load(afd, 1);
                afd.close();
            }
        } catch (Exception e) {
            Logger.LogE(TAG, "preloadEffect failed: " + path + " " + e);
        }
        if (id != 0) {
            mSoundIds.put(path, id);
        }
        return id;
    }

    public void unloadEffect(String path) {
        // Streams are stopped before the sound is unloaded, and the path's list is dropped with
        // them.
        List<Integer> streams = mStreamIds.remove(path);
        if (streams != null) {
            for (Integer streamId : streams) {
                mSoundPool.stop(streamId);
            }
        }
        Integer soundId = mSoundIds.remove(path);
        if (soundId != null) {
            mSoundPool.unload(soundId);
        }
    }

    /**
     * Plays the effect and returns its stream id (0 when it could not be played). pitch is the
     * playback rate, 0.5 to 2; pan runs from -1 (left only) to 1 (right only); volume 0 to 1.
     */
    public int playEffect(String path, boolean loop, float pitch, float pan, float volume) {
        int soundId = preloadEffect(path);
        if (soundId == 0) {
            return 0;
        }
        float vol = clamp(volume, 0f, 1f);
        float p = clamp(pan, -1f, 1f);
        // The pan lowers only the far side: volume 0.8 with pan 0.5 gives left 0.8 × 0.5 = 0.4 and
        // right 0.8; pan -1 gives right 0 and left at full volume.
        float left = vol * (p > 0 ? 1 - p : 1);
        float right = vol * (p < 0 ? 1 + p : 1);
        // A loop count of -1 repeats until stopped, 0 plays once; the rate is clamped, so a pitch
        // of 3 plays at 2.
        int streamId = mSoundPool.play(soundId, left * mEffectsVolume, right * mEffectsVolume, 1, loop ? -1 : 0, clamp(pitch, 0.5f, 2.0f));
        if (streamId != 0) {
            // The gains and the path's stream list are filled together, so every stream id in a
            // list has a gains entry for setEffectsVolume to read.
            mStreamGains.put(streamId, new float[] {left, right});
            List<Integer> streams = mStreamIds.get(path);
            if (streams == null) {
                streams = new ArrayList<>();
                mStreamIds.put(path, streams);
            }
            streams.add(streamId);
        }
        return streamId;
    }

    public void pauseEffect(int streamId) {
        mSoundPool.pause(streamId);
    }

    public void resumeEffect(int streamId) {
        mSoundPool.resume(streamId);
    }

    public void stopEffect(int streamId) {
        mSoundPool.stop(streamId);
        for (List<Integer> streams : mStreamIds.values()) {
            // The id is removed by value from every path's list; Integer.valueOf keeps remove from
            // taking it as an index.
            streams.remove(Integer.valueOf(streamId));
        }
    }

    public void pauseAllEffects() {
        // autoPause pauses every active stream, and autoResume resumes only the streams it paused.
        mSoundPool.autoPause();
    }

    public void resumeAllEffects() {
        mSoundPool.autoResume();
    }

    public void stopAllEffects() {
        for (List<Integer> streams : mStreamIds.values()) {
            for (Integer streamId : streams) {
                mSoundPool.stop(streamId);
            }
        }
        mStreamIds.clear();
        mStreamGains.clear();
    }

    public float getEffectsVolume() {
        return mEffectsVolume;
    }

    /** Sets the volume (0 to 1) of every effect, also the ones playing now. */
    public void setEffectsVolume(float volume) {
        // Example: a stream with gains 0.4 and 0.8 and a new volume of 0.5 plays at 0.2 and 0.4.
        mEffectsVolume = clamp(volume, 0f, 1f);
        for (List<Integer> streams : mStreamIds.values()) {
            for (Integer streamId : streams) {
                float[] gains = mStreamGains.get(streamId);
                mSoundPool.setVolume(streamId, gains[0] * mEffectsVolume, gains[1] * mEffectsVolume);
            }
        }
    }

    /** true asks the system for audio focus for the game's sound, false gives it back. */
    public void setAudioFocus(boolean focus) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (focus) {
            if (mFocusRequest == null) {
                // The request is kept so that giving focus back uses the same object that asked
                // for it.
                mFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build();
            }
            audioManager.requestAudioFocus(mFocusRequest);
        } else if (mFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(mFocusRequest);
            mFocusRequest = null;
        }
    }

    /** Releases the pool; the player starts empty afterwards. */
    public void end() {
        mSoundPool.release();
        // The old ids belong to the released pool, so every record is cleared and the volume goes
        // back to 1 before a new pool is built.
        mSoundIds.clear();
        mStreamIds.clear();
        mStreamGains.clear();
        mEffectsVolume = 1.0f;
        mSoundPool = createSoundPool();
    }

    private static float clamp(float value, float min, float max) {
        // clamp(3, 0.5, 2) gives 2; a NaN fails both comparisons and comes back unchanged.
        return value < min ? min : (value > max ? max : value);
    }
}
