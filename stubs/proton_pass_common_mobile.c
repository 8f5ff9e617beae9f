/*
 * Stand-in for the native library proton_pass_common_mobile, which can't be had here.
 * It exports the symbols that UniffiLib binds and does the work with Debian's libssh (SSH keys),
 * OpenSSL and cJSON (passkeys). Conventions are those of the Kotlin side: RustBuffers and call
 * statuses as in RustBuffer.kt and UniffiRustCallStatus.kt, big-endian values inside a buffer,
 * objects as even handles (the address of a reference-counted object).
 */
#define _GNU_SOURCE /* POSIX_SPAWN_SETSID, mkostemp and pipe2 */
#include <ctype.h>
#include <fcntl.h>
#include <spawn.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

#include <cjson/cJSON.h>
#include <libssh/libssh.h>
#include <openssl/core_names.h>
#include <openssl/ec.h>
#include <openssl/evp.h>
#include <openssl/rand.h>

typedef struct {
    uint64_t capacity;
    uint64_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

#define EXPORT __attribute__((visibility("default")))

/* ---- Buffers ---- */

static RustBuffer buf_new(uint64_t size) {
    RustBuffer b = { size, 0, malloc(size ? size : 1) };
    return b;
}

EXPORT RustBuffer ffi_proton_pass_common_mobile_rustbuffer_alloc(uint64_t size, RustCallStatus *status) {
    RustBuffer b = buf_new(size);
    b.len = size;
    return b;
}

EXPORT void ffi_proton_pass_common_mobile_rustbuffer_free(RustBuffer buf, RustCallStatus *status) {
    free(buf.data);
}

/* A growing buffer that values are written into, big-endian. */
static void put(RustBuffer *b, const void *data, size_t n) {
    if (b->len + n > b->capacity) {
        b->capacity = (b->len + n) * 2;
        b->data = realloc(b->data, b->capacity);
    }
    memcpy(b->data + b->len, data, n);
    b->len += n;
}

static void put_u8(RustBuffer *b, uint8_t v) {
    put(b, &v, 1);
}

static void put_i32(RustBuffer *b, int32_t v) {
    uint8_t be[4] = { (uint8_t)(v >> 24), (uint8_t)(v >> 16), (uint8_t)(v >> 8), (uint8_t)v };
    put(b, be, 4);
}

static void put_bytes(RustBuffer *b, const void *data, size_t n) {
    put_i32(b, (int32_t)n);
    put(b, data, n);
}

static void put_str(RustBuffer *b, const char *s) {
    put_bytes(b, s, strlen(s));
}

/* A String passed on its own is the whole buffer, with no length. */
static char *lift_str(RustBuffer b) {
    char *s = malloc(b.len + 1);
    memcpy(s, b.data, b.len);
    s[b.len] = 0;
    return s;
}

static RustBuffer lower_str(const char *s) {
    RustBuffer b = buf_new(strlen(s));
    put(&b, s, strlen(s));
    return b;
}

/* Reads values from a buffer, big-endian; a read past its end marks the reader bad. */
typedef struct {
    const uint8_t *p;
    size_t left;
    int bad;
} Reader;

static const uint8_t *take(Reader *r, size_t n) {
    if (r->bad || n > r->left) {
        r->bad = 1;
        return NULL;
    }
    r->p += n;
    r->left -= n;
    return r->p - n;
}

static uint8_t get_u8(Reader *r) {
    const uint8_t *p = take(r, 1);
    return p ? p[0] : 0;
}

static int64_t get_i64(Reader *r) {
    const uint8_t *p = take(r, 8);
    uint64_t v = 0;
    for (int i = 0; p && i < 8; i++) {
        v = v << 8 | p[i];
    }
    return (int64_t)v;
}

static int32_t get_i32(Reader *r) {
    const uint8_t *p = take(r, 4);
    return p ? (int32_t)((uint32_t)p[0] << 24 | (uint32_t)p[1] << 16 | (uint32_t)p[2] << 8 | p[3]) : 0;
}

/* A byte array or String inside a buffer: its length, then its bytes; kept NUL-terminated. */
static uint8_t *get_bytes(Reader *r, size_t *n) {
    int32_t len = get_i32(r);
    const uint8_t *p = take(r, len < 0 ? SIZE_MAX : (size_t)len);
    uint8_t *out = calloc(1, (p ? len : 0) + 1);
    if (p) {
        memcpy(out, p, len);
    }
    if (n) {
        *n = p ? len : 0;
    }
    return out;
}

/* Status code 1 with an error of the call's own type: its tag, then its message. */
static void set_error(RustCallStatus *status, int32_t tag, const char *message) {
    status->code = 1;
    status->error_buf = buf_new(16 + strlen(message));
    put_i32(&status->error_buf, tag);
    put_str(&status->error_buf, message);
}

/* Status code 2, an unexpected failure: a plain message. */
static void set_panic(RustCallStatus *status, const char *message) {
    status->code = 2;
    status->error_buf = lower_str(message);
}

/* What a method returns: on a failure, nothing, since the caller reads only the status then. */
static RustBuffer result(RustBuffer out, RustCallStatus *status) {
    if (status->code != 0) {
        free(out.data);
        out = (RustBuffer){ 0, 0, NULL };
    }
    return out;
}

/* ---- Objects ---- */

typedef struct Object {
    int refs;
    void (*drop)(struct Object *);
} Object;

static void *object_new(size_t size, void (*drop)(Object *)) {
    Object *o = calloc(1, size);
    o->refs = 1;
    o->drop = drop;
    return o;
}

static uint64_t clone_handle(uint64_t handle, RustCallStatus *status) {
    __atomic_add_fetch(&((Object *)(uintptr_t)handle)->refs, 1, __ATOMIC_SEQ_CST);
    return handle;
}

static void free_handle(uint64_t handle, RustCallStatus *status) {
    Object *o = (Object *)(uintptr_t)handle;
    if (__atomic_sub_fetch(&o->refs, 1, __ATOMIC_SEQ_CST) == 0) {
        if (o->drop) {
            o->drop(o);
        }
        free(o);
    }
}

#define CLONE(type) \
    EXPORT uint64_t uniffi_proton_pass_common_mobile_fn_clone_##type(uint64_t handle, RustCallStatus *status) { \
        return clone_handle(handle, status); \
    }

