/* Stand-in for the game's native side (the cocos2d-x engine and the game built on it), loaded as
 * libcocos2dcpp.so by the Cocos2dxActivity stand-in. Each JNI method that the Java side calls
 * reports what it received through android.util.Log (tag "native"). checkRedeemCode answers false
 * for a content id already passed to userRedeemCode, true otherwise. */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define ZC(name) Java_fi_obvilio_zombiecatchers_ZCActivity_##name
#define BGU(cls, name) Java_fi_obvilio_zombiecatchers_basegameutils_##cls##_##name

static void report(JNIEnv *env, const char *fmt, ...)
{
    char buf[2048];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, buf));
}

/* The string quoted into out, or null */
static const char *text(JNIEnv *env, jstring s, char *out, size_t n)
{
    if (s == NULL) {
        snprintf(out, n, "null");
    } else {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(out, n, "\"%s\"", c);
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return out;
}

#define BOOL(b) ((b) ? "true" : "false")

JNIEXPORT void JNICALL ZC(initActivity)(JNIEnv *env, jobject self)
{
    report(env, "initActivity()");
}

JNIEXPORT void JNICALL ZC(initSDKState)(JNIEnv *env, jobject self, jobjectArray types, jboolean isChina)
{
    char list[1024] = "", item[256];
    jsize count = types == NULL ? 0 : (*env)->GetArrayLength(env, types);
    for (jsize i = 0; i < count; i++) {
        text(env, (jstring)(*env)->GetObjectArrayElement(env, types, i), item, sizeof item);
        strncat(list, i ? ", " : "", sizeof list - strlen(list) - 1);
        strncat(list, item, sizeof list - strlen(list) - 1);
    }
    report(env, "initSDKState([%s], %s)", list, BOOL(isChina));
}

JNIEXPORT void JNICALL ZC(dialogResult)(JNIEnv *env, jobject self, jint button, jlong callback)
{
    report(env, "dialogResult(%d, %lld)", (int)button, (long long)callback);
}

JNIEXPORT void JNICALL ZC(signInResult)(JNIEnv *env, jobject self, jboolean success, jstring error, jlong callback)
{
    char e[512];
    report(env, "signInResult(%s, %s, %lld)", BOOL(success), text(env, error, e, sizeof e), (long long)callback);
}

JNIEXPORT void JNICALL BGU(ThreeNetSDKHelper, configSDK)(JNIEnv *env, jobject self, jstring op, jstring version, jboolean cancelTip)
{
    char o[256], v[256];
    report(env, "ThreeNetSDKHelper.configSDK(%s, %s, %s)", text(env, op, o, sizeof o), text(env, version, v, sizeof v), BOOL(cancelTip));
}

JNIEXPORT void JNICALL BGU(ThreeNetSDKHelper, purchaseOperatorResult)(JNIEnv *env, jobject self, jboolean flag)
{
    report(env, "ThreeNetSDKHelper.purchaseOperatorResult(%s)", BOOL(flag));
}

JNIEXPORT void JNICALL BGU(AnySDKHelper, configSDK)(JNIEnv *env, jobject self, jstring config)
{
    char c[1024];
    report(env, "AnySDKHelper.configSDK(%s)", text(env, config, c, sizeof c));
}

static void purchase(JNIEnv *env, const char *helper, jboolean flag, jstring product, jstring msg)
{
    char p[512], m[512];
    report(env, "%s.purchaseResultSDK(%s, %s, %s)", helper, BOOL(flag), text(env, product, p, sizeof p), text(env, msg, m, sizeof m));
}

JNIEXPORT void JNICALL BGU(MiguSdkHelper, purchaseResultSDK)(JNIEnv *env, jobject self, jboolean flag, jstring product, jstring msg)
{
    purchase(env, "MiguSdkHelper", flag, product, msg);
}

JNIEXPORT void JNICALL BGU(TeleSDKHelper, purchaseResultSDK)(JNIEnv *env, jobject self, jboolean flag, jstring product, jstring msg)
{
    purchase(env, "TeleSDKHelper", flag, product, msg);
}

JNIEXPORT void JNICALL BGU(UnicomSDKHelper, purchaseResultSDK)(JNIEnv *env, jobject self, jboolean flag, jstring product, jstring order)
{
    purchase(env, "UnicomSDKHelper", flag, product, order);
}

/* Content ids already redeemed */
static char **redeemed;
static size_t redeemedCount;

static int isRedeemed(const char *id)
{
    for (size_t i = 0; i < redeemedCount; i++)
        if (strcmp(redeemed[i], id) == 0)
            return 1;
    return 0;
}

JNIEXPORT jboolean JNICALL BGU(RedeemSDKHelper, checkRedeemCode)(JNIEnv *env, jobject self, jstring code, jint type)
{
    char c[512];
    jboolean fresh = JNI_TRUE;
    if (code != NULL) {
        const char *id = (*env)->GetStringUTFChars(env, code, NULL);
        fresh = isRedeemed(id) ? JNI_FALSE : JNI_TRUE;
        (*env)->ReleaseStringUTFChars(env, code, id);
    }
    report(env, "RedeemSDKHelper.checkRedeemCode(%s, %d) = %s", text(env, code, c, sizeof c), (int)type, BOOL(fresh));
    return fresh;
}

JNIEXPORT void JNICALL BGU(RedeemSDKHelper, getReward)(JNIEnv *env, jobject self, jstring name, jint value)
{
    char n[512];
    report(env, "RedeemSDKHelper.getReward(%s, %d)", text(env, name, n, sizeof n), (int)value);
}

JNIEXPORT void JNICALL BGU(RedeemSDKHelper, userRedeemCode)(JNIEnv *env, jobject self, jstring code)
{
    char c[512];
    if (code != NULL) {
        const char *id = (*env)->GetStringUTFChars(env, code, NULL);
        if (!isRedeemed(id)) {
            char **grown = realloc(redeemed, (redeemedCount + 1) * sizeof *redeemed);
            if (grown != NULL) {
                redeemed = grown;
                redeemed[redeemedCount++] = strdup(id);
            }
        }
        (*env)->ReleaseStringUTFChars(env, code, id);
    }
    report(env, "RedeemSDKHelper.userRedeemCode(%s)", text(env, code, c, sizeof c));
}
