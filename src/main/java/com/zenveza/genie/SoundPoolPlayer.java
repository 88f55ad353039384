/*
 * Preloads ten short raw sounds into a SoundPool, keyed by their raw resource id. The pool plays
 * at most four streams at once on the music stream. Callers play sounds by resource id and must
 * call release when done; after release the player cannot play.
 */
package com.zenveza.genie;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPoolPlayer {
    private SoundPool mShortPlayer= null;
    /**
     * Maps each raw resource id to the sound id that SoundPool.load returned.
     */
    private HashMap mSounds = new HashMap();

    public SoundPoolPlayer(Context pContext) {
        // setup Soundpool
        mShortPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        mSounds.put(R.raw.error, mShortPlayer.load(pContext, R.raw.error, 99));
        mSounds.put(R.raw.yeah, mShortPlayer.load(pContext, R.raw.yeah, 99));
        mSounds.put(R.raw.bravo, mShortPlayer.load(pContext, R.raw.bravo, 99));
        mSounds.put(R.raw.yes, mShortPlayer.load(pContext, R.raw.yes, 99));
        mSounds.put(R.raw.ohno, mShortPlayer.load(pContext, R.raw.ohno, 99));
        mSounds.put(R.raw.applause, mShortPlayer.load(pContext, R.raw.applause, 99));
        mSounds.put(R.raw.win, mShortPlayer.load(pContext, R.raw.win, 99));
        mSounds.put(R.raw.loose, mShortPlayer.load(pContext, R.raw.loose, 99));
        mSounds.put(R.raw.wow, mShortPlayer.load(pContext, R.raw.wow, 99));
        mSounds.put(R.raw.lost, mShortPlayer.load(pContext, R.raw.lost, 99));
    }

    public void playShortResource(int piResource, float volume) {
        // A resource not among the ten loaded gives null here, and the unboxing throws
        // NullPointerException.
        int iSoundId = (Integer) mSounds.get(piResource);
        // Plays at the same volume left and right, with priority 1, no loop, and normal rate.
        mShortPlayer.play(iSoundId, volume, volume, 1, 0, 1f);
    }

    // Cleanup
    public void release() {
        mShortPlayer.release();
        mShortPlayer = null;
    }
}
