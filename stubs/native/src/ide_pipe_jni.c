/*
 * Stand-in for the IDE pipe library (libide_pipe_jni) that LocalReadAndWriteByNative loads: the
 * previewer's end of a pipe is a client of a Unix-domain stream socket at the pipe path (for
 * example /tmp/NAME_commandPipe); whatever listens there (the IDE, socat, a test) is the server.
 * The handle is the socket's file descriptor; 0 means not connected.
 */
#include <jni.h>
#include <errno.h>
#include <poll.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

/* how long a read waits for the first byte before it reports "nothing there" */
#define READ_WAIT_MS 100

JNIEXPORT jlong JNICALL Java_com_huawei_utils_LocalReadAndWriteByNative_nativeConnectServer(
    JNIEnv *env, jobject self, jstring pipeName, jint transStyle, jint readStyle)
{
    struct sockaddr_un addr;
    const char *path = (*env)->GetStringUTFChars(env, pipeName, NULL);
    if (path == NULL) {
        return 0;
    }
    memset(&addr, 0, sizeof(addr));
    addr.sun_family = AF_UNIX;
    if (strlen(path) >= sizeof(addr.sun_path)) {
        (*env)->ReleaseStringUTFChars(env, pipeName, path);
        return 0;
    }
    strcpy(addr.sun_path, path);
    (*env)->ReleaseStringUTFChars(env, pipeName, path);

    int fd = socket(AF_UNIX, SOCK_STREAM, 0);
    if (fd < 0) {
        return 0;
    }
    if (connect(fd, (struct sockaddr *)&addr, sizeof(addr)) != 0) {
        close(fd);
        return 0;
    }
    if (fd == 0) { /* 0 is "not connected" to the caller */
        int other = dup(fd);
        close(fd);
        if (other < 0) {
            return 0;
        }
        fd = other;
    }
    return (jlong)fd;
}

/* reads up to count bytes: the number read, 0 when nothing came within READ_WAIT_MS, -1 on error or
 * when the other end has closed */
JNIEXPORT jint JNICALL Java_com_huawei_utils_LocalReadAndWriteByNative_nativeRead(
    JNIEnv *env, jclass cls, jlong handle, jbyteArray message, jint count)
{
    int fd = (int)handle;
    if (fd <= 0 || message == NULL) {
        return -1;
    }
    jsize size = (*env)->GetArrayLength(env, message);
    if (count > size) {
        count = size;
    }
    if (count <= 0) {
        return 0;
    }
    struct pollfd pfd = { fd, POLLIN, 0 };
    int ready = poll(&pfd, 1, READ_WAIT_MS);
    if (ready == 0 || (ready < 0 && errno == EINTR)) {
        return 0;
    }
    if (ready < 0) {
        return -1;
    }
    jbyte buf[4096];
    if (count > (jint)sizeof(buf)) {
        count = sizeof(buf);
    }
    ssize_t n;
    do {
        n = recv(fd, buf, (size_t)count, 0);
    } while (n < 0 && errno == EINTR);
    if (n <= 0) {
        return -1;
    }
    (*env)->SetByteArrayRegion(env, message, 0, (jsize)n, buf);
    return (jint)n;
}

/* writes all length bytes: length, or -1 on error */
JNIEXPORT jint JNICALL Java_com_huawei_utils_LocalReadAndWriteByNative_nativeWrite(
    JNIEnv *env, jobject self, jlong handle, jbyteArray message, jint length)
{
    int fd = (int)handle;
    if (fd <= 0 || message == NULL || length < 0 || length > (*env)->GetArrayLength(env, message)) {
        return -1;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, message, NULL);
    if (bytes == NULL) {
        return -1;
    }
    jint done = 0;
    while (done < length) {
        ssize_t n = send(fd, bytes + done, (size_t)(length - done), MSG_NOSIGNAL);
        if (n < 0 && errno == EINTR) {
            continue;
        }
        if (n <= 0) {
            break;
        }
        done += (jint)n;
    }
    (*env)->ReleaseByteArrayElements(env, message, bytes, JNI_ABORT);
    return done == length ? length : -1;
}

JNIEXPORT void JNICALL Java_com_huawei_utils_LocalReadAndWriteByNative_nativeDisconnectFromServer(
    JNIEnv *env, jobject self, jlong handle)
{
    if (handle > 0) {
        close((int)handle);
    }
}
