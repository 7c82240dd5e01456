package com.dalvitor.common.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The form in which a password is kept in the user table: "pbkdf2:" + salt + ":" + PBKDF2 hash, so the table holds no
 * password. A row written before passwords were hashed still holds the plain password, which matches as it is.
 */
public final class PasswordHash {
    private static final String PREFIX = "pbkdf2:";

    public static String hash(String password) {
        // A fresh 16-byte salt for every hash, so the same password gives a different stored
        // string each time.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return PREFIX + Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(pbkdf2(password, salt), Base64.NO_WRAP);
    }

    public static boolean isHashed(String stored) {
        return stored != null && stored.startsWith(PREFIX);
    }

    public static boolean matches(String password, String stored) {
        if (!isHashed(stored)) {
            // A stored value without the prefix is compared as plain text. A null stored value
            // gives false.
            return password.equals(stored);
        }
        // "pbkdf2:<salt>:<hash>" splits into [salt, hash]. Base64 never contains ':', so the split
        // is unambiguous.
        String[] parts = stored.substring(PREFIX.length()).split(":");
        // isEqual does not stop at the first differing byte.
        return MessageDigest.isEqual(pbkdf2(password, Base64.decode(parts[0], Base64.NO_WRAP)), Base64.decode(parts[1], Base64.NO_WRAP));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            // 10000 iterations and a 256-bit (32-byte) key. Changing either makes existing stored
            // hashes stop matching.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
