/*
 * STAND-IN for the native TestTrack integration library (libttintegration) and the server it
 * talks to. Neither can be had, so this plain replacement holds every JNI method that the SDK's
 * classes declare `native`. It draws no window and talks to no server: the server's content is
 * read from the text file named by TTINTEGRATION_DATA (see server.txt beside this file), and every
 * call is written as one line to the file named by TTINTEGRATION_JOURNAL, or to stderr.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>

#define P "com/zenribex/testtrack/"
#define MAXLINES 512
#define LINELEN 512

static const char *TABLES[] = { "INVALID", "DEFECTS", "TESTCASES", "TESTRUNS", "REQUIREMENTS", "REQUIREMENTDOCUMENTS", "TASKS" };
static const char *STANDARD_NAMES[] = { "", "Issue", "Test Case", "Test Run", "Requirement", "Requirement Document", "Task" };
static const char *RENAME_TAGS[] = { "", "%DFUS_L%", "%TCUS_L%", "%TRUS_L%", "%RQUS_L%", "%RDUS_L%", "" };
#define NTABLES 7

typedef struct {
	char server[256];
	int port;
	char user[128];
	char pass[128];
	char pname[256];
	long pid;
} conninfo;

/* The server's content, one record a line. */
static char lines[MAXLINES][LINELEN];
static int nlines;
/* State in memory. */
static int initialized, connected, down;
static long project;
static conninfo current;
static int next_number[NTABLES];

/* ---- data file ---------------------------------------------------------------------------- */

static void load(void)
{
	const char *path = getenv("TTINTEGRATION_DATA");
	FILE *f = path ? fopen(path, "r") : NULL;
	char buf[LINELEN];
	nlines = 0;
	down = 0;
	if (!f)
		return;
	while (nlines < MAXLINES && fgets(buf, sizeof buf, f)) {
		buf[strcspn(buf, "\r\n")] = 0;
		if (buf[0] == 0 || buf[0] == '#')
			continue;
		if (strcmp(buf, "down") == 0)
			down = 1;
		strcpy(lines[nlines++], buf);
	}
	fclose(f);
}

/* The n-th word of a line (0 is the record's keyword), or "" when there is none. */
static const char *word(const char *line, int n, char *out, size_t size)
{
	const char *p = line;
	size_t len;
	for (;;) {
		while (*p == ' ' || *p == '\t')
			p++;
		len = strcspn(p, " \t");
		if (n-- == 0)
			break;
		p += len;
	}
	if (len >= size)
		len = size - 1;
	memcpy(out, p, len);
	out[len] = 0;
	return out;
}

/* The rest of a line from its n-th word on. */
static const char *rest(const char *line, int n)
{
	const char *p = line;
	while (n-- > 0) {
		while (*p == ' ' || *p == '\t')
			p++;
		p += strcspn(p, " \t");
	}
	while (*p == ' ' || *p == '\t')
		p++;
	return p;
}

static int is(const char *line, const char *keyword)
{
	size_t n = strlen(keyword);
	return strncmp(line, keyword, n) == 0 && (line[n] == ' ' || line[n] == '\t' || line[n] == 0);
}

static int table_index(const char *name)
{
	for (int i = 0; i < NTABLES; i++)
		if (strcmp(TABLES[i], name) == 0)
			return i;
	return 0;
}

static int project_count(void)
{
	int n = 0;
	for (int i = 0; i < nlines; i++)
		n += is(lines[i], "project");
	return n;
}

/* Project number index in the list: its ID, and its name into name. -1 when there is none. */
static long project_at(int index, char *name)
{
	char w[64];
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "project") && index-- == 0) {
			if (name)
				strcpy(name, rest(lines[i], 2));
			return atol(word(lines[i], 1, w, sizeof w));
		}
	return -1;
}

static int project_by_id(long id)
{
	for (int i = 0, n = project_count(); i < n; i++)
		if (project_at(i, NULL) == id)
			return i;
	return -1;
}

static int project_by_name(const char *name)
{
	char pname[LINELEN];
	for (int i = 0, n = project_count(); i < n; i++) {
		project_at(i, pname);
		if (strcmp(pname, name) == 0)
			return i;
	}
	return -1;
}

static int user_ok(const char *user, const char *pass)
{
	char u[128], p[128];
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "user") && strcmp(word(lines[i], 1, u, sizeof u), user) == 0
				&& strcmp(word(lines[i], 2, p, sizeof p), pass) == 0)
			return 1;
	return 0;
}

/* Whether the current project denies the security type on the table. */
static int denied(const char *table, const char *security)
{
	char w[64];
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "deny") && atol(word(lines[i], 1, w, sizeof w)) == project
				&& strcmp(word(lines[i], 2, w, sizeof w), table) == 0
				&& strcmp(word(lines[i], 3, w, sizeof w), security) == 0)
			return 1;
	return 0;
}

