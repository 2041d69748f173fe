/*
 * Stand-in for a server setting: an LD_PRELOAD library that makes an OpenSSL server offer DHE
 * cipher suites. Every new SSL_CTX gets automatic DH parameters (SSL_CTX_set_dh_auto(ctx, 1)),
 * which FreeRDP 2's server does not turn on; the client's cipher list leaves only
 * TLS_DHE_*_AES_128_CBC_SHA on Java 17.
 *
 * gcc -shared -fPIC -o dhe_auto.so dhe_auto.c -ldl
 * LD_PRELOAD=./dhe_auto.so freerdp-shadow-cli ...
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <openssl/ssl.h>

SSL_CTX *SSL_CTX_new(const SSL_METHOD *method)
{
	static SSL_CTX *(*next)(const SSL_METHOD *);
	SSL_CTX *ctx;

	if (!next)
		next = (SSL_CTX *(*)(const SSL_METHOD *)) dlsym(RTLD_NEXT, "SSL_CTX_new");
	ctx = next(method);
	if (ctx)
		SSL_CTX_set_dh_auto(ctx, 1);
	return ctx;
}
