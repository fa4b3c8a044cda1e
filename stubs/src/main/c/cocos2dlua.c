/*
 * Stand-in for the game's native side (cocos2d-x engine and Lua). Each JNI callback that the Java side
 * calls reports what Lua would receive through android.util.Log, tag "lua".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "lua"), (*env)->NewStringUTF(env, message));
}

static void reportInt(JNIEnv *env, const char *name, jint value) {
    char message[64];
    snprintf(message, sizeof message, "%s(%d)", name, (int) value);
    report(env, message);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_AdmobAdsMgr_nativecanSeeChaping(JNIEnv *env, jclass cls, jint ret) {
    reportInt(env, "nativecanSeeChaping", ret);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_AdmobAdsMgr_nativecanSeeVideo(JNIEnv *env, jclass cls, jint ret) {
    reportInt(env, "nativecanSeeVideo", ret);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_AdmobAdsMgr_nativeOnChaPing(JNIEnv *env, jclass cls, jint ret) {
    reportInt(env, "nativeOnChaPing", ret);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_AppActivity_nativeOnVideoResult(JNIEnv *env, jclass cls, jint type, jint result) {
    char message[64];
    snprintf(message, sizeof message, "nativeOnVideoResult(%d, %d)", (int) type, (int) result);
    report(env, message);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lua_FirebaseMng_nativeOnUpdateNotificationToken(JNIEnv *env, jclass cls, jstring token) {
    const char *chars = (*env)->GetStringUTFChars(env, token, NULL);
    char message[512];
    snprintf(message, sizeof message, "nativeOnUpdateNotificationToken(%s)", chars);
    (*env)->ReleaseStringUTFChars(env, token, chars);
    report(env, message);
}
