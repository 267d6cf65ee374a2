/*
 * Score lists; the last constant's ordinal serves as the type count.
 */
package com.application.wordperil.shared;

public enum HighScoreType {
	LOCAL_HIGH_SCORES, GLOBAL_HIGH_SCORES, NUM_HIGH_SCORES_TYPES
}
