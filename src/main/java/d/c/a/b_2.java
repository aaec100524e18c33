/*
 * Holds one integer resource identifier constant, brvah_quick_view_load_more.
 */
package d.c.a;

public final class b_2 {
    public static final int brvah_quick_view_load_more = 2131427360;
}
