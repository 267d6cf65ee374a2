/*
 * Two modes, creating a new item or editing an existing one.
 */
package com.application.wordperil.shared;

enum EditMode {
	NEW,
	EDIT
}