/* The first record of a kind, which is the one that counts for single records; NULL when none. */
static const char *first(const char *keyword)
{
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], keyword))
			return lines[i];
	return NULL;
}

/* The answer every prompt gets; OK unless the data says CANCEL. */
static int answer_ok(void)
{
	char w[64];
	const char *line = first("answer");
	return !line || strcmp(word(line, 1, w, sizeof w), "CANCEL") != 0;
}

static void saved_connection(conninfo *ci)
{
	char w[64];
	const char *line = first("saved");
	int index;
	if (!line)
		return;
	word(line, 1, ci->user, sizeof ci->user);
	word(line, 2, ci->pass, sizeof ci->pass);
	ci->pid = atol(word(line, 3, w, sizeof w));
	index = project_by_id(ci->pid);
	ci->pname[0] = 0;
	if (index >= 0)
		project_at(index, ci->pname);
}

/* The server's version: major, minor and build. */
static void server_version(int v[3])
{
	char w[64];
	const char *line = first("version");
	for (int k = 0; k < 3; k++)
		v[k] = line ? atoi(word(line, k + 1, w, sizeof w)) : 0;
}

/* ---- journal ------------------------------------------------------------------------------ */

static void journal(const char *format, ...)
{
	const char *path = getenv("TTINTEGRATION_JOURNAL");
	FILE *f = path ? fopen(path, "a") : stderr;
	va_list args;
	if (!f)
		return;
	va_start(args, format);
	vfprintf(f, format, args);
	va_end(args);
	fputc('\n', f);
	if (f != stderr)
		fclose(f);
}

/* ---- JNI helpers -------------------------------------------------------------------------- */

static void raise_new(JNIEnv *env, const char *cls)
{
	jclass c = (*env)->FindClass(env, cls);
	jobject e = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	(*env)->Throw(env, (jthrowable) e);
}

static void raise_tt(JNIEnv *env, const char *message, const char *detail)
{
	char buf[LINELEN];
	snprintf(buf, sizeof buf, "%s%s", message, detail ? detail : "");
	journal("  raised: %s", buf);
	(*env)->ThrowNew(env, (*env)->FindClass(env, P "TestTrackException"), buf);
}

/* Every call that needs the server: refused before TTAPIInitialize; while the server is down the
 * connection is lost. */
static int server(JNIEnv *env)
{
	if (!initialized) {
		raise_tt(env, "The TestTrack API is not initialized", NULL);
		return 0;
	}
	if (down) {
		connected = 0;
		journal("  raised: CommunicationErrorException");
		raise_new(env, P "CommunicationErrorException");
		return 0;
	}
	return 1;
}

static int need_connection(JNIEnv *env)
{
	if (!server(env))
		return 0;
	if (!connected) {
		raise_tt(env, "Not connected to a TestTrack server", NULL);
		return 0;
	}
	return 1;
}

static const char *string_of(JNIEnv *env, jstring s, char *out, size_t size)
{
	out[0] = 0;
	if (s) {
		const char *c = (*env)->GetStringUTFChars(env, s, NULL);
		snprintf(out, size, "%s", c);
		(*env)->ReleaseStringUTFChars(env, s, c);
	}
	return out;
}

static jfieldID field(JNIEnv *env, jobject obj, const char *name, const char *sig)
{
	return (*env)->GetFieldID(env, (*env)->GetObjectClass(env, obj), name, sig);
}

static const char *get_str(JNIEnv *env, jobject obj, const char *name, char *out, size_t size)
{
	return string_of(env, (jstring) (*env)->GetObjectField(env, obj, field(env, obj, name, "Ljava/lang/String;")), out, size);
}

static void set_str(JNIEnv *env, jobject obj, const char *name, const char *value)
{
	(*env)->SetObjectField(env, obj, field(env, obj, name, "Ljava/lang/String;"), (*env)->NewStringUTF(env, value));
}

static jobject new_object(JNIEnv *env, const char *cls)
{
	jclass c = (*env)->FindClass(env, cls);
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
}

static const char *enum_name(JNIEnv *env, jobject e, char *out, size_t size)
{
	jclass c = (*env)->FindClass(env, "java/lang/Enum");
	if (!e) {
		out[0] = 0;
		return out;
	}
	return string_of(env, (jstring) (*env)->CallObjectMethod(env, e, (*env)->GetMethodID(env, c, "name", "()Ljava/lang/String;")), out, size);
}

static jobject enum_value(JNIEnv *env, const char *cls, const char *name)
{
	char sig[128];
	jclass c = (*env)->FindClass(env, cls);
	snprintf(sig, sizeof sig, "L%s;", cls);
	jfieldID f = (*env)->GetStaticFieldID(env, c, name, sig);
	if (!f)
		return NULL;
	return (*env)->GetStaticObjectField(env, c, f);
}

