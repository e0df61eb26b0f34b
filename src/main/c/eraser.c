#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

/*
 * The native library "eraser": the auto and magic erasers of EraserActivity and the edge
 * passes of FeatherActivity. Pixels are Android ARGB ints (Bitmap.getPixels, row stride w).
 * A pixel is transparent when its alpha is 0; erased pixels are written as 0.
 */

#define ALPHA(p) ((uint32_t)(p) >> 24)

/* The closeness of nativeAuto's default tolerance 25, also used by the magic eraser. */
#define MAGIC_LIMIT (25 * 255 / 100)

/* Two colours are close when each channel (A, R, G, B) differs by at most limit. */
static int is_close(uint32_t a, uint32_t b, int limit)
{
    for (int s = 0; s < 32; s += 8) {
        int d = (int)((a >> s) & 0xff) - (int)((b >> s) & 0xff);
        if (d > limit || d < -limit) return 0;
    }
    return 1;
}

/* The 4-neighbours of pixel i (left, right, up, down); -1 where outside the image. */
static void neighbours(int i, int w, int h, int nb[4])
{
    int x = i % w, y = i / w;
    nb[0] = x > 0 ? i - 1 : -1;
    nb[1] = x < w - 1 ? i + 1 : -1;
    nb[2] = y > 0 ? i - w : -1;
    nb[3] = y < h - 1 ? i + w : -1;
}

/*
 * Auto eraser: a 4-connected flood fill from (x, y). A pixel joins when it is not transparent
 * and close to the seed colour with limit = tolerance * 255 / 100 per channel (tolerance 0 is
 * the exact colour, 25 gives 63, 50 gives 127). Pixels are cleared as they are pushed, so
 * each is pushed once and the explicit stack never holds more than w * h entries.
 */
JNIEXPORT jboolean JNICALL
Java_com_ixdator_android_photolayers_EraserActivity_nativeAuto(JNIEnv *env, jobject thiz, jintArray pixels,
        jint w, jint h, jint x, jint y, jint tolerance)
{
    if (x < 0 || y < 0 || x >= w || y >= h) return JNI_FALSE;
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (px == NULL) return JNI_FALSE;
    uint32_t *p = (uint32_t *)px;
    uint32_t seed = p[y * w + x];
    int limit = tolerance * 255 / 100;
    /* A transparent seed changes nothing. */
    int *stack = ALPHA(seed) ? malloc(sizeof(int) * (size_t)w * h) : NULL;
    if (stack == NULL) {
        (*env)->ReleaseIntArrayElements(env, pixels, px, JNI_ABORT);
        return JNI_FALSE;
    }
    int n = 0, nb[4];
    stack[n++] = y * w + x;
    p[y * w + x] = 0;
    while (n > 0) {
        neighbours(stack[--n], w, h, nb);
        for (int k = 0; k < 4; k++) {
            int j = nb[k];
            if (j >= 0 && ALPHA(p[j]) && is_close(p[j], seed, limit)) {
                p[j] = 0;
                stack[n++] = j;
            }
        }
    }
    free(stack);
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
    return JNI_TRUE;
}

/*
 * Magic eraser: inside the circle of radius around (x, y), a pixel becomes 0 in edited when
 * its colour in original is close (MAGIC_LIMIT) to the original colour at (x, y). original is
 * only read, so repeated passes over one spot give the same result.
 */
JNIEXPORT jboolean JNICALL
Java_com_ixdator_android_photolayers_EraserActivity_nativeMagic(JNIEnv *env, jobject thiz, jintArray original,
        jintArray edited, jint w, jint h, jint x, jint y, jint radius)
{
    if (x < 0 || y < 0 || x >= w || y >= h) return JNI_FALSE;
    jint *o = (*env)->GetIntArrayElements(env, original, NULL);
    jint *e = (*env)->GetIntArrayElements(env, edited, NULL);
    int changed = 0;
    /* A transparent centre changes nothing. */
    if (o != NULL && e != NULL && ALPHA(o[y * w + x])) {
        uint32_t centre = (uint32_t)o[y * w + x];
        int y0 = y > radius ? y - radius : 0, y1 = y + radius < h ? y + radius : h - 1;
        int x0 = x > radius ? x - radius : 0, x1 = x + radius < w ? x + radius : w - 1;
        for (int j = y0; j <= y1; j++)
            for (int i = x0; i <= x1; i++) {
                int k = j * w + i;
                if ((i - x) * (i - x) + (j - y) * (j - y) <= radius * radius && e[k] != 0
                        && is_close((uint32_t)o[k], centre, MAGIC_LIMIT)) {
                    e[k] = 0;
                    changed = 1;
                }
            }
    }
    if (e != NULL) (*env)->ReleaseIntArrayElements(env, edited, e, changed ? 0 : JNI_ABORT);
    if (o != NULL) (*env)->ReleaseIntArrayElements(env, original, o, JNI_ABORT);
    return changed ? JNI_TRUE : JNI_FALSE;
}

