/*
 * Stands in for the native game engine that the JNI bridge (com.belrevex.open.fastaccess.proxy.JniHelper) talks to.
 * It implements every native method of JniHelper: it reads what it receives through JNI and hands it, as one line
 * of text per call, to the Java recorder com.belrevex.stub.engine.EngineRecorder.record(method, text).
 * prepared() keeps a global reference to the channel, as an engine would to call executeMethod on it later.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static jobject channel;

typedef struct {
    char *s;
    size_t n;
} buf;

static void put(buf *b, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    int k = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    b->s = realloc(b->s, b->n + k + 1);
    va_start(ap, fmt);
    vsnprintf(b->s + b->n, k + 1, fmt, ap);
    va_end(ap);
    b->n += k;
}

static void put_str(JNIEnv *env, buf *b, const char *name, jstring s) {
    if (s == NULL) {
        put(b, "%s=null", name);
        return;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    put(b, "%s=%s", name, c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void put_obj(JNIEnv *env, buf *b, const char *name, jobject o) {
    jstring s = NULL;
    if (o != NULL) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Object"), "toString", "()Ljava/lang/String;");
        s = (*env)->CallObjectMethod(env, o, m);
    }
    put_str(env, b, name, s);
}

static void put_class(JNIEnv *env, buf *b, const char *name, jobject o) {
    jstring s = NULL;
    if (o != NULL) {
        jmethodID m = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Class"), "getName", "()Ljava/lang/String;");
        s = (*env)->CallObjectMethod(env, (*env)->GetObjectClass(env, o), m);
    }
    put_str(env, b, name, s);
}

static void get_str(JNIEnv *env, buf *b, jobject o, const char *name, const char *getter) {
    jclass c = (*env)->GetObjectClass(env, o);
    jstring s = (*env)->CallObjectMethod(env, o, (*env)->GetMethodID(env, c, getter, "()Ljava/lang/String;"));
    put_str(env, b, name, s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, c);
}

static void get_int(JNIEnv *env, buf *b, jobject o, const char *name, const char *getter) {
    jclass c = (*env)->GetObjectClass(env, o);
    put(b, "%s=%d", name, (int) (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, c, getter, "()I")));
    (*env)->DeleteLocalRef(env, c);
}

static void get_bool(JNIEnv *env, buf *b, jobject o, const char *name, const char *getter) {
    jclass c = (*env)->GetObjectClass(env, o);
    put(b, "%s=%s", name, (*env)->CallBooleanMethod(env, o, (*env)->GetMethodID(env, c, getter, "()Z")) ? "true" : "false");
    (*env)->DeleteLocalRef(env, c);
}

static void put_servers(JNIEnv *env, buf *b, const char *name, jobjectArray list) {
    if (list == NULL) {
        put(b, "%s=null", name);
        return;
    }
    put(b, "%s=[", name);
    jsize n = (*env)->GetArrayLength(env, list);
    for (jsize i = 0; i < n; i++) {
        jobject s = (*env)->GetObjectArrayElement(env, list, i);
        put(b, i == 0 ? "{" : ", {");
        get_str(env, b, s, "serverId", "getServerId");
        put(b, ", ");
        get_int(env, b, s, "productId", "getProductId");
        put(b, ", ");
        get_str(env, b, s, "serverName", "getServerName");
        put(b, ", ");
        get_str(env, b, s, "serverAddress", "getServerAddress");
        put(b, ", ");
        get_str(env, b, s, "serverStatus", "getServerStatus");
        put(b, ", ");
        get_int(env, b, s, "serverOrder", "getServerOrder");
        put(b, ", ");
        get_int(env, b, s, "serverType", "getServerType");
        put(b, ", ");
        get_int(env, b, s, "hot", "getHot");
        put(b, ", ");
        get_str(env, b, s, "description", "getDescription");
        put(b, ", ");
        get_bool(env, b, s, "purchaseOpen", "isPurchaseOpen");
        put(b, ", ");
        get_str(env, b, s, "purchaseNotifyUrl", "getPurchaseNotifyUrl");
        put(b, "}");
        (*env)->DeleteLocalRef(env, s);
    }
    put(b, "]");
}

static void record(JNIEnv *env, const char *method, buf *b) {
    jclass r = (*env)->FindClass(env, "com/belrevex/stub/engine/EngineRecorder");
    jmethodID m = (*env)->GetStaticMethodID(env, r, "record", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, r, m, (*env)->NewStringUTF(env, method), (*env)->NewStringUTF(env, b->s ? b->s : ""));
    free(b->s);
}

static void record_str(JNIEnv *env, const char *method, const char *name, jstring s) {
    buf b = {0};
    put_str(env, &b, name, s);
    record(env, method, &b);
}

static void record_status(JNIEnv *env, const char *method, jstring status, jstring errorMsg) {
    buf b = {0};
    put_str(env, &b, "status", status);
    put(&b, ", ");
    put_str(env, &b, "errorMsg", errorMsg);
    record(env, method, &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_prepared(JNIEnv *env, jclass c, jobject activity, jobject classProxy) {
    if (channel != NULL) {
        (*env)->DeleteGlobalRef(env, channel);
    }
    channel = (*env)->NewGlobalRef(env, classProxy);
    buf b = {0};
    put_class(env, &b, "activity", activity);
    put(&b, ", ");
    put_class(env, &b, "channel", channel);
    record(env, "prepared", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onInitFail(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "onInitFail", "message", message);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onInitSuccess(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "onInitSuccess", "message", message);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onLoginFailed(JNIEnv *env, jclass c, jstring response, jobject customParams) {
    buf b = {0};
    put_str(env, &b, "response", response);
    put(&b, ", ");
    put_obj(env, &b, "customParams", customParams);
    record(env, "onLoginFailed", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onLoginSuccess(JNIEnv *env, jclass c, jobject user, jobject customParams) {
    buf b = {0};
    if (user == NULL) {
        put(&b, "user=null");
    } else {
        get_str(env, &b, user, "userID", "getUserID");
        put(&b, ", ");
        get_str(env, &b, user, "channelID", "getChannelID");
        put(&b, ", ");
        get_str(env, &b, user, "token", "getToken");
        put(&b, ", ");
        get_str(env, &b, user, "username", "getUsername");
        put(&b, ", ");
        get_str(env, &b, user, "channelUserId", "getChannelUserId");
        put(&b, ", ");
        get_str(env, &b, user, "productId", "getProductId");
        put(&b, ", ");
        get_str(env, &b, user, "extendInfo", "getExtendInfo");
    }
    put(&b, ", ");
    put_obj(env, &b, "customParams", customParams);
    record(env, "onLoginSuccess", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onLogout(JNIEnv *env, jclass c, jobject customParams) {
    buf b = {0};
    put_obj(env, &b, "customParams", customParams);
    record(env, "onLogout", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_payCallBackSuccess(JNIEnv *env, jclass c, jstring orderId) {
    record_str(env, "payCallBackSuccess", "orderId", orderId);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_payCallBackFail(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "payCallBackFail", "message", message);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onGetProductListSuccess(JNIEnv *env, jclass c, jobject products) {
    buf b = {0};
    if (products == NULL) {
        put(&b, "products=null");
        record(env, "onGetProductListSuccess", &b);
        return;
    }
    jclass list = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, list, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    jint n = (*env)->CallIntMethod(env, products, size);
    put(&b, "products=[");
    for (jint i = 0; i < n; i++) {
        jobject p = (*env)->CallObjectMethod(env, products, get, i);
        put(&b, i == 0 ? "{" : ", {");
        get_str(env, &b, p, "itemId", "getItemId");
        put(&b, ", ");
        get_str(env, &b, p, "price", "getPrice");
        put(&b, ", ");
        get_str(env, &b, p, "priceLocal", "getPriceLocal");
        put(&b, ", ");
        get_str(env, &b, p, "priceTag", "getPriceTag");
        put(&b, ", ");
        get_bool(env, &b, p, "consumable", "isConsumable");
        put(&b, "}");
        (*env)->DeleteLocalRef(env, p);
    }
    put(&b, "]");
    record(env, "onGetProductListSuccess", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onGetProductListFail(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "onGetProductListFail", "message", message);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onSendBIDataResult(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "onSendBIDataResult", "message", message);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onGetServerListSuccess(JNIEnv *env, jclass c, jobjectArray list, jobjectArray userServerList) {
    buf b = {0};
    put_servers(env, &b, "list", list);
    put(&b, ", ");
    put_servers(env, &b, "userServerList", userServerList);
    record(env, "onGetServerListSuccess", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onGetServerListFail(JNIEnv *env, jclass c, jstring status, jstring errorMsg) {
    record_status(env, "onGetServerListFail", status, errorMsg);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onSelectServerSuccess(JNIEnv *env, jclass c) {
    buf b = {0};
    record(env, "onSelectServerSuccess", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onSelectServerFail(JNIEnv *env, jclass c, jstring status, jstring errorMsg) {
    record_status(env, "onSelectServerFail", status, errorMsg);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onFacebookShareSuccess(JNIEnv *env, jclass c, jstring postId) {
    record_str(env, "onFacebookShareSuccess", "postId", postId);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onFacebookShareFail(JNIEnv *env, jclass c, jstring error) {
    record_str(env, "onFacebookShareFail", "error", error);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_onProcess(JNIEnv *env, jclass c, jint functionCode, jstring status, jstring data) {
    buf b = {0};
    put(&b, "functionCode=%d, ", (int) functionCode);
    put_str(env, &b, "status", status);
    put(&b, ", ");
    put_str(env, &b, "data", data);
    record(env, "onProcess", &b);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_exitCallBackOnExit(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "exitCallBackOnExit", "message", message);
}

JNIEXPORT void JNICALL Java_com_belrevex_open_fastaccess_proxy_JniHelper_exitCallBackOnCustomExit(JNIEnv *env, jclass c, jstring message) {
    record_str(env, "exitCallBackOnCustomExit", "message", message);
}
