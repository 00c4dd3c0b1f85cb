// Stand-in for an outside class that the editor names under a hidden name (kept as it is): it
// holds the photo shared between screens and the person mask.
package c.c.b.a.b.l;

import android.graphics.Bitmap;

public class d_2 {
    /** The source photo that the editor opens. */
    public static Bitmap i_2;
    /** The person mask (the cut-out person) of that photo. */
    public static Bitmap j;
}
