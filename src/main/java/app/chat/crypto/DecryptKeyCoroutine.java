package app.chat.crypto;

import com.garlano.chats.domain.AESKeyInfo;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the given bytes with AES/CBC using the key and IV from the supplied key info.
 * Yields null when no key info is present or decryption fails.
 */
public final class DecryptKeyCoroutine {
    public final AESKeyInfo $keyInfo;
    public final AesEncryptor owner;
    public final byte[] data;

    public DecryptKeyCoroutine(AESKeyInfo keyInfo, AesEncryptor aesEncryptor, byte[] data) {
        this.$keyInfo = keyInfo;
        this.owner = aesEncryptor;
        this.data = data;
    }

    public final byte[] invoke() {
        byte[] result2 = null;
        if (this.$keyInfo != null) {
            AesEncryptor aesEncryptor = this.owner;
            byte[] data = this.data;
            try {
                byte[] bytes = AesEncryptor.decodeBase64Bytes(aesEncryptor, this.$keyInfo.getKey());
                byte[] decode = AesEncryptor.decodeBase64(0, this.$keyInfo.getIv());
                // AES/CBC needs a 16-byte IV. Any other length makes init throw, and the catch
                // below turns that into null.
                IvParameterSpec iv = new IvParameterSpec(decode);
                // SecretKeySpec accepts any length, but AES init accepts only 16, 24 or 32 key
                // bytes.
                SecretKeySpec key = new SecretKeySpec(bytes, "AES");
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                // Mode 2 is Cipher.DECRYPT_MODE.
                instance.init(2, key, iv);
                // doFinal strips the PKCS5 padding. A wrong key or altered data usually fails here
                // with a padding error.
                result2 = instance.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result2;
        }
        return result2;
    }
}
