/* Stand-in for the native RimRegEx library, on PCRE2's 16-bit library. */
#define PCRE2_CODE_UNIT_WIDTH 16
#include <jni.h>
#include <pcre2.h>

static pcre2_code *code_of(JNIEnv *env, jbyteArray context)
{
    pcre2_code *code;
    (*env)->GetByteArrayRegion(env, context, 0, sizeof code, (jbyte *) &code);
    return code;
}

static void match(JNIEnv *env, jbyteArray context, const jchar *subject, jsize length, jint start, jintArray results)
{
    pcre2_code *code = code_of(env, context);
    pcre2_match_data *data = pcre2_match_data_create_from_pattern(code, NULL);
    int rc = pcre2_match(code, subject, length, start, 0, data, NULL);
    PCRE2_SIZE *ovector = pcre2_get_ovector_pointer(data);
    jsize i, n = (*env)->GetArrayLength(env, results);
    jint *out = (*env)->GetIntArrayElements(env, results, NULL);
    for (i = 0; i < n; i++)
        out[i] = i < 2 * rc && ovector[i] != PCRE2_UNSET ? ovector[i] : -1;
    (*env)->ReleaseIntArrayElements(env, results, out, 0);
    pcre2_match_data_free(data);
}

JNIEXPORT jbyteArray JNICALL Java_net_rim_regex_Pattern_compile0(JNIEnv *env, jclass cls, jstring expression, jboolean caseless, jboolean multiline)
{
    const jchar *chars = (*env)->GetStringChars(env, expression, NULL);
    int error, i;
    PCRE2_SIZE offset;
    pcre2_code *code = pcre2_compile(chars, (*env)->GetStringLength(env, expression),
        PCRE2_UTF | (caseless ? PCRE2_CASELESS : 0) | (multiline ? PCRE2_MULTILINE : 0), &error, &offset, NULL);
    (*env)->ReleaseStringChars(env, expression, chars);
    if (code == NULL) {
        PCRE2_UCHAR message[256];
        char text[256] = {0};
        for (i = pcre2_get_error_message(error, message, 256); i-- > 0;)
            text[i] = message[i];
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), text);
        return NULL;
    }
    jbyteArray context = (*env)->NewByteArray(env, sizeof code);
    (*env)->SetByteArrayRegion(env, context, 0, sizeof code, (jbyte *) &code);
    return context;
}

JNIEXPORT void JNICALL Java_net_rim_regex_Pattern_execute0___3BLjava_lang_String_2I_3I(JNIEnv *env, jclass cls, jbyteArray context, jstring subject, jint start, jintArray results)
{
    const jchar *chars = (*env)->GetStringChars(env, subject, NULL);
    match(env, context, chars, (*env)->GetStringLength(env, subject), start, results);
    (*env)->ReleaseStringChars(env, subject, chars);
}

JNIEXPORT void JNICALL Java_net_rim_regex_Pattern_execute0___3B_3CI_3I(JNIEnv *env, jclass cls, jbyteArray context, jcharArray subject, jint start, jintArray results)
{
    jchar *chars = (*env)->GetCharArrayElements(env, subject, NULL);
    match(env, context, chars, (*env)->GetArrayLength(env, subject), start, results);
    (*env)->ReleaseCharArrayElements(env, subject, chars, JNI_ABORT);
}

JNIEXPORT jint JNICALL Java_net_rim_regex_Pattern_getNumGroups0(JNIEnv *env, jclass cls, jbyteArray context)
{
    uint32_t count;
    pcre2_pattern_info(code_of(env, context), PCRE2_INFO_CAPTURECOUNT, &count);
    return count;
}
