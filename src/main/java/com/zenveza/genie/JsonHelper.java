package com.zenveza.genie;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonHelper {
	
	/**
	 * Reads with the default charset and always closes the given stream; on a read error it
	 * returns whatever was read so far.
	 */
	public static String convertStreamToString(InputStream is) {
	    /*
	     * To convert the InputStream to String we use the BufferedReader.readLine()
	     * method. We iterate until the BufferedReader return null which means
	     * there's no more data to read. Each line will appended to a StringBuilder
	     * and returned as String.
	     */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	 
	    String line = null;
	    
	    try {
	        while ((line = reader.readLine()) != null) {
	            // readLine strips line endings, so each line gets '\n' back and non-empty output
	            // always ends with one.
	            sb.append(line).append('\n');
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	 
	    return sb.toString();
	}
}
