/*
 * Singleton that plays short effects through a SoundPool and looping background music through a
 * MediaPlayer. init loads the effect samples once, keyed by raw resource id. mpInit must run
 * before the mp* controls do anything, and releaseInstance frees both players.
 */
package com.seltadex.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.seltadex.quizsun.R;

import java.util.HashMap;

public class RFSoundManager 
{
	//variable
	private static volatile RFSoundManager singleton;
	
	/**
	 * Up to 10 effects can sound at once on the music stream.
	 */
	private SoundPool mSndPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	/**
	 * Maps a raw resource id to the sample id returned by SoundPool.load.
	 */
	private HashMap<Integer, Integer> mSndBuffList = new HashMap<Integer, Integer>();
	private boolean isLoaded = false;	
	
	private MediaPlayer mp;

	public boolean isMpStop = true;
	public boolean isMute = false;
	
	//method
	public static RFSoundManager getInstance() {
		if (singleton == null) {
			synchronized (RFSoundManager.class) {
				if (singleton == null) {
					singleton = new RFSoundManager();
				}
			}
		}
		return singleton;
	}
	
	public static void releaseInstance() {
		if (singleton != null) {
			synchronized (DisplayEnvironment.class) {
				if (singleton != null) {
					singleton.mpRelease();
					singleton.mSndPool.release();
					singleton = null;
				}
			}
		}
	}
	
	public void init(Context context) {
		if (!isLoaded) {
			mSndBuffList.put(R.raw.btn_click, mSndPool.load(context, R.raw.btn_click, 1));
			mSndBuffList.put(R.raw.result_f, mSndPool.load(context, R.raw.result_f, 1));
			mSndBuffList.put(R.raw.result_s, mSndPool.load(context, R.raw.result_s, 1));
			mSndBuffList.put(R.raw.success, mSndPool.load(context, R.raw.success, 1));
			mSndBuffList.put(R.raw.btn_click_ex, mSndPool.load(context, R.raw.btn_click_ex, 1));
			mSndBuffList.put(R.raw.type4_success, mSndPool.load(context, R.raw.type4_success, 1));
			mSndBuffList.put(R.raw.type4_fail, mSndPool.load(context, R.raw.type4_fail, 1));

			isLoaded = true;
		}
	}
	
	/**
	 * Plays at full volume unless muted. The id must be one loaded in init, since an unknown id
	 * yields null, which fails when unboxed for play.
	 */
	public void playSoundEffet(int id){
		if (mSndPool != null && mSndBuffList.size() > 0) {
			if(!isMute)
				mSndPool.play(mSndBuffList.get(id), 1f, 1f, 0, 0, 1f);
		}
	}

	/**
	 * This overload plays at the given volume and does not check isMute.
	 */
	public void playSoundEffet(int id, float volume){
    	if(mSndPool != null && mSndBuffList.size() > 0){
    		mSndPool.play(mSndBuffList.get(id), volume, volume, 0, 0, 1f);
    	}
    }
	
	public void mpInit(Context context) {
		// Releasing first keeps at most one background player alive across repeated calls.
		mpRelease();
		
		mp = MediaPlayer.create(context, R.raw.bg);
		mp.setLooping(true);
	}
	
	public void mpRelease() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	
	public void mpStart() {
		if (mp != null && !mp.isPlaying()) {
			mp.start();
		}
	}
	
	public void mpStop() {
		if (mp != null && mp.isPlaying()) {
			mp.stop();
		}
	}
	
	public void mpPause() {
		if (mp != null && mp.isPlaying()) {
			mp.pause();
		}
	}
}
