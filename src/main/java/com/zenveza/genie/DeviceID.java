package com.zenveza.genie;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceID {
	
	/**
	 * Returns the upper-case hex MD5 of the ANDROID_ID setting, 32 characters when hashing
	 * succeeds.
	 */
	public static String get_device_ID (Context context) {
		
		String device_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
		
		return md5(device_id).toUpperCase();
	}
	
	public static final String md5(final String s) {
	 	try {			
	 		// Create MD5 Hash
	        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
	        // getBytes uses the platform default charset.
	        digest.update(s.getBytes());
	        byte messageDigest[] = digest.digest();
	 
	        // Create Hex String
	        StringBuilder hexString = new StringBuilder();
	        for (byte aMessageDigest : messageDigest) {
	            // Masking maps the signed byte to 0..255, and the padding keeps two characters per
	            // byte, e.g. 0x0A becomes "0a".
	            String h = Integer.toHexString(0xFF & aMessageDigest);
	            while (h.length() < 2) {
	                h = "0" + h;
	            }
	            hexString.append(h);
	        }
	        
	        return hexString.toString();
	 
	    } catch (NoSuchAlgorithmException e) {
	        e.printStackTrace();
	    }
	    // Reached only if MD5 is unavailable; callers then get an empty string.
	    return "";
    }
}
