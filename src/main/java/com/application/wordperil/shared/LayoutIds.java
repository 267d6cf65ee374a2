/*
 * Republishes layout resource ids from R.layout as public constants, in fourteen groups of four: a
 * base layout followed by variants suffixed sw400dp, sw480dp and sw600dp. Each constant holds the
 * same int as the R entry it names, so every field needs that layout resource to exist, and
 * deleting or renaming a layout means changing its line here or the build fails.
 */
package com.application.wordperil.shared;

public final class LayoutIds {
	/**
	 * SplashActivity.onCreate passes this base id to setContentView rather than one of the
	 * suffixed ids listed after it.
	 */
	public static final int splashscreen = R.layout.splashscreen;
	public static final int splashscreen_sw400dp = R.layout.splashscreen_sw400dp;
	public static final int splashscreen_sw480dp = R.layout.splashscreen_sw480dp;
	public static final int splashscreen_sw600dp = R.layout.splashscreen_sw600dp;
	
	/**
	 * Every group keeps the same order, base first and then the suffixes in rising number, so a
	 * new variant should be added to each group in the same position.
	 */
	public static final int main = R.layout.main;
	public static final int main_sw400dp = R.layout.main_sw400dp;
	public static final int main_sw480dp = R.layout.main_sw480dp;
	public static final int main_sw600dp = R.layout.main_sw600dp;
	
	/**
	 * This is a layout id; ViewIds.keyboard is a view id with the same name from a different
	 * resource type, so check which class a reference goes through.
	 */
	public static final int keyboard = R.layout.keyboard;
	public static final int keyboard_sw400dp = R.layout.keyboard_sw400dp;
	public static final int keyboard_sw480dp = R.layout.keyboard_sw480dp;
	public static final int keyboard_sw600dp = R.layout.keyboard_sw600dp;
		
	public static final int status_bar = R.layout.status_bar;
	public static final int status_bar_sw400dp = R.layout.status_bar_sw400dp;
	public static final int status_bar_sw480dp = R.layout.status_bar_sw480dp;
	public static final int status_bar_sw600dp = R.layout.status_bar_sw600dp;
	
	public static final int control_bar = R.layout.control_bar;
	public static final int control_bar_sw400dp = R.layout.control_bar_sw400dp;
	public static final int control_bar_sw480dp = R.layout.control_bar_sw480dp;
	public static final int control_bar_sw600dp = R.layout.control_bar_sw600dp;
	
	public static final int game_bar = R.layout.game_bar;
	public static final int game_bar_sw400dp = R.layout.game_bar_sw400dp;
	public static final int game_bar_sw480dp = R.layout.game_bar_sw480dp;
	public static final int game_bar_sw600dp = R.layout.game_bar_sw600dp;

	/**
	 * The lite layouts are separate resources alongside game_bar and menu, each with its own three
	 * suffixed variants; nothing in this class chooses between the two sets.
	 */
	public static final int game_bar_lite = R.layout.game_bar_lite;
	public static final int game_bar_lite_sw400dp = R.layout.game_bar_lite_sw400dp;
	public static final int game_bar_lite_sw480dp = R.layout.game_bar_lite_sw480dp;
	public static final int game_bar_lite_sw600dp = R.layout.game_bar_lite_sw600dp;
	
	public static final int menu = R.layout.menu;
	public static final int menu_sw400dp = R.layout.menu_sw400dp;
	public static final int menu_sw480dp = R.layout.menu_sw480dp;
	public static final int menu_sw600dp = R.layout.menu_sw600dp;
	
	public static final int menu_lite = R.layout.menu_lite;
	public static final int menu_lite_sw400dp = R.layout.menu_lite_sw400dp;
	public static final int menu_lite_sw480dp = R.layout.menu_lite_sw480dp;
	public static final int menu_lite_sw600dp = R.layout.menu_lite_sw600dp;

	/**
	 * game_end through level_end follow the same four-id pattern with no lite counterpart.
	 */
	public static final int game_end = R.layout.game_end;
	public static final int game_end_sw400dp = R.layout.game_end_sw400dp;
	public static final int game_end_sw480dp = R.layout.game_end_sw480dp;
	public static final int game_end_sw600dp = R.layout.game_end_sw600dp;
	
	public static final int high_scores = R.layout.high_scores;
	public static final int high_scores_sw400dp = R.layout.high_scores_sw400dp;
	public static final int high_scores_sw480dp = R.layout.high_scores_sw480dp;
	public static final int high_scores_sw600dp = R.layout.high_scores_sw600dp;
	
	public static final int settings = R.layout.settings;
	public static final int settings_sw400dp = R.layout.settings_sw400dp;
	public static final int settings_sw480dp = R.layout.settings_sw480dp;
	public static final int settings_sw600dp = R.layout.settings_sw600dp;
	
	public static final int level_totals = R.layout.level_totals;
	public static final int level_totals_sw400dp = R.layout.level_totals_sw400dp;
	public static final int level_totals_sw480dp = R.layout.level_totals_sw480dp;
	public static final int level_totals_sw600dp = R.layout.level_totals_sw600dp;
	
	public static final int level_end = R.layout.level_end;
	public static final int level_end_sw400dp = R.layout.level_end_sw400dp;
	public static final int level_end_sw480dp = R.layout.level_end_sw480dp;
	public static final int level_end_sw600dp = R.layout.level_end_sw600dp;
	
}
