package com.application.wordperil.shared;

import android.content.Context;
import android.media.SoundPool;

public class SoundClip {
	private int streamId;
	private int playingId;
	/**
	 * Both channels use the same fixed volume.
	 */
	final private float leftVolume = 0.7f;
	final private float rightVolume = 0.7f;

	public SoundClip() {
		this.streamId = 0;
		this.playingId = 0;
	}
	
	/**
	 * SoundPool loads asynchronously, so a play right after load may be silent.
	 */
	public void load(Context context, SoundPool soundPool, int sound) {
		this.streamId = soundPool.load(context, sound, 1);
	}
	
	/**
	 * A zero playingId means this clip has never been played.
	 */
	public void play(SoundPool soundPool) {
		// stop this clip if it is still playing before starting it again
		if (this.playingId != 0) {
			soundPool.stop(this.playingId);
		}
		// The priority is 1, the clip plays once with no loop, and the rate is normal.
		this.playingId = soundPool.play(this.streamId, this.leftVolume, this.rightVolume, 1, 0, 1.0f);
	}
}
