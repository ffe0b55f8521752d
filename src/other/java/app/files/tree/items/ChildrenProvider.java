package app.files.tree.items;

import java.util.List;

/**
 * Объект, способный вернуть информацию о своих дочерних элементах
 */
public interface ChildrenProvider {

    /**
     * The element type is a wildcard so implementations can return lists of their own item
     * subtype.
     */
    List<? extends FsItem> getChildren();

}
