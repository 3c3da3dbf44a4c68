#include <jni.h>

/* MainActivity.stringFromJNI: the native library's greeting. */
JNIEXPORT jstring JNICALL
Java_com_zentavo_ippds_1mobile_1v2_1n_MainActivity_stringFromJNI(JNIEnv *env, jobject thiz)
{
    (void) thiz;
    return (*env)->NewStringUTF(env, "Hello from C");
}
