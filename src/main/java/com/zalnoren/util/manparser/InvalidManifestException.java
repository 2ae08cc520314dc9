/*
 * Thrown by ManifestParser when a manifest can't be read as a bundle manifest.
 */
package com.zalnoren.util.manparser;

public class InvalidManifestException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidManifestException(String message) {
		super(message);
	}
}
