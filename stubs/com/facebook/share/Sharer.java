/*
 * Result carries no post id here.
 */
package com.facebook.share;

/** Stand-in for the Facebook SDK's Sharer. */
public interface Sharer {

	final class Result {
	}
}
