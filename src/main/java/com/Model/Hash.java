package com.Model;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hash {

    /*Mètodo que calcula el hash SHA-1 del texto recibido
      y lo devuelve en hexadecimal.
    *
    * */
    public String makeSHA1Hash(String input)
            throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        //Accedo al algoritmo de hash
        MessageDigest md = MessageDigest.getInstance("SHA1");
        //Se resetea
        md.reset();
        //Se envia el valor a procesar
        md.update(input.getBytes("UTF-8"));
        //Se calcula el hash
        byte[] digest = md.digest();

        // Each digest byte becomes two lowercase hex digits, so the 20-byte SHA-1 digest gives a
        // 40-character string.
        String hexStr = "";
        // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so leading
        // zeros are kept: byte 0x0a gives "10a", then "0a".
        for (int i = 0; i < digest.length; i++) {
            //Convierte cada byte a dos digitos hexadecimales
            hexStr +=  Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
        }

        return hexStr;
    }



}
