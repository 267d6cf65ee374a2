/*
 * Maps the checked radio button to the local or global score type and passes it to the owner.
 * Check IDs matching neither button are ignored.
 */
package com.application.wordperil.shared;

import android.widget.RadioGroup;

class HighScoresRadioListener implements RadioGroup.OnCheckedChangeListener {

	final HighScores owner;

	HighScoresRadioListener(HighScores owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == ViewIds.local_high_scores) {
			owner.setScoreType(HighScoreType.LOCAL_HIGH_SCORES, false);
		} else if (checkedId == ViewIds.global_high_scores) {
			owner.setScoreType(HighScoreType.GLOBAL_HIGH_SCORES, false);
		}
	}

}
