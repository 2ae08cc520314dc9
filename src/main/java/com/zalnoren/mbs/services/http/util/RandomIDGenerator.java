/*
 * Builds text IDs by hashing random bytes with the supplied digest and mapping each half-byte of
 * the result to a letter or digit. SecureRandom is loaded reflectively. If that fails, a
 * time-seeded java.util.Random is used instead, with a warning logged through LogService when that
 * service is available. nextId is synchronized because it shares the random source and the digest.
 */
package com.zalnoren.mbs.services.http.util;

import java.security.MessageDigest;
import java.util.Random;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * Generating random strings using 'SecureRandom'.
 * 
 */
public class RandomIDGenerator {
    
    Random random = null;
    int idLength ;
    MessageDigest digest = null;

    /**
     * Constructor. 
     * 
     * @param idLength the require id length.
     * @param digest the digest to be used together with secure random.
     */
    public RandomIDGenerator(int idLength, 
                             MessageDigest digest) {
        this.idLength = idLength;
        this.digest = digest;

        //seed derived from current time, used only by the non-secure fallback generator
        long time = System.currentTimeMillis();
        // Mixes the characters of Object's default toString(), which ends in the instance hash
        // code, into the time seed.
        char[] chars = this.toString().toCharArray();
        int length = chars.length;
        for (int i=0; i<length; i++) {
            long update = ((byte)chars[i])<<((i%8)*8);
            time ^= update;
        }


        Class secureRandomClass = null;

        try {
            secureRandomClass = Class.forName("java.security.SecureRandom");
            // The no-argument SecureRandom constructor is used; the cast works because
            // SecureRandom extends Random.
            random = (Random)secureRandomClass.newInstance();
        }catch(Throwable t) {
            //fallback onto java.util.Random
            Bundle apiBundle = FrameworkUtil.getBundle(RandomIDGenerator.class);
            if(apiBundle != null) {
                BundleContext context = apiBundle.getBundleContext();
                if(context != null) {
                    ServiceReference<LogService> logRef = context.getServiceReference(LogService.class);
                    if(logRef != null) {
                        LogService log = context.getService(logRef);
                        log.log(LogService.LOG_WARNING, "Can't load java.security.SecureRandom", t);
                        context.ungetService(logRef);
                    }
                }
            }
            random = new Random();
            random.setSeed(time);
        }
    }

    /**
     * Returns new id.
     * 
     * @return the new id
     */
    public synchronized String nextId() {
        byte[] bytes = new byte[idLength];
        StringBuilder sb = new StringBuilder();
        int len = 0;
        while (len < bytes.length) {
            random.nextBytes(bytes);
            //digest
            byte[] digestBytes = digest.digest(bytes);

            // Each digest byte yields two characters. Past the digest's length, bytes are reused
            // XOR the random bytes; e.g. with a 20-byte digest and idLength 64, indexes 20 to 31
            // use digestBytes[i % 20] ^ bytes[i].
            for (int i = 0; len < idLength; i++) {
                byte b = (byte)((i < digestBytes.length) ? digestBytes[i]
                     : (digestBytes[i % digestBytes.length] ^ bytes[i]));
                sb.append(getChar((byte)((b & 0xf0) >> 4), i % 3));
                sb.append(getChar((byte)(b & 0x0f), (bytes.length - i) % 3));
                len += 2;
            }
        }
        // Two characters are made per byte, so an odd length drops the last one.
        return sb.substring(0, idLength);
    }
    
    /**
     * Type 0 maps 0–9 to digits and 10–15 to 'K'–'P'. Type 1 gives 'a'–'p', and any other type
     * gives 'A'–'P'; e.g. nibble 12 with type 0 gives 'M'.
     */
    char getChar(byte b, int type) {
        switch(type) {
        case 0:
            return (char)(b<10?('0'+b):('A'+b));
        case 1:
            return (char)('a'+b);
        default:
            return (char)('A'+b);
        }
    }

}
