/*
 * Stand-in for the app's native library libencrypt (com.dalvivik.lib.encrypt.AesUtils), whose binary is not
 * in the tree. It holds no key: the SMS key is this machine's setting, the system property dalvivik.sms.key or
 * else the environment variable DALVIVIK_SMS_KEY (empty when neither is set); the stand-in server checks the
 * SMS sign md5(key + phone) against the same setting. Built by the build with gcc into libencrypt.so.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_dalvivik_lib_encrypt_AesUtils_getSmsAesKey(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jobject key = (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "dalvivik.sms.key"));
    if (key != NULL) return (jstring) key;
    const char *value = getenv("DALVIVIK_SMS_KEY");
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}