/*
 * Feather passes: s is read, d written (d equals s on entry, so only changed pixels are set).
 * "Mostly" means more than half of the neighbours that lie inside the image.
 */

/* A pixel with mostly transparent 4-neighbours becomes 0 (spike); a transparent pixel with
 * mostly opaque ones takes their average colour (hole). */
static void remove_spike(const uint32_t *s, uint32_t *d, int w, int h)
{
    int nb[4];
    for (int i = 0; i < w * h; i++) {
        int n = 0, o = 0;
        uint32_t sum[4] = { 0, 0, 0, 0 };
        neighbours(i, w, h, nb);
        for (int k = 0; k < 4; k++) {
            if (nb[k] < 0) continue;
            n++;
            uint32_t q = s[nb[k]];
            if (!ALPHA(q)) continue;
            o++;
            for (int c = 0; c < 4; c++) sum[c] += (q >> (8 * c)) & 0xff;
        }
        if (ALPHA(s[i]) && 2 * (n - o) > n) {
            d[i] = 0;
        } else if (!ALPHA(s[i]) && 2 * o > n) {
            uint32_t p = 0;
            for (int c = 0; c < 4; c++) p |= (sum[c] / o) << (8 * c);
            d[i] = p;
        }
    }
}

/* A pixel that touches a transparent 4-neighbour becomes 0: the opaque area shrinks by one. */
static void clip_1px(const uint32_t *s, uint32_t *d, int w, int h)
{
    int nb[4];
    for (int i = 0; i < w * h; i++) {
        if (!ALPHA(s[i])) continue;
        neighbours(i, w, h, nb);
        for (int k = 0; k < 4; k++)
            if (nb[k] >= 0 && !ALPHA(s[nb[k]])) {
                d[i] = 0;
                break;
            }
    }
}

/* A pixel at the edge (not transparent, with a transparent pixel in its 3x3 neighbourhood)
 * gets the mean alpha of that neighbourhood; its colour is kept. */
static void smooth(const uint32_t *s, uint32_t *d, int w, int h)
{
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            uint32_t c = s[y * w + x];
            if (!ALPHA(c)) continue;
            int n = 0, sum = 0, edge = 0;
            for (int j = y - 1; j <= y + 1; j++)
                for (int i = x - 1; i <= x + 1; i++) {
                    if (i < 0 || j < 0 || i >= w || j >= h) continue;
                    int a = ALPHA(s[j * w + i]);
                    n++;
                    sum += a;
                    if (a == 0) edge = 1;
                }
            if (edge) {
                uint32_t a = (sum + n / 2) / n;
                d[y * w + x] = a ? (a << 24) | (c & 0xffffff) : 0;
            }
        }
}

static void run_pass(JNIEnv *env, jintArray src, jintArray dst, jint w, jint h,
        void (*pass)(const uint32_t *, uint32_t *, int, int))
{
    jint *s = (*env)->GetIntArrayElements(env, src, NULL);
    jint *d = (*env)->GetIntArrayElements(env, dst, NULL);
    if (s != NULL && d != NULL) pass((const uint32_t *)s, (uint32_t *)d, w, h);
    if (d != NULL) (*env)->ReleaseIntArrayElements(env, dst, d, 0);
    if (s != NULL) (*env)->ReleaseIntArrayElements(env, src, s, JNI_ABORT);
}

JNIEXPORT void JNICALL
Java_com_ixdator_android_photolayers_FeatherActivity_nativeRemoveSpike(JNIEnv *env, jobject thiz, jintArray src,
        jintArray dst, jint w, jint h)
{
    run_pass(env, src, dst, w, h, remove_spike);
}

JNIEXPORT void JNICALL
Java_com_ixdator_android_photolayers_FeatherActivity_nativeClip1Px(JNIEnv *env, jobject thiz, jintArray src,
        jintArray dst, jint w, jint h)
{
    run_pass(env, src, dst, w, h, clip_1px);
}

JNIEXPORT void JNICALL
Java_com_ixdator_android_photolayers_FeatherActivity_nativeSmooth(JNIEnv *env, jobject thiz, jintArray src,
        jintArray dst, jint w, jint h)
{
    run_pass(env, src, dst, w, h, smooth);
}
