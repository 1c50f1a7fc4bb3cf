/*
 * Stand-in for the renderer library (libagp.z) that PreviewerMain loads. MainFrame gets a global
 * reference to itself as its preview callback; the stand-in renderer (stubs/ohos,
 * ohos.agp.window.wmc.PreviewRenderer) hands each painted frame through it to
 * MainFrame.onAGPBufferReady (the AGPBufferListener).
 */
#include <jni.h>
#include <stdint.h>

JNIEXPORT jlong JNICALL Java_com_huawei_abilitymanagement_MainFrame_nativeGetPreviewCallbackRef(
    JNIEnv *env, jobject self)
{
    jobject ref = (*env)->NewGlobalRef(env, self);
    return (jlong)(intptr_t)ref;
}

JNIEXPORT void JNICALL Java_ohos_agp_window_wmc_PreviewRenderer_nativeOnBufferReady(
    JNIEnv *env, jclass cls, jlong callback, jintArray buffer, jobject rect)
{
    jobject listener = (jobject)(intptr_t)callback;
    if (listener == NULL) {
        return;
    }
    jclass listenerClass = (*env)->GetObjectClass(env, listener);
    jmethodID onReady = (*env)->GetMethodID(env, listenerClass, "onAGPBufferReady",
        "([ILohos/media/image/common/Rect;)V");
    (*env)->DeleteLocalRef(env, listenerClass);
    if (onReady == NULL) {
        return; /* NoSuchMethodError is pending for the caller */
    }
    (*env)->CallVoidMethod(env, listener, onReady, buffer, rect);
}
