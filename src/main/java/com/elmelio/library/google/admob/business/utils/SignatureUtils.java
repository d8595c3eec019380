package com.elmelio.library.google.admob.business.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * The signing certificate of this app, sent as the appSign header.
 */
public class SignatureUtils {

    private final Context context;

    public SignatureUtils(Context context) {
        this.context = context;
    }

    /**
     * SHA-1 of the first signing certificate as uppercase hex bytes joined by ':', e.g.
     * "AB:CD:...". Throws when the package carries no signature.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public String getCertificateSHA1Fingerprint() throws Exception {
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            throw new IllegalStateException("no signing certificate");
        }
        byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                hex.append(':');
            }
            hex.append(String.format("%02X", digest[i] & 0xff));
        }
        return hex.toString();
    }
}