CLONE(sshkeymanager)
CLONE(passkeymanager)
CLONE(aliasprefixvalidator)
CLONE(creditcarddetector)
CLONE(domainmanager)
CLONE(emailvalidator)
CLONE(filedecoder)
CLONE(hostparser)
CLONE(loginvalidator)
CLONE(newuserinvitecreator)
CLONE(passphrasegenerator)
CLONE(passwordscorer)
CLONE(qrcodegenerator)
CLONE(randompasswordgenerator)
CLONE(shareoverridecalculator)
CLONE(mobilewebauthnclientfetcher)

EXPORT uint64_t uniffi_proton_pass_common_mobile_fn_constructor_sshkeymanager_new(RustCallStatus *status) {
    return (uintptr_t)object_new(sizeof(Object), NULL);
}

EXPORT void uniffi_proton_pass_common_mobile_fn_free_sshkeymanager(uint64_t handle, RustCallStatus *status) {
    free_handle(handle, status);
}

/* No fetcher is ever made on this side, so a fetcher handle here has nothing to call. */
EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_mobilewebauthnclientfetcher_fetch(
        uint64_t handle, RustBuffer url, RustCallStatus *status) {
    free(url.data);
    free_handle(handle, status);
    set_panic(status, "this library makes no fetchers of its own");
    return (RustBuffer){ 0, 0, NULL };
}

/* ---- SSH keys, with libssh ---- */

enum { SSH_INVALID_PUBLIC_KEY = 1, SSH_INVALID_PRIVATE_KEY, SSH_GENERATION_FAILED, SSH_INVALID_PASSWORD };

/* libssh asks for a passphrase only once it has read an encrypted key: note that, and give none. */
static int note_encrypted(const char *prompt, char *buf, size_t len, int echo, int verify, void *userdata) {
    *(int *)userdata = 1;
    return -1;
}

/* Whether text is a private key that parses, or an encrypted one that would with its passphrase. */
static int private_key_parses(const char *text) {
    ssh_key key = NULL;
    int encrypted = 0;
    int ok = ssh_pki_import_privkey_base64(text, NULL, note_encrypted, &encrypted, &key) == SSH_OK;
    ssh_key_free(key);
    return ok || encrypted;
}

static RustBuffer export_private(ssh_key key, const char *passphrase, RustCallStatus *status) {
    char *text = NULL;
    if (ssh_pki_export_privkey_base64(key, passphrase, NULL, NULL, &text) != SSH_OK) {
        set_error(status, SSH_GENERATION_FAILED, "libssh could not export the private key");
        return (RustBuffer){ 0, 0, NULL };
    }
    RustBuffer out = lower_str(text);
    ssh_string_free_char(text);
    return out;
}

/* libssh 0.10 reads an RSA key in OpenSSH format without its CRT exponents and can't write it back:
 * ssh-keygen (openssh-client) rewrites such a key without a passphrase. It runs in a session of its
 * own and with no environment, so that it reads the passphrase from its standard input, and neither
 * from a terminal nor through an askpass program. NULL when it fails. */
