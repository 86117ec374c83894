/*
 * Stand-in for the web server's native library NSJavaUtil: not the server's code, only a small
 * working replacement for the six members that com.meltatra.server.http.util calls.
 * - LockManager: nLocks process-local pthread mutexes.
 * - CfgUtil.isSingleProcess: the stand-in host's setting SERVER_PROCESSES (number of server
 *   processes); unset or 1 means a single process.
 * - LogUtil.logPrivate: one line on standard error, "[priority] message".
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct
{
	int nLocks;
	pthread_mutex_t locks[];
} LockSet;

JNIEXPORT jlong JNICALL Java_com_meltatra_server_http_util_LockManager_createNativeObject
	(JNIEnv *env, jobject self, jstring name, jint nLocks)
{
	LockSet *set = malloc(sizeof(LockSet) + nLocks * sizeof(pthread_mutex_t));
	int i;

	if (set == NULL)
		return 0;
	set->nLocks = nLocks;
	for (i = 0; i < nLocks; i++)
		pthread_mutex_init(&set->locks[i], NULL);
	return (jlong) (intptr_t) set;
}

JNIEXPORT void JNICALL Java_com_meltatra_server_http_util_LockManager_destroyNativeObject
	(JNIEnv *env, jobject self, jlong nativePtr)
{
	LockSet *set = (LockSet *) (intptr_t) nativePtr;
	int i;

	for (i = 0; i < set->nLocks; i++)
		pthread_mutex_destroy(&set->locks[i]);
	free(set);
}

static pthread_mutex_t *lockAt(jlong nativePtr, jint lockID)
{
	LockSet *set = (LockSet *) (intptr_t) nativePtr;

	if (lockID < 0 || lockID >= set->nLocks)
		return NULL;
	return &set->locks[lockID];
}

JNIEXPORT jboolean JNICALL Java_com_meltatra_server_http_util_LockManager_nativeLock
	(JNIEnv *env, jobject self, jlong nativePtr, jint lockID)
{
	pthread_mutex_t *m = lockAt(nativePtr, lockID);

	return m != NULL && pthread_mutex_lock(m) == 0;
}

JNIEXPORT jboolean JNICALL Java_com_meltatra_server_http_util_LockManager_nativeUnlock
	(JNIEnv *env, jobject self, jlong nativePtr, jint lockID)
{
	pthread_mutex_t *m = lockAt(nativePtr, lockID);

	return m != NULL && pthread_mutex_unlock(m) == 0;
}

JNIEXPORT jboolean JNICALL Java_com_meltatra_server_http_util_CfgUtil_isSingleProcess
	(JNIEnv *env, jclass cls)
{
	const char *processes = getenv("SERVER_PROCESSES");

	return processes == NULL || atoi(processes) <= 1;
}

/* Indexed by LogUtil's priorities, LOG_WARN (0) to LOG_BROWSER (7). */
static const char *priorityNames[] =
{
	"warning", "misconfig", "security", "failure", "catastrophe", "info", "verbose", "browser"
};

JNIEXPORT void JNICALL Java_com_meltatra_server_http_util_LogUtil_logPrivate
	(JNIEnv *env, jclass cls, jint priority, jstring str)
{
	const char *name = (priority >= 0 && priority <= 7) ? priorityNames[priority] : "unknown";
	const char *msg = str != NULL ? (*env)->GetStringUTFChars(env, str, NULL) : NULL;

	fprintf(stderr, "[%s] %s\n", name, msg != NULL ? msg : "null");
	fflush(stderr);
	if (msg != NULL)
		(*env)->ReleaseStringUTFChars(env, str, msg);
}
