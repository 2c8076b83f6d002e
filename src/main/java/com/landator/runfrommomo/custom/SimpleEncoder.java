/*
 * Encrypts strings and numbers to strings and decrypts them back; HighScoreHandler encodes its
 * preference keys and values with it.
 */
package com.landator.runfrommomo.custom;

public interface SimpleEncoder {

	public String encrypt(String data);

	public String encrypt(long data);

	public String encrypt(int data);

	public String decryptAsString(String data);

	public int decryptAsInteger(String data);

	public Long decryptAsLong(String data);

}