static jobject new_list(JNIEnv *env)
{
	return new_object(env, "java/util/ArrayList");
}

static void list_add(JNIEnv *env, jobject list, jobject item)
{
	jclass c = (*env)->FindClass(env, "java/util/Collection");
	(*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z"), item);
}

static int list_size(JNIEnv *env, jobject list)
{
	jclass c = (*env)->FindClass(env, "java/util/List");
	return (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, c, "size", "()I"));
}

static jobject list_get(JNIEnv *env, jobject list, int i)
{
	jclass c = (*env)->FindClass(env, "java/util/List");
	return (*env)->CallObjectMethod(env, list, (*env)->GetMethodID(env, c, "get", "(I)Ljava/lang/Object;"), i);
}

static jobject new_enum_set(JNIEnv *env, const char *cls)
{
	jclass set = (*env)->FindClass(env, "java/util/EnumSet");
	jmethodID none = (*env)->GetStaticMethodID(env, set, "noneOf", "(Ljava/lang/Class;)Ljava/util/EnumSet;");
	return (*env)->CallStaticObjectMethod(env, set, none, (*env)->FindClass(env, cls));
}

/* ---- connection info ---------------------------------------------------------------------- */

/* version 1 names its project, version 3 has an int project ID, version 4 a long one. */
static void read_info(JNIEnv *env, jobject obj, int version, conninfo *ci)
{
	memset(ci, 0, sizeof *ci);
	get_str(env, obj, "serverAddress", ci->server, sizeof ci->server);
	ci->port = (*env)->GetIntField(env, obj, field(env, obj, "serverPort", "I"));
	get_str(env, obj, "userName", ci->user, sizeof ci->user);
	get_str(env, obj, "password", ci->pass, sizeof ci->pass);
	if (version == 1)
		get_str(env, obj, "projectName", ci->pname, sizeof ci->pname);
	else if (version == 3)
		ci->pid = (*env)->GetIntField(env, obj, field(env, obj, "projectID", "I"));
	else
		ci->pid = (*env)->GetLongField(env, obj, field(env, obj, "projectID", "J"));
}

static jobject make_info(JNIEnv *env, int version, const conninfo *ci)
{
	const char *cls = version == 1 ? P "ConnectionInfo_v1" : version == 3 ? P "ConnectionInfo_v3" : P "ConnectionInfo_v4";
	jobject obj = new_object(env, cls);
	set_str(env, obj, "serverAddress", ci->server);
	(*env)->SetIntField(env, obj, field(env, obj, "serverPort", "I"), ci->port);
	set_str(env, obj, "userName", ci->user);
	set_str(env, obj, "password", ci->pass);
	if (version == 1)
		set_str(env, obj, "projectName", ci->pname);
	else if (version == 3)
		(*env)->SetIntField(env, obj, field(env, obj, "projectID", "I"), (jint) ci->pid);
	else
		(*env)->SetLongField(env, obj, field(env, obj, "projectID", "J"), ci->pid);
	return obj;
}

static int check_user(JNIEnv *env, const conninfo *ci)
{
	if (!user_ok(ci->user, ci->pass)) {
		raise_tt(env, "Invalid user name or password for user ", ci->user);
		return 0;
	}
	return 1;
}

static void do_connect(JNIEnv *env, conninfo *ci, int version)
{
	int index;
	if (!server(env) || !check_user(env, ci))
		return;
	index = version == 1 ? project_by_name(ci->pname) : project_by_id(ci->pid);
	if (index < 0) {
		raise_tt(env, "No such project: ", version == 1 ? ci->pname : "ID");
		return;
	}
	current = *ci;
	project = project_at(index, current.pname);
	current.pid = project;
	connected = 1;
	journal("Connect user=%s project=%ld", current.user, project);
}

static void connect_with_info(JNIEnv *env, jobject info, int version)
{
	conninfo ci;
	load();
	read_info(env, info, version, &ci);
	do_connect(env, &ci, version);
}

/* The prompting connects: answer CANCEL raises CancelException, OK connects with the saved
 * connection. */
static void prompt_connect(JNIEnv *env, const char *function, long handle)
{
	conninfo ci;
	load();
	if (!server(env))
		return;
	journal("%s parent=%ld answer=%s", function, handle, answer_ok() ? "OK" : "CANCEL");
	if (!answer_ok()) {
		raise_new(env, P "CancelException");
		return;
	}
	memset(&ci, 0, sizeof ci);
	saved_connection(&ci);
	do_connect(env, &ci, 4);
}

