/*
 * Encrypts and decrypts strings with a key built from RFEnvironment's seed key. It picks DESede
 * when the key string is 24 characters long and DES otherwise. encrypt runs the UTF-8 bytes
 * through ECB with PKCS5 padding and encodes the result with the package's Base64 helper; decrypt
 * reverses those steps. Null or empty input returns an empty string, and key or cipher errors
 * propagate as exceptions.
 */
package com.seltadex.common;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class DES {
	public static String key(Context context) {
		return RFEnvironment.getInstance().getSeedKey(context);
    }
	
	/**
     * 암호화 키객체 생성 (키 길이가 24이면 DESede, 아니면 DES)
     */
    public static Key getKey(Context context) throws Exception {
    	// The length test counts characters, while the specs use getBytes in the default charset.
    	// DESKeySpec uses the first 8 bytes and rejects fewer than 8; DESedeKeySpec needs 24.
    	return key(context).length() == 24 ? getKey2(key(context)) : getKey1(key(context));
    }
	
	/**
     * DES 키객체 생성
     * @param keyValue 암호화 키
     */
    public static Key getKey1(String keyValue) throws Exception {
    	DESKeySpec desKeySpec = new DESKeySpec(keyValue.getBytes());
    	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key key = keyFactory.generateSecret(desKeySpec);
        return key;
    }
    
    /**
     * DESede 키객체 생성
     * @param keyValue 암호화 키
     */
    public static Key getKey2(String keyValue) throws Exception {
    	DESedeKeySpec desKeySpec = new DESedeKeySpec(keyValue.getBytes());
    	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        Key key = keyFactory.generateSecret(desKeySpec);
        return key;
    }
    
    /**
     * 암호화
     * @param target 암호화 문자열
     * @return 암호화된 문자열
     */
    public static String encrypt(Context context, String target) throws Exception {
        String encryptStr = "";
        
        if (target == null || target.length() == 0) {
            return encryptStr;
        }
        
        // The transformation uses the same length test as getKey, so the algorithm always matches
        // the key type.
        Cipher cipher = Cipher.getInstance(key(context).length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(context));
        byte[] targetBytes = target.getBytes("UTF8");
        byte[] encryptBytes = cipher.doFinal(targetBytes);

        encryptStr = Base64.encodeBytes(encryptBytes);

        return encryptStr;
    }
    
    /**
     * 복호화
     * @param target 복호화할 문자열
     * @return 복호화된 문자열
     */
    public static String decrypt(Context context, String target) throws Exception {
        String decryptStr = "";
        
        if(target == null || target.length() == 0) {
            return decryptStr;
        }
        
        Cipher cipher = Cipher.getInstance(key(context).length() == 24 ? "DESede/ECB/PKCS5Padding" : "DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey(context));
        // Decoding must come before doFinal, since the cipher works on raw bytes rather than on
        // the encoded text.
        byte[] targetBytes = Base64.decode(target);
        byte[] decryptBytes = cipher.doFinal(targetBytes);
        
        decryptStr = new String(decryptBytes, "UTF8");
        
        return decryptStr;
    }
}
