// Stand-in for the app's string decryption helper: the decryption is not rebuilt here, so it
// decodes nothing and always answers null.
package com.ki.videostatus;

public final class Encryption {

    private Encryption() {
    }

    /** The key, salt and IV are ignored: this stand-in holds no cipher. */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption();
    }

    /** Decodes nothing; always returns null, as the real helper does when decryption fails. */
    public String decryptOrNull(String data) {
        return null;
    }
}
