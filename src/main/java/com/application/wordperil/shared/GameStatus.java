package com.application.wordperil.shared;

enum GameStatus {
	IN_PROGRESS,
	GAME_OVER,
	PUZZLE_COMPLETE,
	FAULTY_PUZZLE // puzzle failed the consistency check
}
