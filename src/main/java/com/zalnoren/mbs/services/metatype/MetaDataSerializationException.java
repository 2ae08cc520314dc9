/*
 * Reports failed metadata serialization or deserialization as an IOException. The one-argument
 * constructors, message only or cause only, both delegate to the two-argument one.
 */
package com.zalnoren.mbs.services.metatype;

import java.io.IOException;

/**
 * Exception indicating that serialization or deserialization of metadata
 * was not successful.
 * 
 */
public class MetaDataSerializationException extends IOException {

  /**
   * The serialize version ID. 
   */
	private static final long serialVersionUID = 5573260553403177202L;

	/**
	 * Construct an instance with the given message and no cause.
	 * 
	 * @param message - descriptive information 
	 */
	public MetaDataSerializationException (String message) {
		this (message, null);
	}	

	/**
	 * Construct an instance with the given cause and the message of the
	 * cause.
	 * 
	 * @param cause - exception that caused the current one
	 */
	public MetaDataSerializationException (Throwable cause) {
		// A null cause throws NullPointerException here. The message is the cause's own message,
		// which may itself be null.
		this (cause.getMessage(), cause);
	}	

	/**
	 * Construct an instance with the given message and the given cause.
	 * 
	 * @param message - descriptive information 
	 * @param cause - exception that caused the current one
	 */
	public MetaDataSerializationException (String message, Throwable cause) {
		super (message);
		// IOException(String) records no cause, so it is attached here. When the message-only
		// constructor passes null, the cause stays null, and a later initCause call is no longer
		// allowed.
		initCause(cause);
	}	
}
