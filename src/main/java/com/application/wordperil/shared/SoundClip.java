package com.application.wordperil.shared;

import android.content.Context;
import android.media.SoundPool;

public class SoundClip {
	private int soundId;
	private int streamId;
	/**
	 * Both channels use the same fixed volume.
	 */
	final private float leftVolume = 0.7f;
	final private float rightVolume = 0.7f;

	public SoundClip() {
		this.soundId = 0;
		this.streamId = 0;
	}
	
	/**
	 * SoundPool loads asynchronously, so a play right after load may be silent.
	 */
	public void load(Context context, SoundPool soundPool, int sound) {
		this.soundId = soundPool.load(context, sound, 1);
	}
	
	/**
	 * A zero streamId means this clip has never been played.
	 */
	public void play(SoundPool soundPool) {
		// stop this clip if it is still playing before starting it again
		if (this.streamId != 0) {
			soundPool.stop(this.streamId);
		}
		// The priority is 1, the clip plays once with no loop, and the rate is normal.
		this.streamId = soundPool.play(this.soundId, this.leftVolume, this.rightVolume, 1, 0, 1.0f);
	}
}
