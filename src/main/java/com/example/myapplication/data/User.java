package com.example.myapplication.data;

import android.util.Base64;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * A local account on this device. The id is the local user id the rest of the app stores. The
 * password column holds a salted PBKDF2 hash from {@link #hashPassword}, never the password.
 */
@Entity(tableName = "users")
public class User {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String username;
    private String password;
    private long registerTimestamp;

    public User(String username) {
        this.username = username;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public long getRegisterTimestamp() { return registerTimestamp; }
    public void setRegisterTimestamp(long registerTimestamp) { this.registerTimestamp = registerTimestamp; }

    /** A new random salt and the password's hash under it, as "salt:hash" in Base64. */
    public static String hashPassword(String plain) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                + Base64.encodeToString(pbkdf2(plain, salt), Base64.NO_WRAP);
    }

    /** Whether the plain password hashes to the stored hash under the stored salt. */
    public boolean passwordMatches(String plain) {
        int colon = password == null ? -1 : password.indexOf(':');
        if (colon < 0) return false;
        byte[] hash = pbkdf2(plain, Base64.decode(password.substring(0, colon), Base64.NO_WRAP));
        return MessageDigest.isEqual(hash, Base64.decode(password.substring(colon + 1), Base64.NO_WRAP));
    }

    private static byte[] pbkdf2(String plain, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(plain.toCharArray(), salt, 100_000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
