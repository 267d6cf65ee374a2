/*
 * Holds int ids for the game's drawables: banners, menu and keyboard buttons, category images,
 * sound icons and logos. Most fields are initialized inline and are compile-time constants.
 * Eighteen are declared blank and assigned in the static block at the end. Only those blank ones
 * lose constant status, so they cannot be switch case labels and are read from this class at run
 * time rather than copied into callers.
 */
package com.application.wordperil.shared;

/**
 * Drawable resource ids.
 */
public final class DrawableResources {
    /**
     * Fields with an inline hex initializer are compile-time constants, so javac copies their
     * values into classes that read them; changing one means rebuilding those classes.
     */
    public final static int banner = 0x7f020000;
    public final static int banner_lite = 0x7f020001;
    /**
     * Blank final: its value comes from the static block, which must assign it exactly once or
     * compilation fails.
     */
    public final static int business_blue;
    public final static int clipboard = 0x7f020003;
    public final static int clipboard_selected = 0x7f020004;
    public final static int email = 0x7f020005;
    public final static int exit = 0x7f020006;
    public final static int film_tv_blue;
    public final static int food_blue;
    public final static int free = 0x7f020009;
    public final static int freebutton = 0x7f02000a;
    public final static int freelettersilver = 0x7f02000b;
    public final static int freelettersilver_active = 0x7f02000c;
    public final static int gamestatusbar = 0x7f02000d;
    public final static int geography_blue;
    public final static int high_scores = 0x7f02000f;
    public final static int high_scores_icon = 0x7f020010;
    public final static int history_politics_blue;
    public final static int ic_launcher = 0x7f020012;
    public final static int icon;
    public final static int icon_free;
    public final static int keyboard = 0x7f020015;
    public final static int keyboardbutton = 0x7f020016;
    public final static int keyboardselected = 0x7f020017;
    public final static int line;
    public final static int literature_blue;
    public final static int menu_button = 0x7f02001a;
    public final static int menu_button_item;
    public final static int menu_button_pressed = 0x7f02001c;
    public final static int menubutton = 0x7f02001d;
    public final static int music_blue;
    public final static int nature_blue;
    public final static int new_game = 0x7f020020;
    public final static int potpourri_blue;
    public final static int rules = 0x7f020022;
    public final static int science_blue;
    public final static int settings = 0x7f020024;
    public final static int skip_puzzle_gold = 0x7f020025;
    public final static int skip_puzzle_gold_active = 0x7f020026;
    public final static int skipbutton = 0x7f020027;
    public final static int sound;
    public final static int sound_off;
    public final static int splash = 0x7f02002a;
    public final static int sports_blue;
    public final static int trophy = 0x7f02002c;
    public final static int underline;
    public final static int upgrade = 0x7f02002e;
    public final static int word_peril_free_logo = 0x7f02002f;
    public final static int word_peril_logo = 0x7f020030;

    static {
        // Every blank final declared above must be assigned exactly once in this block; a missing
        // or repeated assignment is a compile error.
        business_blue = 0x7f020002;
        film_tv_blue = 0x7f020007;
        food_blue = 0x7f020008;
        geography_blue = 0x7f02000e;
        history_politics_blue = 0x7f020011;
        icon = 0x7f020013;
        icon_free = 0x7f020014;
        line = 0x7f020018;
        literature_blue = 0x7f020019;
        menu_button_item = 0x7f02001b;
        music_blue = 0x7f02001e;
        nature_blue = 0x7f02001f;
        potpourri_blue = 0x7f020021;
        science_blue = 0x7f020023;
        sound = 0x7f020028;
        sound_off = 0x7f020029;
        sports_blue = 0x7f02002b;
        underline = 0x7f02002d;
    }
}
