/*
 * Stand-in for the native library proton_pass_common_mobile, which can't be had here.
 * It exports the symbols that UniffiLib binds and does the work with Debian's libssh (SSH keys),
 * OpenSSL and cJSON (passkeys). Conventions are those of the Kotlin side: RustBuffers and call
 * statuses as in RustBuffer.kt and UniffiRustCallStatus.kt, big-endian values inside a buffer,
 * objects as even handles (the address of a reference-counted object).
 */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include <libssh/libssh.h>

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

typedef struct {
    Object base;
} PasskeyManager;

EXPORT uint64_t uniffi_proton_pass_common_mobile_fn_constructor_passkeymanager_new(RustCallStatus *status) {
    return (uintptr_t)object_new(sizeof(PasskeyManager), NULL);
}

EXPORT void uniffi_proton_pass_common_mobile_fn_free_passkeymanager(uint64_t handle, RustCallStatus *status) {
    free_handle(handle, status);
}

/* No fetcher is ever made on this side, so a fetcher handle here has nothing to call. */
EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_mobilewebauthnclientfetcher_fetch(
        uint64_t handle, RustBuffer url, RustCallStatus *status) {
    free(url.data);
    free_handle(handle, status);
    set_panic(status, "this library makes no fetchers of its own");
    return buf_new(0);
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
        return buf_new(0);
    }
    RustBuffer out = lower_str(text);
    ssh_string_free_char(text);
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
    return out;
}

EXPORT RustBuffer uniffi_proton_pass_common_mobile_fn_method_sshkeymanager_decrypt_private_key(
        uint64_t handle, RustBuffer key_buf, RustBuffer password_buf, RustCallStatus *status) {
    char *text = lift_str(key_buf);
    char *password = lift_str(password_buf);
    RustBuffer out = buf_new(0);
    ssh_key key = NULL;
    if (ssh_pki_import_privkey_base64(text, password, NULL, NULL, &key) == SSH_OK) {
        free(out.data);
        out = export_private(key, NULL, status);
    } else if (private_key_parses(text)) {
        set_error(status, SSH_INVALID_PASSWORD, "the password does not decrypt the private key");
    } else {
        set_error(status, SSH_INVALID_PRIVATE_KEY, "not a private key that libssh can read");
    }
    ssh_key_free(key);
    free(text);
    free(password);
    free(key_buf.data);
    free(password_buf.data);
    free_handle(handle, status);
    return out;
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

/* ---- Not yet done: each method drops its handle and arguments and reports a failure ---- */

#define TODO(name, ret, ...) \
    EXPORT ret uniffi_proton_pass_common_mobile_fn_method_##name(uint64_t handle, __VA_ARGS__, RustCallStatus *status) { \
        free_handle(handle, status); \
        set_panic(status, #name " is not implemented"); \
        return (ret){0}; \
    }
typedef struct { int unused; } Unit;
TODO(passkeymanager_generate_ios_passkey, RustBuffer, RustBuffer a)
TODO(passkeymanager_generate_passkey, RustBuffer, RustBuffer a, RustBuffer b)
TODO(passkeymanager_parse_create_request, RustBuffer, RustBuffer a)
TODO(passkeymanager_register_webauthn_fetcher, Unit, uint64_t a)
TODO(passkeymanager_resolve_challenge_for_android, RustBuffer, RustBuffer a)
TODO(passkeymanager_resolve_challenge_for_ios, RustBuffer, RustBuffer a)
