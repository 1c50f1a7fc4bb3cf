/*
 * Stand-in for the terminal helper library (libTEComFunc) that TupContactsManager and dorranex.TEComFunc load; no job calls its natives getFileList / aesDecrypt, so it holds none.
 * It only has to load with System.loadLibrary.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return JNI_VERSION_1_6;
}
