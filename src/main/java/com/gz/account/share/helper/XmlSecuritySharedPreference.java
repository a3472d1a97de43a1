/*
 * Keeps string entries in an XML file with each value encrypted by AES-GCM. The constructor reads
 * the file once into mEntries, and getString decrypts from that map. Writes go through
 * SecurityEditor: edit copies the current entries, putString and clear change only that copy, and
 * commit rewrites the whole file and then replaces mEntries. Each stored value is Base64 of a
 * 12-byte IV followed by the ciphertext and tag.
 */
package com.gz.account.share.helper;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.gz.account.share.constants.ASLConstant;
import com.gz.account.share.utils.LogUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密的 xml 存储：格式同 Android 的 shared_prefs 文件，值以 AES 加密后 Base64 保存
 */
public class XmlSecuritySharedPreference {

    /**
     * The AES key is the SHA-256 digest of this string, 32 bytes, recomputed in every cipher call.
     */
    private static final String SECRET = "gz.account.share.security.key";

    private final File mFile;

    /**
     * Null when the file did not exist at construction; after a successful commit it holds the
     * committed entries.
     */
    private Map<String, String> mEntries;

    public XmlSecuritySharedPreference(Context context, String name, int mode) {
        this(context, ASLConstant.FILE_PATH, name, mode);
    }

    public XmlSecuritySharedPreference(Context context, String dir, String name, int mode) {
        // For example, name "users" in dir "/data/x" gives "/data/x/users.xml". The file is read
        // only here, so this instance does not see later changes made to the file by other code.
        mFile = new File(dir, name + ".xml");
        mEntries = read();
    }

    /** 文件中的条目(值为密文)，文件不存在时为 null */
    public Map<String, String> getXmlSharedPreferences() {
        return mEntries;
    }

    public String getString(String key, String defValue) {
        // A missing key and an absent file both fall back to defValue.
        String value = mEntries == null ? null : mEntries.get(key);
        if (value == null) {
            return defValue;
        }
        try {
            // Bytes 0 to 11 are the IV that cipher reads, and the rest is ciphertext plus the
            // 16-byte tag. For example, a 5-byte value is stored as 33 bytes and decrypted from
            // offset 12 with length 21.
            byte[] data = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, data);
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e("解密失败", key, e);
            return defValue;
        }
    }

    public SecurityEditor edit() {
        return new SecurityEditor();
    }

    /**
     * Builds a fresh cipher per call with a 128-bit tag, taking the IV from the first 12 bytes of
     * iv. Decryption passes the whole stored array, and encryption passes just the 12 random
     * bytes.
     */
    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(SECRET.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv, 0, 12));
        return cipher;
    }

    /**
     * Collects each string element's name attribute and text, skipping other elements. If the file
     * exists the result is never null, and if parsing fails partway the entries read so far are
     * returned.
     */
    private Map<String, String> read() {
        if (!mFile.exists()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            InputStream in = new FileInputStream(mFile);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
                        String name = parser.getAttributeValue(null, "name");
                        // When a name repeats, the value later in the file wins.
                        map.put(name, parser.nextText());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e("读取失败", mFile, e);
        }
        return map;
    }

    /**
     * 编辑器：putString 加密写入，commit 写回文件
     */
    public class SecurityEditor {

        /**
         * Runs when edit() creates the editor, so it snapshots the entries at that moment. Two
         * editors do not merge, and the last commit wins.
         */
        private final Map<String, String> mEdit = mEntries == null ? new HashMap<>() : new HashMap<>(mEntries);

        public SecurityEditor putString(String key, String value) {
            // A null value removes the key instead of storing anything.
            if (value == null) {
                mEdit.remove(key);
                return this;
            }
            try {
                // A new random IV on every put makes the same value encrypt to a different string
                // each time.
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                byte[] enc = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
                byte[] data = new byte[12 + enc.length];
                System.arraycopy(iv, 0, data, 0, 12);
                System.arraycopy(enc, 0, data, 12, enc.length);
                mEdit.put(key, Base64.encodeToString(data, Base64.NO_WRAP));
            } catch (Exception e) {
                // On failure the key keeps whatever the editor held for it before, and putString
                // still returns this.
                LogUtils.e("加密失败", key, e);
            }
            return this;
        }

        public SecurityEditor clear() {
            mEdit.clear();
            return this;
        }

        /**
         * Writes a map root with one string element per entry, the shape read parses. mEntries
         * changes only after the document is fully serialized, so a failed write returns false and
         * getString keeps the old entries. The file itself is already truncated once
         * FileOutputStream opens it.
         */
        public boolean commit() {
            try {
                OutputStream out = new FileOutputStream(mFile);
                try {
                    XmlSerializer serializer = Xml.newSerializer();
                    serializer.setOutput(out, "UTF-8");
                    serializer.startDocument("UTF-8", true);
                    serializer.startTag(null, "map");
                    for (Map.Entry<String, String> entry : mEdit.entrySet()) {
                        serializer.startTag(null, "string").attribute(null, "name", entry.getKey());
                        serializer.text(entry.getValue()).endTag(null, "string");
                    }
                    serializer.endTag(null, "map");
                    serializer.endDocument();
                    // A copy, so later puts on this editor stay invisible to getString until the
                    // next commit.
                    mEntries = new HashMap<>(mEdit);
                    return true;
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                LogUtils.e("写入失败", mFile, e);
                return false;
            }
        }
    }
}
