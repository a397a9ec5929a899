/*
 * Stand-in for the game engine's native library (Cocos2d-x with the Lua game): every native
 * method of LCActivity and ChannelActivity, each reporting what it receives to android.util.Log
 * under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

static void report2(JNIEnv *env, const char *name, jstring a, jstring b) {
	char text[1024];
	const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : "null";
	const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
	snprintf(text, sizeof text, sb ? "%s(%s, %s)" : "%s(%s)", name, sa, sb);
	if (a) (*env)->ReleaseStringUTFChars(env, a, sa);
	if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
	report(env, text);
}

JNIEXPORT void JNICALL Java_com_pelriren_luagame_LCActivity_end(JNIEnv *env, jclass c) {
	report(env, "end()");
}

JNIEXPORT void JNICALL Java_com_pelriren_luagame_LCActivity_dispatchEvent(JNIEnv *env, jclass c, jstring event, jstring body) {
	report2(env, "dispatchEvent", event, body);
}

JNIEXPORT void JNICALL Java_com_pelriren_luagame_ChannelActivity_payCallback(JNIEnv *env, jclass c, jint state, jstring orderID) {
	char text[1024];
	const char *order = (*env)->GetStringUTFChars(env, orderID, NULL);
	snprintf(text, sizeof text, "payCallback(%d, %s)", (int) state, order);
	(*env)->ReleaseStringUTFChars(env, orderID, order);
	report(env, text);
}

JNIEXPORT void JNICALL Java_com_pelriren_luagame_ChannelActivity_loginCallback(JNIEnv *env, jclass c, jstring id) {
	report2(env, "loginCallback", id, NULL);
}

JNIEXPORT void JNICALL Java_com_pelriren_luagame_ChannelActivity_logoutCallback(JNIEnv *env, jclass c) {
	report(env, "logoutCallback()");
}

JNIEXPORT void JNICALL Java_com_pelriren_luagame_ChannelActivity_initCallback(JNIEnv *env, jclass c) {
	report(env, "initCallback()");
}