static jobject configure(JNIEnv *env, jobject info, int version, int keepPassword)
{
	conninfo ci, saved;
	load();
	if (!server(env))
		return NULL;
	journal("ConfigureConnection answer=%s keepPassword=%d", answer_ok() ? "OK" : "CANCEL", keepPassword);
	if (!answer_ok()) {
		raise_new(env, P "CancelException");
		return NULL;
	}
	read_info(env, info, version, &ci);
	memset(&saved, 0, sizeof saved);
	saved_connection(&saved);
	if (!ci.user[0])
		strcpy(ci.user, saved.user);
	if (!ci.pass[0])
		strcpy(ci.pass, saved.pass);
	if (!ci.pname[0])
		strcpy(ci.pname, saved.pname);
	if (!ci.pid)
		ci.pid = saved.pid;
	if (!keepPassword)
		ci.pass[0] = 0;
	return make_info(env, version, &ci);
}

static jobject project_list(JNIEnv *env, jobject info, int version)
{
	conninfo ci;
	char name[LINELEN];
	jobject list;
	load();
	read_info(env, info, version, &ci);
	if (!server(env) || !check_user(env, &ci))
		return NULL;
	list = new_list(env);
	for (int i = 0, n = project_count(); i < n; i++) {
		jobject p = new_object(env, P "ProjectIdentifier_v1");
		(*env)->SetIntField(env, p, field(env, p, "projectID", "I"), (jint) project_at(i, name));
		set_str(env, p, "projectName", name);
		list_add(env, list, p);
	}
	journal("GetProjectList user=%s count=%d", ci.user, project_count());
	return list;
}

static jboolean proper_version(JNIEnv *env, jobject info, int version)
{
	conninfo ci;
	load();
	read_info(env, info, version, &ci);
	if (!server(env) || !check_user(env, &ci))
		return JNI_FALSE;
	jclass vi = (*env)->FindClass(env, P "TTVersionIndependent");
	jobject api = (*env)->CallStaticObjectMethod(env, vi, (*env)->GetStaticMethodID(env, vi, "GetAPIVersion", "()L" P "Version;"));
	jint major = (*env)->CallIntMethod(env, api, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, api), "getMajorVersion", "()I"));
	int server[3];
	server_version(server);
	journal("IsProperVersion server=%d api=%d", server[0], major);
	return server[0] == major;
}

static void disconnect_with_prompt(JNIEnv *env, long handle)
{
	if (!connected)
		return;
	load();
	if (!server(env))
		return;
	journal("DisconnectWithPrompt parent=%ld answer=%s", handle, answer_ok() ? "OK" : "CANCEL");
	if (answer_ok())
		connected = 0;
}

static jobject connection_options(JNIEnv *env, int version)
{
	conninfo ci;
	if (!need_connection(env))
		return NULL;
	ci = current;
	ci.pass[0] = 0;
	return make_info(env, version, &ci);
}

/* ---- items -------------------------------------------------------------------------------- */

static int esig_required(int table)
{
	char w[64];
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "esig") && strcmp(word(lines[i], 1, w, sizeof w), TABLES[table]) == 0 && *rest(lines[i], 2))
			return 1;
	return 0;
}

/* Adds the item; with check_signature the item type's e-signature is checked against the
 * signature. Returns the item's number, or 0 after raising. */
static int add_item(JNIEnv *env, jobject item, int check_signature, jobject signature)
{
	char type[64], buf[LINELEN], fields[LINELEN * 2] = "", attachments[LINELEN * 2] = "", user[128], pass[128];
	int table;
	jobject list;
	enum_name(env, (*env)->GetObjectField(env, item, field(env, item, "itemType", "L" P "TableID;")), type, sizeof type);
	table = table_index(type);
	if (table == 0) {
		journal("  raised: InvalidParameterException");
		raise_new(env, P "InvalidParameterException");
		return 0;
	}
	list = (*env)->GetObjectField(env, item, field(env, item, "attachments", "Ljava/util/ArrayList;"));
	for (int i = 0, n = list_size(env, list); i < n; i++) {
		jobject a = list_get(env, list, i);
		get_str(env, a, "fileName", buf, sizeof buf);
		if (access(buf, R_OK) != 0) {
			raise_tt(env, "Attachment not found: ", buf);
			return 0;
		}
		snprintf(attachments + strlen(attachments), sizeof attachments - strlen(attachments), "%s%s", i ? "," : "", buf);
	}
	if (check_signature && esig_required(table)) {
		if (!signature) {
			raise_tt(env, "An electronic signature is required for ", type);
			return 0;
		}
		get_str(env, signature, "userName", user, sizeof user);
		get_str(env, signature, "password", pass, sizeof pass);
		if (strcmp(user, current.user) != 0 || strcmp(pass, current.pass) != 0) {
			raise_tt(env, "The electronic signature does not match the connected user ", current.user);
			return 0;
		}
	}
	list = (*env)->GetObjectField(env, item, field(env, item, "fields", "Ljava/util/ArrayList;"));
	for (int i = 0, n = list_size(env, list); i < n; i++) {
		jobject f = list_get(env, list, i);
		char value[LINELEN];
		snprintf(fields + strlen(fields), sizeof fields - strlen(fields), "%s%d=%s", i ? "," : "",
			(*env)->GetIntField(env, f, field(env, f, "fieldID", "I")), get_str(env, f, "fieldValue", value, sizeof value));
	}
	journal("AddItem type=%s number=%d project=%ld fields=[%s] attachments=[%s]", type, next_number[table] + 1, project, fields, attachments);
	return ++next_number[table];
}

