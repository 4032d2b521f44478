package app.chat.crypto;

import com.garlano.chats.domain.AESKeyInfo;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the given bytes with AES/CBC using the key and IV from the supplied key info.
 * Yields null when no key info is present or encryption fails.
 */
public final class EncryptKeyCoroutine {
    public final AESKeyInfo $keyInfo;
    public final AesEncryptor owner;
    public final byte[] data;

    public EncryptKeyCoroutine(AESKeyInfo keyInfo, AesEncryptor aesEncryptor, byte[] data) {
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
                // Mode 1 is Cipher.ENCRYPT_MODE.
                instance.init(1, key, iv);
                // PKCS5 padding always adds bytes up to the next multiple of 16. For example, 20
                // bytes become 32, and 16 bytes also become 32.
                result2 = instance.doFinal(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result2;
        }
        return result2;
    }
}
