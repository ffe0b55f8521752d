package app.cache.keys;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Кэш
 *
 * @param <K> - тип ключа, идентифицирующего элемент кэша
 * @param <V> - тип элемента кэша
 *
 */
public class KeyCache<K, V> {

    /**
     * Stored widened to Function0<K>; the unchecked cast holds because a generator of a subtype of
     * K only ever yields values assignable to K.
     */
    public final Function0<K> keysGenerator;

    public final int maxSize;

    /**
     * Starts empty; maxSize is stored but nothing in this class enforces it.
     */
    public final HashMap<K, V> cache;

    @SuppressWarnings("unchecked")
    public KeyCache(Function0<? extends K> keysGenerator, int maxSize) {
        this.keysGenerator = (Function0<K>) keysGenerator;
        this.maxSize = maxSize;
        cache = new HashMap<>();
    }

}
