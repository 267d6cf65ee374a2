/*
 * Holds int resource ids for letter-button and token animations, each with down, quick-down and up
 * variants.
 */
package com.application.wordperil.shared;

/**
 * Animation resource ids.
 */
public final class AnimationResources {
    /**
     * These are blank finals assigned in the static block, so none is a compile-time constant and
     * none can serve as a switch case label.
     */
    public final static int letter_button_down;
    public final static int letter_button_down_quick;
    public final static int letter_button_up;
    public final static int token_animation_down;
    public final static int token_animation_down_quick;
    public final static int token_animation_up;

    static {
        letter_button_down = 0x7f040000;
        letter_button_down_quick = 0x7f040001;
        letter_button_up = 0x7f040002;
        token_animation_down = 0x7f040003;
        token_animation_down_quick = 0x7f040004;
        token_animation_up = 0x7f040005;
    }
}
