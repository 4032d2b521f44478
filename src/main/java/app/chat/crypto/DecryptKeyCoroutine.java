/*
 * Runs AES/CBC/PKCS5 decryption of one captured byte array as a Kotlin suspend lambda whose body
 * contains no suspension point. The constructor captures the key info, the owner and the data.
 * create copies them into a new instance bound to a continuation, and invoke(scope, continuation)
 * runs that copy, while the no-argument invoke runs the body on this instance. The body returns
 * the plain bytes or null.
 */
package app.chat.crypto;

import com.garlano.chats.domain.AESKeyInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the given bytes with AES/CBC using the key and IV from the supplied key info.
 * Yields null when no key info is present or decryption fails.
 */
public final class DecryptKeyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AESKeyInfo $keyInfo;
    public final AesEncryptor owner;
    public final byte[] data;

    public DecryptKeyCoroutine(AESKeyInfo keyInfo, AesEncryptor aesEncryptor, byte[] data) {
        this(keyInfo, aesEncryptor, data, null);
    }

    public DecryptKeyCoroutine(AESKeyInfo keyInfo, AesEncryptor aesEncryptor, byte[] data, Continuation continuation) {
        super(2, continuation);
        this.$keyInfo = keyInfo;
        this.owner = aesEncryptor;
        this.data = data;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte[] data = this.data;
        return new DecryptKeyCoroutine(this.$keyInfo, this.owner, data, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create ignores the scope value, so the copy differs from this instance only in its
        // continuation.
        DecryptKeyCoroutine decryptKeyCoroutine = (DecryptKeyCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        return decryptKeyCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    /** The body run directly, as AesEncryptor's callers do. */
    public final byte[] invoke() {
        return (byte[]) invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumption value carries a failure; Unit, as passed by both invoke
        // methods, goes through.
        kotlin.ResultKt.throwOnFailure(result);
        byte[] result2 = null;
        if (this.$keyInfo != null) {
            AesEncryptor aesEncryptor = this.owner;
            byte[] data = this.data;
            try {
                // The decoded key must be 16, 24 or 32 bytes and the decoded IV 16 bytes, else the
                // cipher rejects them and the result stays null.
                byte[] bytes = AesEncryptor.decodeBase64Bytes(aesEncryptor, this.$keyInfo.getKey());
                byte[] decode = AesEncryptor.decodeBase64(0, this.$keyInfo.getIv());
                IvParameterSpec iv = new IvParameterSpec(decode);
                SecretKeySpec key = new SecretKeySpec(bytes, "AES");
                Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                // Mode 2 is Cipher.DECRYPT_MODE.
                instance.init(2, key, iv);
                // doFinal strips the PKCS5 padding, so input that is not a multiple of 16 bytes,
                // or a wrong key, usually fails here and is caught below.
                result2 = instance.doFinal(data);
            } catch (Exception e) {
                // Every failure is printed and swallowed, so callers get null both for bad input
                // and for absent key info.
                e.printStackTrace();
            }
            return result2;
        }
        // Without key info, the cipher is never touched and null is returned.
        return result2;
    }
}
