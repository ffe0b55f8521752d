/*
 * Returns the rectangle a view gets inside a parent of the given size.
 */
package app.view.layout;

import android.graphics.Rect;
import android.view.View;

public interface Placer {

    Rect place(View view, int parentWidth, int parentHeight);

}
