/*
 * Puzzle states; their ordinals 0, 1 and 2 are the stored Complete values.
 */
package com.application.wordperil.shared;

enum PuzzleStatus
{
	NOT_COMPLETE,
	COMPLETE,
	FIRST_IN_QUEUE
}