static jobject item_id(JNIEnv *env, const char *type, int number)
{
	jobject id = new_object(env, P "ItemID_v1");
	(*env)->SetObjectField(env, id, field(env, id, "itemType", "L" P "TableID;"), enum_value(env, P "TableID", type));
	(*env)->SetIntField(env, id, field(env, id, "itemID", "I"), number);
	return id;
}

static void window_options(JNIEnv *env, jobject options, char *mode, size_t size, long *parent)
{
	jfieldID f = field(env, options, "parentHandle", "J");
	if (f)
		*parent = (long) (*env)->GetLongField(env, options, f);
	else {
		(*env)->ExceptionClear(env);
		*parent = (*env)->GetIntField(env, options, field(env, options, "parentHandle", "I"));
	}
	enum_name(env, (*env)->GetObjectField(env, options, field(env, options, "windowMode", "L" P "WindowMode;")), mode, size);
}

static void open_item_list(JNIEnv *env, jobject itemType, jobject options)
{
	char type[64], mode[32];
	long parent;
	if (!need_connection(env))
		return;
	enum_name(env, itemType, type, sizeof type);
	window_options(env, options, mode, sizeof mode, &parent);
	journal("OpenItemList type=%s mode=%s parent=%ld project=%ld", type, mode, parent, project);
}

/* The modeless add window: on OK the callback validates, the item is added and submitted. */
static void open_add_window(JNIEnv *env, jobject item, jobject options, jboolean modal, jobject callback)
{
	char type[64], mode[32];
	long parent;
	int number;
	load();
	if (!need_connection(env))
		return;
	window_options(env, options, mode, sizeof mode, &parent);
	jobject itemType = (*env)->GetObjectField(env, item, field(env, item, "itemType", "L" P "TableID;"));
	enum_name(env, itemType, type, sizeof type);
	journal("OpenAddWindow type=%s mode=%s modal=%d parent=%ld answer=%s", type, mode, modal, parent, answer_ok() ? "OK" : "CANCEL");
	if (!answer_ok())
		return;
	if (callback) {
		jclass cb = (*env)->FindClass(env, P "AddItemCallback");
		jboolean valid = (*env)->CallBooleanMethod(env, callback, (*env)->GetMethodID(env, cb, "Validate", "(L" P "TableID;)Z"), itemType);
		journal("  Validate returned %d", valid);
		if ((*env)->ExceptionCheck(env) || !valid)
			return;
	}
	if (!(number = add_item(env, item, 0, NULL)))
		return;
	if (callback) {
		jclass cb = (*env)->FindClass(env, P "AddItemCallback");
		(*env)->CallVoidMethod(env, callback, (*env)->GetMethodID(env, cb, "Submit", "(L" P "ItemID_v1;)V"), item_id(env, type, number));
		journal("  Submit called");
	}
}

/* The blocking add window: IDOK (1) with the item added, or IDCANCEL (2). */
static jint open_add_window_blocking(JNIEnv *env, jobject item, long parent)
{
	char type[64];
	load();
	if (!need_connection(env))
		return 0;
	enum_name(env, (*env)->GetObjectField(env, item, field(env, item, "itemType", "L" P "TableID;")), type, sizeof type);
	journal("OpenAddWindow type=%s mode=MODAL parent=%ld answer=%s", type, parent, answer_ok() ? "OK" : "CANCEL");
	if (!answer_ok())
		return 2;
	return add_item(env, item, 0, NULL) ? 1 : 0;
}

static void add_item_signed(JNIEnv *env, jobject item, jobject signature)
{
	if (need_connection(env))
		add_item(env, item, 1, signature);
}

static void open_item_window(JNIEnv *env, jobject items, jobject options)
{
	char type[64], mode[32], ids[LINELEN] = "";
	long parent;
	if (!need_connection(env))
		return;
	for (int i = 0, n = list_size(env, items); i < n; i++) {
		jobject id = list_get(env, items, i);
		int number = (*env)->GetIntField(env, id, field(env, id, "itemID", "I"));
		int table = table_index(enum_name(env, (*env)->GetObjectField(env, id, field(env, id, "itemType", "L" P "TableID;")), type, sizeof type));
		if (table == 0 || number < 1 || number > next_number[table]) {
			journal("  raised: InvalidParameterException");
			raise_new(env, P "InvalidParameterException");
			return;
		}
		snprintf(ids + strlen(ids), sizeof ids - strlen(ids), "%s%s#%d", i ? "," : "", type, number);
	}
	window_options(env, options, mode, sizeof mode, &parent);
	journal("OpenItemWindow items=[%s] mode=%s parent=%ld", ids, mode, parent);
}

