/*
 * Declares no members, so the class holds no resource ids.
 */
package com.application.wordperil.shared;

public final class PlaceholderResources {
}