static char *ssh_keygen_decrypt(const char *text, const char *password) {
    char path[] = "/tmp/ssh-key-XXXXXX";
    int fd = mkostemp(path, O_CLOEXEC), in[2];
    if (fd < 0) {
        return NULL;
    }
    int ok = write(fd, text, strlen(text)) == (ssize_t)strlen(text) && pipe2(in, O_CLOEXEC) == 0;
    close(fd);
    char *out = NULL;
    if (ok) {
        /* Written before ssh-keygen starts, so that it can't have closed the pipe before. */
        ok = write(in[1], password, strlen(password)) == (ssize_t)strlen(password) && write(in[1], "\n", 1) == 1;
        close(in[1]);
        posix_spawn_file_actions_t actions;
        posix_spawn_file_actions_init(&actions);
        posix_spawn_file_actions_adddup2(&actions, in[0], 0);
        posix_spawn_file_actions_addopen(&actions, 1, "/dev/null", O_WRONLY, 0);
        posix_spawn_file_actions_adddup2(&actions, 1, 2);
        posix_spawnattr_t attr;
        posix_spawnattr_init(&attr);
        posix_spawnattr_setflags(&attr, POSIX_SPAWN_SETSID);
        char *argv[] = { "ssh-keygen", "-q", "-p", "-N", "", "-f", path, NULL }, *envp[] = { NULL };
        pid_t pid;
        int wstatus = 0;
        ok = ok && posix_spawnp(&pid, "ssh-keygen", &actions, &attr, argv, envp) == 0
                && waitpid(pid, &wstatus, 0) == pid && WIFEXITED(wstatus) && WEXITSTATUS(wstatus) == 0;
        posix_spawnattr_destroy(&attr);
        posix_spawn_file_actions_destroy(&actions);
        close(in[0]);
        FILE *f = ok ? fopen(path, "r") : NULL;
        if (f != NULL) {
            fseek(f, 0, SEEK_END);
            long size = ftell(f);
            rewind(f);
            out = calloc(1, size + 1);
            fread(out, 1, size, f);
            fclose(f);
        }
    }
    unlink(path);
    return out;
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_generate_ssh_key(
        uint64_t handle, RustBuffer comment_buf, RustBuffer key_type_buf, RustBuffer passphrase_buf,
        RustCallStatus *status) {
    char *comment = lift_str(comment_buf);
    Reader r = { key_type_buf.data, key_type_buf.len, 0 };
    int32_t key_type = get_i32(&r);
    r = (Reader){ passphrase_buf.data, passphrase_buf.len, 0 };
    char *passphrase = get_u8(&r) ? (char *)get_bytes(&r, NULL) : NULL;
    RustBuffer out = buf_new(0);
    ssh_key key = NULL;
    char *public_b64 = NULL;
    /* SshKeyType: 1 RSA2048, 2 RSA4096, 3 ED25519 */
    int rc = key_type == 3 ? ssh_pki_generate(SSH_KEYTYPE_ED25519, 0, &key)
           : key_type == 1 || key_type == 2 ? ssh_pki_generate(SSH_KEYTYPE_RSA, key_type == 1 ? 2048 : 4096, &key)
           : SSH_ERROR;
    if (rc != SSH_OK || ssh_pki_export_pubkey_base64(key, &public_b64) != SSH_OK) {
        set_error(status, SSH_GENERATION_FAILED, "libssh could not generate the key");
    } else {
        RustBuffer private_key = export_private(key, passphrase && *passphrase ? passphrase : NULL, status);
        if (status->code == 0) {
            const char *type = ssh_key_type_to_char(ssh_key_type(key));
            char *line = malloc(strlen(type) + strlen(public_b64) + strlen(comment) + 3);
            sprintf(line, *comment ? "%s %s %s" : "%s %s", type, public_b64, comment);
            put_str(&out, line);
            put_bytes(&out, private_key.data, private_key.len);
            free(line);
        }
        free(private_key.data);
    }
    ssh_string_free_char(public_b64);
    ssh_key_free(key);
    free(comment);
    free(passphrase);
    free(comment_buf.data);
    free(key_type_buf.data);
    free(passphrase_buf.data);
    free_handle(handle, status);
    return result(out, status);
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_decrypt_private_key(
        uint64_t handle, RustBuffer key_buf, RustBuffer password_buf, RustCallStatus *status) {
    char *text = lift_str(key_buf);
    char *password = lift_str(password_buf);
    RustBuffer out = { 0, 0, NULL };
    ssh_key key = NULL;
    char *rewritten = NULL;
    if (ssh_pki_import_privkey_base64(text, password, NULL, NULL, &key) == SSH_OK) {
        if (ssh_key_type(key) == SSH_KEYTYPE_RSA && strstr(text, "OPENSSH PRIVATE KEY") != NULL
                && (rewritten = ssh_keygen_decrypt(text, password)) != NULL) {
            out = lower_str(rewritten);
        } else {
            out = export_private(key, NULL, status);
        }
    } else if (private_key_parses(text)) {
        set_error(status, SSH_INVALID_PASSWORD, "the password does not decrypt the private key");
    } else {
        set_error(status, SSH_INVALID_PRIVATE_KEY, "not a private key that libssh can read");
    }
    ssh_key_free(key);
    free(rewritten);
    free(text);
    free(password);
    free(key_buf.data);
    free(password_buf.data);
    free_handle(handle, status);
    return result(out, status);
}

EXPORT void uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_validate_private_key(
        uint64_t handle, RustBuffer key_buf, RustCallStatus *status) {
    char *text = lift_str(key_buf);
    if (!private_key_parses(text)) {
        set_error(status, SSH_INVALID_PRIVATE_KEY, "not a private key that libssh can read");
    }
    free(text);
    free(key_buf.data);
    free_handle(handle, status);
}

/* A line "<type> <base64> [comment]" whose type is known and whose blob is a key of that type. */
EXPORT void uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_validate_public_key(
        uint64_t handle, RustBuffer key_buf, RustCallStatus *status) {
    char *text = lift_str(key_buf);
    char *rest = NULL;
    char *type = strtok_r(text, " \t\r\n", &rest);
    char *b64 = type ? strtok_r(NULL, " \t\r\n", &rest) : NULL;
    enum ssh_keytypes_e key_type = type ? ssh_key_type_from_name(type) : SSH_KEYTYPE_UNKNOWN;
    ssh_key key = NULL;
    char *exported = NULL;
    /* libssh takes the type from the line, so the blob is exported again to check its own type. */
    if (key_type == SSH_KEYTYPE_UNKNOWN || b64 == NULL
            || ssh_pki_import_pubkey_base64(b64, key_type, &key) != SSH_OK
            || ssh_pki_export_pubkey_base64(key, &exported) != SSH_OK
            || strcmp(exported, b64) != 0) {
        set_error(status, SSH_INVALID_PUBLIC_KEY, "not an OpenSSH public key that libssh can read");
    }
    ssh_string_free_char(exported);
    ssh_key_free(key);
    free(text);
    free(key_buf.data);
    free_handle(handle, status);
}

/* ---- Passkeys: a platform authenticator with ES256 keys, with OpenSSL and cJSON ---- */

enum {
    PASSKEY_INVALID_URI = 1,
    PASSKEY_RUNTIME,
    PASSKEY_GENERATION,
    PASSKEY_RESOLVE_CHALLENGE,
    PASSKEY_SERIALIZATION
};

#define COSE_ES256 (-7)

/* The entries through which a Kotlin MobileWebauthnClientFetcher is called, by its handle. */
typedef struct {
    void (*fetch)(uint64_t handle, RustBuffer url, RustBuffer *out_return, RustCallStatus *status);
    void (*free)(uint64_t handle);
    uint64_t (*clone)(uint64_t handle);
} FetcherVTable;

static const FetcherVTable *fetcher_vtable;

EXPORT void uniffi_proton_pass_common_mobile_fn_init_callback_vtable_mobilewebauthnclientfetcher(const FetcherVTable *vtable) {
    fetcher_vtable = vtable;
}

typedef struct {
    Object base;
    uint64_t fetcher; /* 0 while none is registered */
} PasskeyManager;

static void drop_passkey_manager(Object *o) {
    PasskeyManager *manager = (PasskeyManager *)o;
    if (manager->fetcher) {
        fetcher_vtable->free(manager->fetcher);
    }
}

EXPORT uint64_t uniffi_proton_pass_common_mobile_fn_constructor_passkeymanager_new(RustCallStatus *status) {
    return (uintptr_t)object_new(sizeof(PasskeyManager), drop_passkey_manager);
}

EXPORT void uniffi_proton_pass_common_mobile_fn_free_passkeymanager(uint64_t handle, RustCallStatus *status) {
    free_handle(handle, status);
}

EXPORT void uniffi_proton_pass_common_mobile_fn_method_passkeymanager_register_webauthn_fetcher(
        uint64_t handle, uint64_t fetcher, RustCallStatus *status) {
    PasskeyManager *manager = (PasskeyManager *)(uintptr_t)handle;
    uint64_t previous = manager->fetcher;
    manager->fetcher = fetcher;
    if (previous) {
        fetcher_vtable->free(previous);
    }
    free_handle(handle, status);
}

/* Base64url without padding, as WebAuthn's JSON has binary values. */
static char *b64url(const uint8_t *data, size_t n) {
    char *s = malloc(4 * ((n + 2) / 3) + 1);
    int len = EVP_EncodeBlock((unsigned char *)s, data, (int)n);
    while (len > 0 && s[len - 1] == '=') {
        len--;
    }
    s[len] = 0;
    for (char *c = s; *c; c++) {
        *c = *c == '+' ? '-' : *c == '/' ? '_' : *c;
    }
    return s;
}

/* Reads base64url, or base64, with or without padding; NULL when it isn't. */
static uint8_t *unb64url(const char *s, size_t *n) {
    size_t len = strlen(s), padded = (len + 3) / 4 * 4, pad = 0;
    char *t = malloc(padded + 1);
    for (size_t i = 0; i < padded; i++) {
        t[i] = i >= len ? '=' : s[i] == '-' ? '+' : s[i] == '_' ? '/' : s[i];
    }
    while (pad < padded && t[padded - 1 - pad] == '=') {
        pad++;
    }
    uint8_t *out = malloc(padded / 4 * 3 + 1);
    int decoded = EVP_DecodeBlock(out, (unsigned char *)t, (int)padded);
    free(t);
    if (decoded < 0 || pad > 2) {
        free(out);
        return NULL;
    }
    *n = decoded - pad;
    return out;
}

static void sha256(const void *data, size_t n, uint8_t out[32]) {
    EVP_Digest(data, n, out, NULL, EVP_sha256(), NULL);
}

static const char *json_str(const cJSON *object, const char *name) {
    const cJSON *item = cJSON_GetObjectItemCaseSensitive(object, name);
    return cJSON_IsString(item) ? item->valuestring : NULL;
}

/* Splits an https url into its host and its origin, scheme://host[:port], both in lower case as
 * hosts compare; 0 when it has none. */
static int parse_https_url(const char *url, char **host, char **origin) {
    if (strncmp(url, "https://", 8) != 0) {
        return 0;
    }
    size_t authority = strcspn(url + 8, "/?#");
    size_t host_len = strcspn(url + 8, "/?#:");
    if (host_len == 0 || host_len > authority) {
        return 0;
    }
    *origin = strndup(url, 8 + authority);
    for (char *c = *origin; *c; c++) {
        *c = tolower((unsigned char)*c);
    }
    *host = strndup(*origin + 8, host_len);
    return 1;
}

/* A page may act for the rp id when its host is the rp id or under it, or when the rp id's related
 * origins, asked of the registered fetcher, list the page's origin. */
static int origin_allowed(PasskeyManager *manager, const char *host, const char *origin, const char *rp_id) {
    size_t host_len = strlen(host), rp_len = strlen(rp_id);
    if (strcmp(host, rp_id) == 0
            || (host_len > rp_len && host[host_len - rp_len - 1] == '.' && strcmp(host + host_len - rp_len, rp_id) == 0)) {
        return 1;
    }
    if (!manager->fetcher) {
        return 0;
    }
    char *url = malloc(rp_len + 32);
    sprintf(url, "https://%s/.well-known/webauthn", rp_id);
    RustBuffer response = { 0, 0, NULL };
    RustCallStatus status = { 0 };
    fetcher_vtable->fetch(manager->fetcher, lower_str(url), &response, &status);
    free(url);
    int listed = 0;
    if (status.code == 0) {
        Reader r = { response.data, response.len, 0 };
        for (int32_t count = get_i32(&r); count > 0 && !r.bad && !listed; count--) {
            char *listed_origin = (char *)get_bytes(&r, NULL);
            listed = !r.bad && strcmp(listed_origin, origin) == 0;
            free(listed_origin);
        }
    }
    free(status.error_buf.data);
    free(response.data);
    return listed;
}

/* What signing in needs, as the passkey bytes hold it. */
typedef struct {
    uint8_t *credential_id;
    size_t credential_id_len;
    char *rp_id;
    uint8_t *user_handle;
    size_t user_handle_len;
    EVP_PKEY *key;
} Passkey;

static void passkey_free(Passkey *passkey) {
    free(passkey->credential_id);
    free(passkey->rp_id);
    free(passkey->user_handle);
    EVP_PKEY_free(passkey->key);
}

static RustBuffer passkey_serialize(const Passkey *passkey) {
    RustBuffer out = buf_new(256);
    unsigned char *der = NULL;
    int der_len = i2d_PrivateKey(passkey->key, &der);
    put_bytes(&out, passkey->credential_id, passkey->credential_id_len);
    put_str(&out, passkey->rp_id);
    put_bytes(&out, passkey->user_handle, passkey->user_handle_len);
    put_bytes(&out, der, der_len);
    OPENSSL_free(der);
    return out;
}

static int passkey_parse(const uint8_t *data, size_t n, Passkey *passkey) {
    Reader r = { data, n, 0 };
    size_t der_len;
    passkey->credential_id = get_bytes(&r, &passkey->credential_id_len);
    passkey->rp_id = (char *)get_bytes(&r, NULL);
    passkey->user_handle = get_bytes(&r, &passkey->user_handle_len);
    uint8_t *der = get_bytes(&r, &der_len);
    const unsigned char *p = der;
    passkey->key = r.bad || r.left ? NULL : d2i_AutoPrivateKey(NULL, &p, (long)der_len);
    free(der);
    return passkey->key != NULL;
}

/* CBOR: a head with its major type and argument, then the content. */
static void cbor_head(RustBuffer *b, uint8_t major, uint64_t value) {
    if (value < 24) {
        put_u8(b, major << 5 | value);
    } else if (value < 256) {
        put_u8(b, major << 5 | 24);
        put_u8(b, value);
    } else {
        put_u8(b, major << 5 | 25);
        put_u8(b, value >> 8);
        put_u8(b, value);
    }
}

static void cbor_int(RustBuffer *b, int64_t v) {
    cbor_head(b, v < 0 ? 1 : 0, v < 0 ? -1 - v : v);
}

static void cbor_text(RustBuffer *b, const char *s) {
    cbor_head(b, 3, strlen(s));
    put(b, s, strlen(s));
}

static void cbor_bytes(RustBuffer *b, const void *data, size_t n) {
    cbor_head(b, 2, n);
    put(b, data, n);
}

/* SHA-256(rp id), flags, a zero sign count; with attested credential data when created. */
static RustBuffer authenticator_data(const Passkey *passkey) {
    RustBuffer b = buf_new(256);
    uint8_t rp_hash[32], zero[16] = { 0 };
    sha256(passkey->rp_id, strlen(passkey->rp_id), rp_hash);
    put(&b, rp_hash, 32);
    put_u8(&b, 0x01 | 0x04); /* user present, user verified */
    put(&b, zero, 4);
    return b;
}

static RustBuffer attestation_object(const Passkey *passkey) {
    RustBuffer data = authenticator_data(passkey);
    uint8_t zero[16] = { 0 }, point[65];
    size_t point_len = 0;
    EVP_PKEY_get_octet_string_param(passkey->key, OSSL_PKEY_PARAM_PUB_KEY, point, sizeof point, &point_len);
    data.data[32] |= 0x40; /* attested credential data */
    put(&data, zero, 16); /* AAGUID */
    put_u8(&data, passkey->credential_id_len >> 8);
    put_u8(&data, passkey->credential_id_len);
    put(&data, passkey->credential_id, passkey->credential_id_len);
    /* The COSE EC2 key: kty 2, alg ES256, crv P-256, then x and y of the uncompressed point. */
    cbor_head(&data, 5, 5);
    cbor_int(&data, 1);
    cbor_int(&data, 2);
    cbor_int(&data, 3);
    cbor_int(&data, COSE_ES256);
    cbor_int(&data, -1);
    cbor_int(&data, 1);
    cbor_int(&data, -2);
    cbor_bytes(&data, point + 1, 32);
    cbor_int(&data, -3);
    cbor_bytes(&data, point + 33, 32);

    RustBuffer out = buf_new(data.len + 64);
    cbor_head(&out, 5, 3);
    cbor_text(&out, "fmt");
    cbor_text(&out, "none");
    cbor_text(&out, "attStmt");
    cbor_head(&out, 5, 0);
    cbor_text(&out, "authData");
    cbor_bytes(&out, data.data, data.len);
    free(data.data);
    return out;
}

/* A new P-256 key and random credential id for this rp id and user. */
static void passkey_create(Passkey *passkey, const char *rp_id, const uint8_t *user, size_t user_len) {
    passkey->credential_id_len = 16;
    passkey->credential_id = malloc(16);
    RAND_bytes(passkey->credential_id, 16);
    passkey->rp_id = strdup(rp_id);
    passkey->user_handle = malloc(user_len + 1);
    memcpy(passkey->user_handle, user, user_len);
    passkey->user_handle_len = user_len;
    passkey->key = EVP_EC_gen("P-256");
}

/* ECDSA P-256 with SHA-256, DER, over authenticator data followed by the client data hash. */
static RustBuffer sign_assertion(const Passkey *passkey, const RustBuffer *auth_data, const uint8_t *hash, size_t hash_len) {
    RustBuffer message = buf_new(auth_data->len + hash_len);
    put(&message, auth_data->data, auth_data->len);
    put(&message, hash, hash_len);
    RustBuffer signature = buf_new(EVP_PKEY_get_size(passkey->key));
    size_t signature_len = signature.capacity;
    EVP_MD_CTX *ctx = EVP_MD_CTX_new();
    EVP_DigestSignInit(ctx, NULL, EVP_sha256(), NULL, passkey->key);
    EVP_DigestSign(ctx, signature.data, &signature_len, message.data, message.len);
    EVP_MD_CTX_free(ctx);
    signature.len = signature_len;
    free(message.data);
    return signature;
}

static void json_add_b64url(cJSON *object, const char *name, const void *data, size_t n) {
    char *s = b64url(data, n);
    cJSON_AddStringToObject(object, name, s);
    free(s);
}

static char *client_data_json(const char *type, const char *challenge, const char *origin) {
    cJSON *client_data = cJSON_CreateObject();
    cJSON_AddStringToObject(client_data, "type", type);
    cJSON_AddStringToObject(client_data, "challenge", challenge);
    cJSON_AddStringToObject(client_data, "origin", origin);
    char *text = cJSON_PrintUnformatted(client_data);
    cJSON_Delete(client_data);
    return text;
}

/* A credential as JSON: id, rawId, type, the given response, and what a platform adds. */
static char *credential_json(const Passkey *passkey, cJSON *response) {
    cJSON *credential = cJSON_CreateObject();
    json_add_b64url(credential, "id", passkey->credential_id, passkey->credential_id_len);
    json_add_b64url(credential, "rawId", passkey->credential_id, passkey->credential_id_len);
    cJSON_AddStringToObject(credential, "type", "public-key");
    cJSON_AddItemToObject(credential, "response", response);
    cJSON_AddStringToObject(credential, "authenticatorAttachment", "platform");
    cJSON_AddObjectToObject(credential, "clientExtensionResults");
    char *text = cJSON_PrintUnformatted(credential);
    cJSON_Delete(credential);
    return text;
}

/* PublicKeyCredentialCreationOptions in its JSON form. */
typedef struct {
    cJSON *json;
    const char *challenge, *rp_id, *rp_name, *user_id, *user_name, *user_display_name;
} CreationRequest;

static int read_creation_request(const char *text, CreationRequest *request, RustCallStatus *status) {
    request->json = cJSON_Parse(text);
    const cJSON *rp = cJSON_GetObjectItemCaseSensitive(request->json, "rp");
    const cJSON *user = cJSON_GetObjectItemCaseSensitive(request->json, "user");
    request->challenge = json_str(request->json, "challenge");
    request->rp_id = json_str(rp, "id");
    request->rp_name = json_str(rp, "name");
    request->user_id = json_str(user, "id");
    request->user_name = json_str(user, "name");
    request->user_display_name = json_str(user, "displayName");
    if (!request->challenge || !request->rp_name || !request->user_id || !request->user_name
            || !request->user_display_name) {
        set_error(status, PASSKEY_SERIALIZATION, "not a WebAuthn creation request");
        return 0;
    }
    return 1;
}

static void put_optional_str(RustBuffer *b, const char *s) {
    put_u8(b, s != NULL);
    if (s) {
        put_str(b, s);
    }
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_passkeymanager_parse_create_request(
        uint64_t handle, RustBuffer request_buf, RustCallStatus *status) {
    char *text = lift_str(request_buf);
    CreationRequest request;
    RustBuffer out = buf_new(128);
    if (read_creation_request(text, &request, status)) {
        put_optional_str(&out, request.rp_id);
        put_str(&out, request.rp_name);
        put_str(&out, request.user_name);
        put_str(&out, request.user_display_name);
    }
    cJSON_Delete(request.json);
    free(text);
    free(request_buf.data);
    free_handle(handle, status);
    return result(out, status);
}

static int offers_es256(const cJSON *params) {
    const cJSON *param;
    if (cJSON_GetArraySize(params) == 0) {
        return 1;
    }
    cJSON_ArrayForEach(param, params) {
        const cJSON *alg = cJSON_GetObjectItemCaseSensitive(param, "alg");
        if (cJSON_IsNumber(alg) && alg->valuedouble == COSE_ES256) {
            return 1;
        }
    }
    return 0;
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_passkeymanager_generate_passkey(
        uint64_t handle, RustBuffer url_buf, RustBuffer request_buf, RustCallStatus *status) {
    PasskeyManager *manager = (PasskeyManager *)(uintptr_t)handle;
    char *url = lift_str(url_buf), *text = lift_str(request_buf), *host = NULL, *origin = NULL;
    CreationRequest request;
    Passkey passkey = { 0 };
    uint8_t *user_id = NULL;
    size_t user_id_len = 0;
    RustBuffer out = buf_new(1024);
    if (!read_creation_request(text, &request, status)) {
    } else if (!parse_https_url(url, &host, &origin)) {
        set_error(status, PASSKEY_INVALID_URI, "the url is not https with a host");
    } else if (!origin_allowed(manager, host, origin, request.rp_id ? request.rp_id : host)) {
        set_error(status, PASSKEY_INVALID_URI, "the url's origin may not act for the rp id");
    } else if (!offers_es256(cJSON_GetObjectItemCaseSensitive(request.json, "pubKeyCredParams"))) {
        set_error(status, PASSKEY_GENERATION, "pubKeyCredParams does not offer ES256");
    } else if (!(user_id = unb64url(request.user_id, &user_id_len))) {
        set_error(status, PASSKEY_SERIALIZATION, "user.id is not base64url");
    } else {
        passkey_create(&passkey, request.rp_id ? request.rp_id : host, user_id, user_id_len);
        char *client_data = client_data_json("webauthn.create", request.challenge, origin);
        RustBuffer attestation = attestation_object(&passkey);
        RustBuffer passkey_bytes = passkey_serialize(&passkey);
        cJSON *response = cJSON_CreateObject();
        json_add_b64url(response, "clientDataJSON", client_data, strlen(client_data));
        json_add_b64url(response, "attestationObject", attestation.data, attestation.len);
        char *credential = credential_json(&passkey, response);
        char *key_id = b64url(passkey.credential_id, passkey.credential_id_len);
        put_str(&out, credential);
        put_str(&out, key_id);
        put_bytes(&out, passkey_bytes.data, passkey_bytes.len);
        put_str(&out, host);
        put_optional_str(&out, request.rp_id);
        put_str(&out, request.rp_name);
        put_str(&out, request.user_name);
        put_str(&out, request.user_display_name);
        put_bytes(&out, user_id, user_id_len);
        put_bytes(&out, passkey.credential_id, passkey.credential_id_len);
        put_u8(&out, 1);
        put_bytes(&out, user_id, user_id_len);
        free(key_id);
        free(credential);
        free(passkey_bytes.data);
        free(attestation.data);
        cJSON_free(client_data);
    }
    passkey_free(&passkey);
    cJSON_Delete(request.json);
    free(user_id);
    free(host);
    free(origin);
    free(url);
    free(text);
    free(url_buf.data);
    free(request_buf.data);
    free_handle(handle, status);
    return result(out, status);
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_passkeymanager_generate_ios_passkey(
        uint64_t handle, RustBuffer request_buf, RustCallStatus *status) {
    Reader r = { request_buf.data, request_buf.len, 0 };
    size_t user_handle_len, hash_len;
    char *service = (char *)get_bytes(&r, NULL), *rp_id = (char *)get_bytes(&r, NULL);
    char *user_name = (char *)get_bytes(&r, NULL);
    uint8_t *user_handle = get_bytes(&r, &user_handle_len), *hash = get_bytes(&r, &hash_len);
    int es256 = 0;
    for (int32_t count = get_i32(&r); count > 0 && !r.bad; count--) {
        es256 |= get_i64(&r) == COSE_ES256;
    }
    Passkey passkey = { 0 };
    RustBuffer out = buf_new(1024);
    if (r.bad) {
        set_panic(status, "malformed CreatePasskeyIosRequest");
    } else if (!es256) {
        set_error(status, PASSKEY_GENERATION, "supportedAlgorithms does not hold ES256");
    } else {
        passkey_create(&passkey, rp_id, user_handle, user_handle_len);
        RustBuffer attestation = attestation_object(&passkey);
        RustBuffer passkey_bytes = passkey_serialize(&passkey);
        char *key_id = b64url(passkey.credential_id, passkey.credential_id_len);
        put_str(&out, key_id);
        put_bytes(&out, passkey_bytes.data, passkey_bytes.len);
        put_str(&out, service);
        put_optional_str(&out, rp_id);
        put_str(&out, rp_id);
        put_str(&out, user_name);
        put_str(&out, user_name);
        put_bytes(&out, user_handle, user_handle_len);
        put_bytes(&out, passkey.credential_id, passkey.credential_id_len);
        put_bytes(&out, hash, hash_len);
        put_u8(&out, 1);
        put_bytes(&out, user_handle, user_handle_len);
        put_bytes(&out, attestation.data, attestation.len);
        free(key_id);
        free(passkey_bytes.data);
        free(attestation.data);
    }
    passkey_free(&passkey);
    free(service);
    free(rp_id);
    free(user_name);
    free(user_handle);
    free(hash);
    free(request_buf.data);
    free_handle(handle, status);
    return result(out, status);
}

/* Whether the request's allowCredentials, when not empty, lists the passkey's credential id. */
static int credential_allowed(const cJSON *allowed, const Passkey *passkey) {
    const cJSON *credential;
    int listed = cJSON_GetArraySize(allowed) == 0;
    cJSON_ArrayForEach(credential, allowed) {
        const char *id = json_str(credential, "id");
        size_t n = 0;
        uint8_t *bytes = id ? unb64url(id, &n) : NULL;
        listed |= bytes && n == passkey->credential_id_len && memcmp(bytes, passkey->credential_id, n) == 0;
        free(bytes);
    }
    return listed;
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_passkeymanager_resolve_challenge_for_android(
        uint64_t handle, RustBuffer request_buf, RustCallStatus *status) {
    PasskeyManager *manager = (PasskeyManager *)(uintptr_t)handle;
    Reader r = { request_buf.data, request_buf.len, 0 };
    size_t passkey_len, hash_len = 0;
    char *origin_text = (char *)get_bytes(&r, NULL), *text = (char *)get_bytes(&r, NULL);
    uint8_t *passkey_bytes = get_bytes(&r, &passkey_len);
    uint8_t *hash = get_u8(&r) ? get_bytes(&r, &hash_len) : NULL;
    cJSON *json = cJSON_Parse(text);
    const char *challenge = json_str(json, "challenge"), *rp_id = json_str(json, "rpId");
    char *host = NULL, *origin = NULL;
    Passkey passkey = { 0 };
    RustBuffer out = { 0, 0, NULL };
    if (r.bad) {
        set_panic(status, "malformed AuthenticateWithPasskeyAndroidRequest");
    } else if (!passkey_parse(passkey_bytes, passkey_len, &passkey) || !challenge) {
        set_error(status, PASSKEY_SERIALIZATION, "the passkey or the request can't be read");
    } else if ((rp_id && strcmp(rp_id, passkey.rp_id) != 0)
            || !credential_allowed(cJSON_GetObjectItemCaseSensitive(json, "allowCredentials"), &passkey)) {
        set_error(status, PASSKEY_RESOLVE_CHALLENGE, "the request does not ask for this passkey");
    } else if (!parse_https_url(origin_text, &host, &origin)
            || !origin_allowed(manager, host, origin, passkey.rp_id)) {
        set_error(status, PASSKEY_INVALID_URI, "the origin may not act for the passkey's rp id");
    } else {
        char *client_data = client_data_json("webauthn.get", challenge, origin);
        uint8_t client_data_hash[32];
        sha256(client_data, strlen(client_data), client_data_hash);
        RustBuffer auth_data = authenticator_data(&passkey);
        RustBuffer signature = hash ? sign_assertion(&passkey, &auth_data, hash, hash_len)
                                    : sign_assertion(&passkey, &auth_data, client_data_hash, 32);
        cJSON *response = cJSON_CreateObject();
        json_add_b64url(response, "clientDataJSON", client_data, strlen(client_data));
        json_add_b64url(response, "authenticatorData", auth_data.data, auth_data.len);
        json_add_b64url(response, "signature", signature.data, signature.len);
        json_add_b64url(response, "userHandle", passkey.user_handle, passkey.user_handle_len);
        char *credential = credential_json(&passkey, response);
        out = lower_str(credential);
        free(credential);
        free(signature.data);
        free(auth_data.data);
        cJSON_free(client_data);
    }
    passkey_free(&passkey);
    cJSON_Delete(json);
    free(host);
    free(origin);
    free(origin_text);
    free(text);
    free(passkey_bytes);
    free(hash);
    free(request_buf.data);
    free_handle(handle, status);
    return result(out, status);
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_passkeymanager_resolve_challenge_for_ios(
        uint64_t handle, RustBuffer request_buf, RustCallStatus *status) {
    Reader r = { request_buf.data, request_buf.len, 0 };
    size_t passkey_len, hash_len;
    char *service = (char *)get_bytes(&r, NULL);
    uint8_t *passkey_bytes = get_bytes(&r, &passkey_len), *hash = get_bytes(&r, &hash_len);
    Passkey passkey = { 0 };
    RustBuffer out = buf_new(512);
    if (r.bad) {
        set_panic(status, "malformed AuthenticateWithPasskeyIosRequest");
    } else if (!passkey_parse(passkey_bytes, passkey_len, &passkey)) {
        set_error(status, PASSKEY_SERIALIZATION, "the passkey can't be read");
    } else {
        RustBuffer auth_data = authenticator_data(&passkey);
        RustBuffer signature = sign_assertion(&passkey, &auth_data, hash, hash_len);
        put_bytes(&out, passkey.user_handle, passkey.user_handle_len);
        put_str(&out, passkey.rp_id);
        put_bytes(&out, signature.data, signature.len);
        put_bytes(&out, hash, hash_len);
        put_bytes(&out, auth_data.data, auth_data.len);
        put_bytes(&out, passkey.credential_id, passkey.credential_id_len);
        free(signature.data);
        free(auth_data.data);
    }
    passkey_free(&passkey);
    free(service);
    free(passkey_bytes);
    free(hash);
    free(request_buf.data);
    free_handle(handle, status);
    return result(out, status);
}
