/*
 * Static helpers for requests and recordings. sign builds an MD5 signature over sorted parameters,
 * and md5 is shared with TokenUtil. The random helpers draw from one SecureRandom. convert
 * prefixes WavRecorder's raw PCM file with a WAV header built from WavRecorder's constants.
 */
package app.storage;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing, random nonces, the device description, and raw recordings (16 kHz mono 16-bit
 * PCM, as WavRecorder writes them) to WAV.
 */
public class AudioConverter {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Signs the parameters: MD5 (hex) of "key=value" pairs sorted by key and joined with "&".
     * Mode 0 returns the signature; mode 1 returns the query string to append to a URL,
     * "?k1=v1&k2=v2&signal=<signature>".
     */
    public static String sign(Map<String, String> map, int mode) throws Exception {
        StringBuilder query = new StringBuilder();
        // TreeMap sorts keys in natural string order, so insertion order never changes the
        // signature: {b=2, a=1} gives "a=1&b=2".
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (query.length() > 0) query.append('&');
            // Keys and values go in as they are, with no URL encoding.
            query.append(e.getKey()).append('=').append(e.getValue());
        }
        String signal = md5(query.toString());
        // An empty map signs the empty string and, in mode 1, yields "?&signal=" plus the hash.
        // Any mode other than 1 returns the bare signature.
        return mode == 1 ? "?" + query + "&signal=" + signal : signal;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte prints its unsigned value in two digits, so the result is always
                // 32 lowercase hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String randomString(int length) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) {
            s.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return s.toString();
    }

    /** A random number from min to max, both included. */
    public static int randomInt(int min, int max) {
        // randomInt(1, 6) is 1 + nextInt(6), so 1 to 6. If min is above max, nextInt throws.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static String getMobileInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /** Writes the PCM file as a WAV file; deletePcm removes the PCM file afterwards. */
    public static boolean convert(String pcmPath, String wavPath, boolean deletePcm) {
        File pcm = new File(pcmPath);
        WavHeader header = new WavHeader();
        // The data size is the PCM file's length. riffSize adds the 36 header bytes that follow
        // the RIFF size field.
        header.dataSize = (int) pcm.length();
        header.riffSize = header.dataSize + 36;
        header.fmtChunkSize = 16;
        header.audioFormat = 1;
        header.numChannels = WavRecorder.CHANNELS;
        header.sampleRate = WavRecorder.SAMPLE_RATE;
        header.bitsPerSample = 16;
        header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
        // With 16-bit mono at 16 kHz, blockAlign is 2 and byteRate 32000, so one second of audio
        // is 32000 data bytes.
        header.byteRate = header.sampleRate * header.blockAlign;
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header.buildHeader());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // True when the copy succeeded and either no delete was asked for or the delete worked.
        return !deletePcm || pcm.delete();
    }
}
