/*
 * Stand-in for the crypto library (libipsi_crypto) that KmcManagerUtil loads before the KMC SDK.
 * It only has to load with System.loadLibrary.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return JNI_VERSION_1_6;
}
