package com.application.wordperil.shared;

// used for revealing that a letter is in a puzzle
enum FreeLetter {
	FREE_LETTER_ONE,
	FREE_LETTER_TWO
}
