// Stand-in for an outside class that the editor names under a hidden name (kept as it is): it
// gives a list a layout in one row or column.
package c.a.a.a;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class a_2 {
    public static void a(int orientation, boolean reversed, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, reversed));
    }
}
