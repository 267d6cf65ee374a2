/*
 * Copies raw sound resource ids from R.raw into constants, one per sound file; each int can be
 * passed as the sound argument of SoundClip.load.
 */
package com.application.wordperil.shared;

public final class SoundIds {
	public static final int correct_letter = R.raw.correct_letter;
	public static final int game_conquered = R.raw.game_conquered;
	public static final int game_over = R.raw.game_over;
	public static final int level_promotion = R.raw.level_promotion;
	public static final int skip_puzzle = R.raw.skip_puzzle;
	public static final int solved_puzzle = R.raw.solved_puzzle;
	public static final int wrong_letter = R.raw.wrong_letter;
}
