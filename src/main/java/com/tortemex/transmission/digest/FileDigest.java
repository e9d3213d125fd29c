/*
 * Computes a lowercase SHA-1 hex fingerprint of a file from its first 512 KB plus its length.
 * hashFile reads the leading bytes into a buffer that has 8 spare bytes at the end, longToBytes
 * fills those bytes with the length, and sha1Hex digests the whole buffer and formats it with
 * toHex. On an I/O error, hashFile returns null.
 */
package com.tortemex.transmission.digest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDigest {
	public FileDigest() {
		
	}
	
	// SHA-1 over at most the first 512 KB of the file, followed by the file length as 8 big-endian bytes
	public static String hashFile(File f) {
		FileInputStream stream = null;
		String result = null;
		try {
			stream = new FileInputStream(f);
			long len = f.length();
			byte[] buffer;
			// The buffer is capped at 524288 data bytes. For example, a 100-byte file gets a
			// 108-byte buffer, and any file over 512 KB gets a 524296-byte one.
			if (len > 1024 * 512) buffer = new byte[1024 * 512 + 8];
			else buffer = new byte[(int)len + 8];
			stream.read(buffer, 0, buffer.length-8);
			
			// Appending the length makes files that share the same leading bytes but differ in
			// size hash differently.
			byte[] tailBytes = longToBytes(len);
			System.arraycopy(tailBytes, 0, buffer, buffer.length - 8, 8);
			result = sha1Hex(buffer);
		} catch (IOException e) {
			
		} finally {
			try {
				if (stream != null) {
					stream.close();
					stream = null;
				}
			}catch (IOException e) {
				
			}
		}
		return result;
	}
	
	
	public static String sha1Hex(byte[] buffer) {
		String result = null;
		if (buffer != null) {
			MessageDigest digest;
			try {
				digest = MessageDigest.getInstance("SHA-1");
				digest.update(buffer);
				result = toHex(digest.digest(), false);
			} catch (NoSuchAlgorithmException e) {
	
			}
		}
		return result;
	}
	
	private static String toHex(byte[] data, boolean uppercase) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<data.length; i++) {
			// Masking with 0xff gives an unsigned value from 0 to 255, so byte -1 becomes "ff"
			// rather than "ffffffff". One-digit values get a leading zero.
			String hex = Integer.toHexString(0xff & data[i]);
			if (hex.length() == 1) {
				sb.append("0");
			}
			if (uppercase) sb.append(hex.toUpperCase());
			else sb.append(hex);
		}
		return sb.toString();
	}
	
	private static byte[] longToBytes(long l) {  
        byte[] result = new byte[8];  
        for (int i = 0; i <8; i++) {  
            // For i=0 the shift is 56, which takes the top byte first, so the output is
            // big-endian. A length of 1 becomes seven zero bytes followed by 01.
            result[i] = (byte)(l>>>(56- i*8));  
        }  
        return result;  
    }  
}