/* ---- TTVersionIndependent ----------------------------------------------------------------- */

JNIEXPORT jboolean JNICALL Java_com_zenribex_testtrack_TTVersionIndependent_initializeJNICache(JNIEnv *env, jclass c)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTVersionIndependent_TTAPIInitialize(JNIEnv *env, jclass c, jobject hostApp)
{
	char host[32];
	load();
	initialized = 1;
	journal("TTAPIInitialize host=%s", enum_name(env, hostApp, host, sizeof host));
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTVersionIndependent_TTAPIDeinitialize(JNIEnv *env, jclass c)
{
	connected = 0;
	initialized = 0;
	journal("TTAPIDeinitialize");
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTVersionIndependent_GetTestTrackVersion(JNIEnv *env, jclass c)
{
	int v[3];
	if (!server(env))
		return NULL;
	server_version(v);
	jclass vc = (*env)->FindClass(env, P "Version");
	return (*env)->NewObject(env, vc, (*env)->GetMethodID(env, vc, "<init>", "(III)V"), v[0], v[1], v[2]);
}

/* ---- TTInterface_v1 ----------------------------------------------------------------------- */

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_Connect__Lcom_zenribex_testtrack_ConnectionInfo_1v1_2(JNIEnv *env, jclass c, jobject info)
{
	connect_with_info(env, info, 1);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_Connect__I(JNIEnv *env, jclass c, jint number)
{
	prompt_connect(env, "Connect", number);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_SwitchProject(JNIEnv *env, jclass c, jint index)
{
	if (!need_connection(env))
		return;
	if (index < 0 || index >= project_count()) {
		journal("SwitchProject index=%d  raised: InvalidParameterException", index);
		raise_new(env, P "InvalidParameterException");
		return;
	}
	project = project_at(index, current.pname);
	journal("SwitchProject project=%ld", project);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_ConfigureConnection(JNIEnv *env, jclass c, jint id, jobject info, jboolean keep)
{
	return configure(env, info, 1, keep);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_AutoConnect(JNIEnv *env, jclass c, jint number)
{
	prompt_connect(env, "AutoConnect", number);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_Disconnect(JNIEnv *env, jclass c)
{
	if (connected)
		journal("Disconnect");
	connected = 0;
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_DisconnectWithPrompt(JNIEnv *env, jclass c, jint parent)
{
	disconnect_with_prompt(env, parent);
}

JNIEXPORT jboolean JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_IsConnected(JNIEnv *env, jclass c)
{
	return connected;
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetProjectList(JNIEnv *env, jclass c, jobject info)
{
	return project_list(env, info, 1);
}

JNIEXPORT jboolean JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_IsProperVersion(JNIEnv *env, jclass c, jobject info)
{
	return proper_version(env, info, 1);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_AboutDialog(JNIEnv *env, jclass c, jint parent)
{
	journal("AboutDialog parent=%ld", (long) parent);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_OpenItemList(JNIEnv *env, jclass c, jobject itemType, jobject options)
{
	open_item_list(env, itemType, options);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_OpenAddWindow__Lcom_zenribex_testtrack_Item_1v1_2Lcom_zenribex_testtrack_WindowOptions_1v1_2ZLcom_zenribex_testtrack_AddItemCallback_2(JNIEnv *env, jclass c, jobject item, jobject options, jboolean modal, jobject callback)
{
	open_add_window(env, item, options, modal, callback);
}

JNIEXPORT jint JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_OpenAddWindow__Lcom_zenribex_testtrack_Item_1v1_2I(JNIEnv *env, jclass c, jobject item, jint parent)
{
	return open_add_window_blocking(env, item, parent);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_AddItem(JNIEnv *env, jclass c, jobject item, jobject signature)
{
	add_item_signed(env, item, signature);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_OpenItemWindow(JNIEnv *env, jclass c, jobject items, jboolean expanded, jboolean next, jobject options)
{
	open_item_window(env, items, options);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetConnectionOptions(JNIEnv *env, jclass c)
{
	return connection_options(env, 1);
}

JNIEXPORT jstring JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetUUID(JNIEnv *env, jclass c)
{
	char uuid[64];
	unsigned long long h = 1469598103934665603ULL;
	if (!need_connection(env))
		return NULL;
	for (const char *p = current.pname; *p; p++)
		h = (h ^ (unsigned char) *p) * 1099511628211ULL;
	snprintf(uuid, sizeof uuid, "%08lx-%04x-%04x-%04x-%012llx", project, (unsigned) (h >> 48), (unsigned) (h >> 32) & 0xffff,
		(unsigned) (h >> 16) & 0xffff, h & 0xffffffffffffULL);
	return (*env)->NewStringUTF(env, uuid);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetRenamedStringList(JNIEnv *env, jclass c)
{
	char w[64];
	jobject list;
	if (!need_connection(env))
		return NULL;
	list = new_list(env);
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "rename") && atol(word(lines[i], 1, w, sizeof w)) == project) {
			jobject r = new_object(env, P "RenamedString_v1");
			set_str(env, r, "tag", word(lines[i], 2, w, sizeof w));
			set_str(env, r, "value", rest(lines[i], 3));
			list_add(env, list, r);
		}
	return list;
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetTypeForName(JNIEnv *env, jclass c, jstring name)
{
	char n[LINELEN], w[64];
	int table = 0;
	if (!need_connection(env))
		return NULL;
	string_of(env, name, n, sizeof n);
	for (int t = 1; t < NTABLES && !table; t++)
		if (strcasecmp(STANDARD_NAMES[t], n) == 0)
			table = t;
	for (int i = 0; i < nlines && !table; i++)
		if (is(lines[i], "rename") && atol(word(lines[i], 1, w, sizeof w)) == project && strcasecmp(rest(lines[i], 3), n) == 0)
			for (int t = 1; t < NTABLES; t++)
				if (strcmp(RENAME_TAGS[t], word(lines[i], 2, w, sizeof w)) == 0)
					table = t;
	return enum_value(env, P "TableID", TABLES[table]);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetESigComponents(JNIEnv *env, jclass c, jobject itemType)
{
	char type[64], w[64];
	jobject set;
	if (!need_connection(env))
		return NULL;
	enum_name(env, itemType, type, sizeof type);
	set = new_enum_set(env, P "ESigComponent");
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "esig") && strcmp(word(lines[i], 1, w, sizeof w), type) == 0)
			for (int k = 2; *word(lines[i], k, w, sizeof w); k++)
				list_add(env, set, enum_value(env, P "ESigComponent", w));
	return set;
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetFieldIDsAndNames(JNIEnv *env, jclass c, jobject item)
{
	char type[64], w[64];
	jobject fields;
	if (!need_connection(env))
		return;
	enum_name(env, (*env)->GetObjectField(env, item, field(env, item, "itemType", "L" P "TableID;")), type, sizeof type);
	fields = (*env)->GetObjectField(env, item, field(env, item, "fields", "Ljava/util/ArrayList;"));
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "field") && strcmp(word(lines[i], 1, w, sizeof w), type) == 0) {
			jobject f = new_object(env, P "FieldInfo_v1");
			(*env)->SetIntField(env, f, field(env, f, "fieldID", "I"), atoi(word(lines[i], 2, w, sizeof w)));
			set_str(env, f, "fieldName", rest(lines[i], 3));
			list_add(env, fields, f);
		}
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_GetCoreItemSecurity(JNIEnv *env, jclass c, jobject itemType, jint subType)
{
	char type[64], w[64];
	jobject list;
	if (!need_connection(env))
		return NULL;
	enum_name(env, itemType, type, sizeof type);
	list = new_list(env);
	for (int i = 0; i < nlines; i++)
		if (is(lines[i], "category") && strcmp(word(lines[i], 1, w, sizeof w), type) == 0) {
			jobject s = new_object(env, P "Security_v1");
			jobject access = new_enum_set(env, P "SecurityType");
			(*env)->SetIntField(env, s, field(env, s, "categoryID", "I"), atoi(word(lines[i], 2, w, sizeof w)));
			set_str(env, s, "categoryName", rest(lines[i], 3));
			if (!denied(type, "LIST"))
				list_add(env, access, enum_value(env, P "SecurityType", "LIST"));
			if (!denied(type, "ADD"))
				list_add(env, access, enum_value(env, P "SecurityType", "ADD"));
			(*env)->SetObjectField(env, s, field(env, s, "access", "Ljava/util/EnumSet;"), access);
			list_add(env, list, s);
		}
	return list;
}

JNIEXPORT jboolean JNICALL Java_com_zenribex_testtrack_TTInterface_1v1_CanUserDoForSecurity(JNIEnv *env, jclass c, jobject itemType, jint category, jobject securityType)
{
	char type[64], security[32];
	if (!need_connection(env))
		return JNI_FALSE;
	enum_name(env, itemType, type, sizeof type);
	enum_name(env, securityType, security, sizeof security);
	return !denied(type, security);
}

/* ---- TTInterface_v2 ----------------------------------------------------------------------- */

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v2_OpenAddWindow__Lcom_zenribex_testtrack_Item_1v2_2Lcom_zenribex_testtrack_WindowOptions_1v1_2ZLcom_zenribex_testtrack_AddItemCallback_2(JNIEnv *env, jclass c, jobject item, jobject options, jboolean modal, jobject callback)
{
	open_add_window(env, item, options, modal, callback);
}

JNIEXPORT jint JNICALL Java_com_zenribex_testtrack_TTInterface_1v2_OpenAddWindow__Lcom_zenribex_testtrack_Item_1v2_2I(JNIEnv *env, jclass c, jobject item, jint parent)
{
	return open_add_window_blocking(env, item, parent);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v2_AddItem(JNIEnv *env, jclass c, jobject item, jobject signature)
{
	add_item_signed(env, item, signature);
}

/* ---- TTInterface_v3 ----------------------------------------------------------------------- */

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v3_Connect(JNIEnv *env, jclass c, jobject info)
{
	connect_with_info(env, info, 3);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v3_ConfigureConnection(JNIEnv *env, jclass c, jint id, jobject info, jboolean keep)
{
	return configure(env, info, 3, keep);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v3_GetProjectList(JNIEnv *env, jclass c, jobject info)
{
	return project_list(env, info, 3);
}

JNIEXPORT jboolean JNICALL Java_com_zenribex_testtrack_TTInterface_1v3_IsProperVersion(JNIEnv *env, jclass c, jobject info)
{
	return proper_version(env, info, 3);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v3_AddItem(JNIEnv *env, jclass c, jobject item, jobject signature)
{
	add_item_signed(env, item, signature);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v3_GetConnectionOptions(JNIEnv *env, jclass c)
{
	return connection_options(env, 3);
}

/* ---- TTInterface_v5 ----------------------------------------------------------------------- */

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_Connect__Lcom_zenribex_testtrack_ConnectionInfo_1v4_2(JNIEnv *env, jclass c, jobject info)
{
	connect_with_info(env, info, 4);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_Connect__J(JNIEnv *env, jclass c, jlong window)
{
	prompt_connect(env, "Connect", (long) window);
}

/* A project ID switches to that project; any other value is the parent window of the project
 * prompt, whose OK moves to the next project in the list. */
JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_SwitchProject(JNIEnv *env, jclass c, jlong id)
{
	int index;
	if (!need_connection(env))
		return;
	index = project_by_id((long) id);
	if (index < 0) {
		load();
		if (!server(env))
			return;
		journal("SwitchProject parent=%ld answer=%s", (long) id, answer_ok() ? "OK" : "CANCEL");
		if (!answer_ok()) {
			raise_new(env, P "CancelException");
			return;
		}
		index = (project_by_id(project) + 1) % project_count();
	}
	project = project_at(index, current.pname);
	journal("SwitchProject project=%ld", project);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_ConfigureConnection(JNIEnv *env, jclass c, jlong id, jobject info, jboolean keep)
{
	return configure(env, info, 4, keep);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_AutoConnect(JNIEnv *env, jclass c, jlong window)
{
	prompt_connect(env, "AutoConnect", (long) window);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_DisconnectWithPrompt(JNIEnv *env, jclass c, jlong parent)
{
	disconnect_with_prompt(env, (long) parent);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_GetProjectList(JNIEnv *env, jclass c, jobject info)
{
	return project_list(env, info, 4);
}

JNIEXPORT jboolean JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_IsProperVersion(JNIEnv *env, jclass c, jobject info)
{
	return proper_version(env, info, 4);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_AboutDialog(JNIEnv *env, jclass c, jlong parent)
{
	journal("AboutDialog parent=%ld", (long) parent);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_OpenItemList(JNIEnv *env, jclass c, jobject itemType, jobject options)
{
	open_item_list(env, itemType, options);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_OpenAddWindow__Lcom_zenribex_testtrack_Item_1v2_2Lcom_zenribex_testtrack_WindowOptions_1v5_2ZLcom_zenribex_testtrack_AddItemCallback_2(JNIEnv *env, jclass c, jobject item, jobject options, jboolean modal, jobject callback)
{
	open_add_window(env, item, options, modal, callback);
}

JNIEXPORT jint JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_OpenAddWindow__Lcom_zenribex_testtrack_Item_1v2_2J(JNIEnv *env, jclass c, jobject item, jlong parent)
{
	return open_add_window_blocking(env, item, (long) parent);
}

JNIEXPORT void JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_OpenItemWindow(JNIEnv *env, jclass c, jobject items, jboolean inputOnly, jboolean remember, jobject options)
{
	open_item_window(env, items, options);
}

JNIEXPORT jobject JNICALL Java_com_zenribex_testtrack_TTInterface_1v5_GetConnectionOptions(JNIEnv *env, jclass c)
{
	return connection_options(env, 4);
}
