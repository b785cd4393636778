/*
 * Declares fixed UUID constants, each built from a most-significant and a least-significant 64-bit
 * half, and shared as static values with no other behavior.
 */
package o;

import java.util.UUID;

public final class DrmSchemeUuids {
    public static final UUID NIL = new UUID(0L, 0L);
    public static final UUID SCHEME_1077EFEC = new UUID(1186680826959645954L, -5988876978535335093L);
    public static final UUID SCHEME_E2719D58 = new UUID(-2129748144642739255L, 8654423357094679310L);
    public static final UUID SCHEME_EDEF8BA9 = new UUID(-1301668207276963122L, -6645017420763422227L);
    public static final UUID SCHEME_9A04F079 = new UUID(-7348484286925749626L, -6083546864340672619L);
}
