package com.application.wordperil.shared;

// possible app stores
public enum AppStore {
	GOOGLE_PLAY,
	AMAZON,
	SLIDE_ME
}
