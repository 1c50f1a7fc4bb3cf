/*
 * Stand-in for the KMC key-management library (libKMC); the key store itself is the Java stand-in in stubs/kmc.
 * It only has to load with System.loadLibrary.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return JNI_VERSION_1_6;
}
