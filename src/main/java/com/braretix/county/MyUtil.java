package com.braretix.county;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class MyUtil {
	
	static String istr = "strfg";
	/**
	 * If UTF-8 is unsupported, this returns "" instead of throwing.
	 */
	public static String decodeText(String input,int flags) {
		String output;
        try {
            output = new String(Base64.decode(input,flags), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            output = "";
        }
        return output;
    }
	
	// drops the last three characters before decoding
	public static String decodeTrimmed(String input,int s) {
		String output;
        try {
        	// Input shorter than three characters throws StringIndexOutOfBoundsException.
        	String input1=input.substring(0, input.length() - 3);
            output = new String(Base64.decode(input1,Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            output = "";
        }
        return output;
    }
	
	// input holds URL, user and password, encoded and separated
	public static void setCredentials(String input,int slot,int flags) {
		// slot picks the target: 1 fills the typeI fields, 2 the typeII fields, and any other value
		// changes nothing. At least three parts are needed, or an ArrayIndexOutOfBoundsException
		// is thrown.
		if(slot==1){
			 String[] arr = MyUtil.getArray(input);
			 
		        try {
		        	MainActivity.typeIURL = new String(Base64.decode(arr[0],flags), "UTF-8");
		        	MainActivity.typeIU = new String(Base64.decode(arr[1],flags), "UTF-8");
		        	MainActivity.typeIPW = new String(Base64.decode(arr[2],flags), "UTF-8");
		        	
		        } catch (UnsupportedEncodingException e) {
		            e.printStackTrace();
		        }
		
					
		}
		else if(slot==2){
 String[] arr = MyUtil.getArray(input);
			    
		        try {
		        	MainActivity.typeIIURL = new String(Base64.decode(arr[0],flags), "UTF-8");
		        	MainActivity.typeIIU = new String(Base64.decode(arr[1],flags), "UTF-8");
		        	MainActivity.typeIIPW = new String(Base64.decode(arr[2],flags), "UTF-8");
		        	
		        } catch (UnsupportedEncodingException e) {
		            e.printStackTrace();
		        }
		}
       
    }
	
	
	 public static String[] getArray(String str){
         // With istr "strfg" and temp "str", the separator is "fg". It is used as a regex by
         // split.
         String b = istr.replace(MainActivity.temp, "");
       return str.split(b);
      }
}
